/*
 * Describes a request for one widget through the getWidget API and builds the key its response is
 * cached under. The key joins the stage override, feature scheme, device locale, page context key
 * and widget id with the cache delimiter. It is null when the page context or widget id is
 * missing, so such a request has no cache key.
 */
package com.amazon.gamehub.proxy.api;

import com.amazon.gamehub.map.device.DeviceInfoClient;
import com.amazon.gamehub.proxy.AppConfigManager;
import com.amazon.gamehub.proxy.cache.CacheManager;
import com.amazon.gamehub.proxy.model.page.CachePolicy;
import com.google.common.base.Strings;

import lombok.Builder;
import lombok.Getter;
import lombok.experimental.SuperBuilder;
import timber.log.Timber;

@Getter
@SuperBuilder(toBuilder = true)
public class GetWidgetRequest extends PdsRequest<GetWidgetResponse> {

  static final String API_GET_WIDGET = "getWidget";

  private String widgetId;

  /**
   * Defaults to true when the builder leaves it unset, and transient keeps it out of default Java
   * serialization.
   */
  @Builder.Default private final transient boolean shouldParse = true;
  /** Optional override for the cache policy of the widget response. */
  private final CachePolicy cachePolicyOverride;

  @Override
  public String getApi() {
    return API_GET_WIDGET;
  }

  @Override
  public Class<GetWidgetResponse> getResponseClass() {
    return GetWidgetResponse.class;
  }

  @Override
  public String getCacheKey(DeviceInfoClient deviceInfoClient) {
    // Both values are part of the key, so a request lacking either gets a null key instead of a
    // partial one.
    if (getPageContext() == null || Strings.isNullOrEmpty(widgetId)) {
      Timber.e("Invalid GetWidgetRequest, returning null cache key");
      return null;
    }
    // Example: with stage override beta, scheme GAMEHUB_FTV_V1, locale en_US, page key P and
    // widget id W, the key is beta:GAMEHUB_FTV_V1:en_US:P:W.
    return AppConfigManager.getStageOverride()
        + CacheManager.CACHE_DELIMITER
        + getFeatureScheme()
        + CacheManager.CACHE_DELIMITER
        + deviceInfoClient.getLocale()
        + CacheManager.CACHE_DELIMITER
        + getPageContext().getCacheKey()
        + CacheManager.CACHE_DELIMITER
        + widgetId;
  }
}
