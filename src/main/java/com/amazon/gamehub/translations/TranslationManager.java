/*
 * Holds a key-to-string map of translations fetched as a widget from a remote service, and answers
 * lookups against it with a fallback to a caller-supplied default. refresh() sends the request
 * with this object as the callback. ondWidgetSucceeded then replaces the whole map, while
 * onWidgetFailed only counts a metric and keeps any earlier map. clear() drops the map. Until a
 * success arrives, or after clear(), getString returns the default it was given. Three counters
 * record requests, successes and failures.
 */
package com.amazon.gamehub.translations;

import android.content.Context;

import com.amazon.gamehub.dagger.GameHubAppScope;
import com.amazon.gamehub.metrics.dcm.MetricDef;
import com.amazon.gamehub.metrics.dcm.MetricGroupType;
import com.amazon.gamehub.metrics.dcm.MinervaMetricsHelper;
import com.amazon.gamehub.proxy.ServiceRequestExecutor;
import com.amazon.gamehub.proxy.api.GetWidgetRequest;
import com.amazon.gamehub.proxy.model.page.CachePolicy;
import com.amazon.gamehub.proxy.model.page.PageContext;
import com.amazon.gamehub.proxy.model.page.PageType;
import com.amazon.gamehub.proxy.model.page.StringId;
import com.amazon.gamehub.proxy.model.page.WidgetId;
import com.amazon.gamehub.proxy.tasks.GetWidgetCallback;
import com.amazon.gamehub.proxy.tasks.GetWidgetTask;
import com.amazon.gamehub.settings.Settings;
import com.amazon.gamehub.utils.ResourceUtils;
import com.google.common.base.Strings;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Manage String translations.
 */
@GameHubAppScope
public class TranslationManager implements GetWidgetCallback<HashMap<String, String>> {
    public static final MetricDef METRIC_PRELOADED_STRINGS_REQUESTED =
            new MetricDef("PreloadedStrings.Fetch.Requested", MetricGroupType.APPLICATION);
    public static final MetricDef METRIC_PRELOADED_STRINGS_SUCCESS =
            new MetricDef("PreloadedStrings.Fetch.Success", MetricGroupType.APPLICATION);
    public static final MetricDef METRIC_PRELOADED_STRINGS_FAILURE =
            new MetricDef("PreloadedStrings.Fetch.Failure", MetricGroupType.APPLICATION);

    /**
     * Gson TypeToken that keeps the generic HashMap<String, String> type at runtime, so the parser
     * can deserialize the widget payload into that exact type; the anonymous subclass is what
     * preserves the type arguments.
     */
    private static final TypeToken<HashMap<String, String>> HASH_MAP_TYPE =
            new TypeToken<HashMap<String, String>>() {};
    /**
     * Cache lifetime override of 15 minutes (900000 ms) for the translations widget; the request
     * below also enables fallbackOnExpiredCacheEnabled.
     */
    private static final CachePolicy PRELOADED_STRINGS_CACHE_POLICY =
            new CachePolicy(TimeUnit.MINUTES.toMillis(15));
    /**
     * Built once and reused by every refresh() call, since it holds no per-call data.
     */
    private static final GetWidgetRequest STRING_TRANSLATIONS_WIDGET_REQUEST =
            GetWidgetRequest.builder()
                    .widgetId(WidgetId.TRANSLATIONS.getValue())
                    .pageContext(PageContext.builder()
                            .pageType(PageType.UNMAPPED_WIDGETS.getValue())
                            .pageId(PageContext.DEFAULT_PAGE_ID)
                            .build())
                    .fallbackOnExpiredCacheEnabled(true)
                    .cachePolicyOverride(PRELOADED_STRINGS_CACHE_POLICY)
                    .build();

    private final Context context;
    private final ServiceRequestExecutor serviceRequestExecutor;
    private final Settings settings;
    private final GetWidgetTask.JsonWidgetPresentationDataParser<HashMap<String, String>> jsonWidgetParser =
            new GetWidgetTask.JsonWidgetPresentationDataParser<>(HASH_MAP_TYPE);

    /**
     * Null until the first successful fetch and again after clear(). Each success replaces it by
     * reference rather than merging into it.
     */
    private Map<String, String> translations = null;

    public TranslationManager(
            Context context,
            ServiceRequestExecutor serviceRequestExecutor,
            Settings settings) {
        this.context = context;
        this.serviceRequestExecutor = serviceRequestExecutor;
        this.settings = settings;
    }

    /**
     * Issue the request to refresh the preloaded translations. A success will trigger a notification
     * to {@link #ondWidgetSucceeded(GetWidgetTask.GetWidgetTaskResult)}, a failure to {@link #onWidgetFailed()}.
     */
    public void refresh() {
        MinervaMetricsHelper.incrementCount(METRIC_PRELOADED_STRINGS_REQUESTED);
        Timber.i("Refreshing preloading strings.");
        // Passes this object as the callback, so the parsed map arrives through ondWidgetSucceeded
        // and a failure through onWidgetFailed.
        serviceRequestExecutor.executeGetWidget(
                STRING_TRANSLATIONS_WIDGET_REQUEST,
                jsonWidgetParser,
                this,
                true,
                false);
    }

    /**
     * Get string translation from preloaded cache
     *@param stringId String translation to get
     */
    public String getString(StringId stringId) {
        return getString(stringId.getValue(), stringId.getDefaultValueResId());
    }

    /**
     *Get string translation from preloaded cache
     * @param stringKey String translation to get
     * @param defaultValueResId String returned if translation not found
     */
    public String getString(String stringKey, Integer defaultValueResId) {
        // Resolves the resource only when an id is given. A null id gives a null default, so the
        // lookup can return null.
        return getString(
                stringKey,
                defaultValueResId != null ? ResourceUtils.getStringFromResource(context, defaultValueResId) : null);
    }

    /**
     * Get string translation from preloaded cache
     * @param stringKey String translation to get
     * @param defaultValue String returned if translation not found
     */
    public String getString(String stringKey, String defaultValue) {
        // An empty map counts the same as no map. A success whose parsed map is empty therefore
        // still makes every lookup return its default.
        if (this.translations == null || this.translations.isEmpty()) {
            Timber.w("Tried to get string: %s and translations are null.", stringKey);
            return defaultValue;
        }
        String translatedStringFallbackIfNull;
        // containsKey separates a missing key, which is logged, from a key mapped to null or
        // empty, which falls back silently. For example, with {"a": ""}, getString("a", "x")
        // returns "x" without a warning.
        if (!this.translations.containsKey(stringKey)) {
            Timber.w("String: %s not mapped in PDS.", stringKey);
            translatedStringFallbackIfNull = defaultValue;
        } else {
            String valueTranslatedString = this.translations.get(stringKey);
            translatedStringFallbackIfNull = Strings.isNullOrEmpty(valueTranslatedString) ? defaultValue : valueTranslatedString;
        }
        return translatedStringFallbackIfNull;
    }

    /**
     * Handle successful preloaded translations request call.
     * @param getWidgetTaskResult preloaded translations
     */
    @Override
    public void ondWidgetSucceeded(
            GetWidgetTask.GetWidgetTaskResult<HashMap<String, String>> getWidgetTaskResult) {
        Timber.i("Got preloaded string translations.");
        MinervaMetricsHelper.incrementCount(METRIC_PRELOADED_STRINGS_SUCCESS);
        // Swaps in the whole parsed map. If parsing produced null, getString treats it as having
        // no translations.
        this.translations = getWidgetTaskResult.getParsedWidget();
    }

    /**
     * Handle failed preloaded translations request call.
     */
    @Override
    public void onWidgetFailed() {
        Timber.i("Failed to get preloaded string translations.");
        // Leaves the translations untouched, so a map from an earlier success keeps serving
        // lookups.
        MinervaMetricsHelper.incrementCount(METRIC_PRELOADED_STRINGS_FAILURE);
    }

    /**
     * Clear the preloaded translations.
     */
    public void clear() {
        // Later lookups return their defaults until the next successful refresh.
        this.translations = null;
    }
}
