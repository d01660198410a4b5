/*
 * Plays one YouTube video full screen. onCreate hides the action bar and sets the fullscreen
 * window flag. It then calls getAppIntent, which finds the player fragment in the layout,
 * initializes it with StringConstant.KEY and, once ready, cues the id that VideoListAdapter passed
 * as the VideoId extra.
 */
package com.velrania.maker.pro.tattoo.photo.tattoo.editor.tattoovideo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.R;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.constant.StringConstant;

public class VideoPlayerActivity extends AppCompatActivity {

    Context context;

    // youtube fragment objects
    YouTubePlayerFragment myYouTubePlayerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        getSupportActionBar().hide();
        // set full screen without status bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        context = VideoPlayerActivity.this;

        // Must follow setContentView, since the fragment lookup needs the inflated layout.
        getAppIntent();
    }

    public void getAppIntent() {
        // Made final so the initialization listener, which runs later, can read the extra.
        final Intent intent = getIntent();

        myYouTubePlayerFragment = (YouTubePlayerFragment) getFragmentManager().findFragmentById(R.id.youtubeplayerfragment);

        // Initialization completes asynchronously; nothing is cued until onInitializationSuccess
        // runs.
        myYouTubePlayerFragment.initialize(StringConstant.KEY, new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
                // If the player restored its own state, cueing is skipped; cueVideo loads the
                // video without starting playback.
                if (!wasRestored) {
                    youTubePlayer.cueVideo(intent.getStringExtra("VideoId"));
                }
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
            }
        });
    }
}
