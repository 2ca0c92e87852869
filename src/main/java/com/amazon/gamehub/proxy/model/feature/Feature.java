/*
 * Wraps a single string flag value; the static EMPTY_FEATURE has a null value.
 */
package com.amazon.gamehub.proxy.model.feature;

import com.google.common.base.Strings;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class Feature {
    private final String value;
    public static final Feature EMPTY_FEATURE = builder().build();

    public boolean enabled() {
        // Only a case-insensitive "enabled" counts: "ENABLED" gives true, while "on", null or ""
        // give false.
        return !Strings.isNullOrEmpty(this.value) && "enabled".equalsIgnoreCase(this.value);
    }
}
