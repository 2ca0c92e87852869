/*
 * What border helpers need from a view; the keyed tag methods match View's, so View subclasses
 * satisfy them directly.
 */
package com.amazon.tv.jarvisuilibrary.cards;

import android.support.annotation.FloatRange;

public interface IBorderedView {

    int getBorderStyle();

    void setTag(int key, final Object tag);

    Object getTag(int key);

    void setClickLevel(@FloatRange(from = 0.0D, to = 1.0D) float level);

}
