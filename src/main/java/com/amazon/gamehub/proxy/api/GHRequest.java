package com.amazon.gamehub.proxy.api;

import com.amazon.gamehub.map.device.DeviceInfoClient;

import lombok.Builder;
import lombok.Data;

/**
 * GH base request. The inheriting class must provide an implementation for {@link #getApi()}
 * and {@link #getResponseClass()}.
 */
public abstract class GHRequest<T extends GHBaseResponse> {
    /**
     * Both defaults are false. They are shared by the no-arg constructor and the builder, so the
     * two paths cannot drift apart.
     */
    private static <T extends GHBaseResponse> boolean defaultBypassCacheEnabled() {
        return false;
    }

    private static <T extends GHBaseResponse> boolean defaultFallbackOnExpiredCacheEnabled() {
        return false;
    }

    public GHRequest() {
        bypassCacheEnabled = defaultBypassCacheEnabled();
        fallbackOnExpiredCacheEnabled = defaultFallbackOnExpiredCacheEnabled();
    }

    /**
     * Returns the API of this request.
     */
    public abstract String getApi();

    /**
     * Defines the Java Class that the response should be deserialized into.
     */
    public abstract Class<T> getResponseClass();

    /**
     * Override this for requests that are cache enabled.
     * If this is null, this request cannot be stored in the cache.
     *
     * @param deviceInfoClient device info client.
     * @return the String that will be the key for retrieval of cache values
     */
    public String getCacheKey(DeviceInfoClient deviceInfoClient) {
        // The default null means this request is never stored in or read from the cache.
        // Subclasses must override it to opt in.
        return null;
    }

    /**
     * Used to determine if this request should bypass retrieving any values
     * from the cache
     */
    private transient boolean bypassCacheEnabled;
    /**
     * transient keeps both flags out of the request's Java serialization. They only steer cache
     * handling on the client.
     */
    private transient boolean fallbackOnExpiredCacheEnabled;

    protected GHRequest(GHRequestBuilder<T, ?, ?> b) {
        // The $set flags tell an unset option apart from one explicitly set to false. An unset
        // option falls back to the default rather than the field's zero value.
        this.bypassCacheEnabled = b.bypassCacheEnabled$set ? b.bypassCacheEnabled$value : GHRequest.<T>defaultBypassCacheEnabled();
        this.fallbackOnExpiredCacheEnabled = b.fallbackOnExpiredCacheEnabled$set ? b.fallbackOnExpiredCacheEnabled$value : GHRequest.<T>defaultFallbackOnExpiredCacheEnabled();
    }

    public boolean isBypassCacheEnabled() {
        return this.bypassCacheEnabled;
    }

    public boolean isFallbackOnExpiredCacheEnabled() {
        return this.fallbackOnExpiredCacheEnabled;
    }

    public static abstract class GHRequestBuilder<T extends GHBaseResponse, C extends GHRequest<T>, B extends GHRequest.GHRequestBuilder<T, C, B>> {
        private boolean bypassCacheEnabled$value;
        private boolean bypassCacheEnabled$set;
        private boolean fallbackOnExpiredCacheEnabled$value;
        private boolean fallbackOnExpiredCacheEnabled$set;

        /**
         * Used by toBuilder. Copying through the setters marks both values as set, so the rebuilt
         * request keeps them instead of reverting to defaults.
         */
        private static <T extends GHBaseResponse> void $fillValuesFromInstanceIntoBuilder(GHRequest<T> instance, GHRequest.GHRequestBuilder<T, ?, ?> b) {
            b.bypassCacheEnabled(instance.bypassCacheEnabled);
            b.fallbackOnExpiredCacheEnabled(instance.fallbackOnExpiredCacheEnabled);
        }

        protected B $fillValuesFrom(C instance) {
            GHRequest.GHRequestBuilder.$fillValuesFromInstanceIntoBuilder(instance, this);
            return self();
        }

        protected abstract B self();

        public abstract C build();

        public B bypassCacheEnabled(boolean bypassCacheEnabled) {
            this.bypassCacheEnabled$value = bypassCacheEnabled;
            this.bypassCacheEnabled$set = true;
            return self();
        }

        public B fallbackOnExpiredCacheEnabled(boolean fallbackOnExpiredCacheEnabled) {
            this.fallbackOnExpiredCacheEnabled$value = fallbackOnExpiredCacheEnabled;
            this.fallbackOnExpiredCacheEnabled$set = true;
            return self();
        }

        /**
         * Shows only the values, not whether they were set.
         */
        public String toString() {
            return "GHRequest.GHRequestBuilder(bypassCacheEnabled$value=" + this.bypassCacheEnabled$value + ", fallbackOnExpiredCacheEnabled$value=" + this.fallbackOnExpiredCacheEnabled$value + ")";
        }
    }

    @Data
    @Builder(toBuilder = true)
    public static class GHRetry {

        private boolean forceRetry;
        private boolean requiredRequest;
        private long numOfRetries;
    }
}
