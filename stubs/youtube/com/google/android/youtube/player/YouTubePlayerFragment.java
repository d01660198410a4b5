/*
 * Stand-in for the YouTube Android Player API (com.google.android.youtube.player), not the real
 * SDK: only the members this app calls. It plays nothing: its view is a TextView showing the id
 * of the video it has cued.
 */
package com.google.android.youtube.player;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A framework fragment holding one player.
 */
public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {

    private TextView videoView;
    private String cuedVideoId = "";

    private final YouTubePlayer player = new YouTubePlayer() {
        @Override
        public void cueVideo(String videoId) {
            cuedVideoId = videoId;
            if (videoView != null) {
                videoView.setText(videoId);
            }
        }
    };

    /**
     * Always succeeds at once; the key is not checked.
     */
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, player, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        videoView = new TextView(inflater.getContext());
        videoView.setGravity(Gravity.CENTER);
        videoView.setTextColor(0xFFFFFFFF);
        videoView.setText(cuedVideoId);
        return videoView;
    }
}
