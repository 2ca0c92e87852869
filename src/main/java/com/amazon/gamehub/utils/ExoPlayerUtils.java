package com.amazon.gamehub.utils;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.util.concurrent.TimeUnit;

/**
 * Utilities related to exo player.
 */
public final class ExoPlayerUtils {

    /** Default Video Volume */
    public static final float DEFAULT_VIDEO_VOLUME = 0.7f;

    private static final String PREFIX_USER_AGENT = "ExoPlayerActivity";

    /**
     * 20 seconds, which is 20000 ms.
     */
    private static final int BACK_BUFFER_SIZE_MS = (int) TimeUnit.SECONDS.toMillis(20);

    /**
     * private default ctor - Classes that only contain static methods should not be instantiable.
     */
    @SuppressWarnings("PMD.UncommentedEmptyConstructor") // Default ctor is left only for documentation purposes.
    private ExoPlayerUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * Create a SimpleExoPlayer.
     *
     * @param context the application context
     * @return the SimpleExoPlayer
     */
    public static SimpleExoPlayer createSimpleExoPlayer(Context context) {
        DefaultLoadControl.Builder loadControlBuilder = new DefaultLoadControl.Builder();
        // true keeps the back buffer from the preceding keyframe, so rewinds within about 20 s can
        // play from memory.
        loadControlBuilder.setBackBuffer(BACK_BUFFER_SIZE_MS, true);
        DefaultLoadControl loadControl = loadControlBuilder.build();
        SimpleExoPlayer.Builder exoPlayerBuilder = new SimpleExoPlayer.Builder(context);
        exoPlayerBuilder.setLoadControl(loadControl);
        SimpleExoPlayer exoPlayer = exoPlayerBuilder.build();
        // Volume is a 0 to 1 gain, so 0.7 is 70% of full.
        exoPlayer.setVolume(DEFAULT_VIDEO_VOLUME);
        return exoPlayer;
    }

    /**
     * Initialize video.
     *
     * @param context the application context
     * @param exoPlayer player to init
     * @param videoUrl the URL of the video to play
     */
    public static void initVideo(Context context, SimpleExoPlayer exoPlayer, String videoUrl) {
        // The user agent combines the prefix with the app's package and version.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context,
                Util.getUserAgent(context, PREFIX_USER_AGENT));

        MediaItem.Builder mediaItemBuilder = new MediaItem.Builder();
        mediaItemBuilder.setUri(Uri.parse(videoUrl));
        MediaItem mediaItem = mediaItemBuilder.build();

        // true resets playback to the start of the new item instead of keeping the previous
        // position.
        exoPlayer.setMediaSource(new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem),
                true);

        // prepare starts loading; playWhenReady is not set here, so playback follows the player's
        // current setting.
        exoPlayer.prepare();
    }
}
