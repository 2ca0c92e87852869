/*
 * The start command (README): starts the app the way the TV would, under Robolectric, and does
 * the host's part only. HostRunner has already started the backend replacement, pointed the app
 * at it and created the real application from the manifest. This sends what a person or the
 * system would send (the launcher intent or a deeplink, key presses, a broadcast), lets the app's
 * threads and scheduled work run, then prints what is on the screen, the intents the app sent to
 * other apps, the app's log, the requests the backend answered, the metrics recorded and the
 * cards on the launcher, and writes a PNG of the screen.
 *
 * Options (-D): start.uri (a deeplink; default: the launcher intent), start.install (packages the
 * TV has installed, comma-separated), start.keys (key names or raw codes, comma-separated, e.g.
 * DPAD_RIGHT,DPAD_CENTER,MENU,BACK,269), start.broadcast (an action, then ;name=value extras; a value
 * in [a,b] is a string list), start.wait (ms of quiet that ends each step, default 3000),
 * start.png (default target/screen.png), and what a person changes in the TV's settings:
 * start.network (on or off, comma-separated), start.parental (parental controls on or off,
 * comma-separated), start.locale (locales such as fr-FR, comma-separated: the device's locale
 * changed, then LOCALE_CHANGED). The first network and parental values hold before the start; the
 * later ones and the locales are applied after the app has settled, network, parental, then locale,
 * in the order given, each followed by settling again; the keys and the broadcast come after them.
 */
package host;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.amazon.firecard.Card;
import com.amazon.firecard.utility.Compression;
import com.amazon.minerva.client.api.AmazonMinervaClientBuilder;

import host.backend.ProxyBackend;
import host.launcher.LauncherCardProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;
import java.util.stream.Collectors;

@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class Start {
    @Test
    public void start() throws Exception {
        Tv tv = new Tv(Long.getLong("start.wait", 3000));
        for (String pkg : list(System.getProperty("start.install"))) {
            tv.install(pkg);
        }
        // The TV's settings take their first values before the start, and the later ones after it.
        List<String> network = list(System.getProperty("start.network"));
        List<String> parental = list(System.getProperty("start.parental"));
        if (!network.isEmpty()) {
            network.remove(0); // the TV's process started with it (Host)
        }
        if (!parental.isEmpty()) {
            tv.parental("on".equals(parental.remove(0)));
        }
        String uri = System.getProperty("start.uri");
        tv.start(uri == null
                ? tv.launcher()
                : new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        for (String state : network) {
            Host.setNetwork("on".equals(state));
            tv.settle();
        }
        for (String state : parental) {
            tv.parental("on".equals(state));
            tv.settle();
        }
        for (String locale : list(System.getProperty("start.locale"))) {
            tv.locale(locale);
            tv.settle();
        }
        for (String key : list(System.getProperty("start.keys"))) {
            tv.press(key);
        }
        String broadcast = System.getProperty("start.broadcast");
        if (broadcast != null) {
            tv.broadcast(broadcast(broadcast));
        }

        System.out.println("=== screen");
        System.out.print(tv.screen());
        if (tv.top() != null) {
            File png = new File(System.getProperty("start.png", "target/screen.png"));
            tv.png(png);
            System.out.println("screen written to " + png.getAbsolutePath());
        }
        System.out.println("=== intents sent to other apps");
        for (Intent intent : tv.outside) {
            System.out.println(intent.toUri(0));
        }
        System.out.println("=== the app's log (its own tag, info and above)");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tv.app.getPackageName())) {
            if (item.type >= Log.INFO) {
                System.out.println(item.msg);
            }
        }
        System.out.println("=== requests the backend answered");
        for (ProxyBackend.Call call : Host.backend().calls()) {
            System.out.println(call.api() + " " + call.body());
        }
        System.out.println("=== metrics recorded (name: events)");
        AmazonMinervaClientBuilder.recorded().stream().collect(Collectors.groupingBy(
                event -> event.getFields().get("EventName"), TreeMap::new, Collectors.counting()))
                .forEach((name, events) -> System.out.println(name + ": " + events));
        System.out.println("=== cards on the launcher");
        for (Card card : LauncherCardProvider.cards()) {
            System.out.println(card.getCardId() + " on " + card.getTarget() + ": "
                    + Compression.decompress(card.getPresentationData()));
        }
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
