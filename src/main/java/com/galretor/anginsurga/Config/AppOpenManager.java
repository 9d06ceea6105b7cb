/*
 * Keeps one app-open ad loaded and shows it whenever the process comes to the foreground. The
 * constructor subscribes to activity callbacks, which keep currentActivity on the latest started
 * activity, and to process lifecycle events, which lead to onStart on each foreground. onStart
 * shows a held ad over that activity and, once it is dismissed, drops it and loads the next; with
 * no ad or no activity it only loads. A loaded ad is only stored, so it appears at the next
 * foreground and never at load time.
 */
package com.galretor.anginsurga.Config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Shows an app-open ad each time the app comes to the foreground. AppOpenManager_LifecycleAdapter
 * calls onStart on the process lifecycle's ON_START.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * AppOpenManagerTest counts the entries logged under this tag, so renaming it breaks that
     * test.
     */
    private static final String LOG_TAG = "AppOpenManager";
    private final Application myApplication;
    private AppOpenAd appOpenAd = null;
    private Activity currentActivity;

    public AppOpenManager(Application myApplication) {
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        // Adding the observer replays the process's current state, so onStart and fetchAd may run
        // before the constructor returns; myApplication must already be set by then.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /** Shows the loaded ad over the activity in front, else requests one. */
    public void onStart() {
        // Both are needed: show draws over an activity, and an ad is only present after a load
        // succeeded.
        if (appOpenAd != null && currentActivity != null) {
            appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Cleared before fetching, so the dismissed ad is never shown a second time
                    // while the next one loads.
                    appOpenAd = null;
                    fetchAd();
                }
            });
            appOpenAd.show(currentActivity);
        } else {
            fetchAd();
        }
    }

    /** Requests an ad for the id that SplashActivity saved, or for Settings.OPENADS. */
    public void fetchAd() {
        // Read from preferences on every fetch, so an id saved after startup applies from the next
        // request on.
        final String adUnitId = myApplication.getSharedPreferences("MyAwesomeScore", Context.MODE_PRIVATE)
                .getString("admob_openads", Settings.OPENADS);
        AppOpenAd.load(myApplication, adUnitId, new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // The only trace of a failed load; the message includes the unit id that
                        // was requested.
                        Log.d(LOG_TAG, "No app open ad for " + adUnitId + ": " + loadAdError.getMessage());
                    }
                });
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the destroyed activity is the current one, so the destruction of an
        // older activity leaves a newer one as the target.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
