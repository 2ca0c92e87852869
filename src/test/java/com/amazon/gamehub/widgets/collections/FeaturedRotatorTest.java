package com.amazon.gamehub.widgets.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.amazon.gamehub.R;
import com.amazon.gamehub.activities.VideoPlayerActivity;
import com.amazon.gamehub.fragments.HomeTv;

import host.HostRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(HostRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class FeaturedRotatorTest {
    private final HomeTv home = new HomeTv();

    @Before
    public void startHome() {
        home.start();
    }

    @Test
    public void leftAndRightWrapAroundAndEnterRunsTheItemsAction() {
        home.press("DPAD_LEFT");
        assertEquals("Orbit Tactics", home.text("primary_text"));
        home.press("DPAD_RIGHT");
        assertEquals("Lumen Drift", home.text("primary_text"));
        home.press("DPAD_RIGHT");
        assertEquals("A castle, a dragon and you.", home.text("secondary_text"));
        assertEquals(home.view("learn_more"), home.focused());

        home.press("DPAD_CENTER");
        assertTrue(home.tv.top() instanceof VideoPlayerActivity);
        assertTrue(home.tv.top().getIntent().getStringExtra("com.amazon.gamehub.extra.VIDEO_URL").endsWith("/media/orange.mp4"));
    }

    @Test
    public void idleExpandsTheRotatorAndLeavingItCollapsesIt() {
        View fullScreenImage = home.view("background_video_view_switcher").findViewById(R.id.background_image_container);
        assertEquals(0f, fullScreenImage.getAlpha(), 0f);
        home.idle(3400);
        assertEquals(1f, fullScreenImage.getAlpha(), 0f);
        assertTrue(home.view("learn_more").getTranslationY() > 0);
        assertTrue(home.view("category_nav_container").getTranslationY() > 0);

        home.press("DPAD_DOWN");
        assertEquals("All games", home.focusedName());
        assertEquals(0f, fullScreenImage.getAlpha(), 0f);
        assertEquals(0f, home.view("featured_rotator_container").getAlpha(), 0f);
    }
}
