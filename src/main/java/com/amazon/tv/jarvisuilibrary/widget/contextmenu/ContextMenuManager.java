package com.amazon.tv.jarvisuilibrary.widget.contextmenu;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import java.util.ArrayList;
import java.util.Stack;

import org.apache.commons.lang3.Validate;

/**
 * Manages an instance of {@link ContextMenuActivity} and its Handlers.
 */
class ContextMenuManager {
    static final String TAG = "ContextMenuManager";

    /** The single instance of this class. */
    private static ContextMenuManager sInstance;

    /** Activity being used to show the context menu */
    private Activity mActivity;

    /** State of the ContextMenu */
    private ContextMenuState mContextMenuState = ContextMenuState.NOT_SHOWN;

    /** Intent extra - Pending intent to send when a menu item is selected. */
    private PendingIntent mMenuItemSelectedBroadcast;

    /** Intent extra - Pending intent to send when the menu is canceled. */
    private PendingIntent mMenuCanceledBroadcast;

    /** Intent extra - Pending intent to send when the back button is pressed to
     *  go back in the menu history */
    private PendingIntent mMenuBackPressedBroadcast;

    /** Context Menu Events listener for tracking the Context Menu UI states.
     *  Examples = Context Menu appear/disappear event */
    private IContextMenuEventsListener mContextMenuEventsListener;

    /** Broadcast receiver for the context menu. */
    private ContextMenuBroadcastReceiver mContextMenuBroadcastReceiver;

    /** Context Menu Handler */
    private IContextMenuHandler mContextMenuHandler;

    /** Permission required from senders of the context menu broadcasts. */
    private static final String CONTEXT_MENU_INTENT_PERMISSION =
            "com.amazon.tv.launcher.permission.RECEIVE_CARDS_INTENT";

    /** Stack for saving context menu state.
     *
     *  Grows when the user navigates deeper into the menus, and shrinks when
     *  the user navigates back to the previous menu. */
    private Stack<ContextMenuSnapshot> mSnapshotStack = new Stack<ContextMenuSnapshot>();

    /**
     * Flag used to determine if the context menu manager is prepared to
     * show the menu. prepareToShowMenu must be called and mIsMenuPrepared set to
     * true before it can successfully deploy the menu.
     */
    private boolean mIsMenuPrepared = false;

    /** Private constructor, only used by the lazy initializer. */
    private ContextMenuManager() {
        // Intentionally empty
    }

    /**
     * Lazy and unsynchronized. The show methods enforce the UI thread, and receiver work is posted
     * to the main looper.
     */
    public static ContextMenuManager getInstance() {
        if (sInstance == null) {
            sInstance = new ContextMenuManager();
        }
        return sInstance;
    }

    /**
     * The snapshot is shown right away only while a menu is prepared, meaning between a show call
     * and dismissal. Otherwise it is only stacked.
     */
    public void pushSnapshot(ContextMenuSnapshot snapshot) {
        mSnapshotStack.push(snapshot);
        if (mIsMenuPrepared) {
            updateContextMenu(snapshot);
        }
    }

    /**
     * Back navigation. Needs a handler and activity set, so it is called only between a show call
     * and dismissal. Popping the last snapshot, or popping an empty stack, cancels the handler and
     * dismisses everything.
     */
    public void popSnapshot() {
        if (mSnapshotStack.empty()) {
            mContextMenuHandler.onMenuCanceled();
            onContextMenuDismissed(mActivity.getApplicationContext());
            return;
        }
        mSnapshotStack.pop();
        if (!mSnapshotStack.empty()) {
            updateContextMenu(mSnapshotStack.peek());
        } else {
            mContextMenuHandler.onMenuCanceled();
            onContextMenuDismissed(mActivity.getApplicationContext());
        }
    }

    public void clearSnapshotStack() {
        mSnapshotStack.clear();
    }

    /**
     * Updates the user interface of an already displayed context menu.
     *
     * @param snapshot the snapshot with which the context menu will be updated.
     */
    public void updateContextMenu(@NonNull ContextMenuSnapshot snapshot) {
        // Requires the prepared state. Any missing callback, handler or receiver throws
        // NullPointerException, and an empty option list throws IllegalArgumentException.
        ArrayList<ContextMenuOption> contextMenuOptions = snapshot.getOptions();
        Validate.notNull(contextMenuOptions, "contextMenu must not be null");
        Validate.notNull(mMenuItemSelectedBroadcast,
                "mMenuItemSelectedBroadcast must not be null");
        Validate.notNull(mMenuCanceledBroadcast, "mMenuCanceledBroadcast must not be null");
        Validate.notNull(mMenuBackPressedBroadcast, "mMenuBackPressedBroadcast must not be null");
        Validate.notNull(mContextMenuHandler, "mContextMenuHandler must not be null");
        Validate.notNull(mContextMenuBroadcastReceiver,
                "mContextMenuBroadcastReceiver must not be null");
        Validate.isTrue(contextMenuOptions.size() > 0,
                "ContextMenuActivity cannot be shown: number of items must be "
                        + "greater than zero.");
        validateUiThread();

        Context appContext = mActivity.getApplicationContext();

        trackContextMenuImpressions(snapshot.getTitle(),
                contextMenuOptions
        );

        Intent contextMenuLaunchIntent = ContextMenuIntentUtils.createShowContextMenuIntent(
                appContext,
                snapshot.getTitle(),
                contextMenuOptions,
                mMenuItemSelectedBroadcast,
                mMenuCanceledBroadcast,
                mMenuBackPressedBroadcast
        );
        // Relaunches the menu activity with the new options. The state becomes SHOWN even if it
        // was SHOWN_AFTER_LOADING.
        mActivity.startActivity(contextMenuLaunchIntent);
        mContextMenuState = ContextMenuState.SHOWN;
    }

    /**
     * Prepares for a show menu event in this class.
     *
     * @param context application context.
     * @param contextMenuHandler handler for the context menu.
     * @param contextMenuEventsListener listener for context menu events.
     *
     * @return false if this event is trying to replace an active handler;
     * true otherwise.
     */
    private boolean prepareToShowMenu(@NonNull Context context,
            @NonNull IContextMenuHandler contextMenuHandler,
            @Nullable IContextMenuEventsListener contextMenuEventsListener) {
        Validate.notNull(context, "context must not be null");
        Validate.notNull(contextMenuHandler, "contextMenuHandler must not be null");

        // A different handler still being set means the earlier menu was never dismissed. The old
        // handler gets onMenuCanceled so it is not left waiting, and the caller gets false. The
        // same handler only logs if the state is not NOT_SHOWN.
        boolean mHandlerReplaced = (mContextMenuHandler != null)
                && !contextMenuHandler.equals(mContextMenuHandler);
        if (mHandlerReplaced) {
            Log.w(TAG,
                    "Preparing to show context menu while there is an existing "
                            + "Context Menu Handler.  Is someone calling "
                            + "showContextMenu() or showContextMenuLoading() "
                            + "while Context Menu is still shown?");
            mContextMenuHandler.onMenuCanceled();
        } else if (mContextMenuState != ContextMenuState.NOT_SHOWN) {
            Log.e(TAG,
                    "showContextMenu() called when ContextMenuState is " + mContextMenuState
                            + " This is an unexpected state and may indicate a bug.");
        }

        setContextMenuHandler(contextMenuHandler);
        // Overwritten even with null, so a null listener turns off tracking for this menu.
        setContextMenuEventsListener(contextMenuEventsListener);

        // The receiver and PendingIntents must both exist before mIsMenuPrepared is set and before
        // any launch intent reads the callback fields.
        registerBroadcastReceiver(context);
        createPendingIntents(context);

        mIsMenuPrepared = true;

        return !mHandlerReplaced;
    }

    /**
     * Shows the context menu once all options are available.
     *
     * @param activity activity from which the context menu is being started.
     * @param contextMenuHandler handler to handle events from the Context Menu UI.
     * @param contextMenuTitle title of the Context Menu.
     * @param contextMenuOptions the options in the context menu.
     * @param contextMenuEventsListener listener to handle Context Menu key events.
     *
     * @return false if this event is trying to replace an active handler;
     * true otherwise.
     */
    public boolean showContextMenu(@NonNull Activity activity,
            @NonNull IContextMenuHandler contextMenuHandler,
            @NonNull String contextMenuTitle,
            @NonNull ArrayList<ContextMenuOption> contextMenuOptions,
            @Nullable IContextMenuEventsListener contextMenuEventsListener) {

        Validate.notNull(contextMenuOptions, "contextMenu must not be null");
        Validate.isTrue(contextMenuOptions.size() > 0,
                "ContextMenuActivity cannot be shown: number of items must be "
                        + "greater than zero.");
        validateUiThread();

        Context appContext = activity.getApplicationContext();

        // Must run before the intent is built because it fills the callback fields the intent
        // carries. A false result is returned to the caller, but the menu is still shown.
        boolean success = prepareToShowMenu(appContext, contextMenuHandler, contextMenuEventsListener);
        // Stored so popSnapshot and updateContextMenu can later start activities and reach the
        // application context.
        setActivity(activity);

        Intent contextMenuLaunchIntent = ContextMenuIntentUtils.createShowContextMenuIntent(
                appContext,
                contextMenuTitle,
                contextMenuOptions,
                mMenuItemSelectedBroadcast,
                mMenuCanceledBroadcast,
                mMenuBackPressedBroadcast
        );
        activity.startActivity(contextMenuLaunchIntent);
        mContextMenuState = ContextMenuState.SHOWN;

        // Runs after prepareToShowMenu because tracking sets the listener on the receiver, which
        // exists only once it is registered.
        trackContextMenuImpressions(contextMenuTitle, contextMenuOptions);

        return success;
    }

    /**
     * Shows the "loading" screen of context menu.
     *
     * @param activity activity from which the context menu is being started.
     * @param contextMenuHandler handler to handle events from the Context Menu UI.
     * @param contextMenuEventsListener listener to handle Context Menu key events.
     *
     * @return false if this event is trying to replace an active handler;
     * true otherwise.
     */
    public boolean showContextMenuLoading(
            @NonNull Activity activity,
            @NonNull IContextMenuHandler contextMenuHandler,
            @Nullable IContextMenuEventsListener contextMenuEventsListener) {
        // The loading intent has no title or options, so no impressions are tracked until
        // showContextMenuAfterLoading.
        validateUiThread();

        Context appContext = activity.getApplicationContext();

        boolean success = prepareToShowMenu(appContext, contextMenuHandler, contextMenuEventsListener);
        setActivity(activity);

        Intent contextMenuLoadingIntent = ContextMenuIntentUtils.createContextMenuLoadingIntent(
                appContext,
                mMenuItemSelectedBroadcast,
                mMenuCanceledBroadcast,
                mMenuBackPressedBroadcast
        );
        activity.startActivity(contextMenuLoadingIntent);

        // LOADING is the only state from which showContextMenuAfterLoading proceeds.
        mContextMenuState = ContextMenuState.LOADING;
        return success;
    }

    /**
     * Shows the context menu after {@link #showContextMenuLoading(Activity, IContextMenuHandler, IContextMenuEventsListener)}.
     * Context menu must be in {@link ContextMenuState#LOADING} in order to call this method.
     *
     * @param activity the context used to start the new activity.
     * @param contextMenuTitle title of the Context Menu.
     * @param contextMenuOptions the options in the context menu.
     */
    public void showContextMenuAfterLoading(
            @NonNull Activity activity,
            @NonNull String contextMenuTitle,
            @NonNull ArrayList<ContextMenuOption> contextMenuOptions) {
        Validate.notNull(activity, "context must not be null");
        Validate.notNull(contextMenuOptions, "contextMenu must not be null");
        Validate.isTrue(contextMenuOptions.size() > 0,
                "ContextMenuActivity cannot be shown: number of items must be "
                        + "greater than zero.");
        validateUiThread();

        Context appContext = activity.getApplicationContext();

        String errorMessage = null;
        // A wrong state follows, for example, from the menu being canceled while loading, and is
        // only warned about. LOADING with missing prepared fields is logged as wtf. Both cases
        // cancel and run the dismissal cleanup.
        if (mContextMenuState != ContextMenuState.LOADING) {
            errorMessage = ("showContextMenuAfterLoading() called when Context Menu "
                    + "state is " + mContextMenuState + "). Not showing context menu.");
        } else if (mContextMenuHandler == null
                || mContextMenuBroadcastReceiver == null
                || mMenuCanceledBroadcast == null
                || mMenuItemSelectedBroadcast == null
                || mMenuBackPressedBroadcast == null) {
            errorMessage = ("showContextMenuAfterLoading() called when Context Menu "
                    + "Manager is not prepared to show the menu.");
        }

        if (errorMessage != null) {
            if (mContextMenuState != ContextMenuState.LOADING) {
                Log.w(TAG, errorMessage);
            } else {
                Log.wtf(TAG, errorMessage);
            }
            cancelContextMenu(activity);
            return;
        }

        // Safe to dereference the receiver here because the checks above guarantee it is non-null.
        trackContextMenuImpressions(contextMenuTitle, contextMenuOptions);

        Intent contextMenuShowAfterLoadingIntent =
                ContextMenuIntentUtils.createContextMenuShowAfterLoading(
                        appContext,
                        contextMenuTitle,
                        contextMenuOptions,
                        mMenuItemSelectedBroadcast,
                        mMenuCanceledBroadcast,
                        mMenuBackPressedBroadcast
                );
        // Callbacks were created at loading time and are reused, so an activity launched from the
        // loading intent reports to the same receiver.
        activity.startActivity(contextMenuShowAfterLoadingIntent);
        mContextMenuState = ContextMenuState.SHOWN_AFTER_LOADING;
    }

    /**
     * Cancels the Currently shown Context menu.
     * @param activity activity from which the context menu is being canceled.
     */
    public void cancelContextMenu(Activity activity) {
        // The cancel intent is sent only if a menu may be on screen, but cleanup always runs. Each
        // call therefore also sends onMenuDisappear to the listener.
        if (mContextMenuState != ContextMenuState.NOT_SHOWN) {
            activity.startActivity(ContextMenuIntentUtils.createCancelContextMenuIntent(activity));
        }
        onContextMenuDismissed(activity.getApplicationContext());
    }

    private void validateUiThread() {
        // Fails fast off the main thread; state here is unsynchronized and the receiver posts to
        // the main looper.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("This method may only be called on the UI Thread");
        }
    }

    /**
     * Updates the state of the context menu after it has been dismissed.
     */
    private void onContextMenuDismissed(Context context) {
        // State is cleared before onMenuDisappear, so the listener sees the manager as not shown.
        // The listener itself is kept until the next prepare replaces it.
        mContextMenuState = ContextMenuState.NOT_SHOWN;

        setContextMenuHandler(null);
        setActivity(null);
        clearSnapshotStack();
        cancelPendingIntents();

        // The receiver unregisters only if this is the same object it registered with. For that
        // reason callers pass the application context.
        unregisterBroadcastReceiver(context);
        mIsMenuPrepared = false;

        if (mContextMenuEventsListener != null) {
            mContextMenuEventsListener.onMenuDisappear();
        }
    }

    private void setActivity(Activity activity) {
        mActivity = activity;
    }

    private void setContextMenuHandler(IContextMenuHandler contextMenuHandler) {
        mContextMenuHandler = contextMenuHandler;
    }

    private void setContextMenuEventsListener(IContextMenuEventsListener contextMenuEventsListener) {
        mContextMenuEventsListener = contextMenuEventsListener;
    }

    private IContextMenuHandler getContextMenuHandler() {
        return mContextMenuHandler;
    }

    private int getSnapshotStackSize() {
        return mSnapshotStack.size();
    }

    /**
     * Creates the {@link PendingIntent}s used in context menu events handling.
     *
     * @param context application context.
     */
    private void createPendingIntents(Context context) {
        // Older PendingIntents are canceled first, so a menu activity still holding them can no
        // longer send into this session.
        cancelPendingIntents();

        mMenuItemSelectedBroadcast = createMenuItemSelectedBroadcast(context);
        mMenuCanceledBroadcast = createMenuCanceledBroadcast(context);
        mMenuBackPressedBroadcast = createMenuBackPressedBroadcast(context);
    }

    /**
     * Cancels all pending intents.
     */
    private void cancelPendingIntents() {
        if (mMenuItemSelectedBroadcast != null) {
            mMenuItemSelectedBroadcast.cancel();
            mMenuItemSelectedBroadcast = null;
        }
        if (mMenuCanceledBroadcast != null) {
            mMenuCanceledBroadcast.cancel();
            mMenuCanceledBroadcast = null;
        }
        if (mMenuBackPressedBroadcast != null) {
            mMenuBackPressedBroadcast.cancel();
            mMenuBackPressedBroadcast = null;
        }
    }

    private PendingIntent createMenuItemSelectedBroadcast(Context context) {
        // All three use request code 0 but differ by action, so they stay distinct.
        // FLAG_CANCEL_CURRENT discards any earlier one with the same action.
        return PendingIntent.getBroadcast(context,
                0,
                new Intent(ContextMenuBroadcastReceiver.ACTION_CONTEXT_MENU_ITEM_SELECTED),
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private PendingIntent createMenuCanceledBroadcast(Context context) {
        return PendingIntent.getBroadcast(context,
                0,
                new Intent(ContextMenuBroadcastReceiver.ACTION_CONTEXT_MENU_CANCELED),
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private PendingIntent createMenuBackPressedBroadcast(Context context) {
        return PendingIntent.getBroadcast(context,
                0,
                new Intent(ContextMenuBroadcastReceiver.ACTION_CONTEXT_MENU_BACK_PRESSED),
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Tracks individual impression for each context menu item and context menu.
     * @param title Title of menu.
     * @param contextMenuOptions menu options to submit impression tracking events for.
     */
    private void trackContextMenuImpressions(
            @Nullable String title,
            @NonNull ArrayList<ContextMenuOption> contextMenuOptions) {
        // When a listener is set, the receiver must already be registered, since it is
        // dereferenced here to forward selection events.
        if (mContextMenuEventsListener != null) {
            mContextMenuEventsListener.onMenuAppear(title);
            mContextMenuEventsListener.onMenuOptionsAppear(contextMenuOptions);
            mContextMenuBroadcastReceiver.setEventsListener(mContextMenuEventsListener);
        }
    }

    /**
     * Registers the broadcast receiver for context menu-related broadcasts.
     *
     * <p>Logs a warning if a broadcast receiver is already registered.</p>
     * <p>Sets up a new broadcast receiver.</p>
     * @param context application context
     */
    private void registerBroadcastReceiver(@NonNull Context context) {
        // A receiver still present means the earlier menu was never dismissed. It is unregistered
        // from the context it registered with before being replaced.
        if (mContextMenuBroadcastReceiver != null) {
            Log.w(TAG,
                    "registerBroadcastReceiver() called when mContextMenuBroadcastReceiver "
                            + "is already registered. This is not expected.",
                    new Exception());
            mContextMenuBroadcastReceiver.unregisterReceiver(mContextMenuBroadcastReceiver.getContext());
        }

        mContextMenuBroadcastReceiver = new ContextMenuBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ContextMenuBroadcastReceiver.ACTION_CONTEXT_MENU_ITEM_SELECTED);
        filter.addAction(ContextMenuBroadcastReceiver.ACTION_CONTEXT_MENU_CANCELED);
        filter.addAction(ContextMenuBroadcastReceiver.ACTION_CONTEXT_MENU_BACK_PRESSED);
        // Only senders holding this permission are delivered. A null scheduler means onReceive
        // runs on the main thread.
        mContextMenuBroadcastReceiver.registerReceiver(context,
                filter,
                CONTEXT_MENU_INTENT_PERMISSION, // broadcaster permission = launcher
                null); // Runs on the main thread
    }

    /**
     * Unregisters and removes the existing broadcast receiver for context menu-related broadcasts.
     *
     * @param context application context
     */
    private void unregisterBroadcastReceiver(@NonNull Context context) {
        if (mContextMenuBroadcastReceiver != null) {
            mContextMenuBroadcastReceiver.unregisterReceiver(context);
            mContextMenuBroadcastReceiver = null;
        }
    }

    /**
     * Receiver for context menu-related broadcasts.
     */
    private static class ContextMenuBroadcastReceiver extends BroadcastReceiver {
        public static final String ACTION_CONTEXT_MENU_ITEM_SELECTED =
                "com.amazon.tv.ui.CONTEXT_MENU_ITEM_SELECTED";
        public static final String ACTION_CONTEXT_MENU_CANCELED =
                "com.amazon.tv.ui.CONTEXT_MENU_CANCELED";
        public static final String ACTION_CONTEXT_MENU_BACK_PRESSED =
                "com.amazon.tv.ui.CONTEXT_MENU_BACK_PRESSED";

        private final Handler mHandler;
        private IContextMenuEventsListener mEventsListener;
        private Context mContext;

        /** Constructor for the Context Menu Broadcast Receiver Class. */
        public ContextMenuBroadcastReceiver() {
            // Work is posted to the main looper, so manager and handler calls run after onReceive
            // returns and never off the UI thread.
            mHandler = new Handler(Looper.getMainLooper());
        }

        /**
         * Registers a broadcast receiver.
         * @param context Application context.
         * @param filter the actions to receive.
         * @param broadcasterPermission permission required for broadcasters to use
         * @param scheduler the handler thread. Should run in the main thread.
         */
        public void registerReceiver(@NonNull Context context, @NonNull IntentFilter filter,
                @Nullable String broadcasterPermission, @Nullable Handler scheduler) {
            this.mContext = context;
            // Only this app's own PendingIntents send these; from API 34 on the flag is required.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(this, filter, broadcasterPermission, scheduler,
                        Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(this, filter, broadcasterPermission, scheduler);
            }
        }

        public void unregisterReceiver(@NonNull Context context) {
            // Identity check. A different context, including null, leaves the registration
            // untouched.
            if (mContext == context) {
                context.unregisterReceiver(this);
                mContext = null;
            }
        }

        public void setEventsListener(@NonNull IContextMenuEventsListener contextMenuEventsListener) {
            mEventsListener = contextMenuEventsListener;
        }

        @Nullable
        public Context getContext() {
            return mContext;
        }

        @Override
        public void onReceive(final Context context, Intent intent) {
            final String action = intent.getAction();
            final ContextMenuManager manager = ContextMenuManager.getInstance();

            switch (action) {
                case ACTION_CONTEXT_MENU_ITEM_SELECTED:
                    // The selected option id arrives as the broadcast result code, not as an
                    // extra.
                    final int menuItemId = getResultCode();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            IContextMenuHandler contextMenuHandler = manager.getContextMenuHandler();
                            // A null handler means the menu was already dismissed, so late
                            // broadcasts are dropped.
                            if (contextMenuHandler != null) {
                                // With no snapshots the menu is single-level and selection ends
                                // it, so cleanup runs first. The local handler is still notified.
                                // With snapshots stacked, the menu stays prepared so the handler
                                // can push the next level.
                                if (manager.getSnapshotStackSize() < 1) {
                                    manager.onContextMenuDismissed(context);
                                }
                                contextMenuHandler.onMenuOptionSelected(menuItemId);
                                if (mEventsListener != null) {
                                    mEventsListener.onMenuOptionSelected(menuItemId);
                                }
                            }
                        }
                    });
                    break;

                case ACTION_CONTEXT_MENU_BACK_PRESSED:
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            IContextMenuHandler contextMenuHandler = manager.getContextMenuHandler();
                            if (contextMenuHandler != null) {
                                // Shows the previous snapshot, or cancels and dismisses when none
                                // remain.
                                manager.popSnapshot();
                            }
                        }
                    });
                    break;

                case ACTION_CONTEXT_MENU_CANCELED:
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            IContextMenuHandler contextMenuHandler = manager.getContextMenuHandler();
                            if (contextMenuHandler != null) {
                                // Clearing first forces popSnapshot into its empty-stack branch,
                                // which tells the handler once and dismisses the menu.
                                manager.clearSnapshotStack();
                                manager.popSnapshot();
                            }
                        }
                    });
                    break;

                default:
                    Log.w(TAG, "Unexpected action: " + action);
                    // Drops only the handler and activity; the receiver and PendingIntents stay in
                    // place.
                    manager.setContextMenuHandler(null);
                    manager.setActivity(null);
                    break;
            }
        }
    }
}
