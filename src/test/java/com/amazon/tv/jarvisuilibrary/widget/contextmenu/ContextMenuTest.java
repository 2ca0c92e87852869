/*
 * Drives ContextMenu through the activity it asks the system to start. show() or showLoading()
 * leaves a start request on the host activity, which the test turns into a ContextMenuActivity.
 * showAfterLoading() sends a second intent, which reaches that same activity through newIntent.
 * The handler appends each callback to mEvents, which keeps growing through a test, so each
 * closeMenu check lists every event so far. Option ids follow the builder's order: position 0 is
 * id 7, position 1 is id 3.
 */
package com.amazon.tv.jarvisuilibrary.widget.contextmenu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amazon.tv.jarvisuilibrary.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import host.HostRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(HostRunner.class)
public class ContextMenuTest {
    /**
     * Handler callbacks in order, as text such as "selected 3" or "canceled".
     */
    private final List<String> mEvents = new ArrayList<>();
    private final IContextMenuHandler mHandler = new IContextMenuHandler() {
        @Override
        public void onMenuOptionSelected(int id) {
            mEvents.add("selected " + id);
        }

        @Override
        public void onMenuCanceled() {
            mEvents.add("canceled");
        }
    };
    private Activity mHost;
    private ContextMenu mMenu;
    private ActivityController<ContextMenuActivity> mMenuActivity;

    @Before
    public void setUp() {
        mHost = Robolectric.buildActivity(Activity.class).setup().get();
        // No title is set here; the test expects the menu to show "Options" regardless.
        mMenu = new ContextMenu.Builder(mHost).setMenuHandler(mHandler)
                .addOption("Watch trailer", 7).addOption("More info", 3).create();
    }

    /** Starts the activity the manager asked for, as the system would. */
    private void startMenuActivity() {
        // Builds the activity from the intent the menu just asked the host to start. Call it after
        // each show() or showLoading() so that intent is the current one.
        mMenuActivity = Robolectric.buildActivity(ContextMenuActivity.class,
                shadowOf(mHost).getNextStartedActivity()).setup();
    }

    private ListAdapter options() {
        return ((ListView) mMenuActivity.get().findViewById(R.id.menu_item_list)).getAdapter();
    }

    private String title() {
        return ((TextView) mMenuActivity.get().findViewById(R.id.menu_title)).getText().toString();
    }

    private List<String> closeMenu() {
        // Takes the activity through the rest of its lifecycle, then runs what it posted to the
        // main looper, so callbacks sent on the way out are in the list.
        mMenuActivity.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        return mEvents;
    }

    @Test
    public void choosingAnOptionReachesTheHandler() {
        mMenu.show();
        startMenuActivity();
        assertEquals("Options", title());
        assertEquals(2, options().getCount());
        assertEquals("More info", options().getItem(1));

        // Position 1 is "More info", so the handler receives id 3.
        shadowOf((ListView) mMenuActivity.get().findViewById(R.id.menu_item_list)).performItemClick(1);
        assertEquals(List.of("selected 3"), closeMenu());
    }

    @Test
    public void backAndMenuKeyEachCancelOnce() {
        mMenu.show();
        startMenuActivity();
        // Back and the menu key each lead to exactly one cancel. The second show reuses the same
        // menu object.
        mMenuActivity.get().onBackPressed();
        assertEquals(List.of("canceled"), closeMenu());

        mMenu.show();
        startMenuActivity();
        mMenuActivity.get().onKeyUp(KeyEvent.KEYCODE_MENU,
                new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        assertEquals(List.of("canceled", "canceled"), closeMenu());
    }

    @Test
    public void loadingMenuGetsItsOptionsOrClosesQuietly() {
        mMenu.showLoading();
        startMenuActivity();
        assertEquals("Loading…", title());
        mMenu.showAfterLoading();
        // The menu's second intent reaches the running activity, which now lists both options
        // instead of the loading title.
        mMenuActivity.newIntent(shadowOf(mHost).getNextStartedActivity());
        assertEquals(2, options().getCount());
        shadowOf((ListView) mMenuActivity.get().findViewById(R.id.menu_item_list)).performItemClick(0);
        assertEquals(List.of("selected 7"), closeMenu());

        // a load that yields nothing closes the menu without a cancel
        ContextMenu empty = new ContextMenu(mHost, mHandler, new ArrayList<>());
        empty.showLoading();
        startMenuActivity();
        empty.showAfterLoading();
        mMenuActivity.newIntent(shadowOf(mHost).getNextStartedActivity());
        // The activity finishes on its own, and mEvents is unchanged from the first half of the
        // test.
        assertEquals(true, mMenuActivity.get().isFinishing());
        assertEquals(List.of("selected 7"), closeMenu());
    }
}
