/*
 * Stand-in for the Google Mobile Ads SDK's AdListener (the SDK is not served by the registries):
 * the callbacks the app overrides, each empty.
 */
package com.google.android.gms.ads;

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
