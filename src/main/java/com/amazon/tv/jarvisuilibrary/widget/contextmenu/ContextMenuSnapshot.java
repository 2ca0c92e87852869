package com.amazon.tv.jarvisuilibrary.widget.contextmenu;

import android.content.Context;

import com.amazon.tv.jarvisuilibrary.R;

import java.util.ArrayList;

/**
 * Contains information needed for Displaying Context Menu.
 * Provides method to load Context Menu Options.
 * Example: Used for saving Context menu state as user navigates deeper into
 * the menu options or back again.
 */
public abstract class ContextMenuSnapshot {

    /** Context used to load resources. */
    protected final Context mContext;

    /**
     * Constructor for Context Menu Snapshot.
     * @param context context for creating the Context Menu snapshot.
     */
    public ContextMenuSnapshot(Context context) {
        // Held for resource lookups. Snapshots stay on the manager's stack until it is cleared,
        // and so does this context.
        mContext = context;
    }

    /**
     * Default title is the generic options header. Subclasses can override it to supply their own.
     */
    public String getTitle() {
        return mContext.getString(R.string.context_menu_header_options);
    }

    /**
     * @return options in this snapshot.
     */
    public abstract ArrayList<ContextMenuOption> getOptions();

}
