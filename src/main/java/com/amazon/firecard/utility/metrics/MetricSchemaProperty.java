package com.amazon.firecard.utility.metrics;

import android.support.annotation.NonNull;
import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Immutable description of one property in a custom metrics schema. The constructor stores its
 * arguments as given and checks nothing, including maxLength and whether type is a known value.
 */
public class MetricSchemaProperty {

    private final String key;

    private final boolean isRequired;

    private final String type;

    private final int maxLength;

    /**
     * Describes a property in a custom metrics schema.
     * @param key Name of the property
     * @param isRequired Whether or not the property is required
     * @param type Type of the property
     * @param maxLength Maximum length of the property
     */
    public MetricSchemaProperty(@NonNull String key, boolean isRequired, @NonNull String type, int maxLength) {
        this.key = key;
        this.isRequired = isRequired;
        this.type = type;
        this.maxLength = maxLength;
    }

    public String getKey() {
        return key;
    }

    public boolean isRequired() {
        return isRequired;
    }

    public String getType() {
        return type;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public static final String TYPE_STRING = "string";
    public static final String TYPE_INTEGER = "integer";

    /**
     * Lists the accepted type strings. Because retention is SOURCE, only lint checks this, and
     * nothing checks it at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({TYPE_STRING, TYPE_INTEGER})
    public @interface PropertyType {}

}
