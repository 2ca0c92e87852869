/*
 * Chooses a marketplace ID from the default locale by exact lookup in a fixed map, and falls back
 * to the US ID for any locale that is not listed.
 */
package com.amazon.gamehub.utils;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;

import java.util.Locale;
import java.util.Map;

import timber.log.Timber;

public final class LocaleUtils {
    private static final String MARKETPLACE_ID_US = "ATVPDKIKX0DER";
    private static final String MARKETPLACE_ID_CA = "A2EUQ1WTGCTBG2";
    private static final String MARKETPLACE_ID_DE = "A1PA6795UKMFR9";
    private static final String MARKETPLACE_ID_FR = "A13V1IB3VIYZZH";
    private static final String MARKETPLACE_ID_ES = "A1RKKUPIHCS9HS";
    private static final String MARKETPLACE_ID_GB = "A1F83G8C2ARO7P";
    private static final String MARKETPLACE_ID_IT = "APJ6JRA9NG5V4";
    private static final Locale LOCALE_SPAIN = new Locale("es", "ES");
    /**
     * Both Canadian locales share one ID; all keys are full language-and-country locales.
     */
    private static final Map<Locale, String> LOCALE_TO_MARKETPLACE_ID = ImmutableMap.<Locale, String>builder()
            .put(Locale.CANADA, MARKETPLACE_ID_CA)
            .put(Locale.CANADA_FRENCH, MARKETPLACE_ID_CA)
            .put(Locale.FRANCE, MARKETPLACE_ID_FR)
            .put(Locale.GERMANY, MARKETPLACE_ID_DE)
            .put(Locale.ITALY, MARKETPLACE_ID_IT)
            .put(Locale.UK, MARKETPLACE_ID_GB)
            .put(Locale.US, MARKETPLACE_ID_US)
            .put(LOCALE_SPAIN, MARKETPLACE_ID_ES).build();

    private LocaleUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    public static String getDefaultMarketplaceId() {
        Locale locale = Locale.getDefault();
        // Lookup needs language, country and any variant to match exactly: fr_CA maps to the
        // Canadian ID, while en_AU or a bare de locale is absent and gets the US ID.
        String marketplace = LOCALE_TO_MARKETPLACE_ID.get(locale);
        // ImmutableMap holds no null values and none of the listed IDs is empty, so a missing key
        // is the only way to reach the fallback.
        if (Strings.isNullOrEmpty(marketplace)) {
            Timber.d("Detected recognized locale %s, defaulting to %s", locale, MARKETPLACE_ID_US);
            return MARKETPLACE_ID_US;
        } else {
            return marketplace;
        }
    }
}
