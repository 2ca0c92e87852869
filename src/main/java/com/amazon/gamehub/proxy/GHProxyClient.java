/*
 * Fetches app configuration, pages and widgets from a proxy service, using a local cache to avoid
 * network calls where it can. Each public getter picks a retry policy and a cache policy and hands
 * them to executeRequest. executeRequest returns an unexpired cached entry if one exists.
 * Otherwise it POSTs the request as JSON through createRequest and executeOkHttpRequest, and
 * stores a successful, error-free result in the cache. When the call fails and fallback is
 * enabled, it returns the expired entry instead. The retry policy travels as the OkHttp request
 * tag, where an interceptor can read it. executeOkHttpRequest records counters and latency per API
 * name, plus Sentry breadcrumbs and a request-id tag.
 */
package com.amazon.gamehub.proxy;

import android.content.Context;

import com.amazon.gamehub.dagger.GameHubAppScope;
import com.amazon.gamehub.dagger.NetworkModule;
import com.amazon.gamehub.map.device.DeviceInfoClient;
import com.amazon.gamehub.metrics.dcm.MetricDef;
import com.amazon.gamehub.metrics.dcm.MetricGroupType;
import com.amazon.gamehub.metrics.dcm.MinervaMetricsHelper;
import com.amazon.gamehub.proxy.api.GHBaseResponse;
import com.amazon.gamehub.proxy.api.GHRequest;
import com.amazon.gamehub.proxy.api.GHResponse;
import com.amazon.gamehub.proxy.api.GetAppConfigRequest;
import com.amazon.gamehub.proxy.api.GetAppConfigResponse;
import com.amazon.gamehub.proxy.api.GetFeatureConfigResponse;
import com.amazon.gamehub.proxy.api.GetPageRequest;
import com.amazon.gamehub.proxy.api.GetPageResponse;
import com.amazon.gamehub.proxy.api.GetWidgetRequest;
import com.amazon.gamehub.proxy.api.GetWidgetResponse;
import com.amazon.gamehub.proxy.cache.CacheManager;
import com.amazon.gamehub.proxy.cache.CacheableObject;
import com.amazon.gamehub.proxy.model.page.CachePolicy;
import com.amazon.gamehub.sentry.GHSentry;
import com.amazon.gamehub.utils.JsonUtils;
import com.amazon.gamehub.utils.network.NetworkChecker;
import com.facebook.common.internal.Objects;
import com.google.common.base.Strings;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

/**
 * Client for executing requests against Proxy.
 *
 * <p>Each method here will fetch from cache if available, otherwise from network and add the
 * resulting response to the cache.</p>
 */
@GameHubAppScope
public class GHProxyClient {
  /**
   * Formatted with the capitalized API name, so "getPage" gives "Proxy.GetPage.Request".
   */
  private static final String METRIC_API_REQUEST = "Proxy.%s.Request";
  /**
   * The trailing dot lets the outcome suffixes below join directly, giving for example
   * "Proxy.GetPage.Response.Success".
   */
  private static final String METRIC_API_RESPONSE = "Proxy.%s.Response.";

  private static final String METRIC_API_RESPONSE_SUCCESS = METRIC_API_RESPONSE + "Success";
  private static final String METRIC_API_RESPONSE_EXCEPTION = METRIC_API_RESPONSE + "Exception";
  private static final String METRIC_API_RESPONSE_ERROR = METRIC_API_RESPONSE + "Error";
  private static final String METRIC_API_RESPONSE_ERROR_RESTRICTED_ACCESS = METRIC_API_RESPONSE + "Error.RestrictedAccess";

  private static final String METRIC_API_LATENCY_FORMAT = "Proxy.%s.Latency";

  private final static String HEADER_REQUEST_ID = "x-amzn-RequestId";
  private final static String TAG_REQUEST_ID = "request_id";

  /**
   * 15 minutes, which is 900000 ms; getWidget uses this when the request carries no override.
   */
  private static final CachePolicy DEFAULT_CACHE_POLICY_MS = new CachePolicy(TimeUnit.MINUTES.toMillis(15));
  /**
   * 4 hours, which is 14400000 ms; used for the app config.
   */
  private static final CachePolicy APP_FEATURE_CONFIG_CACHE_POLICY_MS = new CachePolicy(TimeUnit.HOURS.toMillis(4));
  private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
  /**
   * Two retries; an interceptor looping from zero through numOfRetries makes up to three attempts
   * in all.
   */
  public static final GHRequest.GHRetry DEFAULT_RETRY = GHRequest.GHRetry.builder().numOfRetries(2).build();
  /**
   * Marking a request as required makes executeOkHttpRequest skip the call entirely when no
   * internet is reported, and trigger a connectivity check instead.
   */
  public static final GHRequest.GHRetry DEFAULT_REQUIRED_RETRY = GHRequest.GHRetry.builder().requiredRequest(true).numOfRetries(2).build();

  // Injected components
  private final CacheManager cacheManager;
  private final Context context;
  private final DeviceInfoClient deviceInfoClient;
  private final NetworkChecker networkChecker;
  private final OkHttpClient okHttpClient;

  /**
   * Package-private; instances are built through GHProxyClient_Factory.
   */
  GHProxyClient(Context context,
      CacheManager cacheManager,
      DeviceInfoClient deviceInfoClient,
      NetworkChecker networkChecker,
      @NetworkModule.ClientProxy OkHttpClient okHttpClient) {
    this.cacheManager = cacheManager;
    this.context = context;
    this.deviceInfoClient = deviceInfoClient;
    this.networkChecker = networkChecker;
    this.okHttpClient = okHttpClient;
  }

  /**
   * Required request with the 4-hour cache policy, so it refuses to go out while offline.
   */
  public GHResponse<GetAppConfigResponse> getAppConfig() {
    return executeRequest(GetAppConfigRequest.create(),
        DEFAULT_REQUIRED_RETRY,
        APP_FEATURE_CONFIG_CACHE_POLICY_MS);
  }

  /**
   * Makes no network or cache access; it always returns a successful wrapper around an empty,
   * builder-made config.
   */
  public GHResponse<GetFeatureConfigResponse> getFeatureConfig() {
    return GHResponse.of(GetFeatureConfigResponse.builder().build());
  }

  public GHResponse<GetPageResponse> getPage(GetPageRequest request) {
    validateInput(request);
    // toBuilder copies the shared DEFAULT_RETRY rather than changing it, then applies the caller's
    // force and required flags. The null cache policy means a cached page keeps whatever policy
    // its response already carries.
    GHResponse<GetPageResponse> response = executeRequest(request, DEFAULT_RETRY.toBuilder()
            .forceRetry(request.isForceRetry())
            .requiredRequest(request.isRequiredRequest())
            .build(),
        null);
    GetPageResponse responseData = response.getData();

    // Identifies the request in breadcrumbs: the page context's string form when present,
    // otherwise the service token.
    String requestIdentifier;
    if (request.getPageContext() == null) {
      requestIdentifier = request.getServiceToken();
    } else {
      requestIdentifier = request.getPageContext().toString();
    }

    // These checks only log; the response is returned unchanged either way, and executeRequest has
    // already skipped caching it.
    if (responseData == null) {
      GHSentry.addBreadcrumb("Request identifier: " + requestIdentifier);
      Timber.e("Received null responseData from server for %s", request.getApi());
    }

    if (responseData != null && responseData.getError() != null) {
      GHSentry.addBreadcrumb("Error Message: " + responseData.getError().getMessage() +
          ", Request Identifier: " + requestIdentifier);
      Timber.e("Received error from server");
    }

    return response;
  }

  public GHResponse<GetWidgetResponse> getWidget(GetWidgetRequest request) {
    validateInput(request);
    // A per-request cache policy override takes precedence over the 15-minute default.
    GHResponse<GetWidgetResponse> response = executeRequest(request, DEFAULT_RETRY.toBuilder()
            .forceRetry(request.isForceRetry())
            .requiredRequest(request.isRequiredRequest())
            .build(),
        Objects.firstNonNull(request.getCachePolicyOverride(), DEFAULT_CACHE_POLICY_MS));
    GetWidgetResponse responseData = response.getData();

    // A null page context shows up as the text "null" in this identifier.
    String requestIdentifier = request.getPageContext() + " " + request.getWidgetId();
    if (responseData == null) {
      GHSentry.addBreadcrumb("Request Identifier: " + requestIdentifier);
      Timber.e("Received null responseData from server for %s", request.getApi());
    }

    return response;
  }

  /**
   * Works in three stages: a cache lookup, then a network call, then an optional fallback to a
   * stale entry. The unchecked casts rely on the cache holding the same response type for a given
   * key.
   */
  private <T extends GHBaseResponse> GHResponse<T> executeRequest(GHRequest<T> request,
      GHRequest.GHRetry ghRetry,
      CachePolicy cachePolicy) {
    String cacheKey = null;
    String endpoint = AppConfigManager.getProxyEndpoint();
    String api = request.getApi();
    @SuppressWarnings({"unchecked"})
    Class<T> responseClass = request.getResponseClass();
    CacheableObject cachedResponse = null;
    // Caching applies only when the request yields a non-empty key. For example, key K for api
    // "getWidget" at endpoint E is stored under "E/getWidget/K".
    if (!Strings.isNullOrEmpty(request.getCacheKey(deviceInfoClient))) {
      cacheKey = endpoint + "/" + api + "/" + request.getCacheKey(deviceInfoClient);
      // The fallback flag is passed to the cache, so it may return an expired entry. That entry is
      // kept in cachedResponse for use after a failed call.
      cachedResponse = getCachedResponse(cacheKey, request.isFallbackOnExpiredCacheEnabled());
      // An expired entry is not returned here; the network is tried first.
      if (cachedResponse != null && !cachedResponse.isExpired()) {
        Timber.d("Cache hit for %s", cacheKey);
        // Short circuit path to return from cache
        return GHResponse.of((T) cachedResponse);
      }
    }
    if (cacheKey != null) {
      Timber.d("Cache miss for %s", cacheKey);
    }

    Timber.d("Executing API call: %s", api);
    Request okhttpRequest = createRequest(endpoint, api, request, ghRetry);
    GHResponse<T> response = executeOkHttpRequest(okhttpRequest,
        api,
        responseClass,
        ghRetry.isRequiredRequest());
    T responseData = response.getData();
    // Only a successful status with non-null data that reports no error is cached. Any other
    // outcome leaves the existing cache entry untouched.
    if (response.isSuccessful() && responseData != null && !responseData.hasError()) {
      if (!Strings.isNullOrEmpty(cacheKey)) {
        // A null policy leaves the policy already on the response in place.
        if (cachePolicy != null) {
          responseData.setCachePolicy(cachePolicy);
        }

        cacheManager.insert(cacheKey, responseData);
      }
      // Short circuit return for success request
      return response;
    }

    // cachedResponse can only be non-null and still reach here if it was expired, because a fresh
    // entry returned earlier.
    if (cachedResponse != null && request.isFallbackOnExpiredCacheEnabled()) {
      Timber.d("Falling back on cached value for %s", api);
      return GHResponse.of((T) cachedResponse);
    }

    // The failed response goes back to the caller so it can inspect the status or the missing
    // data.
    Timber.w("Failed to get a valid response for %s", api);
    return response;
  }

  /**
   * shouldCheckNetwork is the required-request flag. Offline non-required requests are still
   * attempted, and the connectivity check runs only for required ones.
   */
  private <T> GHResponse<T> executeOkHttpRequest(final Request request, final String api,
      final Class<T> clazz, boolean shouldCheckNetwork) {
    GHSentry.addBreadcrumbNetworkStatus(networkChecker.isInternetAvailable());
    if (!networkChecker.isInternetAvailable() && shouldCheckNetwork) {
      networkChecker.checkForNormalConnectivity();
      // Returns before any metric is recorded or timer started, so this path adds no request count
      // or latency.
      return GHResponse.failed();
    }

    final long startTime = System.currentTimeMillis();
    final String apiCapitalized = StringUtils.capitalize(api);
    Response httpResponse = null;
    ResponseBody responseBody = null;
    try {
      // The request counter is bumped before the call, so it counts attempts that later throw.
      MinervaMetricsHelper.incrementCount(new MetricDef(String.format(METRIC_API_REQUEST, apiCapitalized), MetricGroupType.SERVICE));
      httpResponse = okHttpClient.newCall(request).execute();
      responseBody = httpResponse.body();
      // The request-id tag is set before the body check, so it is applied even when the body is
      // missing.
      addRequestIdTag(httpResponse);

      if (responseBody == null) {
        // A null body yields an empty result with neither the success nor the error counter
        // bumped; latency is still recorded in finally.
        return GHResponse.empty();
      }
      // The body is parsed before the status is checked. For a non-2xx status only the code is
      // returned, so a parse failure on an error body ends in the exception path instead.
      T responseData = JsonUtils.fromJson(responseBody.charStream(), clazz);
      if (!httpResponse.isSuccessful()) {
        final int statusCode = httpResponse.code();
        MinervaMetricsHelper.incrementCount(new MetricDef(String.format(METRIC_API_RESPONSE_ERROR, apiCapitalized), MetricGroupType.SERVICE));
        return GHResponse.failed(statusCode);
      }

      MinervaMetricsHelper.incrementCount(new MetricDef(String.format(METRIC_API_RESPONSE_SUCCESS, apiCapitalized), MetricGroupType.SERVICE));
      return GHResponse.of(responseData);
    } catch (Exception e) {
      if (shouldCheckNetwork) {
        networkChecker.checkForNormalConnectivity();
      }
      MinervaMetricsHelper.incrementCount(new MetricDef(String.format(METRIC_API_RESPONSE_EXCEPTION, apiCapitalized), MetricGroupType.SERVICE));
      Timber.e(e, "Failed to execute request");
      return GHResponse.failed();
    } finally {
      // The finally block runs after each return above, so the response is closed and latency is
      // recorded on every path past the offline check.
      if (httpResponse != null && responseBody != null) {
        httpResponse.close();
      }
      long timeTaken = System.currentTimeMillis() - startTime;
      MinervaMetricsHelper.recordTime(new MetricDef(String.format(METRIC_API_LATENCY_FORMAT, apiCapitalized), MetricGroupType.SERVICE), timeTaken);
    }
  }

  private Request createRequest(String endpoint, String api, GHRequest<?> requestBody, GHRequest.GHRetry retry) {
    // For example, endpoint E and api "getPage" give the URL "E/getPage".
    String url = endpoint + "/" + api;
    String requestBodyStr = JsonUtils.toJson(requestBody);
    // Falls back to an empty JSON object so the POST always carries a body.
    if (requestBodyStr == null) {
      requestBodyStr = "{}";
    }

    RequestBody okHttpRequestBody = RequestBody.create(requestBodyStr, JSON_MEDIA_TYPE);
    return new Request.Builder()
        .post(okHttpRequestBody)
        .tag(retry)
        .url(url)
        .build();
  }

  private void addRequestIdTag(Response httpResponse) {
    if (httpResponse == null) {
      return;
    }

    // Copies the service's request id into a Sentry tag so errors can be matched to server logs; a
    // missing or empty header is ignored.
    String requestId = httpResponse.header(HEADER_REQUEST_ID);
    if (Strings.isNullOrEmpty(requestId)) {
      return;
    }

    GHSentry.addTag(TAG_REQUEST_ID, requestId);
  }

  private CacheableObject getCachedResponse(String cacheKey, boolean isOfflineEnabled) {
    if (Strings.isNullOrEmpty(cacheKey)) {
      return null;
    }

    // The flag is passed on to the cache, which decides whether expired entries are returned.
    return cacheManager.get(cacheKey, isOfflineEnabled);
  }

  /**
   * Only getPage and getWidget call this; a null request fails fast instead of erroring deeper
   * inside executeRequest.
   */
  private void validateInput(final GHRequest<?> request) {
    if (request == null) {
      throw new IllegalArgumentException("Request cannot be null");
    }
  }
}
