/*
 * Supplies ProductProviderLaunchHelper instances by pulling a ServiceRequestExecutor and a
 * NetworkChecker from their providers and passing them to the helper's constructor. get builds a
 * new helper on every call.
 */
package com.amazon.gamehub.utils;

import com.amazon.gamehub.proxy.ServiceRequestExecutor;
import com.amazon.gamehub.utils.network.NetworkChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductProviderLaunchHelper_Factory implements Factory<ProductProviderLaunchHelper> {
    private final Provider<ServiceRequestExecutor> serviceRequestExecutorProvider;

    private final Provider<NetworkChecker> networkCheckerProvider;

    public ProductProviderLaunchHelper_Factory(Provider<ServiceRequestExecutor> serviceRequestExecutorProvider,
                                               Provider<NetworkChecker> networkCheckerProvider) {
        this.serviceRequestExecutorProvider = serviceRequestExecutorProvider;
        this.networkCheckerProvider = networkCheckerProvider;
    }

    @Override
    public ProductProviderLaunchHelper get() {
        // The providers are asked at each get call, not when the factory is built, and in the
        // constructor's parameter order.
        return new ProductProviderLaunchHelper(serviceRequestExecutorProvider.get(), networkCheckerProvider.get());
    }

    /**
     * Static shortcut that is equivalent to calling the constructor with the same two providers.
     */
    public static Factory<ProductProviderLaunchHelper> create(
            Provider<ServiceRequestExecutor> serviceRequestExecutorProvider,
            Provider<NetworkChecker> networkCheckerProvider) {
        return new ProductProviderLaunchHelper_Factory(serviceRequestExecutorProvider, networkCheckerProvider);
    }
}
