// Stand-in for the AdMob SDK's AdRequest: only what AppOpenManager calls. See README.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        /**
         * Builds an empty request, unlike AdMob's builder, which can carry targeting.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
