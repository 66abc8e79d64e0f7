/*
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd. There is no ad server here: loadAd
 * reports a loaded blank ad to the listener, and show reports it opened and then closed. Each step
 * is logged under the tag "InterstitialAd".
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private static final String TAG = "InterstitialAd";
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        Log.d(TAG, "loaded " + adUnitId);
        loaded = true;
        adListener.onAdLoaded();
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Log.d(TAG, "opened " + adUnitId);
        adListener.onAdOpened();
        Log.d(TAG, "closed " + adUnitId);
        adListener.onAdClosed();
    }
}
