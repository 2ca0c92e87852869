package com.amazon.tv.caltrain.widget.contextmenu;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amazon.tv.caltrain.R$id;
import com.amazon.tv.caltrain.R$layout;
import com.amazon.tv.caltrain.R$string;

import java.util.ArrayList;

/**
 * Activity that represents Context Menu and provides basic handling of menu logic.
 */
public class ContextMenuActivity extends Activity {
    // The logging tag.
    private static final String TAG = ContextMenuActivity.class.getSimpleName();
    // Menu view components.
    private ListView mListView;
    /**
     * Created once in onCreate and cleared before each repopulation, so one adapter backs every
     * menu this activity shows.
     */
    private ArrayAdapter<String> mAdapter;
    // Menu item ids, populated when context menu is populated
    private ArrayList<Integer> mMenuItemIds;
    // Menu item names, populated when context menu is populated
    private ArrayList<String> mMenuItemNames;
    // The context menu state.
    private ContextMenuState mContextMenuState = ContextMenuState.NOT_SHOWN;
    // The menu's pending intents.
    private PendingIntent mMenuCanceledBroadcast;
    /**
     * Each show or loading request overwrites these three, so callbacks always go to the pending
     * intents of the latest request.
     */
    private PendingIntent mMenuItemSelectedBroadcast;
    /**
     * Null when the request carried no such extra; onStop and onBackPressed skip sending in that
     * case.
     */
    private PendingIntent mMenuBackPressedBroadcast;
    // Used to determine when a cancel broadcast should be sent, if this menu gets hidden.
    // If menu was finished itself, we shouldn't broadcast a cancel.
    private boolean mFinishedSelf = false;
    // Used to determine whether the menu got hidden because the user pressed BACK.
    // If user pressed BACK button, we shouldn't send a cancel or reset the menu state.
    private boolean mBackPressed = false;

    /**
     * handleIntent must run after setContentView and adapter creation, because the handlers look
     * up views and clear the adapter.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R$layout.activity_context_menu);

        // Set up list view and adapter.
        mListView = (ListView) findViewById(R$id.menu_item_list);
        mAdapter = new ArrayAdapter<>(this, R$layout.context_menu_list_item);

        // Handle the intent that started the activity.
        handleIntent(getIntent());
    }

    /**
     * Later requests arrive here while the activity lives on, so mContextMenuState carries over
     * and LOADING can move on to SHOWN_AFTER_LOADING.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // Handle intent that came in after starting the activity.
        handleIntent(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (mBackPressed) {
            // The client was already notified in onBackPressed(); just reset the flag.
            mBackPressed = false;
        } else {
            // If not finished self and cancel broadcaster is present, it means this menu is being
            // hidden because user has cancelled. So we send a cancelled intent.
            if (!mFinishedSelf && mMenuCanceledBroadcast != null) {
                try {
                    // Sent with no result code, unlike the item-selected intent.
                    mMenuCanceledBroadcast.send();
                } catch (PendingIntent.CanceledException e) {
                    Log.e(TAG, "User pressed BACK but the mMenuCancelBroadcast PendingIntent has "
                            + "been canceled, so Context Menu cannot inform client the user "
                            + "canceled the menu.", e);
                }
            }

            // Resetting lets the next show or loading request pass the NOT_SHOWN check in
            // verifyMenuState.
            mContextMenuState = ContextMenuState.NOT_SHOWN;
        }
    }

    @Override
    public void onBackPressed() {
        // Sends back pressed broadcast so that client can restore previous menu
        if (mMenuBackPressedBroadcast != null) {
            try {
                mMenuBackPressedBroadcast.send();
            } catch (PendingIntent.CanceledException e) {
                Log.e(TAG, "User pressed BACK but the mMenuBackPressedBroadcast PendingIntent has "
                        + "been canceled, so Context Menu cannot go back to previous state.", e);
            }
        }
        // Must be set before super.onBackPressed(), which finishes the activity and leads to
        // onStop reading this flag.
        mBackPressed = true;
        super.onBackPressed();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Close context menu on key up if the menu button is released.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU
                && event.getAction() == KeyEvent.ACTION_UP) {
            // Leaves mFinishedSelf false, so onStop sends the cancel broadcast if one was
            // supplied.
            finish();
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Handles intents received from client-side.
     *
     * @param intent the intent received from the client.
     */
    private void handleIntent(Intent intent) {
        // Passes the intent to its respective handler based on the action.
        String action = intent.getAction();
        // Actions are matched by string equality; an unknown action does nothing and leaves the
        // state unchanged.
        switch (action) {
            case "ACTION_CONTEXT_MENU_SHOW":
                handleContextMenuShowAction(intent);
                break;
            case "ACTION_CONTEXT_MENU_SHOW_AFTER_LOADING":
                handleContextMenuShowAfterLoadingAction(intent);
                break;
            case "ACTION_CONTEXT_MENU_LOADING":
                handleContextMenuLoadingAction(intent);
                break;
            case "ACTION_CONTEXT_MENU_CANCEL":
                // Finishes from any state without a cancel broadcast, so the client can start a
                // new menu directly.
                finishWithoutCancel();
                break;
            default:
                break;
        }
    }

    /**
     * Method that handles showing context menu with normal (pre-populated) menu.
     * Only valid when in NOT_SHOWN state.
     */
    private void handleContextMenuShowAction(Intent intent) {
        // Pending intents are replaced before the state check, so even a rejected request decides
        // which cancel intent onStop sends.
        getPendingIntents(intent);
        if (verifyMenuState(ContextMenuState.NOT_SHOWN, "ACTION_CONTEXT_MENU_SHOW")) {
            populateContextMenu(intent);
            // Set even when populateContextMenu rejected the extras and called finish(); onStop
            // then resets it to NOT_SHOWN.
            mContextMenuState = ContextMenuState.SHOWN;
        }
    }

    /**
     * Method that handles showing context menu with loading menu.
     * Only valid when in NOT_SHOWN state.
     */
    private void handleContextMenuLoadingAction(Intent intent) {
        getPendingIntents(intent);
        if (verifyMenuState(ContextMenuState.NOT_SHOWN, "ACTION_CONTEXT_MENU_LOADING")) {
            showContextMenuLoading(intent);
            mContextMenuState = ContextMenuState.LOADING;
        }
    }

    /**
     * Method that handles presenting pending-intents populated context menu.
     * Only valid when in LOADING or NOT_SHOWN states.
     * LOADING -> SHOWN_AFTER_LOADING
     * NOT_SHOWN -> ERROR
     */
    private void handleContextMenuShowAfterLoadingAction(Intent intent) {
        getPendingIntents(intent);

        if (mContextMenuState == ContextMenuState.LOADING) {
            // Valid - LOADING -> SHOWN_AFTER_LOADING.
            populateContextMenu(intent);
            mContextMenuState = ContextMenuState.SHOWN_AFTER_LOADING;
        } else if (mContextMenuState == ContextMenuState.SHOWN_AFTER_LOADING){
            // Invalid - SHOWN_AFTER_LOADING -> SHOWN_AFTER_LOADING.
            Log.e(TAG, "Context Menu received ACTION_CONTEXT_MENU_SHOW_AFTER_LOADING when it "
                    + "is already in the SHOWN_AFTER_LOADING state. Is client calling "
                    + "ContextMenuManger.showMenuAfterLoading() more than once?");
            // Plain finish() keeps mFinishedSelf false, so the client receives the cancel
            // broadcast.
            finish();
        } else if (mContextMenuState == ContextMenuState.NOT_SHOWN) {
            // Special case - NOT_SHOWN -> SHOWN_AFTER_LOADING
            // If a loading menu is canceled before client calls showMenuAfterLoading --
            // and data retrieval finishes right as user cancels the menu -- then client may call
            // ContextMenuManager.showMenuAfterLoading() when Context Menu Activity is in
            // NOT_SHOWN state.
            Log.w(TAG, "Context Menu received ACTION_CONTEXT_MENU_SHOW_AFTER_LOADING when in "
                    + "NOT_SHOWN state. Dismissing menu since this can happen if a menu handler's "
                    + "data load completes right after user cancels Loading menu. However, this "
                    + "may also indicate a client is called ContextMenuManager."
                    + "showContextMenuAfterLoading() without previously calling "
                    + "ContextMenuManager.showContextMenuLoading().");
            // Also a plain finish(), so the client is told the menu was cancelled.
            finish();
        } else {
            // Invalid and unknown error -- dismisses Context Menu.
            verifyMenuState(ContextMenuState.LOADING, "ACTION_CONTEXT_MENU_SHOW_AFTER_LOADING");
        }
    }

    /**
     * Closes the Context Menu without triggering BROADCAST_MENU_CANCELED Broadcaster,
     * allowing client to start a new menu without backing up to any old menu.
     */
    private void finishWithoutCancel() {
        // Indicate that a pending intent shouldn't be fired for the cancel event.
        mFinishedSelf = true;
        // onStop still resets the state to NOT_SHOWN; only the cancel broadcast is suppressed.
        finish();
    }

    /**
     * Verifies that context menu is not in an illegal state. If menu found to be in illegal state,
     * then menu is dismissed due to error.
     * @param requiredState the menu state requires for a certain intent to be processed
     * @return return true if current state matches requiredState, false otherwise
     */
    private boolean verifyMenuState(@NonNull ContextMenuState requiredState,
                                    @NonNull String actionName) {
        if (requiredState == mContextMenuState) {
            return true;
        } else {
            Log.e(TAG, "Context Menu unable to perform requested " + actionName
                    + " because it is in state " + mContextMenuState
                    + " (required state is: " + requiredState + "). DISMISSING CONTEXT MENU!");
            // mFinishedSelf stays false, so this error dismissal reaches the client as a cancel.
            finish();
            return false;
        }
    }

    /**
     * Retrieves the pending intents from the Intent provided by the client.
     * @param intent the Intent received from the client.
     */
    private void getPendingIntents(Intent intent) {
        // Retrieve the pending intents from the extras.
        mMenuItemSelectedBroadcast =
                intent.getParcelableExtra("BROADCAST_MENU_ITEM_SELECTED");
        // getParcelableExtra returns null for a missing key, so omitting an extra clears the
        // previously stored pending intent.
        mMenuCanceledBroadcast =
                intent.getParcelableExtra("BROADCAST_MENU_CANCELED");
        mMenuBackPressedBroadcast =
                intent.getParcelableExtra("BROADCAST_MENU_BACK_PRESSED");
    }

    /**
     * Populates Menu with data from the Intent provided by the client.
     * @param intent the Intent received from the client.
     */
    private void populateContextMenu(Intent intent) {
        // Retrieve menu elements from the extras.
        int numMenuItems = intent.getIntExtra("MENU_NUM_ITEMS_EXTRA", -1);
        String menuTitle = intent.getStringExtra("MENU_TITLE_EXTRA");

        // Copy the menu item names and ids from the extras.
        mMenuItemNames = new ArrayList<>(
                intent.getStringArrayListExtra("MENU_ITEM_NAMES_EXTRA"));
        // Both lists are copied and replace the previous ones before validation, even if the menu
        // is then rejected.
        mMenuItemIds = new ArrayList<>(
                intent.getIntegerArrayListExtra("MENU_ITEM_IDS_EXTRA"));

        // Drop out if menu could not be built.
        if (isInvalid(numMenuItems != -1,
                "ContextMenuActivity cannot be shown: number of items is not specified.")
                || isInvalid(numMenuItems > 0,
                "ContextMenuActivity cannot be shown: number of items must be greater than zero.")
                || isInvalid(mMenuItemNames.size() == numMenuItems,
                "ContextMenuActivity cannot be shown: number of menu item name ("
                + mMenuItemNames.size() + ") does not match number of items (" + numMenuItems + ")")
                || isInvalid(mMenuItemIds.size() == numMenuItems,
                "ContextMenuActivity cannot be shown: number of menu item Ids ("
                + mMenuItemIds.size() + ") does not match number of items (" + numMenuItems + ")")) {
            // The checks short-circuit, so only the first failure is logged; e.g.
            // MENU_NUM_ITEMS_EXTRA 3 with two names fails the name-count check.
            finish();
            return;
        }

        // Sets title header.
        TextView titleTextView = (TextView) findViewById(R$id.menu_title);
        titleTextView.setText(menuTitle);

        // Clears any previous menu items.
        mAdapter.clear();
        // Sets all the menu item names to the array adapter.
        for (int i = 0; i < numMenuItems; ++i) {
            // Adapter positions match list indices, so a click position indexes mMenuItemIds and
            // mMenuItemNames directly.
            mAdapter.add(mMenuItemNames.get(i));
        }

        // Re-find the list view in the layout.
        mListView = (ListView) findViewById(R$id.menu_item_list);

        // Sets up selection listener.
        mListView.setOnItemClickListener(new OnMenuItemClickListener());
        mListView.setAdapter(mAdapter);
        // Focus and selection start on the first item so remote navigation begins at the top of
        // the list.
        mListView.requestFocus();
        mListView.setSelection(0);

        // Register custom accessibility delegate if the context menu has more than one item.
        // Note that context menu with a single item does not need any accessibility hint.
        if (numMenuItems > 1) {
            mListView.setAccessibilityDelegate(
                    new View.AccessibilityDelegate() {
                        @Override
                        public void onInitializeAccessibilityNodeInfo(View host,
                                                                      AccessibilityNodeInfo info) {
                            // Standard node info is filled first; the usage hint is then added to
                            // its extras.
                            super.onInitializeAccessibilityNodeInfo(host, info);
                            // Adds the remote usage hint to the node's extras.
                            info.getExtras().putString("com.amazon.accessibility.usageHint.remote",
                                    getString(
                                            R$string.settings_vertical_list_usage_hint_remote_text));
                        }
                    });
        }
    }

    /*
     * Helper method to validate expression.
     */
    private boolean isInvalid(boolean expression, String errorMessage) {
        // Returns true when the condition fails, after logging the message.
        if (!expression) {
            Log.e(TAG, errorMessage);
        }
        return !expression;
    }

    /*
     * Displays menu in loading state. That is, no menu items, with header displaying loading.
     */
    private void showContextMenuLoading(Intent intent) {
        TextView titleTextView = (TextView) findViewById(R$id.menu_title);
        titleTextView.setText(getString(R$string.context_menu_header_loading));
        // Clears items so no earlier menu shows under the loading header; the stored id and name
        // lists are left as they were.
        mAdapter.clear();
    }

    /**
     * Click listener for OnItemClick in ListView
     */
    private class OnMenuItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // Send menu item selected intent
            Integer menuItemId = mMenuItemIds.get(position);
            String menuItemName =  mMenuItemNames.get(position);
            try {
                // The item id travels as the result code of the pending intent, so ids must fit in
                // an int.
                mMenuItemSelectedBroadcast.send(menuItemId);
            } catch (PendingIntent.CanceledException e) {
                Log.e(TAG, "ContextMenu item " + menuItemName + "(id " + menuItemId
                     + ") selected but the item selected PendingIntent has been canceled. "
                     + "Unable to deliver menu item selection to client.", e);
            }

            // Finishes our own Activity. Do not send mMenuCancelBroadcast, because the menu
            // has not been canceled - client is responsible for launching the next menu.
            finishWithoutCancel();
        }
    }
}
