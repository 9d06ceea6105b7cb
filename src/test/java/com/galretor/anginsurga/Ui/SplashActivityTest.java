/*
 * Checks that SplashActivity, started with no network, sets up MoPub so that its consent data
 * reports the expected banner ad unit.
 */
package com.galretor.anginsurga.Ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import com.mopub.common.MoPub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs in a JVM of its own (reuseForks=false), so MoPub is first set up here. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void moPubStartsWithTheBannerIdFromTheJson() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Offline, the splash takes its ids from the bundled config, so no server is needed here.
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals("YOUR_MOPUB_BANNER_ID", MoPub.getPersonalInformationManager().getConsentData().chooseAdUnit());
    }
}
