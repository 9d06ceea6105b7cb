// Stand-in for the AdMob SDK's FullScreenContentCallback: only what AppOpenManager calls. See README.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    /**
     * The only callback here; AdMob's class also reports showing, failure to show and impressions.
     */
    public void onAdDismissedFullScreenContent() {
    }
}
