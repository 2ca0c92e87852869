/*
 * Attribute ids for lbBorderedImageView, plus an index.
 */
package com.amazon.tv.jarvisuilibrary;

public final class R$styleable {
    public static final int[] lbBorderedImageView = new int[]{2130968663, 2130969050};
    /**
     * Index 1 selects the array's second id.
     */
    public static final int lbBorderedImageView_jvBorderStyle = 1;
}
