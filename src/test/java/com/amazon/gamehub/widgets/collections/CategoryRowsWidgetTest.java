/*
 * Checks the category rows under the pills. It covers key handling across rows and tiles, the
 * steps back takes, layout while focus is on the pills, and hiding the live row while parental
 * controls are on. awaitTile locates the focused tile by walking up the view tree to its row in
 * the vertical grid. The screen is started fresh before each test.
 */
package com.amazon.gamehub.widgets.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.amazon.gamehub.Await;
import com.amazon.gamehub.R;
import com.amazon.gamehub.adapters.ListRowViewHolder;
import com.amazon.gamehub.fragments.HomeTv;
import com.amazon.gamehub.leanback.widget.BaseGridView;
import com.amazon.gamehub.views.WidgetVerticalGridView;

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

    /** Waits for the focus on that tile: row, then place in the row. */
    private void awaitTile(int rowPosition, int tilePosition) {
        // Polls until the focused view is a tile in a row's grid, then climbs to the row's view,
        // which is the direct child of the vertical list, and requires both adapter positions to
        // match.
        Await.until(home.tv, () -> {
            View tile = home.focused();
            // Right after a key, focus may still be on a pill or a header rather than a tile;
            // returning false keeps polling instead of climbing from the wrong view.
            if (!(tile.getParent() instanceof BaseGridView)) {
                return false;
            }
            View row = tile;
            // Precondition: the tile sits somewhere under a WidgetVerticalGridView, or the climb
            // would leave the view tree.
            while (!(row.getParent() instanceof WidgetVerticalGridView)) {
                row = (View) row.getParent();
            }
            return ((BaseGridView) tile.getParent()).getChildAdapterPosition(tile) == tilePosition
                    && ((BaseGridView) row.getParent()).getChildAdapterPosition(row) == rowPosition;
        });
    }

    @Test
    public void keysInTheRows() {
        home.press("DPAD_DOWN", "DPAD_DOWN");
        awaitTile(0, 0);
        // Left at a row's start stays there.
        home.press("DPAD_LEFT");
        awaitTile(0, 0);
        home.press("DPAD_RIGHT", "DPAD_RIGHT");
        awaitTile(0, 2);
        // Back: to the row's start, then to the top row, then to the nav, the rotator, out.
        home.press("BACK");
        // The first back only returns to the row's start.
        awaitTile(0, 0);
        home.press("DPAD_DOWN", "DPAD_DOWN");
        // Two downs go from row 0 to row 2, so the back that follows shows that back returns to
        // the top row from a lower one.
        awaitTile(2, 0);
        home.press("BACK");
        awaitTile(0, 0);
        home.press("BACK");
        // From the top row's start, back moves focus up to the pills.
        assertEquals("All games", home.focusedName());
        // Up from the top row goes to the nav.
        home.press("DPAD_DOWN", "DPAD_UP");
        assertEquals("All games", home.focusedName());
        home.press("BACK");
        // From the pills, back goes to the rotator's learn-more button, and once more leaves the
        // app with no activity on top.
        assertEquals(home.view("learn_more"), home.focused());
        home.press("BACK");
        assertNull(home.tv.top());
    }

    /**
     * Top edge of the view in screen coordinates; index 1 of the location pair is y.
     */
    private static int screenY(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    /** On the pills the rows are expanded, unfocused: each header below the tiles above it. */
    @Test
    public void rowsStayApartWhileThePillsHaveFocus() {
        home.press("DPAD_DOWN");
        // Gives the rows time to settle into their unfocused, expanded layout before they are
        // measured.
        home.idle(1000);
        WidgetVerticalGridView rows = home.find(WidgetVerticalGridView.class);
        int tilesBottom = 0;
        ImageView icon = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            ListRowViewHolder row = (ListRowViewHolder) rows.getChildViewHolder(rows.getChildAt(i));
            // Each header must start at or below where the previous row's tiles end; tilesBottom
            // starts at 0, so the first header always passes.
            assertTrue("row " + i, screenY(row.getHeader()) >= tilesBottom);
            tilesBottom = screenY(row.getHorizontalGridView()) + row.getHorizontalGridView().getHeight();
            ImageView image = row.getHeader().findViewById(R.id.header_image);
            // Keeps the last row whose header image is visible; the check after the loop needs at
            // least one such row.
            icon = image.getVisibility() == View.VISIBLE ? image : icon;
        }
        // The title follows the icon: the icon's view is as wide as the image drawn in it.
        ImageView liveIcon = icon;
        // Integer math: for a view 40 high and a drawable 200 by 100, the width must be 40 * 200 /
        // 100 = 80; the drawable may arrive later, so it is polled.
        Await.until(home.tv, () -> {
            Drawable drawn = liveIcon.getDrawable();
            return drawn != null && liveIcon.getWidth()
                    == liveIcon.getHeight() * drawn.getIntrinsicWidth() / drawn.getIntrinsicHeight();
        });
    }

    @Test
    public void twitchTilesAreDroppedWhileParentalControlsAreOn() {
        // Before parental controls, a live tile's text is shown; turning them on must remove the
        // live row while the other rows stay.
        assertTrue(home.tv.texts().contains("nova_plays"));
        home.tv.parental(true);
        // The "Live now" heading vanishing marks the change as applied.
        Await.until(home.tv, () -> !home.tv.texts().contains("Live now"));
        assertFalse(home.tv.texts().contains("nova_plays"));
        assertTrue(home.tv.texts().contains("Popular"));
    }
}
