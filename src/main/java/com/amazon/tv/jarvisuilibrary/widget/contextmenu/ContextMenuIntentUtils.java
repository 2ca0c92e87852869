package com.amazon.tv.jarvisuilibrary.widget.contextmenu;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import java.util.ArrayList;

/**
 * A set of utilities for handling Context Menu intents and their extras.
 */
public final class ContextMenuIntentUtils {
    /**
     * Every intent built here targets ContextMenuActivity, and the action is the only thing that
     * tells the activity which of show, loading, show-after-loading or cancel to perform.
     */
    public static final String ACTION_CONTEXT_MENU_SHOW = "ACTION_CONTEXT_MENU_SHOW";

    /**
     * Names and ids are sent as two parallel lists, so position i in one always refers to the same
     * option as position i in the other. The count equals the size of both lists.
     */
    public static final String MENU_TITLE_EXTRA = "MENU_TITLE_EXTRA";
    public static final String MENU_ITEM_IDS_EXTRA = "MENU_ITEM_IDS_EXTRA";
    public static final String MENU_ITEM_NAMES_EXTRA = "MENU_ITEM_NAMES_EXTRA";
    public static final String MENU_NUM_ITEMS_EXTRA = "MENU_NUM_ITEMS_EXTRA";
    /**
     * Keys under which the three callback PendingIntents travel to the menu activity so it can
     * report selection, cancel and back back to the caller.
     */
    public static final String BROADCAST_MENU_ITEM_SELECTED =
            "BROADCAST_MENU_ITEM_SELECTED";
    public static final String BROADCAST_MENU_CANCELED = "BROADCAST_MENU_CANCELED";
    public static final String BROADCAST_MENU_BACK_PRESSED =
            "BROADCAST_MENU_BACK_PRESSED";

    public static final String ACTION_CONTEXT_MENU_LOADING = "ACTION_CONTEXT_MENU_LOADING";
    public static final String ACTION_CONTEXT_MENU_SHOW_AFTER_LOADING =
            "ACTION_CONTEXT_MENU_SHOW_AFTER_LOADING";
    public static final String ACTION_CONTEXT_MENU_CANCEL = "ACTION_CONTEXT_MENU_CANCEL";

    /**
     * Explicit intent, so it is delivered only to ContextMenuActivity in this package regardless
     * of action.
     */
    private static Intent createIntent(Context context) {
        return new Intent(context, ContextMenuActivity.class);
    }

    /**
     * Every menu-showing intent carries all three callbacks. Only the cancel intent goes without
     * them.
     */
    private static Intent createIntentWithBroadcasts(@NonNull Context context,
            @NonNull PendingIntent menuItemSelectedBroadcast,
            @NonNull PendingIntent menuCanceledBroadcast,
            @NonNull PendingIntent menuBackPressedBroadcast) {
        Intent intent = createIntent(context);
        intent.putExtra(BROADCAST_MENU_ITEM_SELECTED, menuItemSelectedBroadcast);
        intent.putExtra(BROADCAST_MENU_CANCELED, menuCanceledBroadcast);
        intent.putExtra(BROADCAST_MENU_BACK_PRESSED, menuBackPressedBroadcast);
        return intent;
    }

    /**
     * Creates an intent to show a new Context Menu with the provided title and options.
     *
     * @param context           context for creating the intent.
     * @param contextMenuTitle  the title of the context menu.
     * @param contextMenuOptions the options in the context menu.
     * @return intent to start ContextMenu with the provided title and options.
     */
    public static Intent createShowContextMenuIntent(
            @NonNull Context context,
            @NonNull String contextMenuTitle,
            @NonNull ArrayList<ContextMenuOption> contextMenuOptions,
            @NonNull PendingIntent menuItemSelectedBroadcast,
            @NonNull PendingIntent menuCanceledBroadcast,
            @NonNull PendingIntent menuBackPressedBroadcast) {

        Intent intent = createIntentWithBroadcasts(context,
                menuItemSelectedBroadcast, menuCanceledBroadcast, menuBackPressedBroadcast);
        intent.setAction(ACTION_CONTEXT_MENU_SHOW);

        intent.putExtra(MENU_TITLE_EXTRA, contextMenuTitle);
        // Both lists come from the same list in the same order, which keeps names and ids aligned.
        // An empty list yields empty extras and a count of 0; the manager rejects empty lists
        // before getting here.
        intent.putStringArrayListExtra(MENU_ITEM_NAMES_EXTRA, getOptionNameList(contextMenuOptions));
        intent.putIntegerArrayListExtra(MENU_ITEM_IDS_EXTRA, getOptionIdList(contextMenuOptions));
        intent.putExtra(MENU_NUM_ITEMS_EXTRA, contextMenuOptions.size());

        return intent;
    }

    /**
     * Creates an intent to display Context Menu "Loading" screen.
     *
     * @param context           context for creating the intent.
     * @return intent to start ContextMenu showing the "Loading" screen.
     */
    public static Intent createContextMenuLoadingIntent(
            @NonNull Context context, @NonNull PendingIntent menuItemSelectedBroadcast,
            @NonNull PendingIntent menuCanceledBroadcast, @NonNull PendingIntent menuBackPressedBroadcast) {
        Intent intent = createIntentWithBroadcasts(context,
                menuItemSelectedBroadcast, menuCanceledBroadcast, menuBackPressedBroadcast);
        intent.setAction(ACTION_CONTEXT_MENU_LOADING);
        return intent;
    }

    /**
     * Creates an intent to show Context Menu with the provided title and options after "Loading" screen.
     *
     * @param context            context for creating the intent.
     * @param contextMenuTitle   the title of the context menu.
     * @param contextMenuOptions the options in the context menu.
     * @return intent to show Context Menu with the provided title and options
     * after Context Menu has been shown with "Loading".
     */
    public static Intent createContextMenuShowAfterLoading(
            @NonNull Context context, @NonNull String contextMenuTitle,
            @NonNull ArrayList<ContextMenuOption> contextMenuOptions,
            @NonNull PendingIntent menuItemSelectedBroadcast,
            @NonNull PendingIntent menuCanceledBroadcast,
            @NonNull PendingIntent menuBackPressedBroadcast) {
        Intent intent = createIntentWithBroadcasts(context,
                menuItemSelectedBroadcast, menuCanceledBroadcast, menuBackPressedBroadcast);
        // Carries the same extras as the plain show intent. Only the action differs, so the
        // activity can swap its loading screen for the options.
        intent.setAction(ACTION_CONTEXT_MENU_SHOW_AFTER_LOADING);
        intent.putExtra(MENU_TITLE_EXTRA, contextMenuTitle);
        intent.putStringArrayListExtra(MENU_ITEM_NAMES_EXTRA, getOptionNameList(contextMenuOptions));
        intent.putIntegerArrayListExtra(MENU_ITEM_IDS_EXTRA, getOptionIdList(contextMenuOptions));
        intent.putExtra(MENU_NUM_ITEMS_EXTRA, contextMenuOptions.size());
        return intent;
    }

    /**
     * Creates an intent that cancels the currently shown Context Menu.
     */
    public static Intent createCancelContextMenuIntent(final Context context) {
        // Needs no callbacks or extras; the action alone tells the running activity to close.
        return createIntent(context).setAction(ACTION_CONTEXT_MENU_CANCEL);
    }

    /**
     * Extracts the contextMenuOptions from list of {@link ContextMenuOption}
     * into a list of names.
     *
     * @param contextMenuOptions the options in the context menu.
     * @return list of the option names.
     */
    private static ArrayList<String> getOptionNameList(
            @NonNull ArrayList<ContextMenuOption> contextMenuOptions) {
        ArrayList<String> names = new ArrayList<String>();
        for (ContextMenuOption option : contextMenuOptions) {
            // Order is kept, so index i here matches index i of the id list. A null element throws
            // NullPointerException.
            names.add(option.getName());
        }
        return names;
    }

    /**
     * Extracts the contextMenuOptions from list of {@link ContextMenuOption}
     * into a list of ids.
     *
     * @param contextMenuOptions the options in the context menu.
     * @return list of the option ids.
     */
    private static ArrayList<Integer> getOptionIdList(
            @NonNull ArrayList<ContextMenuOption> contextMenuOptions) {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        for (ContextMenuOption option : contextMenuOptions) {
            ids.add(option.getId());
        }
        return ids;
    }
}
