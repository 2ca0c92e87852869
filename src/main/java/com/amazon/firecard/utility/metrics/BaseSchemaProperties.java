/*
 * Holds a schema id together with a required and an optional rule map, and answers lookups by
 * checking the required map before the optional one. The maps are kept by reference, not copied.
 */
package com.amazon.firecard.utility.metrics;

import java.util.Map;
import java.util.Set;

/**
 * A base implementation of the {@link MetricSchemaProperties}
 */
public class BaseSchemaProperties implements MetricSchemaProperties {

    private final String id;
    private final Map<String, MetricSchemaProperty> optional;
    private final Map<String, MetricSchemaProperty> required;

    BaseSchemaProperties(String id, Map<String, MetricSchemaProperty> required,
            Map<String, MetricSchemaProperty> optional) {
        this.id = id;
        this.required = required;
        this.optional = optional;
    }

    /**
     * A key present in both maps yields the required entry. A key in neither map yields null from
     * the optional map's get, as with the HashMaps the shown subclasses pass.
     */
    @Override
    public MetricSchemaProperty get(String key) {
        if (required.containsKey(key)) {
            return required.get(key);
        }

        return optional.get(key);
    }

    /**
     * Returns the map's own key view rather than a copy.
     */
    @Override
    public Set<String> requiredKeys() {
        return required.keySet();
    }

    @Override
    public String getId() {
        return id;
    }
}
