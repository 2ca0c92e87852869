/*
 * Adds headers to every outgoing OkHttp request. Accept-Language, client version and content type
 * are fixed values. The remaining headers come from the account, device and settings clients at
 * call time, and any null or empty value is left out. The marketplace header falls back to a
 * locale-based default when the account has none. When proxy debugging is enabled, a debug header
 * is added and the request is logged as JSON without the access token.
 */
package com.amazon.gamehub.proxy;

import com.amazon.gamehub.map.account.AccountSummaryClient;
import com.amazon.gamehub.map.device.DeviceInfoClient;
import com.amazon.gamehub.settings.Settings;
import com.amazon.gamehub.utils.JsonUtils;
import com.amazon.gamehub.utils.LocaleUtils;
import com.google.common.base.Strings;

import java.io.IOException;
import java.util.TimeZone;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

public class GHRequestInterceptor implements Interceptor {
  public static final String HEADER_KEY_ACCESS_TOKEN = "x-amz-access-token";

  private static final String HEADER_KEY_ACCEPT_LANGUAGE = "Accept-Language";
  private static final String HEADER_KEY_CLIENT_VERSION = "x-amz-client-version";
  private static final String HEADER_KEY_CONTENT_TYPE = "Content-Type";
  private static final String HEADER_KEY_COUNTRY_OF_RESIDENCE = "x-amz-country-of-residence";
  private static final String HEADER_KEY_DEVICE_CAPABILITIES = "x-amz-device-capabilities";
  private static final String HEADER_KEY_DEVICE_SERIAL_NUMBER = "x-amz-device-serial-number";
  private static final String HEADER_KEY_DEVICE_TYPE = "x-amz-device-type";
  private static final String HEADER_KEY_LOCALE = "x-amz-locale";
  private static final String HEADER_KEY_PLATFORM = "x-amz-platform";
  private static final String HEADER_KEY_PREFERRED_MARKETPLACE_ID = "x-amz-marketplace-id";
  private static final String HEADER_TIME_ZONE = "x-amz-timezone";
  /**
   * Accept-Language is always "en-US"; the device locale goes separately in the x-amz-locale
   * header.
   */
  private static final String HEADER_VALUE_ACCEPT_LANGUAGE = "en-US";
  private static final String HEADER_VALUE_APPLICATION_JSON = "application/json";
  private static final String HEADER_VALUE_DEBUG = "x-amz-debug";
  private static final String HEADER_VALUE_DEBUG_ENABLED = "true";

  private final AccountSummaryClient accountSummaryClient;
  private final DeviceInfoClient deviceInfoClient;
  private final Settings settings;

  public GHRequestInterceptor(AccountSummaryClient accountSummaryClient,
                              DeviceInfoClient deviceInfoClient,
                              Settings settings) {
    this.accountSummaryClient = accountSummaryClient;
    this.deviceInfoClient = deviceInfoClient;
    this.settings = settings;
  }

  @Override
  public Response intercept(Chain chain) throws IOException {
    // addHeader appends rather than replaces, so a header already on the incoming request would
    // appear twice.
    Request.Builder requestBuilder = chain.request().newBuilder()
        .addHeader(HEADER_KEY_ACCEPT_LANGUAGE, HEADER_VALUE_ACCEPT_LANGUAGE)
        .addHeader(HEADER_KEY_CLIENT_VERSION, "1.0.2967.0-com.amazon.gamehub-tv_1065510")
        .addHeader(HEADER_KEY_CONTENT_TYPE, HEADER_VALUE_APPLICATION_JSON);

    addOptionalHeader(requestBuilder, HEADER_KEY_ACCESS_TOKEN, accountSummaryClient.getAccessToken());
    addOptionalHeader(requestBuilder, HEADER_KEY_LOCALE, deviceInfoClient.getLocale());
    // The JVM's default zone ID, such as "UTC", is read on every request, so a changed device zone
    // is picked up without a restart.
    addOptionalHeader(requestBuilder, HEADER_TIME_ZONE, TimeZone.getDefault().getID());

    addOptionalHeader(requestBuilder, HEADER_KEY_PLATFORM, deviceInfoClient.getPlatform());
    addOptionalHeader(requestBuilder, HEADER_KEY_COUNTRY_OF_RESIDENCE, accountSummaryClient.getCountryOfResidence());
    addOptionalHeader(requestBuilder, HEADER_KEY_DEVICE_SERIAL_NUMBER, deviceInfoClient.getDeviceSerialNumber());
    addOptionalHeader(requestBuilder, HEADER_KEY_DEVICE_TYPE, deviceInfoClient.getDeviceType());
    // Capabilities are joined with commas, so ["a","b"] becomes "a,b". An empty list joins to ""
    // and the header is then skipped.
    addOptionalHeader(requestBuilder, HEADER_KEY_DEVICE_CAPABILITIES, String.join(",", deviceInfoClient.getDeviceCapabilities()));

    final String preferredMarketplaceId = accountSummaryClient.getPreferredMarketplaceId();
    // The default is used only when the id is null. An empty id is not replaced, and the header is
    // simply left out.
    addOptionalHeader(requestBuilder, HEADER_KEY_PREFERRED_MARKETPLACE_ID, preferredMarketplaceId != null ?
        preferredMarketplaceId :
        LocaleUtils.getDefaultMarketplaceId());

    // A null value when debugging is off makes addOptionalHeader skip this header.
    addOptionalHeader(requestBuilder,
        HEADER_VALUE_DEBUG,
        settings.isProxyDebugEnabled() ? HEADER_VALUE_DEBUG_ENABLED : null);

    if (settings.isProxyDebugEnabled()) {
      // The access token is left out of the logged request
      Request request = requestBuilder.build().newBuilder().removeHeader(HEADER_KEY_ACCESS_TOKEN).build();
      Timber.d("Full service request captured: " + JsonUtils.toJson(request));
    }

    return chain.proceed(requestBuilder.build());
  }

  /**
   * Skipping null and empty values prevents addHeader from being called with a missing value and
   * keeps blank headers off the request.
   */
  private void addOptionalHeader(Request.Builder requestBuilder, String key, String value) {
    if (Strings.isNullOrEmpty(value)) {
      return;
    }

    requestBuilder.addHeader(key, value);
  }
}
