/*
 * Checks the category pills on the home screen in a 960 by 540 landscape TV configuration. One
 * press down reaches the pills with All games focused. Choosing a category swaps the rows for that
 * category's, and left from the first category returns to All games. Choosing the already selected
 * category brings the default rows back. A fresh home screen is started before each test.
 */
package com.amazon.gamehub.widgets.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.amazon.gamehub.fragments.HomeTv;

import host.Host;
import host.HostRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(HostRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class CategoryNavTest {
    private final HomeTv home = new HomeTv();

    @Before
    public void startHome() {
        home.start();
    }

    @Test
    public void choosingACategoryLoadsItsRows() {
        home.press("DPAD_DOWN", "DPAD_RIGHT");
        assertEquals("Family", home.focusedName());
        home.press("DPAD_CENTER");
        // Waits for the category's own row heading; the default rows' "Popular" heading must then
        // be gone.
        home.awaitText("For everyone");
        assertTrue(home.tv.texts().contains("More family games soon"));
        assertFalse(home.tv.texts().contains("Popular"));
        // The request for a category's rows carries a service token naming that category, as found
        // in the recorded backend call bodies.
        assertTrue(Host.backend().calls().stream()
                .anyMatch(call -> call.body().contains("\"serviceToken\":\"category_rows_gamehub:family\"")));
    }

    @Test
    public void leftFromTheFirstCategoryOfTheRowReachesAllGames() {
        home.press("DPAD_DOWN", "DPAD_RIGHT", "DPAD_LEFT");
        assertEquals("All games", home.focusedName());
    }

    @Test
    public void pressingTheSelectedCategoryFallsBackToTheFirst() {
        // After Family is chosen, focus stays on its pill, so the next center press hits the
        // selected category.
        home.press("DPAD_DOWN", "DPAD_RIGHT", "DPAD_CENTER");
        home.awaitText("For everyone");
        home.press("DPAD_CENTER");
        home.awaitText("Popular");
        assertFalse(home.tv.texts().contains("For everyone"));
    }
}
