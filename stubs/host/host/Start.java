/*
 * The start command (README): starts the app the way the TV would, under Robolectric, and does
 * the host's part only. Host (run first by Robolectric) has already started the backend
 * replacement and pointed the app at it; Robolectric has created the real application from the
 * manifest. This sends what a person or the system would send (the launcher intent or a deeplink,
 * key presses, a broadcast), lets the app's threads and scheduled work run, then prints what is on
 * the screen, the intents the app sent to other apps and the cards on the launcher, and writes a
 * PNG of the screen.
 *
 * Options (-D): start.uri (a deeplink; default: the launcher intent), start.install (packages the
 * TV has installed, comma-separated), start.keys (key names, comma-separated, e.g.
 * DPAD_RIGHT,DPAD_CENTER,MENU,BACK), start.broadcast (an action, then ;name=value extras; a value
 * in [a,b] is a string list), start.wait (ms of quiet to wait after each step, default 3000),
 * start.png (default target/screen.png).
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import host.HostRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class Start {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final List<Intent> outside = new ArrayList<>();
    private final long quietMs = Long.getLong("start.wait", 3000);

    @Test
    public void start() throws Exception {
        for (String pkg : list(System.getProperty("start.install"))) {
            install(pkg);
        }
        String uri = System.getProperty("start.uri");
        Intent intent = uri == null
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)
                        .setPackage(app.getPackageName())
                : new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        launch(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        settle();
        for (String key : list(System.getProperty("start.keys"))) {
            press(key);
        }
        String broadcast = System.getProperty("start.broadcast");
        if (broadcast != null) {
            app.sendBroadcast(broadcast(broadcast));
            settle();
        }
        report();
    }

    /** Installs a launchable app, as the TV would have it. */
    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = pkg + ".MainActivity";
        activity.applicationInfo = info.applicationInfo;
        activity.exported = true;
        info.activities = new ActivityInfo[] {activity};
        shadowOf(app.getPackageManager()).installPackage(info);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = activity;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(main, resolve);
        Intent leanback = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)
                .setPackage(pkg);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(leanback, resolve);
    }

    /** Starts the app's activity that the intent resolves to, or records an intent for another app. */
    @SuppressWarnings("unchecked")
    private void launch(Intent intent) throws ClassNotFoundException {
        ResolveInfo resolve = app.getPackageManager().resolveActivity(intent, 0);
        String pkg = intent.getComponent() != null ? intent.getComponent().getPackageName()
                : resolve != null ? resolve.activityInfo.packageName : intent.getPackage();
        if (!app.getPackageName().equals(pkg) || (resolve == null && intent.getComponent() == null)) {
            outside.add(intent);
            return;
        }
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : resolve.activityInfo.name;
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        stack.push(Robolectric.buildActivity(type, intent).setup());
    }

    private void press(String name) throws ClassNotFoundException {
        int code = KeyEvent.keyCodeFromString(name.startsWith("KEYCODE_") ? name : "KEYCODE_" + name);
        if (code == KeyEvent.KEYCODE_UNKNOWN) {
            throw new IllegalArgumentException("Unknown key " + name);
        }
        Activity activity = top();
        if (activity != null) {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        }
        settle();
    }

    private static Intent broadcast(String spec) {
        String[] parts = spec.split(";");
        Intent intent = new Intent(parts[0]);
        for (String extra : Arrays.asList(parts).subList(1, parts.length)) {
            String[] pair = extra.split("=", 2);
            if (pair[1].startsWith("[") && pair[1].endsWith("]")) {
                intent.putStringArrayListExtra(pair[0], new ArrayList<>(list(pair[1].substring(1, pair[1].length() - 1))));
            } else {
                intent.putExtra(pair[0], pair[1]);
            }
        }
        return intent;
    }

    /**
     * Runs the main thread and lets the app's background threads and scheduled work run, following
     * the activities it starts and finishes, until nothing has happened for start.wait ms.
     */
    private void settle() throws ClassNotFoundException {
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < quietMs) {
            // Moves the app's clock with the wall clock, so delayed work comes due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            boolean busy = false;
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                launch(next);
                busy = true;
            }
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                stack.pop().pause().stop().destroy();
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

    private Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    private void report() throws Exception {
        Activity activity = top();
        System.out.println("=== screen");
        if (activity == null) {
            System.out.println("no activity of the app is on the screen");
        } else {
            System.out.println("activity: " + activity.getClass().getName());
            View root = activity.getWindow().getDecorView();
            View focused = root.findFocus();
            System.out.println("focused: " + (focused == null ? "none" : describe(focused)));
            print(root, "");
            png(root);
        }
        System.out.println("=== intents sent to other apps");
        for (Intent intent : outside) {
            System.out.println(intent.toUri(0));
        }
        System.out.println("=== cards on the launcher");
    }

    /** Prints the visible views that carry an id or a text, indented by depth. */
    private void print(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        boolean named = (view.getId() >>> 24) == 0x7f || view instanceof TextView;
        if (named) {
            System.out.println(indent + describe(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), named ? indent + "  " : indent);
            }
        }
    }

    private String describe(View view) {
        StringBuilder out = new StringBuilder(view.getClass().getSimpleName());
        // Ids made at run time (View.generateViewId) name no resource.
        if (view.getId() != View.NO_ID && (view.getId() >>> 24) == 0x7f) {
            out.append(" #").append(app.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.isFocused()) {
            out.append(" [focused]");
        }
        return out.toString();
    }

    private void png(View root) throws Exception {
        File file = new File(System.getProperty("start.png", "target/screen.png"));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + file.getAbsolutePath());
    }

    private static List<String> list(String value) {
        List<String> out = new ArrayList<>();
        if (value != null) {
            for (String part : value.split(",")) {
                if (!part.trim().isEmpty()) {
                    out.add(part.trim());
                }
            }
        }
        return out;
    }
}
