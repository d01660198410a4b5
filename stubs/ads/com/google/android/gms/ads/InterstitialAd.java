/*
 * Stand-in for the ad SDK (com.google.android.gms.ads), which serves no ads. Not the real SDK:
 * it holds only the members this app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad that never loads: every load fails, so onAdLoaded and show are never reached.
 */
public class InterstitialAd {

    private final NoFillLoader loader = new NoFillLoader();

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener adListener) {
        loader.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        loader.loadAd();
    }

    /**
     * Nothing to show: no ad is ever loaded.
     */
    public void show() {
    }
}
