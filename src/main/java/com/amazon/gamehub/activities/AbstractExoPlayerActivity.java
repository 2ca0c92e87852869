/*
 * Base activity that plays a single video. onCreate builds the player, sets its volume, binds it
 * to the layout's player view and loads the URL that the subclass returns from getVideoUrl.
 * onResume starts playback if it is not already running, and onPause pauses it unless a subclass
 * has turned that off with setPauseVideoOnPause. onStop stops playback if it is running, releases
 * the player and finishes the activity. Key events go to the player view first.
 */
package com.amazon.gamehub.activities;

import android.os.Bundle;
import android.view.KeyEvent;

import com.amazon.gamehub.R;
import com.amazon.gamehub.utils.ActivityUtils;
import com.amazon.gamehub.utils.ExoPlayerUtils;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

public abstract class AbstractExoPlayerActivity extends GameHubActivity {

    private boolean pauseVideoOnPause = true;

    protected SimpleExoPlayer exoPlayer;

    protected PlayerView playerView;

    abstract String getVideoUrl();

    protected void setPauseVideoOnPause(boolean pauseVideoOnPause) {
        this.pauseVideoOnPause = pauseVideoOnPause;
    }

    /**
     * Subclasses may override this. The value is applied once, in onCreate, before the video is
     * loaded.
     */
    protected float getVideoVolume() {
        return 0.7f;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exo_player);

        exoPlayer = ExoPlayerUtils.createSimpleExoPlayer(this);
        exoPlayer.setVolume(getVideoVolume());

        playerView = findViewById(R.id.player_view);
        playerView.setPlayer(exoPlayer);

        ExoPlayerUtils.initVideo(this, exoPlayer, getVideoUrl());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (exoPlayer != null && !exoPlayer.isPlaying()) {
            exoPlayer.play();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (exoPlayer != null && pauseVideoOnPause) {
            exoPlayer.pause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (exoPlayer != null) {
            if (exoPlayer.isPlaying()) {
                exoPlayer.stop();
            }
            exoPlayer.release();
        }

        ActivityUtils.finishActivity(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The activity's own key handling runs only when the player view is missing or does not
        // consume the event.
        return (playerView != null && playerView.dispatchKeyEvent(event)) || super.dispatchKeyEvent(event);
    }
}
