/*
 * Holds int constants that identify color resources; the values serve only as ids passed to
 * resource lookups.
 */
package com.amazon.tv.jarvisuilibrary;

public final class R$color {
    public static final int border_end_color = 2131099706;
    public static final int border_start_color = 2131099707;
    /**
     * The gray values are not consecutive, so never derive one shade's id from another's.
     */
    public static final int gray_100 = 2131099783;
    public static final int gray_200 = 2131099785;
    public static final int gray_300 = 2131099787;
    public static final int gray_500 = 2131099789;
    public static final int secondary_button_start_color = 2131099954;
}
