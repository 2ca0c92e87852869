/*
 * Maps each target name sent in an action response to the Action subclass that handles it, and
 * Action.getTarget resolves names through from(). Several targets can share one class:
 * APPSTORE_DETAILS_DEEPLINK and DEEPLINK both map to DeeplinkAction.
 */
package com.amazon.gamehub.widgets.actions;

import java.util.HashMap;
import java.util.Map;

public enum ActionTarget {
    CATEGORY_FILTER_SELECT(CategoryFilterSelectAction.class),
    APPSTORE_DETAILS_DEEPLINK(DeeplinkAction.class),
    DEEPLINK(DeeplinkAction.class),
    PROVIDER_DEEPLINK(ProviderDeeplink.class),
    DEEPLINK_CONTROLLER_SETTINGS(DeeplinkControllerSettingsAction.class),
    DEEPLINK_DISPLAY_SETTINGS(DeeplinkDisplaySettingsAction.class),
    DETAIL_PAGE(DetailPageAction.class),
    DIALOG_OPEN(DialogOpenAction.class),
    DIALOG_OPEN_OTHER_WAYS_TO_PLAY(DialogOpenOtherWaysToPlayAction.class),
    DISPLAY_SCREENSHOT(DisplayScreenshotAction.class),
    PLAY_TWITCH_STREAM(PlayTwitchStreamAction.class),
    WATCH_TRAILER(WatchTrailerAction.class),
    WATCH_VIDEO(WatchVideoAction.class);

    /**
     * Keyed by name(), so a lookup matches only the exact, case-sensitive constant name. An
     * unknown name returns null, which getTarget rejects.
     */
    private static final Map<String, ActionTarget> ACTION_TARGETS = new HashMap<>();

    static {
        for (ActionTarget target : ActionTarget.values()) {
            ACTION_TARGETS.put(target.name(), target);
        }
    }

    private final Class<? extends Action> actionClass;

    ActionTarget(final Class<? extends Action> actionClass) {
        this.actionClass = actionClass;
    }

    public Class<? extends Action> getActionClass() {
        return this.actionClass;
    }

    /**
     * The id is the ordinal, so reordering or inserting constants shifts the id of every later
     * constant.
     */
    public int getId() {
        return this.ordinal();
    }

    public static ActionTarget from(final String targetName) {
        return ACTION_TARGETS.get(targetName);
    }
}
