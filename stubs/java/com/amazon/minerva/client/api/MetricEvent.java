/*
 * Stand-in for the device's metrics client (Minerva): one metric event of a group and schema,
 * with the fields added to it.
 */
package com.amazon.minerva.client.api;

import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class MetricEvent {
    private final String groupId;
    private final String schemaId;
    private final Map<String, Object> fields = new LinkedHashMap<>();
    private final Set<Predefined> predefined = EnumSet.noneOf(Predefined.class);

    public MetricEvent(String groupId, String schemaId) {
        this.groupId = groupId;
        this.schemaId = schemaId;
    }

    public void addPredefined(Predefined field) {
        predefined.add(field);
    }

    public void addString(String key, String value) {
        fields.put(key, value);
    }

    public void addLong(String key, long value) {
        fields.put(key, value);
    }

    public void addDouble(String key, double value) {
        fields.put(key, value);
    }

    public String getGroupId() {
        return groupId;
    }

    public String getSchemaId() {
        return schemaId;
    }

    public Map<String, Object> getFields() {
        return fields;
    }

    public Set<Predefined> getPredefined() {
        return predefined;
    }

    @Override
    public String toString() {
        return groupId + "/" + schemaId + " " + fields;
    }
}
