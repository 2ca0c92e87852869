/*
 * Holds accessibility data for a view, namely text descriptors and the ids of views that describe
 * it, set through a Lombok builder. Each list is joined into one space-separated string only when
 * it is asked for.
 */
package com.amazon.gamehub.accessibility;

import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;

import lombok.Builder;

public class AccessibilityConfiguration {
    /**
     * Extra key holding the ids of the views that this view is described by.
     */
    public static final String EXTRA_ACCESSIBILITY_DESCRIBED_BY = "com.amazon.accessibility.describedBy";
    private String[] contentDescriptors;
    private int[] describedByViewIds;

    @Builder
    AccessibilityConfiguration(int[] describedByViewIds, String[] contentDescriptors) {
        this.describedByViewIds = describedByViewIds;
        this.contentDescriptors = contentDescriptors;
    }

    public static AccessibilityConfigurationBuilder builder() {
        return new AccessibilityConfigurationBuilder();
    }

    /**
     * Lombok fills in the rest of this builder; the descriptors are taken as varargs.
     */
    public static class AccessibilityConfigurationBuilder {
        /**
         * Replaces the generated array setter so callers can pass descriptors one by one, or as an
         * array.
         */
        public AccessibilityConfigurationBuilder contentDescriptors(String... contentDescriptors) {
            this.contentDescriptors = contentDescriptors;
            return this;
        }
    }

    public boolean hasContentDescriptor() {
        return contentDescriptors != null && contentDescriptors.length != 0;
    }

    public boolean hasDescribedByViews() {
        return describedByViewIds != null && describedByViewIds.length != 0;
    }

    /**
     * Skips null or blank entries and trims the trailing space, so {"Play", " ", "Now"} gives
     * "Play Now". A null or empty array gives null, but an array whose entries are all blank gives
     * an empty string.
     */
    public String getContentDescriptor() {
        if (!hasContentDescriptor())
            return null;
        StringBuilder sb = new StringBuilder();
        for (String value : contentDescriptors) {
            if (!StringUtils.isBlank(value)) {
                sb.append(value).append(" ");
            }
        }
        return sb.toString().trim();
    }

    /**
     * Every id is kept in order, so {12, 34} gives "12 34". A null or empty array gives null.
     */
    public String getDescribedByViews() {
        if (!hasDescribedByViews())
            return null;
        StringBuilder sb = new StringBuilder();
        for (int viewId : describedByViewIds) {
            sb.append(viewId).append(" ");
        }
        return sb.toString().trim();
    }
}
