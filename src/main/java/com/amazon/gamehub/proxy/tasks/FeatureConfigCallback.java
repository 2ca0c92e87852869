/*
 * Listener for the feature config fetch; success and failure both default to no-ops.
 */
package com.amazon.gamehub.proxy.tasks;

public interface FeatureConfigCallback {
    default void onGetFeatureConfigComplete() {};
    default void onGetFeatureConfigFailed() {};
}
