/*
 * Checks AppOpenManager under Robolectric. It checks that starting the app with an open-ad id
 * saved in preferences leads to exactly one ad request for that id, traced through the failure log
 * the stub AppOpenAd always causes. It also checks that the lifecycle adapter calls onStart only
 * for a plain ON_START event, once per logger.
 */
package com.galretor.anginsurga.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MethodCallsLogger;
import androidx.startup.InitializationProvider;

import com.galretor.anginsurga.Ui.MainActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** ProcessLifecycleOwner outlives each test's Application and its AppOpenManager: the foreground
 * test runs first, by name, in a JVM of its own. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AppOpenManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void foregroundRequestsSavedOpenAdOnce() {
        // commit writes synchronously, so the id is in place before the activity start triggers
        // fetchAd.
        app.getSharedPreferences("MyAwesomeScore", Context.MODE_PRIVATE).edit()
                .putString("admob_openads", "saved-open-id").commit();
        // Running the startup provider initialises the process lifecycle, so the activity start
        // moves the process to STARTED and fires onStart.
        Robolectric.setupContentProvider(InitializationProvider.class);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the load failure that the stub posts to the main looper; only then does the log
        // entry exist.
        shadowOf(Looper.getMainLooper()).idle();

        List<ShadowLog.LogItem> requests = ShadowLog.getLogsForTag("AppOpenManager");
        // One entry means the foreground caused exactly one fetch.
        assertEquals(1, requests.size());
        assertTrue(requests.get(0).msg.contains("saved-open-id"));
    }

    @Test
    public void lifecycleAdapterForwardsOnlyApprovedOnStart() {
        final int[] calls = {0};
        AppOpenManager receiver = new AppOpenManager(app) {
            @Override
            public void onStart() {
                calls[0]++;
            }
        };
        // Without this reset, a call made while the constructor registered would be counted.
        calls[0] = 0; // registering replays the process's current state
        AppOpenManager_LifecycleAdapter adapter = new AppOpenManager_LifecycleAdapter(receiver);

        // With onAny true the adapter returns at once, and ON_STOP and ON_RESUME have no handler,
        // so none of these three calls reaches onStart.
        adapter.callMethods(null, Lifecycle.Event.ON_START, true, null);
        adapter.callMethods(null, Lifecycle.Event.ON_STOP, false, null);
        adapter.callMethods(null, Lifecycle.Event.ON_RESUME, false, null);
        assertEquals(0, calls[0]);

        MethodCallsLogger logger = new MethodCallsLogger();
        // MethodCallsLogger approves each method once, so the second call with the same logger is
        // dropped and the count stays at 1.
        adapter.callMethods(null, Lifecycle.Event.ON_START, false, logger);
        adapter.callMethods(null, Lifecycle.Event.ON_START, false, logger);
        assertEquals(1, calls[0]);
        // Without a logger nothing is filtered, so every ON_START reaches onStart.
        adapter.callMethods(null, Lifecycle.Event.ON_START, false, null);
        assertEquals(2, calls[0]);
    }
}
