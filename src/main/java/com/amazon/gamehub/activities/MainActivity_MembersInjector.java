/*
 * Fills both the inherited GameHubActivity fields and MainActivity's own fields. The constructor
 * and create store ten providers. injectMembers first sets the seven inherited fields through
 * GameHubActivity_MembersInjector's static setters, then the three fields declared in MainActivity
 * through the setters below.
 */
package com.amazon.gamehub.activities;

import com.amazon.gamehub.contextmenu.ContextMenuFactory;
import com.amazon.gamehub.ftue.FtueManager;
import com.amazon.gamehub.map.account.AccountSummaryClient;
import com.amazon.gamehub.proxy.ServiceRequestExecutor;
import com.amazon.gamehub.proxy.cache.CacheManager;
import com.amazon.gamehub.settings.Settings;
import com.amazon.gamehub.state.ActivityState;
import com.amazon.gamehub.state.AppState;
import com.amazon.gamehub.state.NetworkState;
import com.amazon.gamehub.utils.network.NetworkChecker;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<AccountSummaryClient> accountSummaryClientProvider;

  private final Provider<ActivityState> activityLifeCycleStateProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<NetworkChecker> networkCheckerProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  private final Provider<NetworkState> networkStateProvider;

  private final Provider<ServiceRequestExecutor> serviceRequestExecutorProvider;

  /**
   * Providers for the fields MainActivity declares itself; the seven above serve the inherited
   * fields.
   */
  private final Provider<ContextMenuFactory> contextMenuFactoryProvider;

  private final Provider<FtueManager> ftueManagerProvider;

  private final Provider<Settings> settingsProvider;

  /**
   * Only stores the providers, and nothing is resolved until injectMembers; the inherited
   * providers come first, then MainActivity's own.
   */
  public MainActivity_MembersInjector(
      Provider<AccountSummaryClient> accountSummaryClientProvider,
      Provider<ActivityState> activityLifeCycleStateProvider,
      Provider<AppState> appStateProvider,
      Provider<NetworkChecker> networkCheckerProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<NetworkState> networkStateProvider,
      Provider<ServiceRequestExecutor> serviceRequestExecutorProvider,
      Provider<ContextMenuFactory> contextMenuFactoryProvider,
      Provider<FtueManager> ftueManagerProvider,
      Provider<Settings> settingsProvider) {
    this.accountSummaryClientProvider = accountSummaryClientProvider;
    this.activityLifeCycleStateProvider = activityLifeCycleStateProvider;
    this.appStateProvider = appStateProvider;
    this.networkCheckerProvider = networkCheckerProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.networkStateProvider = networkStateProvider;
    this.serviceRequestExecutorProvider = serviceRequestExecutorProvider;
    this.contextMenuFactoryProvider = contextMenuFactoryProvider;
    this.ftueManagerProvider = ftueManagerProvider;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<AccountSummaryClient> accountSummaryClientProvider,
      Provider<ActivityState> activityLifeCycleStateProvider,
      Provider<AppState> appStateProvider,
      Provider<NetworkChecker> networkCheckerProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<NetworkState> networkStateProvider,
      Provider<ServiceRequestExecutor> serviceRequestExecutorProvider,
      Provider<ContextMenuFactory> contextMenuFactoryProvider,
      Provider<FtueManager> ftueManagerProvider,
      Provider<Settings> settingsProvider) {
    return new MainActivity_MembersInjector(
        accountSummaryClientProvider,
        activityLifeCycleStateProvider,
        appStateProvider,
        networkCheckerProvider,
        cacheManagerProvider,
        networkStateProvider,
        serviceRequestExecutorProvider,
        contextMenuFactoryProvider,
        ftueManagerProvider,
        settingsProvider);
  }

  /**
   * Sets the inherited fields first and then MainActivity's own. Reusing GameHubActivity's setters
   * keeps a single place that assigns each inherited field, and each provider is called once per
   * injection.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    // A new DoubleCheck.lazy wrapper, so this activity's client is resolved on the first get() and
    // reused after that, independently of any other Lazy.
    GameHubActivity_MembersInjector.injectAccountSummaryClient(
        instance, DoubleCheck.lazy(accountSummaryClientProvider));
    GameHubActivity_MembersInjector.injectActivityLifeCycleState(
        instance, activityLifeCycleStateProvider.get());
    GameHubActivity_MembersInjector.injectAppState(instance, appStateProvider.get());
    GameHubActivity_MembersInjector.injectNetworkChecker(instance, networkCheckerProvider.get());
    GameHubActivity_MembersInjector.injectCacheManager(instance, cacheManagerProvider.get());
    GameHubActivity_MembersInjector.injectNetworkState(instance, networkStateProvider.get());
    GameHubActivity_MembersInjector.injectServiceRequestExecutor(instance, serviceRequestExecutorProvider.get());
    // These fields are package-private in MainActivity, so the static setters below, in the same
    // package, can assign them directly.
    injectContextMenuFactory(instance, contextMenuFactoryProvider.get());
    injectFtueManager(instance, ftueManagerProvider.get());
    injectSettings(instance, settingsProvider.get());
  }

  public static void injectContextMenuFactory(MainActivity instance,
      ContextMenuFactory contextMenuFactory) {
    instance.contextMenuFactory = contextMenuFactory;
  }

  public static void injectFtueManager(MainActivity instance, FtueManager ftueManager) {
    instance.ftueManager = ftueManager;
  }

  public static void injectSettings(MainActivity instance, Settings settings) {
    instance.settings = settings;
  }
}
