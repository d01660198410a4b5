/*
 * Stand-in for the ad SDK (com.google.android.gms.ads), which serves no ads. Not the real SDK:
 * it holds only the members this app calls.
 */
package com.google.android.gms.ads;

/**
 * Callbacks of an ad; each does nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
