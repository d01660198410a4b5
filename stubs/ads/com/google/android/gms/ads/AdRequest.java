/*
 * Stand-in for the ad SDK (com.google.android.gms.ads), which serves no ads. Not the real SDK:
 * it holds only the members this app calls.
 */
package com.google.android.gms.ads;

/**
 * An ad request. It carries nothing, since the stand-in serves no ads.
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
