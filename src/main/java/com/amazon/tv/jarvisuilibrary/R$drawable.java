/*
 * Holds the int constant identifying one drawable resource.
 */
package com.amazon.tv.jarvisuilibrary;

public final class R$drawable {
    public static final int card_shadow = 2131230881;
}
