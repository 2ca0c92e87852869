/*
 * Holds int constants identifying string resources; pass one to getString to obtain the text
 * itself.
 */
package com.amazon.tv.jarvisuilibrary;

public final class R$string {
    public static final int amazon_ember_display_medium = 2131886128;
    public static final int context_menu_header_loading = 2131886178;
    public static final int context_menu_header_options = 2131886179;
    public static final int settings_vertical_list_usage_hint_remote_text = 2131886330;
}
