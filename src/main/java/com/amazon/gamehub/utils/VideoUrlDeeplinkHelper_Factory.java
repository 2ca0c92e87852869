/*
 * Supplies VideoUrlDeeplinkHelper instances by pulling a ServiceRequestExecutor and a
 * NetworkChecker from their providers and passing them to the helper's constructor. get builds a
 * new helper on every call.
 */
package com.amazon.gamehub.utils;

import com.amazon.gamehub.proxy.ServiceRequestExecutor;
import com.amazon.gamehub.utils.network.NetworkChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoUrlDeeplinkHelper_Factory implements Factory<VideoUrlDeeplinkHelper> {
    private final Provider<ServiceRequestExecutor> serviceRequestExecutorProvider;

    private final Provider<NetworkChecker> networkCheckerProvider;

    public VideoUrlDeeplinkHelper_Factory(Provider<ServiceRequestExecutor> serviceRequestExecutorProvider,
                                          Provider<NetworkChecker> networkCheckerProvider) {
        this.serviceRequestExecutorProvider = serviceRequestExecutorProvider;
        this.networkCheckerProvider = networkCheckerProvider;
    }

    @Override
    public VideoUrlDeeplinkHelper get() {
        // Both providers are resolved at each call, in the constructor's parameter order.
        return new VideoUrlDeeplinkHelper(serviceRequestExecutorProvider.get(), networkCheckerProvider.get());
    }

    /**
     * Static shortcut that is equivalent to calling the constructor with the same two providers.
     */
    public static Factory<VideoUrlDeeplinkHelper> create(Provider<ServiceRequestExecutor> serviceRequestExecutorProvider,
                                                         Provider<NetworkChecker> networkCheckerProvider) {
        return new VideoUrlDeeplinkHelper_Factory(serviceRequestExecutorProvider, networkCheckerProvider);
    }
}
