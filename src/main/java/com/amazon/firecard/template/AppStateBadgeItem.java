package com.amazon.firecard.template;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.amazon.firecard.template.utils.ValidationException;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Describes a badge that describes the current state of an app on the device such as "downloading"
 * or "installed".
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public final class AppStateBadgeItem extends BadgeItem {

    public AppStateBadgeItem() {
    }

    /**
     * Creates the badge item for an app state.
     */
    public AppStateBadgeItem(@NonNull Builder builder) {
        super(builder);
        this.state = builder.state;
        this.downloadId = builder.downloadId;
    }

    /**
     * Copy constructor.
     *
     * @param item the badge item to copy.
     */
    public AppStateBadgeItem(@NonNull AppStateBadgeItem item) {
        super(item);
        this.state = item.state;
        this.downloadId = item.downloadId;
    }

    /**
     * Valid values for the state property.
     */
    public enum AppState {
        /**
         * The state is unknown.
         */
        UNKNOWN,

        /**
         * The item is not available.
         */
        UNAVAILABLE,

        /**
         * The item is only in the cloud.
         */
        CLOUD,

        /**
         * The item is downloading.
         */
        DOWNLOADING,

        /**
         * The item is installing.
         */
        INSTALLING,

        /**
         * The app is installed.
         */
        INSTALLED,
    }

    /**
     * The state of the app with a valid value from the app state enum.
     */
    @NonNull
    private AppState state;

    @NonNull
    public AppState getState() {
        return this.state;
    }

    /**
     * The optional download id; may be null.
     */
    @Nullable
    private String downloadId;

    @Nullable
    public String getDownloadId() {
        return this.downloadId;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.state != null ? this.state.hashCode() : 0);
        result = 31 * result + (this.downloadId != null ? this.downloadId.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof AppStateBadgeItem) || !super.equals(o)) {
            return false;
        }

        final AppStateBadgeItem that = (AppStateBadgeItem) o;
        return (this.state != null ? this.state.equals(that.state) : that.state == null)
                && (this.downloadId != null ? this.downloadId.equals(that.downloadId)
                : that.downloadId == null);
    }

    /**
     * A builder class for the object.
     */
    public static final class Builder extends BadgeItem.Builder<AppStateBadgeItem, AppStateBadgeItem.Builder> {

        @NonNull
        private AppState state;

        /**
         * Sets the state to use.
         *
         * @param state the state to use. May not be null.
         * @return the builder to continue building.
         */
        @NonNull
        public AppStateBadgeItem.Builder withState(@NonNull final AppState state) {
            this.state = state;
            return getBuilder();
        }

        @Nullable
        private String downloadId;

        /**
         * The optional download id to use.
         *
         * @param downloadId the download id; may be null.
         * @return the builder to continue building.
         */
        @NonNull
        public AppStateBadgeItem.Builder withDownloadId(@Nullable final String downloadId) {
            this.downloadId = downloadId;
            return getBuilder();
        }

        @Override
        @NonNull
        protected AppStateBadgeItem create() {
            return new AppStateBadgeItem(this);
        }

        @Override
        protected void validate(@NonNull AppStateBadgeItem appStateBadgeItem) throws ValidationException {
             if (this.state == null) {
                 throw new ValidationException("state is not set");
             }
        }

        @NonNull
        @Override
        protected Builder getBuilder() {
            return this;
        }
    }
}
