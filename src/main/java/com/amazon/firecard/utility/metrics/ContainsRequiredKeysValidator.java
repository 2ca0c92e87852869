/*
 * Fails a list of DataPoints when any required key is missing from their names, and reports
 * exactly which keys are missing. Duplicate names count once, and an empty required set accepts
 * any list, including an empty one.
 */
package com.amazon.firecard.utility.metrics;

import com.amazon.client.metrics.DataPoint;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Validates a List of {@link DataPoint} contain the required keys
 */
public class ContainsRequiredKeysValidator implements Validator<List<DataPoint>> {

    private final Set<String> requiredKeys;

    public ContainsRequiredKeysValidator(Set<String> requiredKeys) {
        this.requiredKeys = requiredKeys;
    }

    @Override
    public void validate(List<DataPoint> dataPoints) throws MetricsValidationException {
        Set<String> keys = getKeys(dataPoints);
        if (!keys.containsAll(requiredKeys)) {
            // The missing set is built only on failure. For example, required {metric, page} and
            // names [metric, cardId] leave {page} in the message.
            Set<String> missingKeys = new HashSet<>(requiredKeys);
            missingKeys.removeAll(keys);
            throw new MetricsValidationException(
                    String.format("Keys (%s) do not exist in DataPoint keys but are required.",
                            missingKeys));
        }
    }

    /**
     * Only DataPoint names are collected; values play no part in this check.
     */
    private Set<String> getKeys(List<DataPoint> dataPoints) {
        Set<String> keys = new HashSet<>();
        for (DataPoint dataPoint : dataPoints) {
            keys.add(dataPoint.getName());
        }
        return keys;
    }

}
