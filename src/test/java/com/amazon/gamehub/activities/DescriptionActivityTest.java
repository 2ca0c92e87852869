/*
 * On a TV screen, a product description cut short on the detail page takes focus and opens in full
 * in its own activity when selected. A description that fits is not focusable, and a click on it
 * opens nothing. Native graphics mode lets text really be measured, so whether a description is
 * cut depends on its length.
 */
package com.amazon.gamehub.activities;

import static com.amazon.gamehub.Await.until;
import static com.amazon.gamehub.activities.Screens.deeplink;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.amazon.gamehub.R;
import com.amazon.gamehub.views.EllipsizedTextView;

import host.HostRunner;
import host.Tv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Screens.TV)
public class DescriptionActivityTest {

    @Test
    public void cutDescriptionOpensInFull() {
        Tv tv = new Tv(300);
        tv.start(deeplink("detail?pid=p-lumen"));
        // Waits until the description itself holds focus, so the center press below selects it.
        until(tv, () -> Screens.focused(tv) instanceof EllipsizedTextView);

        tv.press("DPAD_CENTER");
        until(tv, () -> tv.top() instanceof DescriptionActivity);
        assertTrue(tv.texts().contains("Lumen Drift"));
        // The whole text, with the paragraphs the detail page folds into one.
        String description = ((TextView) tv.top().findViewById(R.id.description)).getText().toString();
        // Checks both ends of the full text, including the blank line between paragraphs that the
        // detail page shows joined.
        assertTrue(description.startsWith("Race through a city made of light."));
        assertTrue(description.endsWith("on one screen.\n\nFour districts wait to be unlocked, each with its own music "
                + "and weather: win their cups to open them, and the final race across the whole city opens last."));
    }

    @Test
    public void descriptionShownWholeOpensNothing() {
        Tv tv = new Tv(300);
        tv.start(deeplink("detail?pid=p-orbit"));
        until(tv, () -> tv.texts().contains("Orbit Tactics"));
        Activity page = tv.top();
        EllipsizedTextView description = page.findViewById(R.id.description);
        assertFalse(description.isEllipsized());
        assertFalse(description.isFocusable());

        // Even a direct click on the whole description leaves the same page on top.
        description.performClick();
        tv.settle();
        assertSame(page, tv.top());
    }
}
