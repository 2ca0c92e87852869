/*
 * Checks that string lookups prefer fetched translations and fall back to the app's string
 * resources for keys that are absent or have empty values. It also checks that a failed fetch
 * keeps the earlier result. The fetch result is handed in by calling the success callback
 * directly, with no network involved.
 */
package com.amazon.gamehub.translations;

import static org.junit.Assert.assertEquals;

import com.amazon.gamehub.proxy.model.page.StringId;
import com.amazon.gamehub.proxy.tasks.GetWidgetTask;

import host.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(HostRunner.class)
public class TranslationManagerTest {
    @Test
    public void missingOrEmptyTranslationsFallBackToTheStringResources() {
        TranslationManager translations = new TranslationManager(RuntimeEnvironment.getApplication(), null, null);
        HashMap<String, String> fetched = new HashMap<>();
        fetched.put("play_twitch_stream", "Watch stream");
        // An empty value counts as missing: the lookup below returns the resource text instead.
        fetched.put("watch_trailer", "");
        translations.ondWidgetSucceeded(GetWidgetTask.GetWidgetTaskResult.<HashMap<String, String>>builder()
                .parsedWidget(fetched).isParsed(true).build());

        assertEquals("Watch stream", translations.getString(StringId.PLAY_TWITCH_STREAM));
        assertEquals("Watch trailer", translations.getString(StringId.WATCH_TRAILER));
        // No value was fetched for this id at all, so the string resource comes back.
        assertEquals("Something went wrong. Please try again later.", translations.getString(StringId.GENERIC_ERROR));
        // A failed refresh keeps what the last one brought.
        translations.onWidgetFailed();
        assertEquals("Watch stream", translations.getString(StringId.PLAY_TWITCH_STREAM));
    }
}
