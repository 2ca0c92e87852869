package com.amazon.gamehub.video;

import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.gamehub.activities.GameHubActivity;
import com.amazon.gamehub.settings.SystemSettings;
import com.amazon.gamehub.state.ActivityState;
import com.amazon.gamehub.utils.ExoPlayerUtils;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.common.base.Strings;

import java.util.ArrayList;

import timber.log.Timber;

/**
 * Used for automatically playing videos for games shown on different views. Take care of animating
 * the video in and out, activity events, and repeat playing when needed. Additionally, it provides
 * a callback to notify the status of the video being reproduced.
 *
 * <p>The video is by default muted, as is a preview, and can be unmuted via the system settings.
 */
public class BackgroundAutoPlayVideoPlayer
        implements Player.EventListener, Observer<ActivityState.ActivityLifeCycleStatus> {
    /**
     * Delay before the first play after a start.
     */
    private static final int DEFAULT_AUTO_PLAY_DELAY_MS = 1000;
    /**
     * Delay before playing again after resume().
     */
    private static final int DEFAULT_AUTO_PLAY_DELAY_FROM_PAUSE_MS = 500;
    /**
     * Fade length for the video entering and the background returning.
     */
    private static final int DEFAULT_TRANSITION_ANIMATION_DURATION_MS = 500;

    private final GameHubActivity activity;
    private final SystemSettings settings;
    private final SimpleExoPlayer videoPlayer;
    private final PlayerView videoPlayerView;
    private final View backgroundImageView;
    private final ActivityState activityLifeCycleState;
    private final Handler handler = new Handler();
    final RecyclerView contentView;
    /**
     * Runnable used to trigger, on demand, the {@link #playVideo() play video} internal action.
     */
    private final Runnable playVideoCallback =
            () -> {
                // The first run after a start usually finds the player IDLE, so it only loads the
                // video and returns. The later READY event then calls playVideo again, because the
                // pending flag cleared below is no longer set.
                playVideo();
                // The flag is cleared only after playVideo returns, so it stays set for the whole
                // run.
                callbackPending = false;
            };
    private boolean isStarted;
    private boolean isPaused;
    private String sourceUrl;
    private ArrayList<VideoPlaybackCallback> videoPlaybackCallbacks;
    private RecyclerView.OnScrollListener contentViewOnScrollListener;
    private boolean animationsEnabled;
    private boolean activityEventHandlingEnabled;
    private boolean resetOnActivityStop;
    private boolean pauseOnScroll;
    private int autoPlayDelayMillis;
    private boolean callbackPending;
    private int scrollYOffset;
    private float audioVolume;

    /**
     * Used if animations are enabled for the video.
     *
     * @param activity Activity where the player will be used.
     * @param settings Base user settings.
     * @param activityLifeCycleState The activity life cycle state.
     * @param videoPlayerView The player that was already made available via the view.
     * @param backgroundImageView A view, like an image, that will go on top of the video view. By
     * adding transitions, it will be animated when playing the video, so it transitions with it.
     */

    public BackgroundAutoPlayVideoPlayer(GameHubActivity activity, SystemSettings settings, ActivityState activityLifeCycleState,
                                         PlayerView videoPlayerView, View backgroundImageView,
                                         RecyclerView contentView) {
        this.activity = activity;
        this.settings = settings;
        this.activityLifeCycleState = activityLifeCycleState;


        videoPlaybackCallbacks = new ArrayList();
        videoPlayer = ExoPlayerUtils.createSimpleExoPlayer(activity);

        this.videoPlayerView = videoPlayerView;
        this.backgroundImageView = backgroundImageView;
        this.contentView = contentView;

        isStarted = false;
        sourceUrl = null;
        animationsEnabled = false;
        activityEventHandlingEnabled = true;
        resetOnActivityStop = true;

        autoPlayDelayMillis = DEFAULT_AUTO_PLAY_DELAY_MS;

        // This initial volume is applied in init(). It is replaced by getAudioVolume() each time
        // playback starts.
        audioVolume = (float) 0.7;

        init();
    }

    /**
     * Sets the amount of time it takes for the video to be automatically played once started.
     *
     * @param autoPlayDelayMillis The amount of delay, in milliseconds; or 0 to disable.
     */
    public void setAutoPlayDelayMillis(int autoPlayDelayMillis) {
        this.autoPlayDelayMillis = autoPlayDelayMillis;
    }

    /**
     * Used to enable and disable the use of default animations implementation for when the video
     * is played.
     *
     * @param enabled True to enable, false otherwise.
     */
    public void setAnimationsEnabled(boolean enabled) {
        animationsEnabled = enabled;
    }

    /**
     * Used to enable and disable acting based on activity life cycle events.
     *
     * @param enabled True to enable, false otherwise.
     */
    public void setActivityEventHandlingEnabled(boolean enabled) {
        activityEventHandlingEnabled = enabled;
    }

    /**
     * Set reset on activity stop.
     *
     * @param enabled True to reset, false otherwise.
     */
    public void setResetOnActivityStop(boolean enabled) {
        resetOnActivityStop = enabled;
    }

    /**
     * If enabled, the video will be paused when the user scrolls away from the top of the
     * {@code contentView}, and resumed when scrolled back to the top.
     */
    public void setPauseOnScroll(boolean pauseOnScroll) {
        this.pauseOnScroll = pauseOnScroll;
    }

    /**
     * Used for video view with no animations.
     *
     * @param activity Activity where the player will be used.
     * @param settings Base user settings.
     * @param activityLifeCycleState The activity life cycle state.
     * @param videoPlayerView The player that was already made available via the view.
     */
    public BackgroundAutoPlayVideoPlayer(GameHubActivity activity, SystemSettings settings, ActivityState activityLifeCycleState,
                                         PlayerView videoPlayerView) {
        // Without a background view or content view there is no crossfade partner and no scroll
        // tracking.
        this(activity, settings, activityLifeCycleState, videoPlayerView, null, null);
    }

    /**
     * Used if animations are enabled for the video.
     *
     * @param activity Activity where the player will be used.
     * @param settings Base user settings.
     * @param activityLifeCycleState The activity life cycle state.
     * @param videoPlayerView The player that was already made available via the view.
     * @param backgroundImageView A view, like an image, that will go on top of the video view. By
     * adding transitions, it will be animated when playing the video, so it transitions with it.
     */
    public BackgroundAutoPlayVideoPlayer(GameHubActivity activity, SystemSettings settings, ActivityState activityLifeCycleState,
                                         PlayerView videoPlayerView, View backgroundImageView) {
        this(activity, settings, activityLifeCycleState, videoPlayerView, backgroundImageView, null);
    }

    private void init() {
        videoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
        videoPlayer.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        videoPlayer.addListener(this);
        videoPlayer.setVolume(audioVolume);

        videoPlayerView.setPlayer(videoPlayer);
        videoPlayerView.setUseController(false);
        videoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);

        // Scroll-based pausing is possible only when a content view was given, and also requires
        // setPauseOnScroll(true).
        if (contentView != null) {
            contentViewOnScrollListener =
                    new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            BackgroundAutoPlayVideoPlayer.this.onScrolled(recyclerView, dx, dy);
                        }
                    };
            contentView.addOnScrollListener(contentViewOnScrollListener);
        }

        // observeForever has no lifecycle owner, so this observer must be removed in release().
        // LiveData delivers the current value right away if one is set, which is why init() runs
        // last in the constructor.
        activityLifeCycleState.activityLifeCycleState.observeForever(this);
    }

    /** Adds a new callback to notify of the player's playback status. */
    public boolean addVideoPlaybackCallback(VideoPlaybackCallback videoPlaybackCallback) {
        // A duplicate is not added again and returns false.
        if (videoPlaybackCallbacks.contains(videoPlaybackCallback)) {
            return false;
        }

        return videoPlaybackCallbacks.add(videoPlaybackCallback);
    }

    /** Removes the specified callback. */
    public boolean removeVideoPlaybackCallback(VideoPlaybackCallback videoPlaybackCallback) {
        if (!videoPlaybackCallbacks.contains(videoPlaybackCallback)) {
            return false;
        }

        return videoPlaybackCallbacks.remove(videoPlaybackCallback);
    }

    private void clearCallbacks() {
        handler.removeCallbacks(playVideoCallback);
        callbackPending = false;
    }

    /**
     * The single shared Runnable is posted. Callers clear any earlier post first, or are guarded
     * by isStarted.
     */
    private void schedulePlayCallback(long timeFromNowInMs) {
        callbackPending = true;
        handler.postDelayed(playVideoCallback, timeFromNowInMs);
    }

    /**
     * Set player repeat mode.
     * @param isRepeat set repeat mode
     */
    public void setRepeatMode(boolean isRepeat) {
        if (isRepeat) {
            this.videoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
        } else {
            this.videoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
        }
    }

    /**
     * Plays the specified video, stopping the current one if needed.
     */
    public void play(String sourceUrl) {
        // Stopping first resets isStarted. Without it, startInternal would reject the new URL as a
        // second start.
        stopInternal(VideoPlaybackCallback.VideoStopReason.REQUESTED);

        this.sourceUrl = sourceUrl;
        // A null or empty URL leaves the player stopped, with sourceUrl holding that value.
        if (!Strings.isNullOrEmpty(this.sourceUrl)) {
            Timber.i("Playing new video.");
            startInternal();
        } else {
            Timber.e("Received null source video url.");
        }
    }

    /**
     * Pauses current video.
     */
    public void pause() {
        if (!isStarted) {
            Timber.d("Cannot pause video that hasn't been started.");
            return;
        }

        if (isPaused) {
            Timber.d("Cannot pause video, already paused.");
            return;
        }

        Timber.i("Paused.");
        isPaused = true;
        clearCallbacks();
        videoPlayer.pause();
        // Pausing also clears any pending play callback above, so a delayed start cannot fire
        // while paused.
        animateVideoPlayerExit();
    }

    /**
     * Resumes current video.
     */
    public void resume() {
        if (!isStarted) {
            Timber.d("Cannot resume video that hasn't been started.");
            return;
        }

        if (!isPaused) {
            Timber.d("Cannot resume video, not paused.");
            return;
        }

        Timber.i("Resuming.");
        isPaused = false;

        clearCallbacks();
        // Resuming uses the shorter 500 ms delay instead of the 1000 ms initial delay. Clearing
        // first keeps only one pending play callback.
        schedulePlayCallback(DEFAULT_AUTO_PLAY_DELAY_FROM_PAUSE_MS);
    }

    /**
     * Stops video playback and clears the current source video.
     */
    public void stop() {
        Timber.i("Stopping, clearing video url.");
        // The URL is cleared before stopping, so a later START lifecycle event cannot restart this
        // video through startInternal.
        sourceUrl = null;
        stopInternal(VideoPlaybackCallback.VideoStopReason.REQUESTED);
    }

    /**
     * Release this player and remove all active callbacks, visual effects, etc.
     * After this, you can no longer use this object.
     */
    public void release() {
        Timber.i("Released.");
        // Callbacks are told REQUESTED here, before the list is cleared below.
        stopInternal(VideoPlaybackCallback.VideoStopReason.REQUESTED);
        sourceUrl = null;

        videoPlaybackCallbacks.clear();

        activityLifeCycleState.activityLifeCycleState.removeObserver(this);
        if (contentView != null) {
            contentView.removeOnScrollListener(contentViewOnScrollListener);
        }

        // The view is detached before the player is released, so it never refers to a released
        // player.
        videoPlayerView.setPlayer(null);
        videoPlayer.removeListener(this);
        videoPlayer.clearMediaItems();
        videoPlayer.release();
    }

    // Preview audio is muted unless enabled in the system settings.
    private float getAudioVolume() {
        if (settings.isVideoPreviewAudioVolumeEnabled()) {
            return 0.7F;
        }
        return 0.0F;
    }

    private void startInternal() {
        if (Strings.isNullOrEmpty(sourceUrl)) {
            Timber.d("No source url, cannot start.");
            return;
        }
        if (isStarted) {
            Timber.e("Warning: video player started more than once, not starting again.");
            return;
        }

        Timber.i("Starting.");
        isStarted = true;
        isPaused = false;
        // With a delay of 0, postDelayed still runs the callback on a later turn of the main
        // looper, never inside this call.
        schedulePlayCallback(autoPlayDelayMillis);
    }

    private void stopInternal(VideoPlaybackCallback.VideoStopReason reason) {
        if (!isStarted) {
            Timber.d("Cannot stop video that hasn't been started.");
            return;
        }

        Timber.i("Stop internal.");

        isStarted = false;
        isPaused = false;

        clearCallbacks();
        stopVideo();
        animateVideoPlayerExit();

        // The list is iterated directly, so callbacks must not add or remove callbacks while being
        // notified. State is already reset at this point.
        for (VideoPlaybackCallback videoPlaybackCallback : videoPlaybackCallbacks) {
            videoPlaybackCallback.onVideoStopped(reason);
        }
    }

    // Checks if the video should be playing according to the current state and then sets it to play
    // if needed and it wasn't already.
    private void playVideo() {
        Timber.i("Play video internal called.");

        // Every condition must hold. scrollYOffset == 0 means the content view is at its top, and
        // the lifecycle must currently be RESUME.
        final boolean shouldLoadVideo =
                settings.isVideoPreviewEnabled() &&
                        this.activityLifeCycleState.activityLifeCycleState.getValue() == ActivityState.ActivityLifeCycleStatus.RESUME &&
                        isStarted &&
                        !isPaused &&
                        scrollYOffset == 0 &&
                        !Strings.isNullOrEmpty(sourceUrl);

        // Load video.
        final boolean shouldReloadVideo =
                shouldLoadVideo && videoPlayer.getPlaybackState() == Player.STATE_IDLE;
        if (shouldReloadVideo) {
            Timber.i("Loading video.");
            ExoPlayerUtils.initVideo(activity, videoPlayer, sourceUrl);
        }

        // Play video.
        final boolean shouldPlayVideo =
                shouldLoadVideo && !videoPlayer.isPlaying() && videoPlayer.getPlaybackState() == Player.STATE_READY;
        if (!shouldPlayVideo) {
            return;
        }

        Timber.i("Play video internal, playing video.");

        animateVideoPlayerEntry();

        // The volume is reapplied on every play because stopVideo sets it to 0. It is 0.7 only
        // when the preview audio setting is on, and 0 otherwise.
        videoPlayer.setVolume(getAudioVolume());
        videoPlayer.play();

        // Trigger callbacks for video playing.
        for (VideoPlaybackCallback videoPlaybackCallback : videoPlaybackCallbacks) {
            videoPlaybackCallback.onVideoPlaying();
        }
    }

    private void stopVideo() {
        Timber.i("Stopping video.");

        // Stopping with reset drops the loaded media. The player goes back to IDLE, which
        // playVideo treats as needing a reload.
        videoPlayer.stop(true);
        videoPlayer.setPlayWhenReady(false);
        videoPlayer.setVolume(0);
        videoPlayer.clearMediaItems();
    }

    private void animateVideoPlayerEntry() {
        if (!animationsEnabled) {
            return;
        }

        videoPlayerView
                .animate()
                .alpha(1.0f)
                .setDuration(DEFAULT_TRANSITION_ANIMATION_DURATION_MS)
                .start();

        if (backgroundImageView != null) {
            // The background is hidden instantly while the video fades in over 500 ms. Exit does
            // the reverse, so the video never appears over a visible background.
            backgroundImageView.animate().alpha(0).setDuration(0).start();
        }
    }

    private void animateVideoPlayerExit() {
        if (!animationsEnabled) {
            return;
        }

        // Exit hides the video instantly while the background fades back in.
        videoPlayerView.animate().alpha(0.0f).setDuration(0).start();

        if (backgroundImageView != null) {
            backgroundImageView
                    .animate()
                    .alpha(1.0f)
                    .setDuration(DEFAULT_TRANSITION_ANIMATION_DURATION_MS)
                    .start();
        }
    }

    private void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (!pauseOnScroll) {
            return;
        }

        // Increase or decrease the vertical scroll offset of the content view.
        scrollYOffset += dy;

        // This runs on every scroll event. The state guards in pause() and resume() turn repeated
        // calls into no-ops.
        if (scrollYOffset == 0) {
            resume();
        } else {
            pause();
        }
    }

    /** Player events logic. Plays the video once ready and stops it when it ends without repeat. */
    @Override
    public void onPlaybackStateChanged(int playbackState) {
        Player.EventListener.super.onPlaybackStateChanged(playbackState);

        Timber.d("Playback state changed: %d", playbackState);

        // A READY state plays at once only when no delayed start is pending. While one is pending,
        // the event is ignored and the scheduled callback starts playback, so the auto-play delay
        // is honoured even if loading finishes early.
        if (playbackState == Player.STATE_READY && !callbackPending) {
            Timber.i("Playback state changed, triggering play internal.");
            playVideo();
        } else if (playbackState == Player.STATE_ENDED
                && videoPlayer.getRepeatMode() != Player.REPEAT_MODE_ALL) {
            Timber.i("Playback state changed, triggering stop on video end.");
            stopInternal(VideoPlaybackCallback.VideoStopReason.VIDEO_ENDED);
        }
    }

    /** Activity events. */
    @Override
    public void onChanged(ActivityState.ActivityLifeCycleStatus status) {
        if (!activityEventHandlingEnabled) {
            Timber.i("Activity event handling disabled, ignoring activity event.");
            return;
        }

        switch (status) {
            case START:
                // With resetOnActivityStop off, START and STOP are ignored and only pause and
                // resume follow the activity.
                if (resetOnActivityStop) {
                    Timber.i("startInternal on activity start.");
                    startInternal();
                }
                break;
            case RESUME:
                Timber.i("Resume on activity resume.");
                resume();
                break;
            case PAUSE:
                Timber.i("Pause on activity pause.");
                pause();
                break;
            case STOP:
                if (resetOnActivityStop) {
                    Timber.i("stopInternal on activity stop.");
                    stopInternal(VideoPlaybackCallback.VideoStopReason.ACTIVITY_EVENT);
                }
                break;
            case DESTROY:
                // DESTROY releases the player, and this object cannot be used afterwards.
                release();
            default:
                break;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        Timber.d("GHFinalize BackgroundAutoPlayVideoPlayer: " + this + " collected");
        super.finalize();
    }

    /** Video playback callback. */
    public interface VideoPlaybackCallback {
        enum VideoStopReason {
            ACTIVITY_EVENT,
            REQUESTED,
            VIDEO_ENDED,
        }

        /** Notifies when the player attempted to start the video. */
        void onVideoPlaying();

        /**
         * Notifies when playback has stopped, together with a reason. This is also called when
         * stop() was called.
         *
         * <p>If playback was stopped on purpose, reason will be {@link
         * com.amazon.gamehub.video.BackgroundAutoPlayVideoPlayer.VideoPlaybackCallback.VideoStopReason#REQUESTED}.
         *
         * <p>If playback was stopped because the activity received the stop event, reason will be
         * {@link
         * com.amazon.gamehub.video.BackgroundAutoPlayVideoPlayer.VideoPlaybackCallback.VideoStopReason#ACTIVITY_EVENT}.
         */
        void onVideoStopped(VideoStopReason reason);
    }
}
