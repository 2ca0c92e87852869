package com.amazon.tv.jarvisuilibrary.widget.contextmenu;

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

import com.amazon.tv.jarvisuilibrary.R;

import java.util.ArrayList;

/**
 * Represents an Activity that is used to display and manage Context Menus.
 * Clients of this API should not call methods of this class directly; instead,
 * they should use methods provided by {@link ContextMenuManager}.
 * 
 */
public class ContextMenuActivity extends Activity {

    private static final String TAG = ContextMenuActivity.class.getSimpleName();
    
    /** Accessibility Suite: The vertical settings list usage hints */
    private static final String VOICE_VIEW_REMOTE_HINT = "com.amazon.accessibility.usageHint.remote";

    private ListView mListView;
    private ArrayAdapter<String> mAdapter;
    private ArrayList<Integer> mMenuItemIds;
    private ArrayList<String> mMenuItemNames;
    private PendingIntent mMenuItemSelectedBroadcast;
    private PendingIntent mMenuCanceledBroadcast;
    private PendingIntent mMenuBackPressedBroadcast;

    /**
     * There are two paths. SHOW moves NOT_SHOWN to SHOWN; LOADING then SHOW_AFTER_LOADING moves
     * NOT_SHOWN to LOADING and then to SHOWN_AFTER_LOADING. onStop resets the state to NOT_SHOWN
     * except after a BACK press.
     */
    private ContextMenuState mContextMenuState = ContextMenuState.NOT_SHOWN;
    /**
     * Set only by finishWithoutCancel. While true, onStop sends no cancellation broadcast.
     */
    private boolean mFinishedSelf = false;
    /**
     * Set in onBackPressed and cleared by the next onStop.
     */
    private boolean mBackPressed = false;

    /**
     * Inflates the view for the ContextMenuActivity.
     * 
     * @param icicle
     *            If the activity is being re-initialized after previously
     *            being shutdown then this Bundle contains the data it most
     *            recently supplied in onSaveInstanceState(Bundle). Otherwise it
     *            is null.
     */
    @Override
    protected void onCreate(@Nullable final Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.jarvis_activity_context_menu);

        mListView = (ListView) findViewById(R.id.menu_item_list);
        // Created once and reused; each populate or loading request clears it first.
        mAdapter = new ArrayAdapter<String>(this, R.layout.jarvis_context_menu_list_item);

        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Requests that reach the running instance go through the same dispatch. getIntent() still
        // returns the launching intent, since setIntent is not called here.
        handleIntent(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        
        if (mBackPressed) {
            // When this activity stops as a result of a BACK press, no cancellation
            // broadcast is sent.
            mBackPressed = false;
        } else {
            // If this activity has already been instructed to finish itself then
            // mFinishedSelf is true; in that case no menu cancellation broadcast is sent.
            // Otherwise the client that registered for the mMenuCanceledBroadcast
            // PendingIntent is told that the menu has been canceled.
            if (!mFinishedSelf) {
                // Every finish() other than finishWithoutCancel reaches this point. The MENU key,
                // a failed state check and invalid menu data are all reported to the client as a
                // cancellation.
                if (mMenuCanceledBroadcast != null) {
                    try {
                        mMenuCanceledBroadcast.send();
                    } catch (PendingIntent.CanceledException e) {
                        Log.e(TAG,
                                "User pressed BACK but the mMenuCancelBroadcast PendingIntent has been canceled,"
                                        + " so Context Menu cannot inform client the user canceled the menu.", e);
                    }
                }
            }
            mContextMenuState = ContextMenuState.NOT_SHOWN;
        }
    }

    @Override
    /**
     * User pressed the "BACK" key.  Finish the current ContextMenu Activity.
     */
    public void onBackPressed() {
        if (mMenuBackPressedBroadcast != null) {
            try {
                // The back-pressed broadcast is sent before the activity finishes.
                mMenuBackPressedBroadcast.send();
            } catch (PendingIntent.CanceledException e) {
                Log.e(TAG,
                        "User pressed BACK but the mMenuBackPressedBroadcast PendingIntent has been canceled,"
                                + " so Context Menu cannot go back to previous state.", e);
            }
        }
        // Must be set before super.onBackPressed() so that the onStop which follows skips the
        // cancellation broadcast.
        mBackPressed = true;
        super.onBackPressed();
    }

    @Override
    /**
     * Override the onKeyUp event handler so that the Menu key toggles closing
     * this activity.
     * 
     * @param keyCode
     *            The value in keyCode's KeyEvent, event.
     * @param event
     *            The KeyEvent object that defines the button action.
     * @returns true if the key event is consumed, false otherwise
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean consumed = false;

        // The MENU key closes the menu with plain finish(), so onStop reports it to the client as
        // a cancellation.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_UP) {

            finish();
            consumed = true;
        } else {
            consumed = super.onKeyUp(keyCode, event);
        }

        return consumed;
    }

    /**
     * Handles the Intent that caused this ContextMenuActivity to launch.
     * 
     * @param intent
     *            The Intent to be handled.
     */
    private void handleIntent(Intent intent) {
        String action = intent.getAction();
        // The intent must carry an action: switching on a null String throws NullPointerException.
        // Unrecognized actions are ignored.
        switch (action) {
        case "ACTION_CONTEXT_MENU_SHOW":
            handleContextMenuShowAction(intent);
            break;
        case "ACTION_CONTEXT_MENU_LOADING":
            handleContextMenuLoadingAction(intent);
            break;
        case "ACTION_CONTEXT_MENU_SHOW_AFTER_LOADING":
            handleContextMenuShowAfterLoadingAction(intent);
            break;
        case "ACTION_CONTEXT_MENU_CANCEL":
            // A cancel requested by the client finishes without sending a cancellation broadcast
            // back to it.
            finishWithoutCancel();
            break;
        }
    }

    /**
     * Handles the ACTION_CONTEXT_MENU_SHOW Intent.
     * 
     * @param intent
     *            Intent with ACTION_CONTEXT_MENU_SHOW.
     */
    private void handleContextMenuShowAction(Intent intent) {
        // The PendingIntents are replaced from every request before the state check. If the check
        // fails, the cancellation from onStop goes to this request's PendingIntent. A missing
        // extra leaves its field null, and onStop then sends nothing.
        getPendingIntents(intent);
        if (verifyMenuState(ContextMenuState.NOT_SHOWN, "ACTION_CONTEXT_MENU_SHOW")) {
            populateContextMenu(intent);
            mContextMenuState = ContextMenuState.SHOWN;
        }
    }

    /**
     * Handles the ACTION_CONTEXT_MENU_LOADING Intent.
     * 
     * @param intent
     *            Intent with ACTION_CONTEXT_MENU_LOADING.
     */
    private void handleContextMenuLoadingAction(Intent intent) {
        getPendingIntents(intent);
        if (verifyMenuState(ContextMenuState.NOT_SHOWN, "ACTION_CONTEXT_MENU_LOADING")) {
            showContextMenuLoading(intent);
            mContextMenuState = ContextMenuState.LOADING;
        }
    }

    /**
     * Handles the ACTION_CONTEXT_MENU_SHOW_AFTER_LOADING Intent.
     * If the Intent is received while the menu is not in the "LOADING"
     * state, the menu is dismissed.
     * 
     * @param intent
     *            Intent with ACTION_CONTEXT_MENU_SHOW_AFTER_LOADING.
     */
    private void handleContextMenuShowAfterLoadingAction(Intent intent) {
        getPendingIntents(intent);
        if (mContextMenuState == ContextMenuState.LOADING) {
            populateContextMenu(intent);
            mContextMenuState = ContextMenuState.SHOWN_AFTER_LOADING;
        } else if (mContextMenuState == ContextMenuState.SHOWN_AFTER_LOADING) {
            Log.e(TAG,
                    "Context Menu received ACTION_CONTEXT_MENU_SHOW_AFTER_LOADING when it is already in the "
                            + "SHOWN_AFTER_LOADING state."
                            + " Is client calling ContextMenuManger.showMenuAfterLoading() more than once?");
            finish();
        } else if (mContextMenuState == ContextMenuState.NOT_SHOWN) {
            Log.w(TAG,
                    "Context Menu received ACTION_CONTEXT_MENU_SHOW_AFTER_LOADING when in NOT_SHOWN state."
                            + " Dismissing menu since this can happen if a menu handler's data load completes right"
                            + " after user cancels Loading menu."
                            + " However, this may also indicate a client is called"
                            + " ContextMenuManager.showContextMenuAfterLoading() without previously calling"
                            + " ContextMenuManager.showContextMenuLoading().");
            finish();
        } else {
            // LOADING was handled above, so this check cannot pass; it always logs and finishes.
            verifyMenuState(ContextMenuState.LOADING, "ACTION_CONTEXT_MENU_SHOW_AFTER_LOADING");
        }
    }

    /**
     * Finishes this ContextMenuActivity without resulting in a cancel. This
     * should be called in all cases when the user makes a menu selection.
     */
    private void finishWithoutCancel() {
        // Must be set before finish() so that onStop, which runs afterwards, sees it.
        mFinishedSelf = true;
        finish();
    }

    /**
     * Verifies that Context Menu is currently in the expected state and takes
     * action if it is not in the expected state.
     * 
     * @param expectedState
     *            The state that a Context Menu should be in.
     * @param action
     *            The name of the action the Context Menu received in its
     *            Intent, or the action the Context Menu wanted to take.
     * @return true if menu is in expected state; false otherwise.
     */
    private boolean verifyMenuState(@NonNull ContextMenuState expectedState, @NonNull String action) {
        if (expectedState == mContextMenuState) {
            return true;
        }
        Log.e(TAG, "Context Menu unable to perform requested " + action + " because it is in state "
                + mContextMenuState + " (required state is: " + expectedState + "). DISMISSING CONTEXT MENU!");
        // Plain finish(), so the client receives the cancellation broadcast from onStop.
        finish();
        return false;
    }

    /**
     * Gets the PendingIntents that allows this Context Menu to notify the client on
     * specific events.
     * 
     * @param intent The Intent that started this activity.
     */
    private void getPendingIntents(Intent intent) {
        mMenuItemSelectedBroadcast = (PendingIntent) intent.getParcelableExtra("BROADCAST_MENU_ITEM_SELECTED");
        mMenuCanceledBroadcast = (PendingIntent) intent.getParcelableExtra("BROADCAST_MENU_CANCELED");
        mMenuBackPressedBroadcast = (PendingIntent) intent.getParcelableExtra("BROADCAST_MENU_BACK_PRESSED");
    }

    /**
     * Populates the context menu.
     * 
     * @param intent The Intent that started this activity.
     */
    private void populateContextMenu(Intent intent) {
        // -1 marks a missing count extra.
        final int numberOfItems = intent.getIntExtra("MENU_NUM_ITEMS_EXTRA", -1);
        final String menuTitle = intent.getStringExtra("MENU_TITLE_EXTRA");
        // Both list extras must be present: copying a null list throws NullPointerException before
        // any check below runs.
        mMenuItemNames = new ArrayList<>(intent.getStringArrayListExtra("MENU_ITEM_NAMES_EXTRA"));
        mMenuItemIds = new ArrayList<>(intent.getIntegerArrayListExtra("MENU_ITEM_IDS_EXTRA"));

        // The checks short-circuit, so only the first failure is logged. For example, a count of 3
        // with 2 names logs the name mismatch and finishes without reaching the id check.
        if (isInvalid(numberOfItems != -1, "ContextMenuActivity cannot be shown: number of items is not specified.")
                || isInvalid(numberOfItems > 0,
                        "ContextMenuActivity cannot be shown: number of items must be greater than zero.")
                || isInvalid(mMenuItemNames.size() == numberOfItems,
                        "ContextMenuActivity cannot be shown: number of menu item name ("
                                + mMenuItemNames.size() + ") does not match number of items (" + numberOfItems + ")")
                || isInvalid(mMenuItemIds.size() == numberOfItems,
                        "ContextMenuActivity cannot be shown: number of menu item Ids ("
                                + mMenuItemIds.size() + ") does not match number of items (" + numberOfItems + ")")) {
            finish();
        } else {
            ((TextView) findViewById(R.id.menu_title)).setText(menuTitle);
            mAdapter.clear();
            // Names and ids share indexes, so adapter position i maps to mMenuItemIds.get(i) in
            // onItemClick.
            for (int i = 0; i < numberOfItems; i++) {
                mAdapter.add(mMenuItemNames.get(i));
            }
            mListView = (ListView) findViewById(R.id.menu_item_list);
            mListView.setOnItemClickListener(new OnMenuItemClickListener());
            mListView.setAdapter(mAdapter);
            // The list takes focus with its first row selected, so the remote acts on it right
            // away.
            mListView.requestFocus();
            mListView.setSelection(0);
            // The vertical-list usage hint is added only when there is more than one item to move
            // between.
            if (numberOfItems > 1) {
                mListView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                    @Override
                    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                        super.onInitializeAccessibilityNodeInfo(host, info);

                        Bundle extras = info.getExtras();
                        extras.putString(VOICE_VIEW_REMOTE_HINT, ContextMenuActivity.this.getString(R.string.settings_vertical_list_usage_hint_remote_text));
                     }
                });
            }
        }
    }

    /**
     * Verifies the given boolean value.  If false, prints an error log with
     * the specified errorMessage and returns true.  If true, returns false.
     * 
     * @param bool The boolean that is being verified.
     * @param errorMessage The message to print as a Log.e if bool is false.
     * @return true if bool is false; otherwise return false.
     */
    private boolean isInvalid(boolean bool, String errorMessage) {
        if (!bool) {
            Log.e(TAG, errorMessage);
        }
        // The inverted result lets the checks above chain with || and stop at the first failure.
        return !bool;
    }

    /**
     * Shows the menu in a Loading state.
     */
    private void showContextMenuLoading(Intent intent) {
        ((TextView) findViewById(R.id.menu_title)).setText(getString(R.string.context_menu_header_loading));
        // Removes items from any earlier menu while the Loading title is shown.
        mAdapter.clear();
    }

    /**
     * Listener for handling menu item selections.
     */
    private class OnMenuItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        /**
         * Sends the selected menu item id to the client and finishes the menu
         * without a cancel.
         * 
         * @param parent
         *            The AdapterView where the click happened
         * @param view
         *            The view within the AdapterView that was clicked (this will be a view provided by
         *            the adapter)
         * @param position
         *            The position of the view in the adapter
         * @param id
         *            The row id of the item that was clicked
         */
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes the parallel lists filled in populateContextMenu.
            int menuItemId = mMenuItemIds.get(position);
            String menuItemName = mMenuItemNames.get(position);
            try {
                // The menu item id is delivered as the PendingIntent's result code.
                mMenuItemSelectedBroadcast.send(menuItemId);
            } catch (PendingIntent.CanceledException e) {
                Log.e(TAG, "ContextMenu item " + menuItemName + "(id " + menuItemId
                    + ") selected but the item selected PendingIntent has been canceled."
                + " Unable to deliver menu item selection to client.", e);
            }
            // Runs even if delivery failed, so a selection never produces a cancellation
            // broadcast.
            finishWithoutCancel();
        }
    }
}
