/*
 * Shows the splash screen, fills the static ad and app fields in Settings from a JSON "Ads" array,
 * starts MoPub and after ten seconds opens MainActivity. When online and ON_OFF_ADS is "1" the
 * JSON is fetched from Settings.URL_DATA with Volley, and MoPub starts in the response or error
 * callback; otherwise the bundled guide_offline.json asset is parsed and MoPub starts at once.
 * Both parsers copy the same keys into Settings and store the open-ad id in the MyAwesomeScore
 * preferences. The timer runs apart from the request, so if the download takes over ten seconds
 * the next screen opens with whatever Settings held then.
 */
package com.galretor.anginsurga.Ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.AdSettings;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.galretor.anginsurga.Config.AudienceNetworkInitializeHelper;
import com.galretor.anginsurga.Config.Settings;
import com.galretor.anginsurga.R;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {
    private String TAG = SplashActivity.class.getSimpleName();
    /**
     * Built by initMoPub once the json is in Settings, so MoPub starts with its BANNER_MOPUB.
     */
    SdkConfiguration.Builder configBuilder;
    /**
     * Started in onCreate and cancelled in onDestroy.
     */
    CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AudienceNetworkInitializeHelper.initialize(this);

        // FAN_TEST_MODE comes from the Settings default here, because neither parser writes it.
        AdSettings.setTestMode(Settings.FAN_TEST_MODE);
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);

        setContentView(R.layout.activity_splash);
        // Online with any ON_OFF_ADS other than "1", or offline, the asset is parsed and initMoPub
        // follows right after, so MoPub gets the asset's mopub_banner value.
        if (checkConnectivity()) {
            if (Settings.ON_OFF_ADS.equals("1")) {
                loadUrlData();
            } else {
                ambildata();
                initMoPub();
            }
        } else {
            ambildata();
            initMoPub();
        }

        // 10000 ms in all with 1000 ms ticks; the ticks do nothing and only onFinish matters.
        timer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // The packagename read from the JSON must equal this literal id; if no JSON was
                // parsed, KEY_PACK keeps its Settings default, which already matches. On a
                // mismatch a dialog that cannot be cancelled is shown instead, and its Close
                // button finishes the activity without opening MainActivity.
                if (Settings.KEY_PACK.equals("com.galretor.anginsurga")) {
                    Intent intent = new Intent(getBaseContext(), MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(SplashActivity.this);
                    builder1.setCancelable(false);
                    builder1.setIcon(R.drawable.ic_baseline_warning_24);
                    builder1.setTitle("Attention");
                    builder1.setMessage("Wrong applicationId, open json file and fill packagename with your applicationId");
                    builder1.setInverseBackgroundForced(true);
                    builder1.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            finish();
                        }
                    });
                    AlertDialog alertDialog = builder1.create();
                    alertDialog.show();
                }
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps onFinish from starting MainActivity or showing the dialog after
        // the activity is destroyed.
        timer.cancel();
        super.onDestroy();
    }


    private void loadUrlData() {
        // One GET for Settings.URL_DATA on a new request queue; Volley delivers the response or
        // error on the main thread, where Settings is then changed.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Settings.URL_DATA,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Each object in Ads overwrites the same Settings fields, so with
                            // several entries the last wins and an empty array leaves the
                            // defaults. A missing key makes getString throw, which skips the
                            // remaining fields and entries but keeps those already assigned.
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("Ads");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                Settings.STATUS_APP = jsonObject1.getString("status_app");
                                Settings.LINK_REDIRECT = jsonObject1.getString("link_redirect");
                                Settings.INTER = jsonObject1.getString("admob_interid");
                                Settings.NATIV = jsonObject1.getString("admob_nativeid");
                                Settings.OPENADS = jsonObject1.getString("admob_openid");
                                Settings.SELECT_ADS = jsonObject1.getString("select_ads");
                                Settings.SELECT_BACKUP_ADS = jsonObject1.getString("select_backup_ads");
                                Settings.BACKUP_MODE = jsonObject1.getString("backup_mode");
                                Settings.STARAPPID = jsonObject1.getString("startappid");
                                Settings.INTERVAL = jsonObject1.getInt("interval_intertitial");
                                Settings.FAN_INTER = jsonObject1.getString("fan_inter");
                                Settings.FAN_BANNER_NATIVE = jsonObject1.getString("fan_banner_native");
                                Settings.FAN_BANNER = jsonObject1.getString("fan_banner");
                                Settings.BANNER_MOPUB = jsonObject1.getString("mopub_banner");
                                Settings.INTER_MOPUB = jsonObject1.getString("mopub_inter");
                                Settings.APPLOVIN_BANNER = jsonObject1.getString("applovin_banner");
                                Settings.APPLOVIN_INTER = jsonObject1.getString("applovin_inter");
                                Settings.KEY_PACK = jsonObject1.getString("packagename");

                                SharedPreferences sharedPref = getSharedPreferences("MyAwesomeScore", MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPref.edit();
                                // Only the open-ad id is stored, under admob_openads in
                                // MyAwesomeScore; apply writes it in the background.
                                editor.putString("admob_openads", Settings.OPENADS);
                                editor.apply();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after parsing even when it failed, so MoPub starts with whatever
                        // BANNER_MOPUB holds, possibly the empty default.
                        initMoPub();

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error the bundled asset is not read, and MoPub starts with
                // the current Settings values.
                initMoPub();
            }
        });

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    private boolean checkConnectivity() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // False when there is no active network; it must be both connected and available.
        return activeNetwork != null && activeNetwork.isConnected() && activeNetwork.isAvailable();
    }

    //mopub
    private void initMoPub() {
        // The builder takes BANNER_MOPUB as its ad unit id, so this must run after Settings is
        // filled; called earlier it would use the empty default.
        configBuilder = new SdkConfiguration.Builder(Settings.BANNER_MOPUB);
        configBuilder.withLogLevel(MoPubLog.LogLevel.INFO);
        MoPub.initializeSdk(this, configBuilder.build(), initSdkListener());
    }

    private SdkInitializationListener initSdkListener() {
        // Nothing in this class waits for MoPub to finish initializing, so the listener is left
        // empty.
        return new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
            }
        };
    }

    public String loadJSONFromAsset() {
        String json = null;
        try {
            // The whole asset is read into one buffer sized by available() and decoded as UTF-8;
            // an IOException is printed and null is returned.
            InputStream is = getAssets().open("guide_offline.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }

    /**
     * Reads the same keys as loadUrlData into Settings and the preferences; the different order of
     * BACKUP_MODE and SELECT_BACKUP_ADS has no effect.
     */
    public void ambildata() {
        try {
            JSONObject jsonObject = new JSONObject(loadJSONFromAsset());
            JSONArray jsonArray = jsonObject.getJSONArray("Ads");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                Settings.STATUS_APP = jsonObject1.getString("status_app");
                Settings.LINK_REDIRECT = jsonObject1.getString("link_redirect");
                Settings.INTER = jsonObject1.getString("admob_interid");
                Settings.NATIV = jsonObject1.getString("admob_nativeid");
                Settings.OPENADS = jsonObject1.getString("admob_openid");
                Settings.SELECT_ADS = jsonObject1.getString("select_ads");
                Settings.BACKUP_MODE = jsonObject1.getString("backup_mode");
                Settings.SELECT_BACKUP_ADS = jsonObject1.getString("select_backup_ads");
                Settings.STARAPPID = jsonObject1.getString("startappid");
                Settings.INTERVAL = jsonObject1.getInt("interval_intertitial");
                Settings.FAN_INTER = jsonObject1.getString("fan_inter");
                Settings.FAN_BANNER_NATIVE = jsonObject1.getString("fan_banner_native");
                Settings.FAN_BANNER = jsonObject1.getString("fan_banner");
                Settings.BANNER_MOPUB = jsonObject1.getString("mopub_banner");
                Settings.INTER_MOPUB = jsonObject1.getString("mopub_inter");
                Settings.APPLOVIN_BANNER = jsonObject1.getString("applovin_banner");
                Settings.APPLOVIN_INTER = jsonObject1.getString("applovin_inter");
                Settings.KEY_PACK = jsonObject1.getString("packagename");

                SharedPreferences sharedPref = getSharedPreferences("MyAwesomeScore", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString("admob_openads", Settings.OPENADS);
                editor.apply();
            }
        } catch (JSONException e) {
            // A missing key or malformed asset shows the exception text in a long Toast, and
            // Settings keeps any fields assigned before the failure.
            Toast.makeText(SplashActivity.this, e.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
