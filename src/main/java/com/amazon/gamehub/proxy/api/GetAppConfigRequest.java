package com.amazon.gamehub.proxy.api;

import com.amazon.gamehub.map.device.DeviceInfoClient;
import com.amazon.gamehub.proxy.AppConfigManager;

/**
 * Asks the proxy for the app config. It carries no fields of its own, so its body is "{}".
 */
public class GetAppConfigRequest extends GHRequest<GetAppConfigResponse> {

  static final String API_GET_APP_CONFIG = "getAppConfig";

  public static GetAppConfigRequest create() {
    return new GetAppConfigRequest();
  }

  @Override
  public String getApi() {
    return API_GET_APP_CONFIG;
  }

  @Override
  public Class<GetAppConfigResponse> getResponseClass() {
    return GetAppConfigResponse.class;
  }

  @Override
  public String getCacheKey(DeviceInfoClient deviceInfoClient) {
    // One config per stage; a stage change evicts the cache anyway.
    return AppConfigManager.getStageOverride().name();
  }
}
