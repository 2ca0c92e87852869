/*
 * Holds the fields shared by request types built on it: retry and required flags, the dynamic
 * features and feature scheme sent with the request, and page, analytics and token context. The
 * builder fills in the defaults below where a field is not set. GetWidgetRequest reads pageContext
 * and featureScheme into its cache key.
 */
package com.amazon.gamehub.proxy.api;

import com.amazon.gamehub.proxy.model.page.AnalyticsContext;
import com.amazon.gamehub.proxy.model.page.PageContext;
import com.google.common.collect.ImmutableList;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.experimental.SuperBuilder;

@Getter
@SuperBuilder(toBuilder = true)
public abstract class PdsRequest<T extends GHBaseResponse> extends GHRequest<T> {

  /**
   * An immutable list, so the default shared by every request cannot be changed through one
   * request's dynamicFeatures.
   */
  private static final List<String> DYNAMIC_FEATURES = ImmutableList.of("RESPONSE_V2");
  @Builder.Default private transient boolean isForceRetry = false;
  @Builder.Default private transient boolean isRequiredRequest = true;
  @Builder.Default private final List<String> dynamicFeatures = DYNAMIC_FEATURES;
  @Builder.Default private final String featureScheme = "GAMEHUB_FTV_V1";
  private PageContext pageContext;
  private AnalyticsContext analyticsContext;
  private String serviceToken;
}
