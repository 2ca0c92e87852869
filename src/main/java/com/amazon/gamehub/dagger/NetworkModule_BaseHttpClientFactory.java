/*
 * Dagger-style factory for the base OkHttpClient: get() pulls the logging interceptor from its
 * provider and calls NetworkModule.baseHttpClient.
 */
package com.amazon.gamehub.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModule_BaseHttpClientFactory implements Factory<OkHttpClient> {
    private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

    public NetworkModule_BaseHttpClientFactory(
            Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
        this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
    }

    /**
     * This factory does not cache the client, so each call builds a new one; one shared instance
     * depends on the app scope being applied around it. A null result throws a
     * NullPointerException carrying the message below.
     */
    @Override
    public OkHttpClient get() {
        OkHttpClient provided =
                NetworkModule.baseHttpClient(httpLoggingInterceptorProvider.get());
        return Preconditions.checkNotNull(
                provided, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<OkHttpClient> create(
            Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
        return new NetworkModule_BaseHttpClientFactory(httpLoggingInterceptorProvider);
    }

    /**
     * Calls {@link NetworkModule#baseHttpClient(HttpLoggingInterceptor)} directly.
     */
    public static OkHttpClient proxyBaseHttpClient(
            HttpLoggingInterceptor httpLoggingInterceptor) {
        return NetworkModule.baseHttpClient(httpLoggingInterceptor);
    }
}
