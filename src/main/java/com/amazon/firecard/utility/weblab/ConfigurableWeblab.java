/*
 * Answers every Weblab getter by reading keys from a server-supplied JSON object at call time, and
 * falls back to defaults when a key is missing, empty or the literal string "null". Malformed
 * names and default treatments are first reported through RuntimeUtils.warnOrWtf and then replaced
 * with a fallback value. The Jackson class type info and the JsonCreator constructor let an
 * instance round-trip with its config and defaultTreatmentCount. Equality and hashing both use the
 * config's string form plus that count.
 */
package com.amazon.firecard.utility.weblab;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.amazon.firecard.utility.FireLog;
import com.amazon.firecard.utility.RuntimeUtils;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class allows dynamically configurable weblabs based on a given set of rules from the server.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public final class ConfigurableWeblab implements Weblab {
    private static final String TAG = FireLog.getTag(ConfigurableWeblab.class);
    public static final String FAKE_FALLBACK_WEBLAB_NAME = "FAKE_FALLBACK_WEBLAB_NAME";

    public static final String NAME_KEY = "name";
    public static final String GATE_KEY = "gate";
    public static final String DEFAULT_TREATMENT_KEY = "default_treatment";
    public static final String TREATMENT_COUNT_KEY = "treatment_count";
    public static final String DESCRIPTION_KEY = "description";

    /**
     * Servers may send the word "null" as a string, and the getters treat it the same as an absent
     * key.
     */
    private static final String NULL_INDICATOR = "null";
    private static final int DEFAULT_TREATMENT_COUNT = 1;
    public static final Weblab.Treatment FALLBACK_WEBLAB_TREATMENT = Treatment.C;

    private final JSONObject config;
    private final int defaultTreatmentCount;

    /**
     * Creates a Remote Weblab parser from its description in server style json.
     *
     * @param configJson configWord JSON blob of the weblab.
     */
    public ConfigurableWeblab(@NonNull final JSONObject configJson) {
        // The treatment count falls back to 1 when the JSON has no treatment_count.
        this(configJson, DEFAULT_TREATMENT_COUNT);
    }

    /**
     * Creates a Remote Weblab parser from its description in server style json.
     *
     * @param configJson configWord JSON blob of the weblab.
     * @param defaultTreatmentCount the expected number of treatments for this weblab.
     */
    @JsonCreator
    public ConfigurableWeblab(@JsonProperty("config") final JSONObject configJson,
                              @JsonProperty("defaultTreatmentCount") final int defaultTreatmentCount) {
        // Rejecting a null config here lets every getter read config without a null check.
        this.config = Objects.requireNonNull(configJson);
        this.defaultTreatmentCount = defaultTreatmentCount;
    }

    @Override
    @NonNull
    public String getName() {
        String name = config.optString(NAME_KEY);
        if (TextUtils.isEmpty(name) || name.equals(NULL_INDICATOR)) {
            // The missing-field exception is only handed to the reporter, not thrown here, and the
            // fake name keeps the result non-null.
            RuntimeUtils.warnOrWtf(TAG, "Empty remote config key: " + NAME_KEY,
                                     missingFieldException(NAME_KEY));
            name = FAKE_FALLBACK_WEBLAB_NAME;
        }
        return name;
    }

    @Nullable
    @Override
    public String getGate() {
        // A null fallback makes a missing gate return null instead of the empty string that the
        // one-argument optString gives.
        String out = config.optString(GATE_KEY, null);
        return NULL_INDICATOR.equals(out) ? null : out; // Tolerant to explicit "null"s
    }

    @NonNull
    @Override
    public Treatment getDefaultTreatment() {
        String treatmentName = config.optString(DEFAULT_TREATMENT_KEY);
        Treatment out = FALLBACK_WEBLAB_TREATMENT;
        // For example, "T1" gives Treatment.T1, while "T9" makes valueOf throw, is reported, and
        // leaves C. A missing key leaves C with no report.
        if (!TextUtils.isEmpty(treatmentName) && !treatmentName.equals(NULL_INDICATOR)) {
            try {
                out = Treatment.valueOf(treatmentName);
            } catch (IllegalArgumentException ex) {
                RuntimeUtils.warnOrWtf(TAG, "Empty or incorrect remote config key: " + DEFAULT_TREATMENT_KEY,
                                    missingFieldException(DEFAULT_TREATMENT_KEY));
            }
        }
        return out;
    }

    @Override
    public int getTreatmentCount() {
        // A missing or non-numeric treatment_count yields the constructor's count, such as 1 from
        // the single-argument constructor.
        return config.optInt(TREATMENT_COUNT_KEY, defaultTreatmentCount);
    }

    @Override
    @Nullable
    public String getDescription() {
        // A missing description comes back as an empty string rather than null.
        return config.optString(DESCRIPTION_KEY);
    }

    private static RuntimeException missingFieldException(@NonNull final String missingField) {
        return new IllegalArgumentException("Remote Weblab must have " + missingField + " field");
    }

    /**
     * Returns the server-style JSON description of the weblab.
     */
    @VisibleForTesting
    public static JSONObject toJson(@NonNull final Weblab weblab) throws JSONException {
        // The gate is not written, so a weblab rebuilt from this JSON reports a null gate.
        return new JSONObject()
                .put(NAME_KEY, weblab.getName())
                .put(DEFAULT_TREATMENT_KEY, weblab.getDefaultTreatment().name())
                .put(TREATMENT_COUNT_KEY, weblab.getTreatmentCount())
                .put(DESCRIPTION_KEY, weblab.getDescription());
    }

    @Override
    public String toString() {
        String name = "";
        try {
            // Any exception from getName, including one raised while reporting a missing name,
            // leaves the name empty so that toString still returns.
            name = getName();
        } catch (Exception e) {
            // Pass silently upstream as the original name can't be retrieved.
        }
        return ConfigurableWeblab.class.getSimpleName() + "(" + name + ")";
    }

    @Override
    public boolean equals(final Object other) {
        // Equality compares the serialized JSON text, and hashCode is built from the same text so
        // equal objects hash alike.
        return other instanceof ConfigurableWeblab
                && ((ConfigurableWeblab) other).config.toString().equals(config.toString())
                && ((ConfigurableWeblab) other).defaultTreatmentCount == defaultTreatmentCount;
    }

    @Override
    public int hashCode() {
        // For example, a config text hashing to 10 with a count of 2 gives 10 * 31 + 2 = 312.
        return config.toString().hashCode() * 31 + defaultTreatmentCount;
    }
}
