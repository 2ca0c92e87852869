package com.amazon.gamehub.proxy.api;

import com.amazon.gamehub.proxy.model.feature.Feature;

import java.util.HashMap;
import java.util.Map;

import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

/**
 * Features by key. The map is never null, so lookups need no check.
 */
@Getter
@ToString
@Builder
public class GetFeatureConfigResponse extends GHBaseResponse {

  @Builder.Default private final Map<String, Feature> featureMap = new HashMap<>();
}
