/*
 * Models the overrides for one card as a producer ID, a card ID and a ContentValues of extra keys,
 * and converts lists of these to and from JSON. The public constructor copies the given values
 * with each value turned into its string form, and fromJson fills the values from JSON strings
 * directly, so the stored ContentValues holds only strings either way. toJson flattens the
 * overrides beside "pid" and "cid" in one object, and fromJson treats every key other than those
 * two as an override. entriesToJson and jsonToEntries wrap and unwrap the array under the
 * "override" key.
 */
package com.amazon.firecard.cda.contract.remote.config;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.amazon.firecard.utility.FireLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class represents a single override entry for a card.
 */
public class OverrideEntry {

    public static final String TAG = FireLog.getTag(OverrideEntry.class);

    private final String producerId;
    private final String cardId;
    private final ContentValues overrides;

    public static final String PRODUCER_ID_KEY = "pid";
    public static final String CARD_ID_KEY = "cid";
    public static final String OVERRIDES = "override";

    public OverrideEntry(@NonNull final String producerId, @NonNull final String cardId,
                         @NonNull final ContentValues overrideValues) {
        this(producerId, cardId, overrideValues, false);
    }

    /**
     * The flag lets fromJson skip the copy, because its values already come from getString; with
     * the flag false the entry holds a new string-only copy, so later changes to the caller's
     * ContentValues do not reach it.
     */
    private OverrideEntry(@NonNull final String producerId, @NonNull final String cardId,
                          @NonNull final ContentValues overrideValues, final boolean assumeStrings) {
        this.producerId = producerId;
        this.cardId = cardId;
        // Ensure all the overridden values are Strings
        this.overrides = assumeStrings ? overrideValues : contentValuesAsStrings(overrideValues);
    }

    /**
     * getAsString converts each value to its string form, so for example an Integer 5 is stored as
     * "5"; because of this, equals compares an entry built by the constructor and one read from
     * JSON alike.
     */
    private static ContentValues contentValuesAsStrings(final ContentValues values) {
        final ContentValues stringValues = new ContentValues();
        for (String key : values.keySet()) {
            stringValues.put(key, values.getAsString(key));
        }
        return stringValues;
    }

    private boolean isValidKey(final String key) {
        return "rank".equals(key) ||
                "first_seen".equals(key) ||
                "group_id".equals(key) ||
                "target".equals(key);
    }

    public JSONObject toJson() throws JSONException {
        final JSONObject json = new JSONObject();

        json.put(PRODUCER_ID_KEY, producerId);
        json.put(CARD_ID_KEY, cardId);

        for (Map.Entry<String, Object> entry : overrides.valueSet()) {
            // Override keys share one object with "pid" and "cid", and put replaces an existing
            // key, so those two names must not be used as override keys.
            json.put(entry.getKey(), overrides.getAsString(entry.getKey()));
        }

        return json;
    }

    public static OverrideEntry fromJson(final JSONObject override) throws JSONException {
        final ContentValues overrideValues = new ContentValues();
        for (Iterator<String> it = override.keys(); it.hasNext(); ) {
            final String key = it.next();
            // The identifier keys are skipped here so they are not also stored as overrides.
            if (!PRODUCER_ID_KEY.equals(key) && !CARD_ID_KEY.equals(key)) {
                overrideValues.put(key, override.getString(key));
            }
        }

        // getString throws JSONException when "pid" or "cid" is missing, whereas
        // BlacklistEntry.fromJson defaults missing fields to "".
        return new OverrideEntry(override.getString(PRODUCER_ID_KEY),
                override.getString(CARD_ID_KEY),
                overrideValues, true);
    }

    public String getProducerId() {
        return producerId;
    }

    public String getCardID() {
        return cardId;
    }

    public static String entriesToJson(List<OverrideEntry> entries) throws JSONException {
        final JSONArray json = new JSONArray();
        for (OverrideEntry entry : entries) {
            json.put(entry.toJson());
        }
        return new JSONObject().put(OVERRIDES, json).toString();
    }

    public static List<OverrideEntry> jsonToEntries(String json) throws JSONException {
        final List<OverrideEntry> entries = new ArrayList<>();
        final JSONArray jsonArray = new JSONObject(json).getJSONArray(OVERRIDES);
        for (int i = 0; i < jsonArray.length(); i++) {
            entries.add(fromJson(jsonArray.getJSONObject(i)));
        }
        return entries;
    }

    public ContentValues getOverrides() {
        return overrides;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final OverrideEntry that = (OverrideEntry) o;
        return Objects.equals(producerId, that.producerId) &&
                Objects.equals(cardId, that.cardId) &&
                Objects.equals(overrides, that.overrides);
    }

    @Override
    public int hashCode() {
        return Objects.hash(producerId, cardId, overrides);
    }
}
