package com.amazon.gamehub.proxy.tasks;

import android.os.AsyncTask;

import androidx.annotation.Nullable;

import com.amazon.gamehub.map.device.DeviceInfoClient;
import com.amazon.gamehub.proxy.GHProxyClient;
import com.amazon.gamehub.proxy.api.GHResponse;
import com.amazon.gamehub.proxy.api.GetWidgetRequest;
import com.amazon.gamehub.proxy.api.GetWidgetResponse;
import com.amazon.gamehub.proxy.cache.CacheManager;
import com.amazon.gamehub.proxy.model.page.WidgetResponse;
import com.amazon.gamehub.sentry.GHSentry;
import com.amazon.gamehub.utils.JsonUtils;
import com.amazon.gamehub.widgets.Widget;
import com.amazon.gamehub.widgets.WidgetFactory;
import com.google.gson.reflect.TypeToken;

import org.jetbrains.annotations.NotNull;

import lombok.Builder;
import lombok.Getter;
import timber.log.Timber;

/**
 * Task to fetch and then deliver a widget to the caller.
 *
 * @param <T> a type representing a parsed widget
 */
public class GetWidgetTask<T> extends AsyncTask<GetWidgetRequest, Void, GetWidgetTask.GetWidgetTaskResult<T>> {

    /**
     * An interface that allows subclasses to define how to parse a widget response into a widget model of type {@code T}.
     *
     * @param <T> a type representing a parsed widget
     */
    public interface WidgetParser<T> {

        /**
         * Parses a {@link WidgetResponse} into a structured model of type {@code T}.
         *
         * @param widgetResponse the {@link WidgetResponse} to be parsed
         * @return the parsed widget model
         */
        @Nullable
        T parse(WidgetResponse widgetResponse);
    }

    /**
     * Generic implementation of a parser able to parse the widget presentation data from JSON.
     *
     * @param <T> the type the presentation data is deserialized into
     */
    public static class JsonWidgetPresentationDataParser<T> implements WidgetParser<T> {

        /**
         * The type of target object to deserialize the presentation data JSON into.
         */
        private final TypeToken<T> type;

        /**
         * A TypeToken keeps the full generic type, so targets such as a list of models deserialize
         * with their element type rather than as raw maps.
         */
        public JsonWidgetPresentationDataParser(TypeToken<T> type) {
            this.type = type;
        }

        @Nullable
        @Override
        public T parse(WidgetResponse widgetResponse) {
            // Any exception, including a null response or malformed JSON, is swallowed here and
            // the caller sees only the null result.
            try {
                return JsonUtils.fromJson(widgetResponse.getPresentationData(), type.getType());
            } catch (Exception e) {
                Timber.e("Failed to parse widget presentation data.", e);

                // Widget model will be null and we will check for this in onPostExecute
                return null;
            }
        }
    }

    /**
     * Generic Widget parser which will try to produce a generic Widget implementation.
     */
    public static class DefaultWidgetParser implements WidgetParser<Widget> {
        private final WidgetFactory widgetFactory;

        public DefaultWidgetParser(WidgetFactory widgetFactory) {
            this.widgetFactory = widgetFactory;
        }

        @Override
        public Widget parse(WidgetResponse widgetResponse) {
            return this.widgetFactory.getWidget(widgetResponse);
        }

    }

    /**
     * Container for the task results.
     */
    @Builder
    @Getter
    public static class GetWidgetTaskResult<T> {

        /**
         * The original GetWidget API response.
         */
        private final GetWidgetResponse getWidgetResponse;

        /**
         * If parsing was requested via the {@link GetWidgetRequest}, the widget model to be consumed by the caller.
         */
        private final T parsedWidget;

        /**
         * Whether or not parsing was requested.
         */
        private final boolean isParsed;

    }

    /**
     * The caller who should receive callbacks regarding the task results.
     */
    private final GetWidgetCallback callback;

    /**
     * Used to fetch widget data from the cloud.
     */
    private final GHProxyClient ghProxyClient;

    /**
     * Used to remove cached widget data.
     */
    private final CacheManager cacheManager;

    /**
     * Client to fetch device info.
     */
    private final DeviceInfoClient deviceInfoClient;

    /**
     * Whether or not to clear the data in the cache.
     */
    private final boolean clearCache;

    /**
     * Utility used to parse {@link WidgetResponse} outputs from the GH cloud into widget models of type {@code T}.
     */
    private final WidgetParser<T> widgetParser;

    /**
     * Callback may be null, in which case results are dropped in onPostExecute; a null
     * cacheManager only skips cache clearing.
     */
    public GetWidgetTask(@Nullable GetWidgetCallback callback, GHProxyClient ghProxyClient, CacheManager cacheManager, @NotNull DeviceInfoClient deviceInfoClient, WidgetParser<T> widgetParser, boolean clearCache) {
        this.callback = callback;
        this.ghProxyClient = ghProxyClient;
        this.cacheManager = cacheManager;
        this.deviceInfoClient = deviceInfoClient;
        this.widgetParser = widgetParser;
        this.clearCache = clearCache;
    }

    @Override
    protected GetWidgetTaskResult<T> doInBackground(GetWidgetRequest... getWidgetRequests) {
        // Only the first request is used and any extra ones are ignored; an empty array throws
        // here, outside the try.
        GetWidgetRequest getWidgetRequest = getWidgetRequests[0];
        GHSentry.addBreadcrumb("Started GetWidgetTask");

        // Clear the cache if it was requested
        if (clearCache && cacheManager != null) {
            GHSentry.addBreadcrumb("Attempting to clear cache");
            // The key depends on device info, so only this device's entry for this request is
            // removed, and this happens before the fetch below.
            cacheManager.remove(getWidgetRequest.getCacheKey(deviceInfoClient));
        }

        try {
            GHResponse<GetWidgetResponse> ghResponse = ghProxyClient.getWidget(getWidgetRequest);
            // A failed response yields a null result, which onPostExecute reports through
            // onWidgetFailed.
            if (ghResponse.isFailed()) {
                return null;
            }
            GetWidgetResponse getWidgetResponse = ghResponse.getData();
            T parsedWidget = null;
            // Without parsing, parsedWidget stays null and isParsed is false, so a null model is
            // not treated as a failure.
            if (getWidgetRequest.isShouldParse()) {
                parsedWidget = widgetParser.parse(getWidgetResponse.getWidget());
            }

            return GetWidgetTaskResult.<T>builder()
                    .getWidgetResponse(getWidgetResponse)
                    .isParsed(getWidgetRequest.isShouldParse())
                    .parsedWidget(parsedWidget)
                    .build();
        } catch (Exception e) {
            // Exceptions from the fetch or from a parser fall through to the null return and so to
            // onWidgetFailed.
            Timber.e("GetWidgetTask failed", e);
        }

        return null;
    }

    @Override
    protected void onPostExecute(GetWidgetTaskResult<T> getWidgetTaskResult) {
        // A cancelled task or missing callback drops even a successful result, and no callback
        // method is invoked.
        if (callback == null || isCancelled()) {
            GHSentry.addBreadcrumb("Finished GetWidgetTask, ignoring results");
            Timber.d("Ignoring results of GetWidget API as the callback is null or the task was cancelled");
        } else {
            GHSentry.addBreadcrumb("Finished GetWidgetTask");
            // Fail when the task produced no result
            if (getWidgetTaskResult == null) {
                callback.onWidgetFailed();
                return;
            }

            // Invalid response or the presentation data was malformed
            if (getWidgetTaskResult.getGetWidgetResponse() == null || getWidgetTaskResult.isParsed() && getWidgetTaskResult.getParsedWidget() == null) {
                callback.onWidgetFailed();
                return;
            }

            callback.ondWidgetSucceeded(getWidgetTaskResult);
        }
    }
}
