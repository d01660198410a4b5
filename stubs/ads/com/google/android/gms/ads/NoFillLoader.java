/*
 * Stand-in for the ad SDK (com.google.android.gms.ads), which serves no ads. Not the real SDK:
 * it holds only the members this app calls.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * The loading that AdView and InterstitialAd share: every load fails with the real SDK's "no
 * fill" code. The failure is posted to the main thread rather than reported at once, so a
 * listener set right after loadAd still hears it.
 */
class NoFillLoader {

    private static final int ERROR_CODE_NO_FILL = 3;

    AdListener adListener;

    void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
