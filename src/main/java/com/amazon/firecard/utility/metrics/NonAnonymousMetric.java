package com.amazon.firecard.utility.metrics;

import com.amazon.client.metrics.DataPoint;

import java.util.List;

/**
 * Used for Non Anonymous metrics that contain an id like a DID.
 */

public class NonAnonymousMetric {
    private final String schemaId;
    private final List<DataPoint> dataPoints;

    /**
     * Constructs a non anonymous metric object.
     * @param schemaId unique identifier of the schema for the metric being recorded.
     * @param dataPoints the list of data points to be recorded.
     */
    public NonAnonymousMetric(String schemaId, List<DataPoint> dataPoints) {
        this.schemaId = schemaId;
        // The list is stored as given, not copied. Later changes by the caller show through
        // getDataPoints.
        this.dataPoints = dataPoints;
    }

    public String getSchemaId() {
        return schemaId;
    }

    public List<DataPoint> getDataPoints() {
        return dataPoints;
    }
}
