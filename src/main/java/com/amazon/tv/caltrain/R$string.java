/*
 * Holds integer resource ids for the context menu loading header and a settings usage hint text.
 */
package com.amazon.tv.caltrain;

public final class R$string {
    public static final int context_menu_header_loading = 2131886178;
    public static final int settings_vertical_list_usage_hint_remote_text = 2131886330;
}
