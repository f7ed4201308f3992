package tech.landato.SelectiveData.activity;

import android.content.Intent;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

import tech.landato.SelectiveData.R;

/**
 * Base class for YouTube player activities that re-initializes the player when returning from the recovery request.
 */
public abstract class YouTubeFailureRecoveryActivity extends YouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener {

    /**
     * onActivityResult only reacts to this request code, so the recovery dialog has to be launched
     * with it.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult errorReason) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The key is the four string resources joined in order 1 to 4. Reordering them produces a
        // different key.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Re-initialize the player with the API key assembled from string resources
            getYouTubePlayerProvider().initialize(getString(R.string.youtube_api_key1)+getString(R.string.youtube_api_key2)+getString(R.string.youtube_api_key3)+getString(R.string.youtube_api_key4), this);
        }
    }

    /**
     * Returns the player view or fragment that is re-initialized after recovery.
     */
    protected abstract YouTubePlayer.Provider getYouTubePlayerProvider();
}
