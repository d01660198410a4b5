/*
 * Stand-in for the ad SDK (com.google.android.gms.ads), which serves no ads. Not the real SDK:
 * it holds only the members this app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A banner view that stays empty: every load fails, so the view keeps the visibility its layout
 * gives it.
 */
public class AdView extends View {

    private final NoFillLoader loader = new NoFillLoader();

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        loader.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        loader.loadAd();
    }
}
