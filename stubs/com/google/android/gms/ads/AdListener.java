// Stand-in for Google Mobile Ads, which no registry here serves: only the members that
// SplashActivity calls. No ad service is reached.
package com.google.android.gms.ads;

/**
 * Receives the interstitial's events; every callback does nothing unless overridden.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
