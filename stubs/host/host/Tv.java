/*
 * The TV device around the app, under Robolectric (the host's part, used by the start command and
 * the tests): it starts the activity an intent resolves to as the system's activity manager would,
 * follows the activities the app starts and finishes, records the intents meant for other apps,
 * delivers key presses as the window system does (with its D-pad focus navigation), lets the app's
 * threads and scheduled work run, and tells what is on the screen.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

public final class Tv {
    public final Application app = RuntimeEnvironment.getApplication();
    /** Intents the app sent to other apps, in order. */
    public final List<Intent> outside = new ArrayList<>();

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final long quietMs;
    private Bitmap frame;

    /** @param quietMs how long nothing must happen before a step counts as done */
    public Tv(long quietMs) {
        this.quietMs = quietMs;
        // A TV has no touch screen: its windows are never in touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }

    /** Installs a launchable app, as the TV would have it. */
    public void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = pkg + ".MainActivity";
        activity.applicationInfo = info.applicationInfo;
        activity.exported = true;
        info.activities = new ActivityInfo[] {activity};
        shadowOf(app.getPackageManager()).installPackage(info);
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = activity;
        for (String category : new String[] {Intent.CATEGORY_LAUNCHER, Intent.CATEGORY_LEANBACK_LAUNCHER}) {
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_MAIN).addCategory(category).setPackage(pkg), resolve);
        }
    }

    /** The intent the TV's launcher sends to open the app. */
    public Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)
                .setPackage(app.getPackageName());
    }

    /** Starts what the intent resolves to, then lets the app settle. */
    public Activity start(Intent intent) {
        launch(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        settle();
        return top();
    }

    /** The activity on the screen, or null when the app shows none. */
    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /**
     * Presses and releases a key, e.g. "DPAD_RIGHT", "KEYCODE_MENU" or a raw code such as "269" (a
     * device key with no KEYCODE_ name), then lets the app settle.
     */
    public void press(String name) {
        int code = KeyEvent.keyCodeFromString(
                name.startsWith("KEYCODE_") || name.matches("\\d+") ? name : "KEYCODE_" + name);
        if (code == KeyEvent.KEYCODE_UNKNOWN) {
            throw new IllegalArgumentException("Unknown key " + name);
        }
        Activity activity = top();
        if (activity != null) {
            boolean handled = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            if (!handled) {
                moveFocus(activity, code);
            }
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        }
        settle();
    }

    /** What the window system does with an unhandled D-pad key: moves focus that way. */
    private static void moveFocus(Activity activity, int code) {
        int direction;
        switch (code) {
            case KeyEvent.KEYCODE_DPAD_LEFT: direction = View.FOCUS_LEFT; break;
            case KeyEvent.KEYCODE_DPAD_RIGHT: direction = View.FOCUS_RIGHT; break;
            case KeyEvent.KEYCODE_DPAD_UP: direction = View.FOCUS_UP; break;
            case KeyEvent.KEYCODE_DPAD_DOWN: direction = View.FOCUS_DOWN; break;
            default: return;
        }
        View root = activity.getWindow().getDecorView();
        View focused = root.findFocus();
        if (focused == null) {
            root.restoreDefaultFocus();
            return;
        }
        View next = focused.focusSearch(direction);
        if (next != null && next != focused) {
            next.requestFocus(direction);
        }
    }

    /** Sends a broadcast as the system or another app would, then lets the app settle. */
    public void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        settle();
    }

    /** Turns parental controls on or off in the TV's settings, which tell the app's observers. */
    public void parental(boolean on) {
        Settings.Secure.putInt(app.getContentResolver(), "PARENTAL_CONTROLS_STATE", on ? 1 : 0);
    }

    /** Changes the device's locale (e.g. "fr-FR") as the TV's settings do, then sends LOCALE_CHANGED. */
    public void locale(String tag) {
        Locale locale = Locale.forLanguageTag(tag);
        RuntimeEnvironment.setQualifiers("+" + locale.getLanguage()
                + (locale.getCountry().isEmpty() ? "" : "-r" + locale.getCountry()));
        app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
    }

    /**
     * Runs the main thread and lets the app's background threads and scheduled work run, following
     * the activities it starts and finishes, until nothing has happened for quietMs.
     */
    public void settle() {
        long quietSince = System.currentTimeMillis();
        long passed = quietSince;
        // At least two passes, so that the clock moves even when a pass (a native draw) takes longer
        // than quietMs
        for (int pass = 0; pass < 2 || System.currentTimeMillis() - quietSince < quietMs; pass++) {
            // Moves the app's clock by the wall time passed since the last pass, so delayed work
            // comes due when it would.
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - passed));
            passed = now;
            frame();
            boolean busy = false;
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                launch(next);
                busy = true;
            }
            if (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                stack.pop().pause().stop().destroy();
                // those below that finished meanwhile (a routing activity, finishAffinity) go unseen
                while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                    stack.pop().destroy();
                }
                if (!stack.isEmpty()) {
                    stack.peek().restart().resume();
                }
                busy = true;
            }
            if (busy) {
                quietSince = System.currentTimeMillis();
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Lets the app run until the condition holds, for at most a minute; tells whether it does. */
    public boolean until(BooleanSupplier condition) {
        return until(condition, 60_000);
    }

    /** Lets the app run until the condition holds, for at most limitMs; tells whether it does. */
    public boolean until(BooleanSupplier condition, long limitMs) {
        long end = System.currentTimeMillis() + limitMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            settle();
        }
        return true;
    }

    /**
     * Draws the screen as the display does on each frame: drawables that animate from their first
     * draw on (Glide's cross-fades, for one) run only while they are drawn.
     */
    private void frame() {
        if (top() == null) {
            return;
        }
        View root = top().getWindow().getDecorView();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            // The frame's time, which view animations read as the display's draw sets it.
            ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime",
                    SystemClock.uptimeMillis());
            if (frame == null || frame.getWidth() != root.getWidth() || frame.getHeight() != root.getHeight()) {
                frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            }
            root.draw(new Canvas(frame));
        }
    }

    /** Starts the app's activity that the intent resolves to, or records an intent for another app. */
    @SuppressWarnings("unchecked")
    private void launch(Intent intent) {
        ResolveInfo resolve = app.getPackageManager().resolveActivity(intent, 0);
        String pkg = intent.getComponent() != null ? intent.getComponent().getPackageName()
                : resolve != null ? resolve.activityInfo.packageName : intent.getPackage();
        if (!app.getPackageName().equals(pkg) || (resolve == null && intent.getComponent() == null)) {
            outside.add(intent);
            return;
        }
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : resolve.activityInfo.name;
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("The manifest names a missing activity " + name, e);
        }
        if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        stack.push(Robolectric.buildActivity(type, intent).setup());
    }

    /** The screen as text: the activity, the focused view, and the visible views with an id or text. */
    public String screen() {
        Activity activity = top();
        if (activity == null) {
            return "no activity of the app is on the screen\n";
        }
        View root = activity.getWindow().getDecorView();
        View focused = root.findFocus();
        StringBuilder out = new StringBuilder("activity: ").append(activity.getClass().getName())
                .append("\nfocused: ").append(focused == null ? "none" : describe(focused)).append('\n');
        print(root, "", out);
        return out.toString();
    }

    /** The visible texts of the screen, in layout order. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        if (top() != null) {
            collect(top().getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private void print(View view, String indent, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        boolean named = idName(view) != null || view instanceof TextView;
        if (named) {
            out.append(indent).append(describe(view)).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), named ? indent + "  " : indent, out);
            }
        }
    }

    private String describe(View view) {
        StringBuilder out = new StringBuilder(view.getClass().getSimpleName());
        if (idName(view) != null) {
            out.append(" #").append(idName(view));
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.isFocused()) {
            out.append(" [focused]");
        }
        return out.toString();
    }

    /** The resource name of the view's id; null for none or an id made at run time. */
    private String idName(View view) {
        if ((view.getId() >>> 24) != 0x7f) {
            return null;
        }
        try {
            return app.getResources().getResourceEntryName(view.getId());
        } catch (android.content.res.Resources.NotFoundException e) {
            return null;
        }
    }

    /** Writes a PNG of the screen. */
    public void png(File file) throws IOException {
        frame();
        try (FileOutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
