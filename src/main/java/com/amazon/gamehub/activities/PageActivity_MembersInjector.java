/*
 * Fills the fields that PageActivity inherits from GameHubActivity. Seven providers are captured
 * at construction, either directly or through the static create factory. injectMembers then takes
 * one value from each provider and hands it to the matching static setter on
 * GameHubActivity_MembersInjector. Only the account summary client is passed as a lazy handle; the
 * other six values are obtained at the moment of injection.
 */
package com.amazon.gamehub.activities;

import com.amazon.gamehub.map.account.AccountSummaryClient;
import com.amazon.gamehub.proxy.ServiceRequestExecutor;
import com.amazon.gamehub.proxy.cache.CacheManager;
import com.amazon.gamehub.state.ActivityState;
import com.amazon.gamehub.state.AppState;
import com.amazon.gamehub.state.NetworkState;
import com.amazon.gamehub.utils.network.NetworkChecker;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class PageActivity_MembersInjector implements MembersInjector<PageActivity> {
  private final Provider<AccountSummaryClient> accountSummaryClientProvider;

  private final Provider<ActivityState> activityLifeCycleStateProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<NetworkChecker> networkCheckerProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  private final Provider<NetworkState> networkStateProvider;

  private final Provider<ServiceRequestExecutor> serviceRequestExecutorProvider;

  public PageActivity_MembersInjector(
      Provider<AccountSummaryClient> accountSummaryClientProvider,
      Provider<ActivityState> activityLifeCycleStateProvider,
      Provider<AppState> appStateProvider,
      Provider<NetworkChecker> networkCheckerProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<NetworkState> networkStateProvider,
      Provider<ServiceRequestExecutor> serviceRequestExecutorProvider) {
    this.accountSummaryClientProvider = accountSummaryClientProvider;
    this.activityLifeCycleStateProvider = activityLifeCycleStateProvider;
    this.appStateProvider = appStateProvider;
    this.networkCheckerProvider = networkCheckerProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.networkStateProvider = networkStateProvider;
    this.serviceRequestExecutorProvider = serviceRequestExecutorProvider;
  }

  /**
   * Static factory that only forwards to the constructor. Both take the providers in the same
   * positional order, so a caller must keep that order; arguments of the same type swapped by
   * mistake would not be caught.
   */
  public static MembersInjector<PageActivity> create(
      Provider<AccountSummaryClient> accountSummaryClientProvider,
      Provider<ActivityState> activityLifeCycleStateProvider,
      Provider<AppState> appStateProvider,
      Provider<NetworkChecker> networkCheckerProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<NetworkState> networkStateProvider,
      Provider<ServiceRequestExecutor> serviceRequestExecutorProvider) {
    return new PageActivity_MembersInjector(
        accountSummaryClientProvider,
        activityLifeCycleStateProvider,
        appStateProvider,
        networkCheckerProvider,
        cacheManagerProvider,
        networkStateProvider,
        serviceRequestExecutorProvider);
  }

  @Override
  public void injectMembers(PageActivity instance) {
    // DoubleCheck.lazy wraps the provider, so the client is not created here. The first get() on
    // the lazy handle resolves it, and later calls return that same instance.
    GameHubActivity_MembersInjector.injectAccountSummaryClient(
        instance, DoubleCheck.lazy(accountSummaryClientProvider));
    // The remaining dependencies are resolved eagerly. Each get() runs now, so a provider that
    // fails would fail during injection rather than at first use.
    GameHubActivity_MembersInjector.injectActivityLifeCycleState(
        instance, activityLifeCycleStateProvider.get());
    GameHubActivity_MembersInjector.injectAppState(instance, appStateProvider.get());
    GameHubActivity_MembersInjector.injectNetworkChecker(instance, networkCheckerProvider.get());
    GameHubActivity_MembersInjector.injectCacheManager(instance, cacheManagerProvider.get());
    GameHubActivity_MembersInjector.injectNetworkState(instance, networkStateProvider.get());
    GameHubActivity_MembersInjector.injectServiceRequestExecutor(
        instance, serviceRequestExecutorProvider.get());
  }
}
