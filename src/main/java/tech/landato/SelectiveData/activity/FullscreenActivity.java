/*
 * Builds a YouTubePlayerView in code, initializes it with a key joined from four string resources,
 * and acts as its own initialization listener. Once the player is ready, it loads the video named
 * by the "videoId" extra.
 */
package tech.landato.SelectiveData.activity;

import android.os.Bundle;
import android.view.WindowManager;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import tech.landato.SelectiveData.R;

/**
 * Plays the YouTube video whose id arrives under "videoId", full screen.
 */
public class FullscreenActivity extends YouTubeFailureRecoveryActivity {

    YouTubePlayerView playerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the window opens without the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        playerView = new YouTubePlayerView(this);
        setContentView(playerView);
        // The four parts are joined in order; changing that order changes the key that is sent.
        playerView.initialize(getString(R.string.youtube_api_key1)+getString(R.string.youtube_api_key2)+getString(R.string.youtube_api_key3)+getString(R.string.youtube_api_key4), this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // A restored player, such as after rotation, already has its video, and loading again
        // would restart it.
        if (!wasRestored) {
            player.loadVideo(getIntent().getStringExtra("videoId"));
        }
    }

    @Override
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return playerView;
    }
}
