/*
 * Starts the video player on videoUrl, then sets trailerState.trailerPlayed to true. Injection
 * runs lazily inside execute, so trailerState is ready before it is used.
 */
package com.amazon.gamehub.widgets.actions;

import com.amazon.gamehub.activities.GameHubActivity;
import com.amazon.gamehub.activities.VideoPlayerActivity;
import com.amazon.gamehub.sentry.GHSentry;
import com.amazon.gamehub.state.TrailerState;
import com.amazon.gamehub.utils.ActivityUtils;

import javax.inject.Inject;

/**
 * Action which watches a trailer
 */
public class WatchTrailerAction extends Action {

    private String videoUrl;

    @Inject TrailerState trailerState;

    public WatchTrailerAction() {
        super();
    }

    /**
     * For actions created locally: the target becomes the override, so no action response is
     * needed.
     */
    public WatchTrailerAction(final ActionTarget target, final String videoUrl) {
        super(target);
        this.videoUrl = videoUrl;
    }

    @Override
    public boolean execute(final GameHubActivity activity) {
        // Injection happens once, on the first execute, unless the field was already injected.
        if (trailerState == null) {
            activity.getDependencyComponent().inject(this);
        }

        GHSentry.addBreadcrumbNav(activity.getClass().getSimpleName(), VideoPlayerActivity.class.getSimpleName());
        ActivityUtils.startActivity(activity, VideoPlayerActivity.create(activity, videoUrl));

        // Set only after the launch call has returned without throwing.
        trailerState.trailerPlayed.setValue(true);
        return true;
    }
}
