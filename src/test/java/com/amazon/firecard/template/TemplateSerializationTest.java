/*
 * Tests the firecard template, item and action types through SerializationHelper's JSON, through
 * their copy, and through the validation rules in their builders. A round trip writes an object,
 * reads it back through its base type, and must give back the concrete class and the same JSON
 * tree. Copies must be new objects with that same JSON. The rejection checks each break one rule
 * and expect CardValidationException, except a content progress above its max, which the builder
 * refuses with IllegalArgumentException.
 */
package com.amazon.firecard.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;

import com.amazon.firecard.Card;
import com.amazon.firecard.CardValidationException;
import com.amazon.firecard.action.Action;
import com.amazon.firecard.action.AndroidIntentAction;
import com.amazon.firecard.action.CloudProducerEventAction;
import com.amazon.firecard.action.NetworkDependentAction;
import com.amazon.firecard.action.SimpleAction;
import com.amazon.firecard.action.WebUriAction;
import com.amazon.firecard.template.utils.Copyable;
import com.amazon.firecard.template.utils.SerializationHelper;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import host.HostRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(HostRunner.class)
public class TemplateSerializationTest {
    /**
     * One helper writes and reads every object in these tests, and assertSameJson also uses it to
     * serialize the object under test.
     */
    private final SerializationHelper helper = new SerializationHelper();

    /** Equal JSON: maps may list their keys in another order. */
    private void assertSameJson(String json, Object object) throws Exception {
        ObjectMapper tree = new ObjectMapper();
        // Comparing Jackson trees rather than strings ignores key order and whitespace; the
        // expected JSON doubles as the failure message.
        assertEquals(json, tree.readTree(json), tree.readTree(helper.writeObjectAsString(object)));
    }

    private static AppMetricMetadata metrics() throws Exception {
        // Sets a page type and a ref tag; the app item needs metric metadata, as the no metrics
        // case below shows.
        return new AppMetricMetadata.Builder().withPageTypeId("page").withRefTag("ref").build();
    }

    private static TvAppItemTemplate.Builder appItem() throws Exception {
        // The launch action carries a package, a category, a URI, a flag and int, long and String
        // extras, so the round trip has to carry all of them.
        AndroidIntentAction launch = new AndroidIntentAction.Builder(Intent.ACTION_VIEW,
                AndroidIntentAction.LaunchMode.ACTIVITY, "Play")
                .withPackage("com.example.game")
                .withCategory(Intent.CATEGORY_DEFAULT)
                .withUri("app://game/home")
                .withFlag(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .withExtra("level", 3)
                .withExtra("seen", 12L)
                .withExtra("name", "first")
                .build();
        // Returned as a builder rather than built, so the rejection cases can change one field
        // before build.
        return new TvAppItemTemplate.Builder()
                .withItemId("com.example.game")
                .withDisplayName("Game")
                .withMetricMetadata(metrics())
                .withImageUrl("tile.png")
                .withMiniDetailsOurPrice("Free")
                .withMiniDetailsText("A game")
                .withPrimaryAction(launch);
    }

    @Test
    public void appCardTemplateRoundTripsThroughJson() throws Exception {
        TvAppItemTemplate template = appItem().build();

        String json = helper.writeObjectAsString(template);
        // The JSON names the concrete class under @class, which lets readObject, asked for the
        // Template base type, build a TvAppItemTemplate.
        assertTrue(json, json.contains("\"@class\":\"com.amazon.firecard.template.TvAppItemTemplate\""));
        Template back = helper.readObject(json, Template.class);

        assertEquals(template, back);
        // The primary action is compared on its own as well, so a difference in the action fails
        // at this line.
        assertEquals(template.getPrimaryAction(), back.getPrimaryAction());
        // Writing the read-back object again must give the same JSON tree.
        assertSameJson(json, back);
    }

    @Test
    public void everyTemplateItemAndActionRoundTripsAndCopies() throws Exception {
        // simple and text are reused inside other entries, so they are also serialized nested
        // inside their parents.
        SimpleAction simple = new SimpleAction.Builder("Open").build();
        TextItem text = new TextItem.Builder("Title", "Subtitle").withBoldSpan(0).build();
        // Holds one instance of each type under test, most with only a few fields set; the
        // ImageItem's progress is 3 of a max of 4.
        List<Object> all = Arrays.asList(
                appItem().build(),
                simple,
                new WebUriAction.Builder("http://localhost/page", "open").build(),
                new CloudProducerEventAction.Builder(Collections.singletonList("producer"), "type", "event", "Send").build(),
                new NetworkDependentAction.Builder(simple).build(),
                new ImageItem.Builder("tile.png", "Tile").withContentProgress(3, 4).withPlayBadge(simple)
                        .withDownloadInformation(new SimpleDownloadInformation("RUNNING", 5L,
                                Collections.<String, Action>singletonMap("pause", simple))).build(),
                new DescriptiveImageItem.Builder("tile.png", new SimpleDescription.Builder(text).build(), "Tile").build(),
                new IconItem.Builder("Icon", 0xff00ff00, 'I', "Icon").build(),
                text,
                new RatingItem.Builder().withValue(4f).withDescription(text).build(),
                new PlayBackItem.Builder().withPlayBackInfo("Playing", "Track 1").withPlayBackControl(new PlayBackControl()).build(),
                new OptionsMenu.Builder("Menu").withAction(simple).build(),
                new TimeItem.Builder(1000L, "HH:mm").build(),
                new TvFeaturedItemTemplate.Builder().withDisplayName("Featured").withBackgroundImageUrl("bg.png")
                        .withLogoUrl("logo.png").withMetricMetadata(metrics()).build(),
                new TvGroupRowTemplate.Builder().withDisplayName("Row").build(),
                new TvGroupFeaturedTemplate.Builder().build(),
                new TvGroupPreviewTemplate.Builder().build(),
                new TvTopNavTemplate.Builder().withDisplayName("Top").withSubnavs(Collections.singletonList(
                        new TvSubNavTemplate.Builder().withTargetId("sub").withDisplayName("Sub").build())).build(),
                new TvInputItemTemplate.Builder().withDisplayName("HDMI").withInputId("hdmi1").withInputName("HDMI 1")
                        .withImageUrl("hdmi.png").build(),
                new TvLiveItemTemplate.Builder().withLiveItemId("live").withContentAuthority("tv.live").build(),
                new TvLivePreviewItemTemplate.Builder().withLiveItemId("live").withContentAuthority("tv.live").build(),
                new TvPrimeVideoItemTemplate.Builder().withId("video").withDisplayName("Video").build(),
                new TvSilkFireTvTemplate.Builder().withId("web").withDisplayName("Web").build(),
                new TvSettingsItemTemplate.Builder().withDisplayName("Settings").withPackageName("settings")
                        .withSharedElementId("shared").withImageBytes(new byte[] {1, 2}).withImageMD5("md5")
                        .withImageExtension("png").build(),
                new TvButtonItemTemplate.Builder().withDisplayName("Button").build(),
                new TvDirectionItemTemplate.Builder().withDisplayName("Direction").build(),
                new TvAlexaDestinationTemplate.Builder().withDisplayName("Assistant").withAlexaEventName("event").build(),
                new TvMediaBrowseItemTemplate.Builder().withDisplayName("Media").build(),
                new TvLiveProgramItemTemplate.Builder().withDisplayName("Program").withProgramTitle("News").build(),
                new TvMyRecordingsItemTemplate.Builder().withDisplayName("Recordings").withProgramId("p").build(),
                new TvRecordedProgramItemTemplate.Builder().withDisplayName("Recorded").withRecordedProgramId("r").build(),
                new TvRecordingInstructionItemTemplate.Builder().withDisplayName("Record").withProgramName("News").build());

        for (Object original : all) {
            String json = helper.writeObjectAsString(original);
            // Actions are read back as Action and everything else, templates included, as Item;
            // the concrete class must still come back.
            Class<?> base = original instanceof Action ? Action.class : Item.class;
            Object back = helper.readObject(json, base);
            assertEquals(original.getClass(), back.getClass());
            assertSameJson(json, back);
            // The cast fails the test for any entry that is not Copyable. The copy must be a new
            // object that writes the same JSON.
            Object copy = ((Copyable) original).copy();
            assertNotSame(original, copy);
            assertSameJson(json, copy);
        }
    }

    private static void assertRejected(String reason, Callable<?> build) throws Exception {
        try {
            // Any exception other than CardValidationException escapes and fails the test with
            // that exception.
            build.call();
            fail("accepted: " + reason);
        } catch (CardValidationException expected) {
            // ValidationException is a CardValidationException too
        }
    }

    @Test
    public void buildersRejectWhatTheRulesReject() throws Exception {
        // Each app item case starts from the valid appItem builder and changes one field.
        assertRejected("no image", () -> appItem().withImageUrl(null).build());
        assertRejected("no metrics", () -> appItem().withMetricMetadata(null).build());
        // A rating of 11 is above the allowed 10.
        assertRejected("rating above 10", () -> appItem().withRatings(11).build());
        // Our price is cleared and only a list price is set, which the rules refuse.
        assertRejected("list price alone", () -> appItem().withMiniDetailsOurPrice(null)
                .withMiniDetailsListPrice("9.99").build());
        assertRejected("no display name", () -> new TvButtonItemTemplate.Builder().build());
        // Empty strings count as missing, both for the action's display text and for the web URI.
        assertRejected("no display text", () -> new SimpleAction.Builder("").build());
        assertRejected("no launch mode", () -> new AndroidIntentAction.Builder(Intent.ACTION_VIEW, null, "Go").build());
        assertRejected("no uri", () -> new WebUriAction.Builder("", "open").build());
        assertRejected("no producers", () -> new CloudProducerEventAction.Builder(
                Collections.<String>emptyList(), "type", "event", "Send").build());
        // The cast selects the String-typed constructor for the null image path.
        assertRejected("no image path", () -> new ImageItem.Builder((String) null, "Tile").build());
        assertRejected("no content description", () -> new ImageItem.Builder("tile.png", "").build());
        // The value 6 is above the max of 5 set just before.
        assertRejected("rating above its max", () -> new RatingItem.Builder().withMaxValue(5).withValue(6f).build());
        // Playback info alone is not enough; the builder also needs a playback control, as the
        // valid item above has.
        assertRejected("no playback control", () -> new PlayBackItem.Builder().withPlayBackInfo("Playing").build());

        byte[] presentation = {1};
        // Card rules: a null target, a slash in the card id and an expiry earlier than the create
        // time (1000 before 2000) are all refused.
        assertRejected("no target", () -> new Card.Builder("producer", "card", null, presentation, 0).build());
        assertRejected("slash in card id", () -> new Card.Builder("producer", "a/b", "home", presentation, 0).build());
        assertRejected("expires before it is made", () -> new Card.Builder("producer", "card", "home", presentation, 0)
                .withCreateTime(2000L).withExpiry(1000L).build());
        try {
            new ImageItem.Builder("tile.png", "Tile").withContentProgress(5, 4);
            fail("progress above its max accepted");
        } catch (IllegalArgumentException expected) {
            // the builder refuses it at once
        }
    }
}
