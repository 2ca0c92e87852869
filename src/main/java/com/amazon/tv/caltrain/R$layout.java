/*
 * Holds integer resource ids for the context menu activity layout and its list item layout.
 */
package com.amazon.tv.caltrain;

public final class R$layout {
    public static final int activity_context_menu = 2131623964;
    public static final int context_menu_list_item = 2131623977;
}
