package com.velrania.maker.pro.tattoo.photo.tattoo.editor.interfaces;

/**
 * Outcome of the interstitial-ad step in Utils. Each screen that goes through it carries on
 * with its next step from whichever of these is called.
 */
public interface AdsCallback {

    void adLoadingFailed();

    void adClose();

    /**
     * Called instead of loading an ad when there is no connection.
     */
    void startNextScreen();
}
