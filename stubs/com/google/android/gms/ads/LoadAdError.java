// Stand-in for the AdMob SDK's load error: only what AppOpenManager calls. See README.
package com.google.android.gms.ads;

public class LoadAdError {
    private final String message;

    /**
     * Takes only a message; AdMob's error also carries a code and a domain.
     */
    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
