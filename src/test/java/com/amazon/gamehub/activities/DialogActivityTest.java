/*
 * Checks the dialog activity. From a detail page, the other-ways-to-play entry opens a dialog
 * whose texts appear and whose image decodes as a QR code. A dialog chooses its content from the
 * page context first, then the service token, then its inline texts. A dialog whose page has no
 * dialog content finishes after requesting that page.
 */
package com.amazon.gamehub.activities;

import static com.amazon.gamehub.Await.until;
import static com.amazon.gamehub.activities.Screens.deeplink;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.amazon.gamehub.R;
import com.amazon.gamehub.proxy.model.page.PageContext;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import host.Host;
import host.HostRunner;
import host.Tv;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Screens.TV)
public class DialogActivityTest {

    @Test
    public void otherWaysToPlayShowsItsTextsAndQrCode() throws Exception {
        Tv tv = new Tv(300);
        tv.start(deeplink("detail?pid=p-pebble"));
        until(tv, () -> tv.texts().contains("Other ways to play"));
        tv.press("DPAD_CENTER");
        until(tv, () -> tv.top() instanceof DialogActivity
                && tv.texts().contains("Play on your phone or computer: scan the code."));
        assertTrue(tv.texts().contains("Other ways to play"));

        // The image may arrive wrapped in a crossfade TransitionDrawable; layer 1 is the incoming
        // bitmap, so it is unwrapped before reading pixels.
        ImageView icon = tv.top().findViewById(R.id.icon);
        until(tv, () -> icon.getDrawable() != null);
        Drawable drawable = icon.getDrawable();
        Bitmap code = ((BitmapDrawable) (drawable instanceof TransitionDrawable
                ? ((TransitionDrawable) drawable).getDrawable(1) : drawable)).getBitmap();
        // Pixels are copied row by row with a stride equal to the width, the layout
        // RGBLuminanceSource expects; the reader then binarizes and decodes them.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        assertEquals("https://www.example.com/play", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText());
    }

    @Test
    public void dialogTakesPageContextThenServiceTokenThenItsOwnTexts() {
        Tv tv = new Tv(300);
        // The builder is reused: each start below clears one more source from the same params, so
        // each dialog shows the next source in priority order.
        DialogOpenParams.DialogOpenParamsBuilder params = DialogOpenParams.builder()
                .primaryText("Inline title").secondaryText("Inline text");
        PageContext controllerHelp = PageContext.builder().pageType("info_gamehub").pageId("controller-help").build();

        // With both a page context and a service token set, the page context's controller-help
        // page wins.
        tv.start(DialogActivity.create(tv.app, params.serviceToken("info_gamehub:phone-play").pageContext(controllerHelp).build()));
        until(tv, () -> tv.texts().contains("Connect a controller"));
        // With the page context cleared, the service token's page is loaded.
        tv.start(DialogActivity.create(tv.app, params.pageContext(null).build()));
        until(tv, () -> tv.texts().contains("Play Orbit Tactics on your phone"));
        tv.start(DialogActivity.create(tv.app, params.serviceToken(null).build()));
        List<String> texts = tv.texts();
        // With neither, the screen shows only the inline primary and secondary texts, in that
        // order.
        assertEquals(List.of("Inline title", "Inline text"), texts);
    }

    @Test
    public void dialogEndsWhenItsPageHasNoDialog() {
        Tv tv = new Tv(300);
        // Earlier calls are skipped, so the check below only sees requests made after this dialog
        // starts.
        int before = Host.backend().calls().size();
        tv.start(deeplink("dialog?pageType=game_detail&pageId=p-ember"));
        // The game detail page carries no dialog content, so the dialog finishes and nothing
        // remains on top.
        until(tv, () -> tv.top() == null);
        assertTrue(Host.backend().calls().stream().skip(before)
                .anyMatch(call -> call.api().equals("getPage") && call.body().contains("\"p-ember\"")));
    }
}
