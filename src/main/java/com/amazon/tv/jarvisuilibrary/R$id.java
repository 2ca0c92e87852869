/*
 * Holds int constants identifying views by id, for view lookups.
 */
package com.amazon.tv.jarvisuilibrary;

public final class R$id {
    public static final int border_click_animator = 2131427474;
    public static final int menu_item_list = 2131427821;
    public static final int menu_title = 2131427822;
}
