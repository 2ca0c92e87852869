package com.amazon.gamehub.proxy.api;

import com.amazon.gamehub.map.device.DeviceInfoClient;
import com.amazon.gamehub.proxy.AppConfigManager;
import com.amazon.gamehub.proxy.cache.CacheManager;
import com.google.common.base.Strings;

import lombok.Builder;
import lombok.Getter;
import lombok.experimental.SuperBuilder;
import timber.log.Timber;

/**
 * A page is named by its page context, its service token, or both.
 */
@Getter
@SuperBuilder(toBuilder = true)
public class GetPageRequest extends PdsRequest<GetPageResponse> {

  static final String API_GET_PAGE = "getPage";

  /** Client-side only: parse the page-level actions and skip the widgets. */
  @Builder.Default private final transient boolean shouldParsePageLevelActionsOnly = false;

  @Override
  public String getApi() {
    return API_GET_PAGE;
  }

  @Override
  public Class<GetPageResponse> getResponseClass() {
    return GetPageResponse.class;
  }

  @Override
  public String getCacheKey(DeviceInfoClient deviceInfoClient) {
    if (getPageContext() == null && Strings.isNullOrEmpty(getServiceToken())) {
      Timber.e("Invalid GetPageRequest, returning null cache key");
      return null;
    }
    // Same order as GetWidgetRequest: stage, feature scheme, locale, then the page's names.
    return AppConfigManager.getStageOverride()
        + CacheManager.CACHE_DELIMITER
        + getFeatureScheme()
        + CacheManager.CACHE_DELIMITER
        + deviceInfoClient.getLocale()
        + CacheManager.CACHE_DELIMITER
        + (getPageContext() == null ? "" : getPageContext().getCacheKey())
        + CacheManager.CACHE_DELIMITER
        + Strings.nullToEmpty(getServiceToken());
  }
}
