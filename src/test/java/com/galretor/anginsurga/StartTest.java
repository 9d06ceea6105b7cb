/*
 * Drives the launch path under Robolectric against a local HTTP server that answers for the remote
 * config host; every https request is redirected to it, and each test sets the status and body it
 * returns. The tests check that SplashActivity copies the config into Settings and the open-ad id
 * into preferences, whether from the server or, when offline, from the bundled guide_offline.json.
 * After 10 seconds it must start MainActivity and finish, or, for a config naming another package,
 * show a non-cancelable Attention dialog instead. The server state is static and shared by all
 * tests, so answer() must run before any launch that reaches the network.
 */
package com.galretor.anginsurga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galretor.anginsurga.Config.Settings;
import com.galretor.anginsurga.Ui.MainActivity;
import com.galretor.anginsurga.Ui.SplashActivity;
import com.mopub.common.MoPub;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Settings.URL_DATA's host is handed to a server on this machine. Methods run by name, the first
 * with the defaults in place.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {
    /**
     * Written by the test thread and read by the server thread, hence volatile.
     */
    private static volatile int status;
    private static volatile String body;
    private static volatile String path;
    /**
     * Counts answered requests; answer() resets it to 0 and awaitAnswer waits for it to become
     * non-zero.
     */
    private static final AtomicInteger requests = new AtomicInteger();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same file and key that AppOpenManager reads the open-ad id from.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("MyAwesomeScore", Context.MODE_PRIVATE);

    @BeforeClass
    public static void serveAppData() throws IOException {
        // Port 0 lets the system pick a free port, read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            path = exchange.getRequestURI().getPath();
            // body stays null until answer() runs, so a launch that reaches the network without it
            // fails inside this handler.
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
            // Counted only after the body is fully written, so awaitAnswer never returns before
            // the response can be read.
            requests.incrementAndGet();
        });
        server.start();
        int port = server.getAddress().getPort();
        // The factory can be installed only once per JVM, hence a static one-time setup. Returning
        // null for other protocols keeps their default handlers, which the http URL below relies
        // on instead of looping back here.
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                return new URL("http", "127.0.0.1", port, url.getFile()).openConnection();
            }
        });
    }

    /**
     * Runs first by name (l before o before w), so Settings still holds its initial values in this
     * JVM.
     */
    @Test
    public void launcherRunsThroughToMainScreen() throws Exception {
        // The manifest must name MyApplication, so AppOpenManager is live during the launch.
        assertTrue(app instanceof MyApplication);
        // A 500 makes the config fetch fail, so Settings must keep its initial values.
        answer(500, "error");
        // Takes the launcher from the manifest, so the test also checks which activity starts the
        // app.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<Activity> launcher = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = awaitAnswer(Robolectric.buildActivity(launcher, launch).setup().get());

        assertEquals(new URL(Settings.URL_DATA).getPath(), path);
        assertEquals("0", Settings.STATUS_APP);
        assertEquals("123456789_123456789", Settings.FAN_BANNER);
        assertEquals("", Settings.OPENADS);
        assertEquals(5, Settings.INTERVAL);
        // A failed fetch saves no open-ad id.
        assertFalse(prefs.contains("admob_openads"));
        Intent next = afterTenSeconds(splash);
        assertTrue(MoPub.isSdkInitialized());
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The content view holds exactly the inflated layout.
        assertEquals(1, ((ViewGroup) main.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void offlineReadsBundledConfig() throws Exception {
        // With no active network the splash reads the bundled asset and makes no request.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        JSONObject ads = assetAds();
        assertSettingsFrom(ads);
        assertEquals(ads.getString("admob_openid"), prefs.getString("admob_openads", null));
        // The offline path still moves on to MainActivity.
        afterTenSeconds(splash);
    }

    @Test
    public void onlineConfigReachesSettings() throws Exception {
        // The app's own applicationId, so the package check passes.
        JSONObject ads = serve(BuildConfig.APPLICATION_ID);
        awaitAnswer(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertSettingsFrom(ads);
        assertEquals(ads.getString("admob_openid"), prefs.getString("admob_openads", null));
    }

    @Test
    public void wrongPackageShowsAttentionUntilClosed() throws Exception {
        serve("com.example.other");
        Activity splash = awaitAnswer(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // Lets the 10 s delay run; with a wrong package it shows the dialog instead of opening
        // MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("Attention", title.getText().toString());
        assertTrue(message.getText().toString().startsWith("Wrong applicationId"));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // The negative button is the only way out, since the dialog cannot be cancelled; it
        // finishes the splash.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }

    /** Lets the splash's request be answered and delivered. */
    private static Activity awaitAnswer(Activity splash) throws InterruptedException {
        // Waits at most 200 × 25 ms = 5 s for the server to answer, leaving early once it has.
        for (int i = 0; i < 200 && requests.get() == 0; i++) {
            Thread.sleep(25);
        }
        // Then 10 rounds of 50 ms with the main looper idled, about 0.5 s, so a response handled
        // off the main thread can be posted back and delivered.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return splash;
    }

    /** Lets the splash's 10 s pass, and checks that it opened MainActivity and is finishing. */
    private static Intent afterTenSeconds(Activity splash) {
        // Advances the paused main looper's clock by 10 s, running the splash's delayed post.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return next;
    }

    /** Serves the bundled config with every value changed, and the given package name. */
    private static JSONObject serve(String packageName) throws Exception {
        JSONObject ads = assetAds();
        for (Iterator<String> keys = ads.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Every value gains a suffix, so a match in Settings proves it came from the server
            // and not from the asset.
            ads.put(key, ads.getString(key) + "_served");
        }
        // The interval must stay a number for getInt; 7 also differs from the initial 5.
        ads.put("interval_intertitial", 7);
        ads.put("packagename", packageName);
        // Wrapped as {"Ads":[...]}, the same shape as the asset that assetAds reads.
        answer(200, "{\"Ads\":[" + ads + "]}");
        return ads;
    }

    private static void answer(int status, String body) {
        StartTest.status = status;
        StartTest.body = body;
        requests.set(0);
    }

    private static JSONObject assetAds() throws Exception {
        byte[] json = RuntimeEnvironment.getApplication().getAssets().open("guide_offline.json").readAllBytes();
        // Only the first element of the Ads array is used.
        return new JSONObject(new String(json, StandardCharsets.UTF_8)).getJSONArray("Ads").getJSONObject(0);
    }

    /**
     * Fixes which config key feeds which Settings field; for example startappid goes to STARAPPID
     * and packagename to KEY_PACK.
     */
    private static void assertSettingsFrom(JSONObject ads) throws JSONException {
        assertEquals(ads.getString("status_app"), Settings.STATUS_APP);
        assertEquals(ads.getString("link_redirect"), Settings.LINK_REDIRECT);
        assertEquals(ads.getString("admob_interid"), Settings.INTER);
        assertEquals(ads.getString("admob_nativeid"), Settings.NATIV);
        assertEquals(ads.getString("admob_openid"), Settings.OPENADS);
        assertEquals(ads.getString("select_ads"), Settings.SELECT_ADS);
        assertEquals(ads.getString("select_backup_ads"), Settings.SELECT_BACKUP_ADS);
        assertEquals(ads.getString("backup_mode"), Settings.BACKUP_MODE);
        assertEquals(ads.getString("startappid"), Settings.STARAPPID);
        assertEquals(ads.getInt("interval_intertitial"), Settings.INTERVAL);
        assertEquals(ads.getString("fan_inter"), Settings.FAN_INTER);
        assertEquals(ads.getString("fan_banner_native"), Settings.FAN_BANNER_NATIVE);
        assertEquals(ads.getString("fan_banner"), Settings.FAN_BANNER);
        assertEquals(ads.getString("mopub_banner"), Settings.BANNER_MOPUB);
        assertEquals(ads.getString("mopub_inter"), Settings.INTER_MOPUB);
        assertEquals(ads.getString("applovin_banner"), Settings.APPLOVIN_BANNER);
        assertEquals(ads.getString("applovin_inter"), Settings.APPLOVIN_INTER);
        assertEquals(ads.getString("packagename"), Settings.KEY_PACK);
    }
}
