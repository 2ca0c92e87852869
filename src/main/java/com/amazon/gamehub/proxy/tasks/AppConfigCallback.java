/*
 * Listener for the app config fetch; both methods default to no-ops, so an implementer overrides
 * only the outcome it needs.
 */
package com.amazon.gamehub.proxy.tasks;

import com.amazon.gamehub.proxy.api.GHResponse;
import com.amazon.gamehub.proxy.api.GetAppConfigResponse;

public interface AppConfigCallback {
    default void onAppConfigResponse(GHResponse<GetAppConfigResponse> response) {};
    default void onAppConfigResponseFailed() {};
}
