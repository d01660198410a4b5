/*
 * Stand-in for the YouTube Android Player API (com.google.android.youtube.player), not the real
 * SDK: only the members this app calls.
 */
package com.google.android.youtube.player;

/**
 * Why an initialization failed. The stand-in never fails, so it reports none.
 */
public enum YouTubeInitializationResult {
}
