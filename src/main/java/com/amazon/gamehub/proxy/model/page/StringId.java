/*
 * Enum pairing each string key with an Android string resource id. getValue returns the key and
 * getDefaultValueResId returns the resource id, so code that matches a key can also show the
 * bundled text.
 */
package com.amazon.gamehub.proxy.model.page;

import com.amazon.gamehub.R;

/**
 * Value of the StringId field.
 */
public enum StringId {
    CONTEXT_MENU_MORE_INFO("context_menu_more_info", R.string.context_menu_more_info),
    CONTEXT_MENU_OTHER_WAYS_TO_PLAY("context_menu_other_ways_to_play", R.string.context_menu_other_ways_to_play),
    CONTEXT_MENU_CONNECT_GAME_CONTROLLER("context_menu_connect_game_controller", R.string.context_menu_connect_game_controller),
    GENERIC_ERROR("generic_error", R.string.generic_error),
    LEARN_MORE("learn_more", R.string.learn_more),
    PLAY_TWITCH_STREAM("play_twitch_stream", R.string.play_twitch_stream),
    WATCH_TRAILER("watch_trailer", R.string.watch_trailer);

    /**
     * Key string; for each constant it is the constant name in lowercase, e.g. WATCH_TRAILER holds
     * "watch_trailer".
     */
    final String stringIdValue;
    /**
     * Default value of the string if we need a fallback offline in the app
     */
    final Integer defaultValueResId;

    StringId(String value, Integer defaultValueResId) {
        this.stringIdValue = value;
        this.defaultValueResId = defaultValueResId;
    }

    public String getValue() {
        return this.stringIdValue;
    }

    public Integer getDefaultValueResId() {
        return this.defaultValueResId;
    }
}
