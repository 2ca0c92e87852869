/*
 * Holds integer resource ids for the menu title view and the menu item list view.
 */
package com.amazon.tv.caltrain;

public final class R$id {
    public static final int menu_item_list = 2131427821;
    public static final int menu_title = 2131427822;
}
