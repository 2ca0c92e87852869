package com.amazon.gamehub.utils;

public final class IntentConstants {
    /**
     * App-defined names are namespaced under PREFIX. For example, FINISH_AFFINITY becomes
     * "com.amazon.gamehub.action.FINISH_AFFINITY". The account actions are literal strings outside
     * PREFIX and must match the broadcasts exactly.
     */
    public static final String PREFIX = "com.amazon.gamehub.";
    public static final String PREFIX_ACTION = PREFIX + "action.";
    public static final String PREFIX_EXTRA = PREFIX + "extra.";

    /**
     * Action asking activities of a task to finish their affinity.
     */
    public static final String ACTION_FINISH_AFFINITY = PREFIX_ACTION + "FINISH_AFFINITY";

    /**
     * Action indicating a network error.
     */
    public static final String ACTION_NETWORK_ERROR = PREFIX_ACTION + "NETWORK_ERROR";

    /**
     * Action indicating a user's connectivity has dropped.
     */
    public static final String ACTION_NO_NETWORK_CONNECTION = PREFIX_ACTION + "NO_NETWORK_CONNECTION";

    /**
     * Action indicating that a new account has been added.
     */
    public static final String ACTION_USER_REGISTERED = "com.amazon.dcp.sso.action.account.added";

    /**
     * Action indicating that an account has been removed.
     */
    public static final String ACTION_USER_DEREGISTERED = "com.amazon.dcp.sso.action.account.removed";

    /**
     * Action indicating that the user has a new account.
     */
    public static final String ACTION_USER_ACCOUNT_CHANGED = "com.amazon.dcp.sso.broadcast.CORPFMHasChanged";

    /**
     * Extra field indicating whether or not the user wants to connect with Twitch.
     */
    public static final String EXTRA_TWITCH = PREFIX_EXTRA + "TWITCH";

    /**
     * Extra key holding a video URL.
     */
    public static final String EXTRA_VIDEO_URL = PREFIX_EXTRA + "VIDEO_URL";

    //FTV specific home button intent
    public static final String ACTION_CUSTOM_HOME_BUTTON_PRESS_FTV = "com.amazon.tv.action.CUSTOM_HOME";

    private IntentConstants() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
