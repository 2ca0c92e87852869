package com.amazon.tv.jarvisuilibrary.widget.contextmenu;

import android.support.annotation.NonNull;

/**
 * One option of a context menu: the name shown and the id reported when it is chosen.
 */
public class ContextMenuOption {
    private final String mName;
    private final int mId;

    public ContextMenuOption(@NonNull final String name, final int id) {
        mName = name;
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public int getId() {
        return mId;
    }
}
