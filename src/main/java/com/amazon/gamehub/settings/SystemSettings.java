/*
 * Reads two global device settings for featured video previews through the context's content
 * resolver. Each counts as on only at exactly its "on" value, and a setting that was never written
 * also counts as on.
 */
package com.amazon.gamehub.settings;

import android.content.Context;

/**
 * Light wrapper to access system settings.
 */
public class SystemSettings {
    private static final int ENABLED_VALUE = 1; // Settings.Global uses an int, not boolean

    private static final String VIDEO_ENABLED_SETTING_NAME = "com.amazon.tv.settings.featured_item_video_enabled";
    private static final String AUDIO_ENABLED_SETTING_NAME = "com.amazon.tv.settings.featured_item_video_volume";
    private final Context context;

    public SystemSettings(Context context) {
        this.context = context;
    }

    public boolean isVideoPreviewEnabled() {
        return android.provider.Settings.Global.getInt(context.getContentResolver(), VIDEO_ENABLED_SETTING_NAME, ENABLED_VALUE) == ENABLED_VALUE;
    }

    /**
     * A stored volume of 0.5 gives false; only 1.0 or an unset value gives true.
     */
    public boolean isVideoPreviewAudioVolumeEnabled() {
        return android.provider.Settings.Global.getFloat(context.getContentResolver(), AUDIO_ENABLED_SETTING_NAME, 1f) == 1f;
    }
}
