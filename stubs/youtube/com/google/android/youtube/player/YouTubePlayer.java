/*
 * Stand-in for the YouTube Android Player API (com.google.android.youtube.player), not the real
 * SDK: only the members this app calls. It plays nothing.
 */
package com.google.android.youtube.player;

/**
 * A player that a Provider hands to its OnInitializedListener.
 */
public interface YouTubePlayer {

    /**
     * Loads the video without playing it.
     */
    void cueVideo(String videoId);

    /**
     * Something that initializes players, such as YouTubePlayerFragment.
     */
    interface Provider {
    }

    /**
     * Told how an initialization ended.
     */
    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
