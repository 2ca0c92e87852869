/*
 * Lists the hint_view styleable's two attribute ids, with the index of each in that array: hints
 * at 0, timeout at 1.
 */
package com.amazon.tv.caltrain;

public final class R$styleable {
    public static final int[] hint_view = { 2130969003, 2130969504 };
    public static final int hint_view_hints = 0;
    public static final int hint_view_timeout = 1;
}
