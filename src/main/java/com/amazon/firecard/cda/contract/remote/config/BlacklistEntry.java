/*
 * Models one blacklist rule as a producer ID, a card ID and an optional target, and converts lists
 * of rules to and from a JSON string. The constructors turn null into an empty string, so every
 * field is non-null and toJson always writes all three keys. fromJson reads those keys back with
 * optString, which yields an empty string for an absent key, so a written entry reads back as an
 * equal object. entriesToJson wraps the array under the "blacklist" key, and jsonToEntries expects
 * that same wrapper.
 */
package com.amazon.firecard.cda.contract.remote.config;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.amazon.firecard.utility.FireLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class represents a single blacklist entry.
 */
public class BlacklistEntry {

    public static final String TAG = FireLog.getTag(BlacklistEntry.class);

    private final String producerId;
    private final String cardId;
    private final String target;

    public static final String PRODUCER_ID_KEY = "pid";
    public static final String CARD_ID_KEY = "cid";
    public static final String TARGET_KEY = "target";
    public static final String OVERRIDES = "blacklist";

    public BlacklistEntry(@Nullable final String producerId, @Nullable final String cardId) {
        this(producerId, cardId, null);
    }

    public BlacklistEntry(@Nullable final String producerId, @Nullable final String cardId, @Nullable final String target) {
        // Null is stored as "" so equals, hashCode and the @NonNull getters never see null; as a
        // result new BlacklistEntry(null, "c") equals new BlacklistEntry("", "c").
        this.producerId = producerId == null ? "" : producerId;
        this.cardId = cardId == null ? "" : cardId;
        this.target = target == null ? "" : target;
    }

    public JSONObject toJson() throws JSONException {
        final JSONObject json = new JSONObject();

        json.put(PRODUCER_ID_KEY, producerId);
        json.put(CARD_ID_KEY, cardId);
        json.put(TARGET_KEY, target);

        return json;
    }

    public static BlacklistEntry fromJson(final JSONObject override) throws JSONException {
        // optString returns "" for a missing key, so an object with no "target" key becomes an
        // entry with an empty target instead of failing.
        return new BlacklistEntry(override.optString(PRODUCER_ID_KEY),
                override.optString(CARD_ID_KEY),
                override.optString(TARGET_KEY));
    }

    @NonNull
    public String getProducerId() {
        return producerId;
    }

    @NonNull
    public String getCardID() {
        return cardId;
    }

    // Empty if no target was given
    @NonNull
    public String getTarget() {
        return target;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final BlacklistEntry that = (BlacklistEntry) o;
        return Objects.equals(producerId, that.producerId) &&
                Objects.equals(cardId, that.cardId) &&
                Objects.equals(target, that.target);
    }

    @Override
    public int hashCode() {
        return Objects.hash(producerId, cardId, target);
    }

    /**
     * Produces {"blacklist":[{...},...]}; an empty list gives an empty array, and a null list
     * throws NullPointerException from the loop.
     */
    public static String entriesToJson(List<BlacklistEntry> entries) throws JSONException {
        final JSONArray json = new JSONArray();
        for (BlacklistEntry entry : entries) {
            json.put(entry.toJson());
        }
        return new JSONObject().put(OVERRIDES, json).toString();
    }

    public static List<BlacklistEntry> jsonToEntries(String json) throws JSONException {
        final List<BlacklistEntry> entries = new ArrayList<>();
        // getJSONArray throws JSONException when the "blacklist" key is missing or is not an
        // array, and getJSONObject does the same for any element that is not an object, so one bad
        // element fails the whole parse.
        final JSONArray jsonArray = new JSONObject(json).getJSONArray(OVERRIDES);
        for (int i = 0; i < jsonArray.length(); i++) {
            entries.add(fromJson(jsonArray.getJSONObject(i)));
        }
        return entries;
    }
}
