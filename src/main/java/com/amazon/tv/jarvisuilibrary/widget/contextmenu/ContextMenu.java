package com.amazon.tv.jarvisuilibrary.widget.contextmenu;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.util.Log;

import com.amazon.tv.jarvisuilibrary.R;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.lang3.Validate;

/**
 * Builds and displays a full screen ContextMenu with the specified items.
 * 
 */
public class ContextMenu implements Closeable {
    private static final String TAG = ContextMenu.class.getSimpleName();

    private final Activity mActivity;
    private IContextMenuHandler mMenuHandler;
    private IContextMenuEventsListener mEventsListener;
    private String mMenuTitle;
    private ArrayList<ContextMenuOption> mMenuOptions;

    /**
     * Creates a Full Screen ContextMenu.
     * 
     * @param activity
     *            Activity from which the Context Menu will be shown.
     * @param menuHandler
     *            The {@link IContextMenuHandler} to use to handle the
     *            ContextMenu events.
     */
    public ContextMenu(@NonNull final Activity activity, @NonNull final IContextMenuHandler menuHandler) {
        // Uses the localized default header and an empty list. show() returns false until
        // addOption adds something.
        this(activity, menuHandler, activity.getString(R.string.context_menu_header_options), new ArrayList<ContextMenuOption>());
    }

    /**
     * Creates a Full Screen ContextMenu.
     * 
     * @param activity
     *            Activity from which the Context Menu will be shown.
     * @param menuHandler
     *            The {@link IContextMenuHandler} to use to handle the
     *            ContextMenu events.
     * @param menuOptions
     *            The list of menu items to be shown in this menu.
     */
    public ContextMenu(@NonNull final Activity activity, @NonNull final IContextMenuHandler menuHandler,
            @NonNull final ArrayList<ContextMenuOption> menuOptions) {
        this(activity, menuHandler, activity.getString(R.string.context_menu_header_options), menuOptions);
    }

    /**
     * Creates a Full Screen ContextMenu.
     * 
     * @param activity
     *            Activity from which the Context Menu will be shown.
     * @param menuHandler
     *            The {@link IContextMenuHandler} to use to handle the
     *            ContextMenu events.
     * @param menuSnapshot
     *            The ContextMenuSnapshot to use to populate this Context Menu.
     *            Used to enter sub-menus.
     */
    public ContextMenu(@NonNull final Activity activity, @NonNull final IContextMenuHandler menuHandler,
            @NonNull final ContextMenuSnapshot menuSnapshot) {
        // Title and options come from the snapshot. The snapshot is pushed onto the manager only
        // after the fields are set and the null checks pass, so a failed check leaves the
        // manager's snapshots untouched.
        this(activity, menuHandler, menuSnapshot.getTitle(), menuSnapshot.getOptions());
        ContextMenuManager.getInstance().pushSnapshot(menuSnapshot);
    }

    /**
     * Creates a Full Screen ContextMenu.
     * 
     * @param activity
     *            Activity from which the Context Menu will be shown.
     * @param menuHandler
     *            The {@link IContextMenuHandler} to use to handle the
     *            ContextMenu events.
     * @param menuTitle
     *            The title of the menu
     * @param menuOptions
     *            The list of menu items to be shown in this menu.
     */
    public ContextMenu(@NonNull final Activity activity, @NonNull final IContextMenuHandler menuHandler,
            @NonNull final String menuTitle, @NonNull final ArrayList<ContextMenuOption> menuOptions) {
        // Validate.notNull throws NullPointerException with the given message. menuTitle is not
        // checked here.
        Validate.notNull(activity, "activity must not be null");
        Validate.notNull(menuHandler, "menuHandler must not be null");
        Validate.notNull(menuOptions, "menuOptions must not be null");

        mActivity = activity;
        mMenuHandler = menuHandler;
        mMenuTitle = menuTitle;
        // Shallow copy of the list. Later changes to the caller's list, including a Builder's
        // list, do not reach this menu, and addOption here does not change the caller's list.
        mMenuOptions = new ArrayList<>(menuOptions);
    }

    /** Sets an optional listener for Context Menu events. */
    public void setEventsListener(@Nullable IContextMenuEventsListener listener) {
        mEventsListener = listener;
    }
    
    /** package private: used for testing! */
    @VisibleForTesting
    IContextMenuEventsListener getEventsListener() {
        return mEventsListener;
    }
    
    /** package private: used for testing! */
    @VisibleForTesting
    IContextMenuHandler getMenuHandler() {
        return mMenuHandler;
    }

    /**
     * Adds an option to the ContextMenu.
     * 
     * @param menuOptionName
     *            The name of the option to be shown in the menu.
     * @param menuOptionId
     *            The menu item id for the item being added.
     */
    public void addOption(@NonNull final String menuOptionName, @NonNull final int menuOptionId) {
        mMenuOptions.add(new ContextMenuOption(menuOptionName, menuOptionId));
    }

    /**
     * Allows client to enter a submenu. If the submenu is empty, this method
     * does nothing and the sub-menu will not be shown.
     * 
     * @param subMenu
     *            A ContextMenuSnapshot representing the sub-menu.
     * @return true if submenu is shown; false otherwise.
     */
    public boolean enterSubMenu(@NonNull final ContextMenuSnapshot subMenu) {
        // An empty sub-menu is rejected before anything is pushed, so this method only ever pushes
        // non-empty sub-menus.
        if (subMenu.getOptions().size() == 0) {
            return false;
        }
        ContextMenuManager.getInstance().pushSnapshot(subMenu);
        return true;
    }

    /** Gets the total number of top-level options in this menu. */
    public int getNumOptions() {
        return mMenuOptions.size();
    }

    /**
     * Shows the Context Menu. If no menu options have been added to this menu,
     * nothing is shown.
     * 
     * @return true if menu was shown. false if menu was not shown, for example
     *         if no menu items were added to the menu.
     */
    public boolean show() {
        // An empty menu is never sent to the manager; the caller gets false and nothing appears.
        if (mMenuOptions.size() == 0) {
            return false;
        }
        ContextMenuManager.getInstance().showContextMenu(mActivity, mMenuHandler, mMenuTitle, mMenuOptions,
                mEventsListener);
        return true;
    }

    /**
     * Shows Context Menu in a "Loading" state, indicating that the client is
     * preparing to populate a menu.
     */
    public void showLoading() {
        // No title or options are sent here; showAfterLoading supplies them later.
        ContextMenuManager.getInstance().showContextMenuLoading(mActivity, mMenuHandler, mEventsListener);
    }

    /** Populates and shows the Context Menu after Loading state. */
    public void showAfterLoading() {
        // With no options the Loading menu is closed instead of populated, so a load that yields
        // nothing does not leave an empty menu on screen.
        if (mMenuOptions.size() == 0) {
            cancel();
        } else {
            ContextMenuManager.getInstance().showContextMenuAfterLoading(mActivity, mMenuTitle, mMenuOptions);
        }
    }

    /** Cancels the Context Menu if it is shown. */
    public void cancel() {
        // Lets callers cancel without handling the checked exception that Closeable declares. A
        // failure is only logged.
        try {
            close();
        } catch (IOException e) {
            // close() is declared to throw IOException by Closeable.
            Log.e(TAG, "IOException occurred when closing a ContextMenu", e);
        }
    }

    /**
     * Sets the header text for the Context Menu.
     * 
     * @param optionsHeader
     *            The text to be used as the menu options title.
     */
    public void setOptionsHeader(@NonNull final String optionsHeader) {
        Validate.notNull(optionsHeader, "optionsHeader must not be null");
        mMenuTitle = optionsHeader;
    }

    /**
     * Closes a ContextMenu by asking the ContextMenuManager to cancel the
     * Context Menu shown for this menu's Activity.
     * 
     * @throws IOException
     *             IOException
     */
    @Override
    public void close() throws IOException {
        // Cancels whatever menu the manager shows for this Activity; only the Activity is passed,
        // not this ContextMenu.
        ContextMenuManager.getInstance().cancelContextMenu(mActivity);
    }

    /**
     * Builds a ContextMenu.
     * 
     */
    public static class Builder {
        private final Activity mActivity;
        private IContextMenuHandler mMenuHandler;
        private final ArrayList<ContextMenuOption> mMenuOptions;
        private IContextMenuEventsListener mEventsListener;

        /**
         * Constructor for the ContextMenuBuilder.
         * 
         * @param activity
         *            The Activity from which the Context Menu will be shown.
         */
        public Builder(@NonNull final Activity activity) {
            // A null activity is not checked here. It fails only when create() reaches the
            // ContextMenu constructor.
            mActivity = activity;
            mMenuOptions = new ArrayList<>();
        }

        /**
         * Sets the {@link IContextMenuHandler} that the ContextMenu will use to
         * handle selections.
         * 
         * @param handler
         *            The {@link IContextMenuHandler} that the ContextMenu will
         *            use to handle selections.
         * @return The ContextMenuBuilder that this method was called on.
         */
        @NonNull
        public Builder setMenuHandler(@NonNull final IContextMenuHandler handler) {
            mMenuHandler = handler;
            return this;
        }

        /**
         * Optional listener. Client may choose to register for events such as
         * the menu being cancelled or shown.
         * 
         * @param listener
         *            for Context Menu events
         * @return The ContextMenuBuilder that this method was called on.
         */
        @NonNull
        public Builder setEventsListener(@Nullable final IContextMenuEventsListener listener) {
            mEventsListener = listener;
            return this;
        }

        /**
         * Adds an option to the ContextMenu.
         * 
         * @param menuOptionName
         *            The name of the option to be added to the ContextMenu.
         * @param menuOptionId
         *            The menu item id for the item being added.
         * @return The ContextMenuBuilder that this method was called on.
         */
        public Builder addOption(@NonNull final String menuOptionName, @NonNull final int menuOptionId) {
            mMenuOptions.add(new ContextMenuOption(menuOptionName, menuOptionId));
            return this;
        }

        /**
         * Create a ContextMenu.
         * 
         * @return the ContextMenu that was created.
         */
        @NonNull
        public ContextMenu create() {
            // Throws NullPointerException if setMenuHandler was never called, because the
            // constructor checks the handler. Options added to this Builder after create() do not
            // reach the returned menu, since the constructor copies the list.
            ContextMenu menu = new ContextMenu(mActivity, mMenuHandler, mMenuOptions);
            menu.setEventsListener(mEventsListener);
            return menu;
        }
    }
}
