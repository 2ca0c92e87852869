package com.amazon.firecard.producer.contract;

/**
 * Various constants that put together reflect the contract between the Card Delivery Agent component and the producers
 * in the system.
 */
public final class CardProducerConstants {

    private CardProducerConstants() {
        throw new AssertionError("No CardProducerConstants instances");
    }



    /*
     * Permissions
     */



    /**
     * Permission for card producers.
     */
    public static final String PERMISSION_CARD_PRODUCER = "com.amazon.firecard.permission.CARD_PRODUCER";

    /**
     * Permission for access to the producer callback.
     */
    public static final String PERMISSION_CALLBACK_ACCESS = "com.amazon.firecard.permission.PRODUCER_CALLBACK_ACCESS";



    /*
     * Provider keys and feature ids
     */



    /**
     * Provider data key for the minimum supported producer version.
     */
    public static final String PROVIDER_KEY_MIN_SUPPORTED_PRODUCER =
        "com.amazon.firecard.key.PROVIDER_MIN_SUPPORTED_PRODUCER";

    /**
     * Provider data key for the full version of the CDA.
     */
    public static final String PROVIDER_KEY_CDA_FULL_VERSION = "com.amazon.firecard.key.PROVIDER_CDA_FULL_VERSION";

    /**
     * Feature id for deleting all cards from a target.
     */
    public static final String FEATURE_DELETE_ALL_FROM_TARGET = "FEATURE_DELETE_ALL_FROM_TARGET";

    /**
     * Feature id for actor targets.
     */
    public static final String FEATURE_ACTOR = "FEATURE_ACTOR";


    /*
     * Actions
     */



    /**
     * Action asking producers to refresh their cards.
     */
    public static final String ACTION_REFRESH_CARDS = "com.amazon.firecard.action.REFRESH_CARDS";



    /**
     * Action used to bind a card producer to the CDA.
     */
    public static final String ACTION_PRODUCER_BIND = "com.amazon.firecard.action.PRODUCER_BIND";

    /**
     * Action type for launching a card.
     */
    public static final String ACTION_TYPE_LAUNCH = "LAUNCH";

    /**
     * Action type for removing a card from HOME.
     */
    public static final String ACTION_TYPE_REMOVE_FROM_HOME = "REMOVE_FROM_HOME";

    /**
     * Action type for removing a card from the device.
     */
    public static final String ACTION_TYPE_REMOVE_FROM_DEVICE = "REMOVE_FROM_DEVICE";

    /**
     * Content provider call identifier used to get version information about the provider.
     */
    public static final String PROVIDER_CALL_GET_SERVER_INFO = "getVersion";

    /**
     * Message type for adding cards.
     */
    public static final int MESSAGE_ADD_CARDS = 819;

    /**
     * Message type for deleting cards.
     */
    public static final int MESSAGE_DELETE_CARDS = 1092;

    /**
     * Message type for replacing cards.
     */
    public static final int MESSAGE_REPLACE_CARDS = 1365;


    /**
     * Extra key for the producer id.
     */
    public static final String KEY_PRODUCER_ID = "com.amazon.firecard.key.PRODUCER_ID";

    /**
     * Extra key for the sync hash.
     */
    public static final String KEY_SYNC_HASH = "com.amazon.firecard.key.SYNC_HASH";

    /**
     * Extra key for the previous sync hash.
     */
    public static final String KEY_PREV_SYNC_HASH = "com.amazon.firecard.key.PREV_SYNC_HASH";

    /**
     * Extra key for cards.
     */
    public static final String KEY_CARDS = "com.amazon.firecard.key.CARDS";

    /**
     * Extra key for card ids.
     */
    public static final String KEY_CARD_IDS = "com.amazon.firecard.key.CARD_IDS";
}
