package com.amazon.firecard.template;

import android.support.annotation.NonNull;

import com.amazon.firecard.template.utils.ValidationException;

/**
 * Defines a metric metadata to be used with apps.
 */
public class AppMetricMetadata extends MetricMetadata {

    /**
     * Constructs app metric metadata.
     *
     * @param builder the builder.
     */
    public AppMetricMetadata(@NonNull Builder builder) {
        super(builder);
    }

    /**
     * Copy constructor.
     *
     * @param appMetricMetadata original metadata.
     */
    public AppMetricMetadata(@NonNull AppMetricMetadata appMetricMetadata) {
        super(appMetricMetadata);
    }

    /**
     * A default constructor required for Jackson serialization/deserialization
     */
    public AppMetricMetadata() {
        super();
    }

    /**
     *  Builder used to construct an app metric metadata
     */
    public static final class Builder extends MetricMetadata.Builder<AppMetricMetadata, AppMetricMetadata.Builder> {
        @Override
        @NonNull
        protected AppMetricMetadata create() {
            return new AppMetricMetadata(this);
        }

        @Override
        protected void validate(@NonNull AppMetricMetadata app) throws ValidationException {
            super.validate(app);
        }

        @Override
        @NonNull
        protected AppMetricMetadata.Builder getBuilder() {
            return this;
        }
    }
}
