package com.amazon.firecard.utility.weblab;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * A weblab config.
 *
 * Generic enough to be serialized/deserialized from JSON without any specific format, for
 * flexibility.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public interface Weblab {

    /** The options. */
    enum Treatment {C, T1, T2, T3, T4, T5, treatment}

    /** The name of the weblab. */
    @NonNull
    String getName();

    /** The optional gate of the weblab. */
    @Nullable
    String getGate();

    /** The default treatment as provided by the server. */
    @NonNull
    Treatment getDefaultTreatment();

    /** The number of treatments as provided by the server. */
    int getTreatmentCount();

    /** The description of the weblab. */
    @Nullable
    String getDescription();
}
