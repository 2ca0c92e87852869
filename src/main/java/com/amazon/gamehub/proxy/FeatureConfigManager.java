/*
 * Keeps the latest feature-config response in one static field and answers lookups from it.
 * processFeatureConfigResponse stores a response's data only when the response is neither empty
 * nor failed. clear empties the field, as AppConfigManager does on a stage change. Lookups return
 * placeholders instead of null: getFeature falls back to Feature.EMPTY_FEATURE and
 * getFeatureStringList to an empty array. Readers copy the field into a local once, and only the
 * setter takes the class lock.
 */
package com.amazon.gamehub.proxy;

import com.amazon.gamehub.dagger.GameHubAppScope;
import com.amazon.gamehub.proxy.api.GHResponse;
import com.amazon.gamehub.proxy.api.GetFeatureConfigResponse;
import com.amazon.gamehub.proxy.model.feature.Feature;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

@GameHubAppScope
public final class FeatureConfigManager {
    private static GetFeatureConfigResponse response;

    private FeatureConfigManager() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    public static Feature getFeature(String key) {
        GetFeatureConfigResponse featureConfigResponse = response;
        if (featureConfigResponse == null) {
            Timber.i("No app config available to read");
            return Feature.EMPTY_FEATURE;
        }

        // A key absent from the map and a key mapped to null both reach the empty-feature
        // fallback.
        Feature feature = featureConfigResponse.getFeatureMap().get(key);
        if (feature == null) {
            Timber.d("No feature data found for key %s", key);
            return Feature.EMPTY_FEATURE;
        }
        return feature;
    }

    public static boolean isInitialized() {
        // False at startup and after clear, until a non-null response is stored.
        return response != null;
    }

    public static boolean processFeatureConfigResponse(GHResponse<GetFeatureConfigResponse> response) {
        if (response.isEmpty() || response.isFailed()) {
            // A failed fetch leaves any earlier config in place instead of clearing it.
            Timber.e("processFeatureConfigResponse: Failed to retrieve app config from server");
            return false;
        }
        setFeatureConfigResponse(response.getData());
        return true;
    }

    public static void clear() {
        Timber.i("Resetting feature config.");
        FeatureConfigManager.response = null;
    }

    static void setFeatureConfigResponse(GetFeatureConfigResponse response) {
        // A null payload is dropped, so any earlier config is kept.
        if (response == null) {
            Timber.w("Response null, not setting FeatureConfigResponse");
            return;
        }

        synchronized (FeatureConfigManager.class) {
            Timber.d("Setting feature config response from proxy: %s", response);
            FeatureConfigManager.response = response;
        }
    }

    /**
     * @return array of alternating feature key-value, like ["a", "b", "c", "d"], with key a and value b
     */
    public static String[] getFeatureStringList() {
        GetFeatureConfigResponse featureConfigResponse = response;
        if (featureConfigResponse == null) {
            return new String[0];
        }
        Map<String, Feature> featureMap = featureConfigResponse.getFeatureMap();
        List<String> result = new ArrayList<>();
        for (Map.Entry<String, Feature> entry : featureMap.entrySet()) {
            Feature value = entry.getValue();
            // Null entries are skipped so that keys and values stay paired. Example: {a -> feature
            // with value b, c -> null} flattens to [a, b], and output order follows the map's
            // iteration order.
            if (value == null) {
                continue;
            }
            result.add(entry.getKey());
            result.add(value.getValue());
        }
        return result.toArray(new String[0]);
    }
}
