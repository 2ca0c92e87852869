/*
 * Holds the string names shared by the card data code: the content provider authority, the table
 * names, and the column names used both as ContentValues keys and as cursor column lookups, so a
 * rename here changes every read and write at once.
 */
package com.amazon.firecard.cda.contract;

/**
 * Contains container classes for content provider contract names.
 */

public final class CdaConstants {

    private CdaConstants() {

    }

    public static final String CDA_AUTHORITY = "com.amazon.firecard.deviceagent.provider";

    public static final class Tables {

        private Tables() {
        }

        public static final String CARDS = "CARDS";
        public static final String FEEDBACK = "FEEDBACK";
        public static final String GROUPS = "GROUPS";
    }

    /**
     * Columns used in 'cards' table.
     */
    public static final class CardsColumns {

        private CardsColumns() {
        }

        /**
         * CARD_ID together with PRODUCER_ID forms the key that CardContentValueUtils builds its
         * "producer_id=? AND card_id=?" selection from.
         */
        public static final String CARD_ID = "card_id";
        public static final String PRODUCER_ID = "producer_id";
        public static final String ACTOR_ID = "actor_id";
        public static final String TARGET = "target";
        public static final String RANK = "rank";
        public static final String GROUP_ID = "group_id";
        public static final String INSTANCE_ID = "instance_id";
        public static final String EXPIRY = "expiry";
        public static final String CREATE_TIME = "create_time";
        public static final String PRESENTATION_DATA = "presentation_data";
        public static final String PRESENTATION_VERSION = "presentation_version";
        public static final String AGGREGATE = "aggregate";
        public static final String EXTRA_DATA = "extra_data";
        public static final String FIRST_SEEN = "first_seen";
        /**
         * The four _ORIG columns are read from a cursor row but are not copied by
         * filterCardContentValues, so they never reach a write made through that method.
         */
        public static final String TARGET_ORIG = "target_orig";
        public static final String RANK_ORIG = "rank_orig";
        public static final String GROUP_ID_ORIG = "group_id_orig";
        public static final String FIRST_SEEN_ORIG = "first_seen_orig";
    }

    /**
     * Columns used in the 'groups' table.
     */
    public static final class GroupsColumns {

        private GroupsColumns() {
        }

        /**
         * Same string as CardsColumns.GROUP_ID, which lets toGroupContentValues read a card's
         * group id with this key.
         */
        public static final String GROUP_ID = "group_id";
        public static final String GROUP_RANK = "group_rank";
        public static final String GROUP_PRODUCER_RANK = "group_producer_rank";
        public static final String GROUP_FIRST_SEEN = "group_first_seen";
    }
}
