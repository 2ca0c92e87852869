package com.amazon.gamehub.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.gamehub.Await;

import host.Tv;

import java.time.Duration;

/** The TV of the home screen's tests: the app started from the launcher, waited on by condition. */
public final class HomeTv {
    public final Tv tv = new Tv(100);

    /** Starts the app from the launcher. */
    public HomeTv launch() {
        tv.start(tv.launcher());
        return this;
    }

    /** Starts the app from the launcher and waits for the home page's rows. */
    public HomeTv start() {
        launch().awaitText("Popular");
        return this;
    }

    public void awaitText(String text) {
        Await.until(tv, () -> tv.texts().contains(text));
    }

    /** Lets the app's clock run on, as when the user waits. */
    public void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        tv.settle();
    }

    public void press(String... keys) {
        for (String key : keys) {
            tv.press(key);
        }
    }

    /** The first view of that class on the screen. */
    public <T extends View> T find(Class<T> type) {
        return find(tv.top().getWindow().getDecorView(), type);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public View focused() {
        return tv.top().getWindow().getDecorView().findFocus();
    }

    /** The focused view's text, else its id's name. */
    public String focusedName() {
        View view = focused();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString();
        }
        return view == null || (view.getId() >>> 24) != 0x7f ? String.valueOf(view)
                : view.getResources().getResourceEntryName(view.getId());
    }

    /** The view of that id name under the activity's screen, shown or not. */
    public View view(String idName) {
        return tv.top().findViewById(tv.app.getResources().getIdentifier(idName, "id", tv.app.getPackageName()));
    }

    public String text(String idName) {
        return ((TextView) view(idName)).getText().toString();
    }
}
