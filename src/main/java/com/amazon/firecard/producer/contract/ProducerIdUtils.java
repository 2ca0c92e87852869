package com.amazon.firecard.producer.contract;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Class containing utiltities for dealing with producer ids.
 */
public class ProducerIdUtils {

    /**
     * Private constructor
     */
    private ProducerIdUtils() {
    }

    /**
     * List of packages that are proxy producers.
     */
    private static final List<String> PROXY_PRODUCER_PACKAGES = Arrays.asList("com.amazon.kindle.cms",
                                                                              "com.amazon.firelauncher");

    /**
     * Determines whether a given package name represents a proxy producer.
     *
     * @param packageName a package name that is possibly a proxy producer package
     * @return {@code true} if the specified package name is a proxy producer package, {@code false} otherwise
     */
    public static boolean isProxyProducerPackage(final String packageName) {
        return packageName != null && PROXY_PRODUCER_PACKAGES.contains(packageName.toLowerCase(Locale.US));
    }

    /**
     * Gets the package for the given producer id.
     *
     * @param sourcePackage the producer id
     * @return the proxy producer package if the producer id starts with a proxy producer package followed by a dot,
     * otherwise the given value unchanged.
     */
    public static String packageForProducer(final String sourcePackage) {
        if (sourcePackage == null) {
            return null;
        }

        for (final String proxyProducerPackage : PROXY_PRODUCER_PACKAGES) {
            final String proxyProducerPackagePrefix = proxyProducerPackage + ".";

            if (sourcePackage.startsWith(proxyProducerPackagePrefix)) {
                return proxyProducerPackage;
            }
        }

        return sourcePackage;
    }
}
