/*
 * Supplies the video URL from its intent to the player base class and pauses playback when HDMI
 * audio is unplugged. The home button finishes the screen.
 */
package com.amazon.gamehub.activities;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;

import com.amazon.gamehub.utils.ActivityUtils;
import com.google.common.base.Strings;

public class VideoPlayerActivity extends AbstractExoPlayerActivity {

    public static Intent create(Context context, String videoUrl) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("com.amazon.gamehub.extra.VIDEO_URL", videoUrl);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onHomeButtonPressed() {
        ActivityUtils.finishActivity(this);
    }

    @Override
    String getVideoUrl() {
        String videoUrl = getIntent().getStringExtra("com.amazon.gamehub.extra.VIDEO_URL");
        // A null or empty URL throws here, so a missing extra fails at this point instead of
        // reaching the player.
        if (Strings.isNullOrEmpty(videoUrl)) {
            throw new IllegalStateException("WatchVideoActivity requires a valid video URL");
        }

        return videoUrl;
    }

    @Override
    protected void onDisplayChanged(Context context, Intent intent, String action) {
        // A missing extra defaults to 1, which counts as plugged, so only an explicit unplug state
        // leads to a pause. Playback is paused only while it is actually playing.
        int audioPluggedState = intent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 1);
        boolean audioPlugged = audioPluggedState == 1;
        if (AudioManager.ACTION_HDMI_AUDIO_PLUG.equals(action) && !audioPlugged && exoPlayer.isPlaying()) {
            exoPlayer.pause();
        }
    }
}
