/*
 * Exposes the click and selection levels a border helper sets, plus keyed tag storage.
 */
package com.amazon.gamehub.leanback.widget;

public interface IBorderedView {
    int DEFAULT_ANIMATION_IDLE_DURATION = 5000;

    void setClickLevel(float f);

    void setSelectionLevel(float f);

    Object getTag(int i);

    void setTag(int i, Object obj);
}
