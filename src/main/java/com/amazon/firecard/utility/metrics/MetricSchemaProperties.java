package com.amazon.firecard.utility.metrics;

import java.util.Set;

/**
 * Defines the properties of the schema Id
 */
public interface MetricSchemaProperties {

    /**
     * Gets the requirements, if any, for the property value.
     */
    MetricSchemaProperty get(String key);

    /**
     * Returns the keys that are required for this schema id
     */
    Set<String> requiredKeys();

    /**
     * Returns the schema id
     * @return id for which these are properties
     */
    String getId();
}
