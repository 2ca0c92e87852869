/*
 * Dagger members injector that fills the injected fields of a DeeplinkRoutingActivity from ten
 * providers held since construction. No provider is read when the injector is built; each call to
 * injectMembers reads them again. Seven of the values go into fields shared with other screens,
 * through the static setters of GameHubActivity_MembersInjector. The other three go through this
 * class's own static setters. The account summary client alone is handed over as a lazy wrapper,
 * so it is not produced until the activity first asks for it.
 */
package com.amazon.gamehub.activities;

import com.amazon.gamehub.map.account.AccountSummaryClient;
import com.amazon.gamehub.proxy.ServiceRequestExecutor;
import com.amazon.gamehub.proxy.cache.CacheManager;
import com.amazon.gamehub.recents.RecentsManager;
import com.amazon.gamehub.state.ActivityState;
import com.amazon.gamehub.state.AppState;
import com.amazon.gamehub.state.NetworkState;
import com.amazon.gamehub.utils.ProductProviderLaunchHelper;
import com.amazon.gamehub.utils.VideoUrlDeeplinkHelper;
import com.amazon.gamehub.utils.network.NetworkChecker;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Holds one provider per injected dependency, so one injector can serve every
 * DeeplinkRoutingActivity instance created during the app's life.
 */
public final class DeeplinkRoutingActivity_MembersInjector implements MembersInjector<DeeplinkRoutingActivity> {
  /**
   * Wrapped in a lazy value at injection time rather than read right away, unlike every other
   * provider here.
   */
  private final Provider<AccountSummaryClient> accountSummaryClientProvider;

  private final Provider<ActivityState> activityLifeCycleStateProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<NetworkChecker> networkCheckerProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  private final Provider<NetworkState> networkStateProvider;

  private final Provider<ServiceRequestExecutor> serviceRequestExecutorProvider;

  private final Provider<RecentsManager> recentsManagerProvider;

  private final Provider<ProductProviderLaunchHelper> productProviderLaunchHelperProvider;

  private final Provider<VideoUrlDeeplinkHelper> videoUrlDeeplinkHelperProvider;

  public DeeplinkRoutingActivity_MembersInjector(
      Provider<AccountSummaryClient> accountSummaryClientProvider,
      Provider<ActivityState> activityLifeCycleStateProvider, Provider<AppState> appStateProvider,
      Provider<NetworkChecker> networkCheckerProvider,
      Provider<CacheManager> cacheManagerProvider, Provider<NetworkState> networkStateProvider,
      Provider<ServiceRequestExecutor> serviceRequestExecutorProvider,
      Provider<RecentsManager> recentsManagerProvider,
      Provider<ProductProviderLaunchHelper> productProviderLaunchHelperProvider,
      Provider<VideoUrlDeeplinkHelper> videoUrlDeeplinkHelperProvider) {
    this.accountSummaryClientProvider = accountSummaryClientProvider;
    this.activityLifeCycleStateProvider = activityLifeCycleStateProvider;
    this.appStateProvider = appStateProvider;
    this.networkCheckerProvider = networkCheckerProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.networkStateProvider = networkStateProvider;
    this.serviceRequestExecutorProvider = serviceRequestExecutorProvider;
    this.recentsManagerProvider = recentsManagerProvider;
    this.productProviderLaunchHelperProvider = productProviderLaunchHelperProvider;
    this.videoUrlDeeplinkHelperProvider = videoUrlDeeplinkHelperProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor; it adds nothing beyond
   * wrapping the constructor call.
   */
  public static MembersInjector<DeeplinkRoutingActivity> create(
      Provider<AccountSummaryClient> accountSummaryClientProvider,
      Provider<ActivityState> activityLifeCycleStateProvider, Provider<AppState> appStateProvider,
      Provider<NetworkChecker> networkCheckerProvider,
      Provider<CacheManager> cacheManagerProvider, Provider<NetworkState> networkStateProvider,
      Provider<ServiceRequestExecutor> serviceRequestExecutorProvider,
      Provider<RecentsManager> recentsManagerProvider,
      Provider<ProductProviderLaunchHelper> productProviderLaunchHelperProvider,
      Provider<VideoUrlDeeplinkHelper> videoUrlDeeplinkHelperProvider) {
    return new DeeplinkRoutingActivity_MembersInjector(accountSummaryClientProvider, activityLifeCycleStateProvider, appStateProvider, networkCheckerProvider, cacheManagerProvider, networkStateProvider, serviceRequestExecutorProvider, recentsManagerProvider, productProviderLaunchHelperProvider, videoUrlDeeplinkHelperProvider);
  }

  @Override
  public void injectMembers(DeeplinkRoutingActivity instance) {
    // DoubleCheck.lazy defers the provider call until the first get() on the returned Lazy, then
    // caches that result for this activity instance.
    GameHubActivity_MembersInjector.injectAccountSummaryClient(instance, DoubleCheck.lazy(accountSummaryClientProvider));
    // Each get() here runs at every injection; whether repeated calls return one shared object or
    // a new one depends on how the binding is scoped.
    GameHubActivity_MembersInjector.injectActivityLifeCycleState(instance, activityLifeCycleStateProvider.get());
    GameHubActivity_MembersInjector.injectAppState(instance, appStateProvider.get());
    GameHubActivity_MembersInjector.injectNetworkChecker(instance, networkCheckerProvider.get());
    GameHubActivity_MembersInjector.injectCacheManager(instance, cacheManagerProvider.get());
    GameHubActivity_MembersInjector.injectNetworkState(instance, networkStateProvider.get());
    GameHubActivity_MembersInjector.injectServiceRequestExecutor(instance, serviceRequestExecutorProvider.get());
    // These three fields are declared on DeeplinkRoutingActivity itself rather than on
    // GameHubActivity, so they are set through this class's setters after the shared ones.
    injectRecentsManager(instance, recentsManagerProvider.get());
    injectProductProviderLaunchHelper(instance, productProviderLaunchHelperProvider.get());
    injectVideoUrlDeeplinkHelper(instance, videoUrlDeeplinkHelperProvider.get());
  }

  /**
   * Public and static so that code injecting a DeeplinkRoutingActivity can reuse it, as this class
   * reuses GameHubActivity_MembersInjector. It writes the field directly, so the field must not be
   * private.
   */
  public static void injectRecentsManager(DeeplinkRoutingActivity instance,
      RecentsManager recentsManager) {
    instance.recentsManager = recentsManager;
  }

  public static void injectProductProviderLaunchHelper(DeeplinkRoutingActivity instance,
      ProductProviderLaunchHelper productProviderLaunchHelper) {
    instance.productProviderLaunchHelper = productProviderLaunchHelper;
  }

  public static void injectVideoUrlDeeplinkHelper(DeeplinkRoutingActivity instance,
      VideoUrlDeeplinkHelper videoUrlDeeplinkHelper) {
    instance.videoUrlDeeplinkHelper = videoUrlDeeplinkHelper;
  }
}
