/*
 * Stand-in for the device's metrics client (Minerva). The device's metrics service is not
 * rebuilt: the client it builds keeps the events it is given in memory, where the host (the start
 * command, tests) reads them with recorded().
 */
package com.amazon.minerva.client.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AmazonMinervaClientBuilder {
    private static final List<MetricEvent> RECORDED = Collections.synchronizedList(new ArrayList<>());

    private String region;

    private AmazonMinervaClientBuilder() {
    }

    public static AmazonMinervaClientBuilder standard(Context context) {
        return new AmazonMinervaClientBuilder();
    }

    public AmazonMinervaClientBuilder withRegion(String region) {
        this.region = region;
        return this;
    }

    public AmazonMinerva build() {
        if (region == null) {
            throw new IllegalStateException("A region is required");
        }
        return new AmazonMinerva() {
            private boolean shutDown;

            @Override
            public void record(MetricEvent event) {
                if (!shutDown) {
                    RECORDED.add(event);
                }
            }

            @Override
            public void shutdown() {
                shutDown = true;
            }
        };
    }

    /** The events every client built here has recorded, oldest first. */
    public static List<MetricEvent> recorded() {
        synchronized (RECORDED) {
            return new ArrayList<>(RECORDED);
        }
    }
}
