package com.amazon.firecard.utility.weblab;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Owner names for WeblabController.setWeblabs. The WeblabOwner annotation lets lint flag other
 * strings, at source level only.
 */
public class WeblabOwnerUtils {
    public static final String LAUNCHER = "Launcher";  // Used for cases the Launcher registers weblabs itself.
    public static final String REMOTE_CONFIG = "REMOTE_CONFIG";
    public static final String HINTS_PRODUCER = "HintsProducer";
    public static final String CLOUD_CARDS_CLIENT = "CloudCardsClient";
    public static final String WEBLAB = "WEBLAB";
    public static final String RECS_PRODUCER = "RecsProducer";

    /**
     * Annotation that should be used as a waiver for string hardcoding in the codebase.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({LAUNCHER, REMOTE_CONFIG, HINTS_PRODUCER, CLOUD_CARDS_CLIENT, WEBLAB, RECS_PRODUCER})
    public @interface WeblabOwner {
    }
}
