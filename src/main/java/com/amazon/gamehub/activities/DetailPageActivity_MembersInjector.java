/*
 * Dagger members injector for DetailPageActivity that copies values from ten stored providers into
 * the activity's injected fields. injectMembers first fills the seven fields that come from the
 * GameHubActivity level, using that injector's static setters, with the account summary client
 * deferred through DoubleCheck.lazy. It then fills the four fields that DetailPageActivity
 * declares itself. The activity lifecycle state is read from its provider twice, once for the
 * base-level setter and once for the activity's own field.
 */
package com.amazon.gamehub.activities;

import com.amazon.gamehub.contextmenu.ContextMenuFactory;
import com.amazon.gamehub.map.account.AccountSummaryClient;
import com.amazon.gamehub.proxy.ServiceRequestExecutor;
import com.amazon.gamehub.proxy.cache.CacheManager;
import com.amazon.gamehub.settings.SystemSettings;
import com.amazon.gamehub.state.ActivityState;
import com.amazon.gamehub.state.AppState;
import com.amazon.gamehub.state.NetworkState;
import com.amazon.gamehub.state.TrailerState;
import com.amazon.gamehub.utils.network.NetworkChecker;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Keeps providers rather than values, so every injection reads fresh values from the bindings.
 */
public final class DetailPageActivity_MembersInjector implements MembersInjector<DetailPageActivity> {
  private final Provider<AccountSummaryClient> accountSummaryClientProvider;

  private final Provider<ActivityState> activityLifeCycleStateProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<NetworkChecker> networkCheckerProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  private final Provider<NetworkState> networkStateProvider;

  private final Provider<ServiceRequestExecutor> serviceRequestExecutorProvider;

  private final Provider<ContextMenuFactory> contextMenuFactoryProvider;

  private final Provider<TrailerState> trailerStateProvider;

  private final Provider<SystemSettings> settingsProvider;

  public DetailPageActivity_MembersInjector(
      Provider<AccountSummaryClient> accountSummaryClientProvider,
      Provider<ActivityState> activityLifeCycleStateProvider, Provider<AppState> appStateProvider,
      Provider<NetworkChecker> networkCheckerProvider,
      Provider<CacheManager> cacheManagerProvider, Provider<NetworkState> networkStateProvider,
      Provider<ServiceRequestExecutor> serviceRequestExecutorProvider,
      Provider<ContextMenuFactory> contextMenuFactoryProvider,
      Provider<TrailerState> trailerStateProvider, Provider<SystemSettings> settingsProvider) {
    this.accountSummaryClientProvider = accountSummaryClientProvider;
    this.activityLifeCycleStateProvider = activityLifeCycleStateProvider;
    this.appStateProvider = appStateProvider;
    this.networkCheckerProvider = networkCheckerProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.networkStateProvider = networkStateProvider;
    this.serviceRequestExecutorProvider = serviceRequestExecutorProvider;
    this.contextMenuFactoryProvider = contextMenuFactoryProvider;
    this.trailerStateProvider = trailerStateProvider;
    this.settingsProvider = settingsProvider;
  }

  /**
   * Static factory with the constructor's parameter order; it only wraps the constructor call.
   */
  public static MembersInjector<DetailPageActivity> create(
      Provider<AccountSummaryClient> accountSummaryClientProvider,
      Provider<ActivityState> activityLifeCycleStateProvider, Provider<AppState> appStateProvider,
      Provider<NetworkChecker> networkCheckerProvider,
      Provider<CacheManager> cacheManagerProvider, Provider<NetworkState> networkStateProvider,
      Provider<ServiceRequestExecutor> serviceRequestExecutorProvider,
      Provider<ContextMenuFactory> contextMenuFactoryProvider,
      Provider<TrailerState> trailerStateProvider, Provider<SystemSettings> settingsProvider) {
    return new DetailPageActivity_MembersInjector(accountSummaryClientProvider, activityLifeCycleStateProvider, appStateProvider, networkCheckerProvider, cacheManagerProvider, networkStateProvider, serviceRequestExecutorProvider, contextMenuFactoryProvider, trailerStateProvider, settingsProvider);
  }

  @Override
  public void injectMembers(DetailPageActivity instance) {
    // DoubleCheck.lazy defers creating the client until its first get() and then caches it for
    // this activity.
    GameHubActivity_MembersInjector.injectAccountSummaryClient(instance, DoubleCheck.lazy(accountSummaryClientProvider));
    GameHubActivity_MembersInjector.injectActivityLifeCycleState(instance, activityLifeCycleStateProvider.get());
    GameHubActivity_MembersInjector.injectAppState(instance, appStateProvider.get());
    GameHubActivity_MembersInjector.injectNetworkChecker(instance, networkCheckerProvider.get());
    GameHubActivity_MembersInjector.injectCacheManager(instance, cacheManagerProvider.get());
    GameHubActivity_MembersInjector.injectNetworkState(instance, networkStateProvider.get());
    GameHubActivity_MembersInjector.injectServiceRequestExecutor(instance, serviceRequestExecutorProvider.get());
    // DetailPageActivity declares its own activityLifeCycleState field, so it receives a value
    // here separately from the base setter above. Whether the two get() calls return the same
    // object depends on how the binding is scoped.
    injectActivityLifeCycleState(instance, activityLifeCycleStateProvider.get());
    // The factory, trailer state and settings must be set before the activity's onCreate passes
    // them to the context menu, observers and video player.
    injectContextMenuFactory(instance, contextMenuFactoryProvider.get());
    injectTrailerState(instance, trailerStateProvider.get());
    injectSettings(instance, settingsProvider.get());
  }

  /**
   * Writes the field directly, so the field on DetailPageActivity must not be private; the same
   * holds for the three setters below.
   */
  public static void injectActivityLifeCycleState(DetailPageActivity instance,
      ActivityState activityLifeCycleState) {
    instance.activityLifeCycleState = activityLifeCycleState;
  }

  public static void injectContextMenuFactory(DetailPageActivity instance,
      ContextMenuFactory contextMenuFactory) {
    instance.contextMenuFactory = contextMenuFactory;
  }

  public static void injectTrailerState(DetailPageActivity instance, TrailerState trailerState) {
    instance.trailerState = trailerState;
  }

  public static void injectSettings(DetailPageActivity instance, SystemSettings settings) {
    instance.settings = settings;
  }
}
