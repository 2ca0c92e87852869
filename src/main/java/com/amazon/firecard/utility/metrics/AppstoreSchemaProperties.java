/*
 * Supplies BaseSchemaProperties with a schema id and two static rule maps: two required string
 * fields and twelve optional fields. Every instance shares these same maps, because the base
 * constructor stores the references it is given. The entries match LauncherSchemaProperties one
 * for one; only ID differs.
 */
package com.amazon.firecard.utility.metrics;

import java.util.HashMap;
import java.util.Map;

/**
 * Properties of the Appstore Schema Id
 */
public class AppstoreSchemaProperties extends BaseSchemaProperties {

    /**
     * Passed unchanged to the base class and returned by getId().
     */
    private static final String ID = "cda93ac6-eff1-4131-8385-a42f08f15b36/1/00330003";

    /**
     * requiredKeys() returns this map's key set, so adding an entry here makes that key mandatory
     * for any check built on requiredKeys(). Every entry here passes true as the second
     * constructor argument.
     */
    private static final Map<String, MetricSchemaProperty> REQUIRED =
            new HashMap<String, MetricSchemaProperty>() {
                {
                    // The first argument repeats the map key. Keep the two equal when adding an
                    // entry, because get() looks entries up by the map key alone.
                    put("metric", new MetricSchemaProperty(
                            "metric", true, "string", 80));

                    put("page", new MetricSchemaProperty(
                            "page", true, "string", 15));
                }
            };

    /**
     * get() reads this map only for keys that are absent from REQUIRED. Every entry here passes
     * false as the second argument.
     */
    private static final Map<String, MetricSchemaProperty> OPTIONAL =
            new HashMap<String, MetricSchemaProperty>() {
                {
                    put("metricGroup", new MetricSchemaProperty(
                            "metricGroup", false, "string", 80));

                    // Entries typed "integer" pass 0 as the fourth argument, while every "string"
                    // entry passes a positive number.
                    put("pageIndex", new MetricSchemaProperty(
                            "pageIndex", false, "integer", 0));

                    put("cardId", new MetricSchemaProperty(
                            "cardId", false, "string", 80));

                    put("cardFamily", new MetricSchemaProperty(
                            "cardFamily", false, "string", 80));

                    put("cardIndex", new MetricSchemaProperty(
                            "cardIndex", false, "integer", 0));

                    put("cardProducer", new MetricSchemaProperty(
                            "cardProducer", false, "string", 80));

                    put("cardTitle", new MetricSchemaProperty(
                            "cardTitle", false, "string", 150));

                    put("itemPosition", new MetricSchemaProperty(
                            "itemPosition", false, "string", 30));

                    put("templateId", new MetricSchemaProperty(
                            "templateId", false, "integer", 0));

                    put("contentId", new MetricSchemaProperty(
                            "contentId", false, "string", 50));

                    put("asinLinkParams", new MetricSchemaProperty(
                            "asinLinkParams", false, "string", 255));

                    put("orientation", new MetricSchemaProperty(
                            "orientation", false, "string", 2));
                }
            };

    /**
     * Takes no arguments, so any two instances expose identical id and rules.
     */
    public AppstoreSchemaProperties() {
        super(ID, REQUIRED, OPTIONAL);
    }

}
