package com.amazon.gamehub.widgets.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.view.View;

import com.amazon.gamehub.fragments.HomeTv;
import com.amazon.gamehub.leanback.widget.BaseGridView;

import host.HostRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(HostRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class CategoryRowsWidgetTest {
    private final HomeTv home = new HomeTv();

    @Before
    public void startHome() {
        home.start();
    }

    /** The focused tile's row and its place in the row. */
    private String place() {
        View tile = home.focused();
        BaseGridView row = (BaseGridView) tile.getParent();
        View rowView = row;
        while (!(rowView.getParent() instanceof BaseGridView)) {
            rowView = (View) rowView.getParent();
        }
        return ((BaseGridView) rowView.getParent()).getChildAdapterPosition(rowView) + ":" + row.getChildAdapterPosition(tile);
    }

    @Test
    public void keysInTheRows() {
        home.press("DPAD_DOWN", "DPAD_DOWN");
        assertEquals("0:0", place());
        home.press("DPAD_LEFT");
        assertEquals("0:0", place());
        home.press("DPAD_RIGHT", "DPAD_RIGHT");
        assertEquals("0:2", place());
        home.press("BACK");
        assertEquals("0:0", place());
        home.press("DPAD_DOWN", "DPAD_DOWN");
        assertEquals("2:0", place());
        home.press("BACK");
        assertEquals("0:0", place());
        home.press("BACK");
        assertEquals("All games", home.focusedName());
        home.press("DPAD_DOWN", "DPAD_UP");
        assertEquals("All games", home.focusedName());
        home.press("BACK");
        assertEquals(home.view("learn_more"), home.focused());
        home.press("BACK");
        assertNull(home.tv.top());
    }

    @Test
    public void twitchTilesAreDroppedWhileParentalControlsAreOn() {
        assertTrue(home.tv.texts().contains("nova_plays"));
        Settings.Secure.putInt(home.tv.app.getContentResolver(), "PARENTAL_CONTROLS_STATE", 1);
        home.await("no Twitch row", () -> !home.tv.texts().contains("Live now"));
        assertFalse(home.tv.texts().contains("nova_plays"));
        assertTrue(home.tv.texts().contains("Popular"));
    }
}
