/*
 * Fills the @Inject fields of a GameHubActivity from one Provider per field. The constructor and
 * create only store the providers. injectMembers asks each provider for a value and writes the
 * result through the static inject setters, which can assign the fields directly because they
 * share the package. The account summary client alone is wrapped in DoubleCheck.lazy, so it is not
 * built during injection. MainActivity's injector reuses these setters for the fields it inherits.
 */
package com.amazon.gamehub.activities;

import com.amazon.gamehub.map.account.AccountSummaryClient;
import com.amazon.gamehub.proxy.ServiceRequestExecutor;
import com.amazon.gamehub.proxy.cache.CacheManager;
import com.amazon.gamehub.state.ActivityState;
import com.amazon.gamehub.state.AppState;
import com.amazon.gamehub.state.NetworkState;
import com.amazon.gamehub.utils.network.NetworkChecker;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class GameHubActivity_MembersInjector implements MembersInjector<GameHubActivity> {
  /**
   * Providers are only stored here; whether each get() returns a fresh or a shared instance
   * depends on how the binding is scoped in the component.
   */
  private final Provider<AccountSummaryClient> accountSummaryClientProvider;

  private final Provider<ActivityState> activityLifeCycleStateProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<NetworkChecker> networkCheckerProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  private final Provider<NetworkState> networkStateProvider;

  private final Provider<ServiceRequestExecutor> serviceRequestExecutorProvider;

  public GameHubActivity_MembersInjector(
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

  public static MembersInjector<GameHubActivity> create(
      Provider<AccountSummaryClient> accountSummaryClientProvider,
      Provider<ActivityState> activityLifeCycleStateProvider,
      Provider<AppState> appStateProvider,
      Provider<NetworkChecker> networkCheckerProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<NetworkState> networkStateProvider,
      Provider<ServiceRequestExecutor> serviceRequestExecutorProvider) {
    return new GameHubActivity_MembersInjector(
        accountSummaryClientProvider,
        activityLifeCycleStateProvider,
        appStateProvider,
        networkCheckerProvider,
        cacheManagerProvider,
        networkStateProvider,
        serviceRequestExecutorProvider);
  }

  /**
   * Calls each provider once per injection, so injecting the same instance again overwrites every
   * field with new provider results; the fields are independent, so the order of assignment does
   * not matter.
   */
  @Override
  public void injectMembers(GameHubActivity instance) {
    // DoubleCheck.lazy returns a new Lazy around the provider, which calls get() on first use and
    // keeps that value; only this Lazy shares it.
    injectAccountSummaryClient(instance, DoubleCheck.lazy(accountSummaryClientProvider));
    injectActivityLifeCycleState(instance, activityLifeCycleStateProvider.get());
    injectAppState(instance, appStateProvider.get());
    injectNetworkChecker(instance, networkCheckerProvider.get());
    injectCacheManager(instance, cacheManagerProvider.get());
    injectNetworkState(instance, networkStateProvider.get());
    injectServiceRequestExecutor(instance, serviceRequestExecutorProvider.get());
  }

  /**
   * The setters are public and static so subclass injectors can set inherited fields; each one
   * just assigns the given value, with no null check.
   */
  public static void injectAccountSummaryClient(
      GameHubActivity instance, Lazy<AccountSummaryClient> accountSummaryClient) {
    instance.accountSummaryClient = accountSummaryClient;
  }

  public static void injectActivityLifeCycleState(
      GameHubActivity instance, ActivityState activityLifeCycleState) {
    instance.activityLifeCycleState = activityLifeCycleState;
  }

  public static void injectAppState(GameHubActivity instance, AppState appState) {
    instance.appState = appState;
  }

  public static void injectNetworkChecker(
      GameHubActivity instance, NetworkChecker networkChecker) {
    instance.networkChecker = networkChecker;
  }

  public static void injectCacheManager(GameHubActivity instance, CacheManager cacheManager) {
    instance.cacheManager = cacheManager;
  }

  public static void injectNetworkState(GameHubActivity instance, NetworkState networkState) {
    instance.networkState = networkState;
  }

  public static void injectServiceRequestExecutor(
      GameHubActivity instance, ServiceRequestExecutor serviceRequestExecutor) {
    instance.serviceRequestExecutor = serviceRequestExecutor;
  }
}
