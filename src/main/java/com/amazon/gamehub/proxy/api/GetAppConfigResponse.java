package com.amazon.gamehub.proxy.api;

import com.amazon.gamehub.proxy.model.appconfig.Endpoints;

import lombok.Getter;
import lombok.ToString;

/**
 * The app config: for now only the endpoints the app calls.
 */
@Getter
@ToString
public class GetAppConfigResponse extends GHBaseResponse {

  private Endpoints endpoints;
}
