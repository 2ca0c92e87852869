/*
 * Holds int constants identifying the two layout resources below.
 */
package com.amazon.tv.jarvisuilibrary;

public final class R$layout {
    public static final int jarvis_activity_context_menu = 2131624008;
    public static final int jarvis_context_menu_list_item = 2131624010;
}
