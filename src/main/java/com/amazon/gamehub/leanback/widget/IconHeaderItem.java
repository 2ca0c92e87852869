/*
 * A leanback header item with an optional icon, given as a drawable resource id or a Drawable. The
 * id is turned into a Drawable only when a Context is first supplied, and that Drawable is then
 * cached.
 */
package com.amazon.gamehub.leanback.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.leanback.widget.HeaderItem;

public class IconHeaderItem
        extends HeaderItem {
    public static final int ICON_NONE = -1;
    /**
     * Starts at ICON_NONE, so the Drawable-based and name-only constructors leave no resource id.
     */
    private int mIconResId = -1;
    private Drawable mIconDrawable;

    public IconHeaderItem(long id, String name, int iconResId) {
        super(id, name);
        this.mIconResId = iconResId;
    }

    public IconHeaderItem(long id, String name, Drawable iconDrawable) {
        super(id, name);
        this.mIconDrawable = iconDrawable;
    }

    public IconHeaderItem(String name) {
        super(name);
    }

    public IconHeaderItem(String name, int iconResId) {
        // Constructors without an id pass -1L as the header id.
        this(-1L, name, iconResId);
    }

    public IconHeaderItem(String name, Drawable iconDrawable) {
        this(-1L, name, iconDrawable);
    }

    public IconHeaderItem(long id, String name) {
        this(id, name, -1);
    }

    public int getIconResId() {
        return this.mIconResId;
    }

    /**
     * Does not clear a Drawable already cached or set, so getIconDrawable keeps returning it.
     */
    public void setIconResId(int iconResId) {
        this.mIconResId = iconResId;
    }

    public Drawable getIconDrawable(Context context) {
        // Lazily load the drawable from the resource id on first request
        if (this.mIconDrawable == null) {
            int iconResId = this.mIconResId;
            // With ICON_NONE or a null context the field stays null and null is returned, and a
            // later call with a context can still load it.
            if ((iconResId != -1) && (context != null)) {
                this.mIconDrawable = context.getDrawable(iconResId);
            }
        }
        return this.mIconDrawable;
    }

    public void setIconDrawable(Drawable iconDrawable) {
        this.mIconDrawable = iconDrawable;
    }
}
