/*
 * Defines string ids for top-level navigation items, card rows and Apps sub-pages, and joins them
 * into target path strings with createTargetPath, which puts DELIMITER between consecutive
 * elements. Each enum wraps a fixed id string exposed by getString. The TARGET_ constants are
 * paths precomputed from those ids when the class is initialized. Callers compare a raw id against
 * an enum constant with its equals(String) overload.
 */
package com.amazon.firecard.card;

import android.support.annotation.NonNull;
import android.support.annotation.Size;

/**
 * The following enumerations, support methods, and constants are used in
 * creating target paths.
 */
public class CardTarget {
    /**
     * Separator placed between path elements; the surrounding spaces are part of it, so "home" and
     * "recents" join to "home @@ recents".
     */
    public static final String DELIMITER = " @@ ";

    public static final String KEY_TARGET = "TARGET";

    // Target value for a top level navigation item.
    public static final String TARGET_TOP_LEVEL_NAV_ITEM = "root";

    // Top level navigation item id's on the Launcher or Home page.
    public enum TopLevelNavId {
        /**
         * Each constant's getString value, not its Java name, is what goes into target paths; for
         * example, ALEXA_DESTINATION contributes "alexaDestination".
         */
        HOME("home"), LIVE("live"), APPS("apps"), SETTINGS("settings"), LIBRARY("library"), ALEXA_DESTINATION("alexaDestination");

        private final String mId;

        TopLevelNavId(@NonNull final String id) {
            mId = id;
        }

        @NonNull
        public String getString() {
            return mId;
        }

        /**
         * This overloads rather than overrides equals because the parameter is a String, so a call
         * whose argument is typed as Object resolves to Enum.equals(Object) and compares identity
         * instead of the id. A null argument returns false, because String.equals(null) is false.
         */
        public boolean equals(@NonNull String value) {
            return mId.equals(value);
        }
    }

    // Rows containing cards on the Launcher or Home page.
    public enum ItemGroupId {
        /**
         * Row ids used as the second or later path element; several differ from their constant
         * names, e.g. RECORDED_PROGRAMS is "recordedProgram" and ANDROID_TV_RECS_ROW is
         * "androidTvRecs".
         */
        MY_APPS_AND_GAMES("myAppsAndGames"), ON_NOW("onNow"), RECENTS("recents"), 
        FEATURED_ROTATOR("featuredRotator"), SPONSORED("sponsored"), INPUTS("inputs"),
        RECOMMENDATION("recommendation"), ANDROID_TV_RECS_ROW("androidTvRecs"),
        SCHEDULED_RECORDING("scheduledRecording"), RECORDED_PROGRAMS("recordedProgram"),
        MY_RECORDINGS("myRecordings"), LIVE_PREVIEW("livePreview"), BLACKBIRD("sponsored-blackbird"),
        UTILITY("utility"), FUNCTION_CARD("functionCard"), APP_PEEK("appPeek"),
        OVERFLOW_PEEK_CDA1("overflowPeekCDA1"), OVERFLOW_PEEK_CDA2("overflowPeekCDA2"),
        OVERFLOW_PEEK_CDA3("overflowPeekCDA3"), OVERFLOW_PEEK_CDA4("overflowPeekCDA4"),
        OVERFLOW_PEEK_CDA5("overflowPeekCDA5"), OVERFLOW_PEEK_CDA6("overflowPeekCDA6"),
        OVERFLOW_PEEK_CDA7("overflowPeekCDA7"), OVERFLOW_PEEK_CDA8("overflowPeekCDA8"),
        OVERFLOW_PEEK_CDA9("overflowPeekCDA9"), OVERFLOW_PEEK_CDA10("overflowPeekCDA10"),
        OVERFLOW_PEEK_CDA11("overflowPeekCDA11"), OVERFLOW_PEEK_CDA12("overflowPeekCDA12"),
        OVERFLOW_PEEK_CDA13("overflowPeekCDA13"), OVERFLOW_PEEK_CDA14("overflowPeekCDA14"),
        OVERFLOW_PEEK_CDA15("overflowPeekCDA15");

        private final String mId;

        ItemGroupId(@NonNull final String id) {
            mId = id;
        }

        @NonNull
        public String getString() {
            return mId;
        }

        /**
         * Same String overload as in TopLevelNavId; the match is exact and case-sensitive, so
         * "OnNow" does not equal ON_NOW.
         */
        public boolean equals(@NonNull String value) {
            return mId.equals(value);
        }
    }

    // Apps sub-level navigation item id's on the Apps page.
    public enum AppsSubLevelNavId {
        /**
         * Middle path element for pages under APPS, as in the featured paths below.
         */
        FEATURED("featured"), GAMES("games"), CATEGORIES("categories");

        private final String mId;

        AppsSubLevelNavId(@NonNull final String id) {
            mId = id;
        }

        @NonNull
        public String getString() {
            return mId;
        }

        public boolean equals(@NonNull String value) {
            return mId.equals(value);
        }
    }

    /**
     * These constants are computed during static initialization; createTargetPath reads no static
     * state except DELIMITER, a compile-time constant, so their order does not matter. This one
     * yields "home @@ appPeek".
     */
    public static final String TARGET_HOME_APP_PEEK = createTargetPath(TopLevelNavId.HOME.getString(), ItemGroupId.APP_PEEK.getString());

    public static final String TARGET_HOME_MY_APPS_AND_GAMES = createTargetPath(TopLevelNavId.HOME.getString(), ItemGroupId.MY_APPS_AND_GAMES.getString());

    /**
     * Three elements give two delimiters: "apps @@ featured @@ myAppsAndGames".
     */
    public static final String TARGET_APPS_FEATURED_MY_APPS_AND_GAMES = createTargetPath(TopLevelNavId.APPS.getString(),
            AppsSubLevelNavId.FEATURED.getString(), ItemGroupId.MY_APPS_AND_GAMES.getString());

    public static final String TARGET_HOME_RECENTS = createTargetPath(TopLevelNavId.HOME.getString(), ItemGroupId.RECENTS.getString());

    public static final String TARGET_LIBRARY_RECENTS = createTargetPath(TopLevelNavId.LIBRARY.getString(), ItemGroupId.RECENTS.getString());

    public static final String TARGET_HOME_ON_NOW = createTargetPath(TopLevelNavId.HOME.getString(), ItemGroupId.ON_NOW.getString());

    /**
     * Qualifying the call with CardTarget makes the same call as the unqualified form above.
     */
    public static final String TARGET_HOME_INPUTS = CardTarget.createTargetPath(TopLevelNavId.HOME.getString(), ItemGroupId.INPUTS.getString());
    
    public static final String TARGET_LIVE_ON_NOW = CardTarget.createTargetPath(TopLevelNavId.LIVE.getString(), ItemGroupId.ON_NOW.getString());
    
    public static final String TARGET_LIVE_SCHEDULED_ROW = CardTarget.createTargetPath(TopLevelNavId.LIVE.getString(), ItemGroupId.SCHEDULED_RECORDING.getString());
    
    public static final String TARGET_LIVE_RECORDED_PROGRAMS_ROW = CardTarget.createTargetPath(TopLevelNavId.LIVE.getString(), ItemGroupId.RECORDED_PROGRAMS.getString());
    
    public static final String TARGET_LIVE_MY_RECORDINGS_ROW = CardTarget.createTargetPath(TopLevelNavId.LIVE.getString(), ItemGroupId.MY_RECORDINGS.getString());
    
    public static final String TARGET_LIVE_UTILITY_ROW = CardTarget.createTargetPath(TopLevelNavId.LIVE.getString(), ItemGroupId.UTILITY.getString());
    
    public static final String TARGET_LIVE_PREVIEW = CardTarget.createTargetPath(TopLevelNavId.LIVE.getString(), ItemGroupId.LIVE_PREVIEW.getString());
    
    /**
     * Stops at the sub-page, so its value is "apps @@ featured", with no row element.
     */
    public static final String TARGET_ROWE_MY_APPS_AND_GAMES_ROW_ID = CardTarget.createTargetPath(TopLevelNavId.APPS.getString(),
            AppsSubLevelNavId.FEATURED.getString());
    
    /**
     * Function card paths append the FUNCTION_CARD id after the row, giving "home @@
     * myAppsAndGames @@ functionCard".
     */
    public static final String TARGET_HOME_MY_APPS_AND_GAMES_FUNCTION_CARD = CardTarget.createTargetPath(TopLevelNavId.HOME.getString(),
            ItemGroupId.MY_APPS_AND_GAMES.getString(), ItemGroupId.FUNCTION_CARD.getString());

    public static final String TARGET_APPS_FEATURED_MY_APPS_AND_GAMES_FUNCTION_CARD = CardTarget.createTargetPath(TopLevelNavId.APPS.getString(),
            AppsSubLevelNavId.FEATURED.getString(), ItemGroupId.MY_APPS_AND_GAMES.getString(), ItemGroupId.FUNCTION_CARD.getString());

    public static final String TARGET_LIVE_ON_NOW_FUNCTION_CARD = CardTarget.createTargetPath(TopLevelNavId.LIVE.getString(), ItemGroupId.ON_NOW.getString(),
            ItemGroupId.FUNCTION_CARD.getString());

    public static final String TARGET_HOME_ON_NOW_FUNCTION_CARD = CardTarget.createTargetPath(TopLevelNavId.HOME.getString(), ItemGroupId.ON_NOW.getString(),
            ItemGroupId.FUNCTION_CARD.getString());

    public static final String TARGET_ALEXA_DESTINATION_APP_PEEK = CardTarget.createTargetPath(TopLevelNavId.ALEXA_DESTINATION.getString(),
            ItemGroupId.APP_PEEK.getString());

    /**
     * Uses the literal "livetv" rather than TopLevelNavId.LIVE, whose id is "live", so this path
     * is "livetv @@ recents" and does not share the prefix of the other TARGET_LIVE_ constants.
     */
    public static final String TARGET_LIVE_RECENTS = CardTarget.createTargetPath("livetv", ItemGroupId.RECENTS.getString());

    /*
     * Overflow peek targets and corresponding item group identifiers
     */
    public static final String TARGET_OVERFLOW_PEEK_CDA1 = CardTarget.createTargetPath(TopLevelNavId.HOME.getString(), ItemGroupId.OVERFLOW_PEEK_CDA1.getString());

    /**
     * Like CDA1, each overflow peek path sits under home, from "home @@ overflowPeekCDA1" up to
     * "home @@ overflowPeekCDA15", one per OVERFLOW_PEEK ItemGroupId constant.
     */
    public static final String TARGET_OVERFLOW_PEEK_CDA2 = CardTarget.createTargetPath(TopLevelNavId.HOME.getString(), ItemGroupId.OVERFLOW_PEEK_CDA2.getString());

    public static final String TARGET_OVERFLOW_PEEK_CDA3 = CardTarget.createTargetPath(TopLevelNavId.HOME.getString(), ItemGroupId.OVERFLOW_PEEK_CDA3.getString());

    public static final String TARGET_OVERFLOW_PEEK_CDA4 = CardTarget.createTargetPath(TopLevelNavId.HOME.getString(), ItemGroupId.OVERFLOW_PEEK_CDA4.getString());

    public static final String TARGET_OVERFLOW_PEEK_CDA5 = CardTarget.createTargetPath(TopLevelNavId.HOME.getString(), ItemGroupId.OVERFLOW_PEEK_CDA5.getString());

    public static final String TARGET_OVERFLOW_PEEK_CDA6 = CardTarget.createTargetPath(TopLevelNavId.HOME.getString(), ItemGroupId.OVERFLOW_PEEK_CDA6.getString());

    public static final String TARGET_OVERFLOW_PEEK_CDA7 = CardTarget.createTargetPath(TopLevelNavId.HOME.getString(), ItemGroupId.OVERFLOW_PEEK_CDA7.getString());

    public static final String TARGET_OVERFLOW_PEEK_CDA8 = CardTarget.createTargetPath(TopLevelNavId.HOME.getString(), ItemGroupId.OVERFLOW_PEEK_CDA8.getString());

    public static final String TARGET_OVERFLOW_PEEK_CDA9 = CardTarget.createTargetPath(TopLevelNavId.HOME.getString(), ItemGroupId.OVERFLOW_PEEK_CDA9.getString());

    public static final String TARGET_OVERFLOW_PEEK_CDA10 = CardTarget.createTargetPath(TopLevelNavId.HOME.getString(), ItemGroupId.OVERFLOW_PEEK_CDA10.getString());

    public static final String TARGET_OVERFLOW_PEEK_CDA11 = CardTarget.createTargetPath(TopLevelNavId.HOME.getString(), ItemGroupId.OVERFLOW_PEEK_CDA11.getString());

    public static final String TARGET_OVERFLOW_PEEK_CDA12 = CardTarget.createTargetPath(TopLevelNavId.HOME.getString(), ItemGroupId.OVERFLOW_PEEK_CDA12.getString());

    public static final String TARGET_OVERFLOW_PEEK_CDA13 = CardTarget.createTargetPath(TopLevelNavId.HOME.getString(), ItemGroupId.OVERFLOW_PEEK_CDA13.getString());

    public static final String TARGET_OVERFLOW_PEEK_CDA14 = CardTarget.createTargetPath(TopLevelNavId.HOME.getString(), ItemGroupId.OVERFLOW_PEEK_CDA14.getString());

    public static final String TARGET_OVERFLOW_PEEK_CDA15 = CardTarget.createTargetPath(TopLevelNavId.HOME.getString(), ItemGroupId.OVERFLOW_PEEK_CDA15.getString());

    /**
     * Concatenates the list of target element strings using a targetSpec
     * delimiter (see {@link #DELIMITER})
     *
     * @param targetElements
     * each individual target element value
     * @return
     * concatenated target path string
     */
    @NonNull
    public static String createTargetPath(@NonNull @Size(min = 1) String... targetElements) {
        // A null array, which a caller can pass as (String[]) null, and an empty varargs call are
        // both rejected, since there is no element to start the path.
        if (null == targetElements || 0 == targetElements.length) {
            throw new IllegalArgumentException("Invalid targetElements parameter; it must be a list of one or more target element setings");
        }

        // Counts down so the delimiter follows every element except the last, leaving no trailing
        // separator; for {"live", "onNow"} the count goes from 2 to 1 (append) and then from 1 to
        // 0 (skip), giving "live @@ onNow".
        int numRemaining = targetElements.length;
        StringBuilder result = new StringBuilder();

        for (String element : targetElements) {
            // Elements themselves are not checked: StringBuilder appends a null element as the
            // text "null", and an empty middle element leaves two delimiters next to each other.
            result.append(element);

            if (--numRemaining > 0) {
                result.append(DELIMITER);
            }
        }

        return result.toString();
    }
}
