// Stand-in for Google Mobile Ads, which no registry here serves: only the members that
// SplashActivity calls. No ad service is reached.
package com.google.android.gms.ads;

/**
 * The request that InterstitialAd.loadAd takes; it carries nothing, as no ad service is asked.
 */
public class AdRequest {
    public static class Builder {
        /**
         * This stub ignores the id, unlike the real builder, which registers a test device.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
