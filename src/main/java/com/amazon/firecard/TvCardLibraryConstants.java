package com.amazon.firecard;

/**
 * Public constants for cardlibrary
 */
public final class TvCardLibraryConstants {
    /**
     * Intent for removing a card from recents.
     */
    public static final String REMOVE_FROM_RECENT_INTENT =
            "com.amazon.tv.launcher.intent.action.REMOVE_FROM_RECENT";
    /**
     * Intent for removing a card from its listed target if it exists
     */
    public static final String REMOVE_FROM_TARGET_LIST_INTENT =
            "com.amazon.tv.launcher.intent.action.REMOVE_FROM_TARGET_LIST_INTENT";
    /**
     * Extra that specifies which card id to remove.
     */
    public static final String CARDIDS_EXTRA  = "com.amazon.tv.launcher.intent.extra.CARD_ID";
    /**
     * Permission for intent REMOVE_FROM_RECENT_INTENT.
     */
    public static final String PERMISSION_RECEIVE_REMOVE_FROM_RECENT_INTENT =
            "com.amazon.tv.launcher.permission.REMOVE_FROM_RECENT";
    /**
     * Permission for intent REMOVE_FROM_TARGET_LIST_INTENT.
     */
    public static final String PERMISSION_RECEIVE_REMOVE_FROM_TARGET_LIST =
            "com.amazon.tv.launcher.permission.REMOVE_FROM_TARGET_LIST";

    /**
     * Intent for updating cards.
     */
    public static final String CARDS_UPDATED_INTENT =
        "com.amazon.tv.launcher.intent.action.CARDS_UPDATED";
    /**
     * Permission for sending the intent
     */
    public static final String PERMISSION_SEND_CARDS_INTENT =
        "com.amazon.tv.launcher.permission.SEND_CARDS_INTENT";
    /**
     * Permission for receiving the intent
     */
    public static final String PERMISSION_RECEIVE_CARDS_INTENT =
        "com.amazon.tv.launcher.permission.RECEIVE_CARDS_INTENT";
    /**
     * Extra for producer id in CARDS_UPDATED_INTENT
     */
    public static final String CARDS_UPDATED_EVENT_EXTRA_PRODUCER_ID =
        "com.amazon.tv.cardflow.intent.extra.CDA_PRODUCER_ID";

    /**
     * Extra for target in CARDS_UPDATED_INTENT
     */
    public static final String CARDS_UPDATED_EVENT_EXTRA_TARGET =
        "com.amazon.tv.cardflow.intent.extra.CDA_TARGET";

    /**
     * Intent for requesting cards from registered card producers.
     */
    public static final String PROVIDE_CARDS_INTENT =
        "com.amazon.tv.launcher.intent.action.PROVIDE_CARDS";

    /**
     * Intent for when the home activity has resumed
     */
    public static final String HOME_ACTIVITY_RESUMED_INTENT =
            "com.amazon.tv.launcher.intent.action.HOME_ACTIVITY_RESUMED";

    /**
     * Permission needed to access card producer for the intent
     */
    public static final String PERMISSION_CARD_PRODUCER =
            "com.amazon.firecard.permission.CARD_PRODUCER";
    /**
     * Producer id of the input preferences cards.
     */
    public static final String PRODUCER_ID_INPUT_PREFS = "com.amazon.tv.inputpreference";

    /**
     * Producer id of the appstore cards.
     */
    public static final String PRODUCER_ID_APPSTORE = "com.amazon.venezia";
    /**
     * Producer id of the Gordon cards.
     */
    public static final String PRODUCER_ID_GORDON = "com.amazon.tv.livetv";

    /**
     * Authority for querying live tv items
     */
    public static final String TV_LIVE_ITEM_QUERY_AUTHORITY = "com.amazon.tv.launcher.livetv";

    /**
     * Authority for updating live tv item
     */
    public static final String TV_LIVE_ITEM_UPDATE_AUTHORITY = "com.amazon.tv.livetv.cardmanagement";
    /**
     * Query parameter that activates hard push mode in livetv
     */
    public static final String TV_LIVE_ITEM_FORCE_PUSH_QUERY = "force_push";

    public static final String RECOMMENDATION_CONFIG_PARAMS = "configParams";

    public static final String CDA_CARD_TARGET = "cdaCardTarget";

    public static final String RECOMMENDATION_CLICKSTREAM_ID = "csId";

    public static final String ROW_TITLE = "com.amazon.tv.cardflow.card.extra.ROW_TITLE";

    public static final String REMOVE_FROM_TARGET_LIST = "com.amazon.tv.cardflow.card.extra.REMOVE_FROM_TARGET_LIST";

    public static final String DPAD_SUFFIX = " @@ functionCard";

    public static final String LIVE_TAB_TARGET_PREFIX = "livetv";
}
