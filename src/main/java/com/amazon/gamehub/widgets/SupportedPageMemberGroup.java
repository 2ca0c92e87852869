package com.amazon.gamehub.widgets;

/**
 * This enum holds PageMemberGroup keys from PDS for groups that we currently support
 */
public enum SupportedPageMemberGroup {
    HINTS("hints"),
    MAIN_CONTENT("mainContent");

    /**
     * Matched against the group keys received from PDS.
     */
    private final String key;

    private SupportedPageMemberGroup(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
