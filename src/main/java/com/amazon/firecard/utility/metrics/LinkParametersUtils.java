/*
 * Converts link parameters to and from the "&"-joined text carried in a QUERY_STRING data point.
 */
package com.amazon.firecard.utility.metrics;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.amazon.client.metrics.DataPoint;
import com.amazon.client.metrics.DataPointType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Utils for dealing with the LinkParameters struct.
 */
public class LinkParametersUtils {

    private static final String QUERY_STRING = "QUERY_STRING";

    @Nullable
    public static String toDataPointValue(Map<String, String> linkParameters) {
        // A null map gives null, while an empty map gives an empty string.
        if (linkParameters == null) {
            return null;
        }

        List<String> valuesToJoin = new ArrayList<>();
        // Keys and values are inserted as-is, in the map's iteration order. For example, {a=1,
        // b=2} from a map iterating a then b gives "a=1&b=2".
        for (String key : linkParameters.keySet()) {
            valuesToJoin.add(String.format("%s=%s", key, linkParameters.get(key)));
        }
        return TextUtils.join("&", valuesToJoin);
    }

    @Nullable
    public static DataPoint toDataPoint(String queryString) {
        // Null or empty text gives null, so callers must handle a missing data point.
        if (TextUtils.isEmpty(queryString)) {
            return null;
        }
        return new DataPoint(QUERY_STRING, queryString, 1, DataPointType.CK);
    }

    public static String combineDataPointValues(String[] linkParameters) {
        List<String> valuesToJoin = new ArrayList<>();
        // Null and empty entries are dropped before joining, so ["a=1", "", null, "b=2"] gives
        // "a=1&b=2", and an all-empty array gives "".
        for (String linkParameter : linkParameters) {
            if (!TextUtils.isEmpty(linkParameter)) {
                valuesToJoin.add(linkParameter);
            }
        }
        return TextUtils.join("&", valuesToJoin);
    }

}
