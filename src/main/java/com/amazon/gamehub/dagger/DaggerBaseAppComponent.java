/*
 * Builds the application's object graph and supplies its objects to classes the framework creates:
 * the application, receivers, workers, activities, fragments and widgets. A Builder must be given
 * a ContextModule. Its build call creates the component, and the constructor runs initialize to
 * assign every provider field in dependency order. Most providers are wrapped in DoubleCheck, so
 * one instance is created on first use and reused for the component's life. Each public inject
 * method hands off to a private helper that reads these providers and sets members through the
 * matching MembersInjector class. Activity-level objects come from an inner subcomponent that
 * reuses the outer providers and adds its own UI state providers.
 */
package com.amazon.gamehub.dagger;

import android.content.Context;
import android.os.Handler;
import android.util.LruCache;

import com.amazon.gamehub.ApplicationLifeCycleHelper;
import com.amazon.gamehub.ApplicationLifeCycleHelper_MembersInjector;
import com.amazon.gamehub.GameHubApplication;
import com.amazon.gamehub.GameHubApplication_MembersInjector;
import com.amazon.gamehub.activities.DeeplinkRoutingActivity;
import com.amazon.gamehub.activities.DeeplinkRoutingActivity_MembersInjector;
import com.amazon.gamehub.activities.DetailPageActivity;
import com.amazon.gamehub.activities.DetailPageActivity_MembersInjector;
import com.amazon.gamehub.activities.DialogActivity;
import com.amazon.gamehub.activities.DialogActivity_MembersInjector;
import com.amazon.gamehub.activities.GameHubActivity;
import com.amazon.gamehub.activities.GameHubActivity_MembersInjector;
import com.amazon.gamehub.activities.MainActivity;
import com.amazon.gamehub.activities.MainActivity_MembersInjector;
import com.amazon.gamehub.activities.PageActivity;
import com.amazon.gamehub.adapters.WidgetAdapter;
import com.amazon.gamehub.adapters.WidgetAdapter_MembersInjector;
import com.amazon.gamehub.cda.CdaClient;
import com.amazon.gamehub.contextmenu.ContextMenuFactory;
import com.amazon.gamehub.contextmenu.ContextMenuFactory_Factory;
import com.amazon.gamehub.fragments.CategoryFragment;
import com.amazon.gamehub.fragments.CategoryFragment_MembersInjector;
import com.amazon.gamehub.fragments.GameHubFragment;
import com.amazon.gamehub.fragments.GameHubFragment_MembersInjector;
import com.amazon.gamehub.ftue.FtueManager;
import com.amazon.gamehub.ftue.FtueManager_Factory;
import com.amazon.gamehub.map.MAPAccountChangedReceiver;
import com.amazon.gamehub.map.MAPAccountChangedReceiver_MembersInjector;
import com.amazon.gamehub.map.MAPRegistrationReceiver;
import com.amazon.gamehub.map.MAPRegistrationReceiver_MembersInjector;
import com.amazon.gamehub.map.account.AccountHelper;
import com.amazon.gamehub.map.account.AccountHelper_Factory;
import com.amazon.gamehub.map.account.AccountSummaryClient;
import com.amazon.gamehub.map.account.AccountSummaryClient_Factory;
import com.amazon.gamehub.map.device.DeviceInfoClient;
import com.amazon.gamehub.map.device.DeviceInfoClient_Factory;
import com.amazon.gamehub.pcon.ParentalControlsManager;
import com.amazon.gamehub.pcon.ParentalControlsManager_Factory;
import com.amazon.gamehub.prefs.GenericSharedPrefs;
import com.amazon.gamehub.prefs.GenericSharedPrefs_Factory;
import com.amazon.gamehub.proxy.GHProxyClient;
import com.amazon.gamehub.proxy.GHProxyClient_Factory;
import com.amazon.gamehub.proxy.ServiceRequestExecutor;
import com.amazon.gamehub.proxy.ServiceRequestExecutor_Factory;
import com.amazon.gamehub.proxy.cache.CacheManager;
import com.amazon.gamehub.proxy.cache.CacheManager_Factory;
import com.amazon.gamehub.proxy.cache.CacheableObject;
import com.amazon.gamehub.receiver.RefreshCdaCardsReceiver;
import com.amazon.gamehub.receiver.RefreshCdaCardsReceiver_MembersInjector;
import com.amazon.gamehub.receiver.RemoveRecentCardReceiver;
import com.amazon.gamehub.receiver.RemoveRecentCardReceiver_MembersInjector;
import com.amazon.gamehub.receivers.AppUpdatedReceiver;
import com.amazon.gamehub.receivers.AppUpdatedReceiver_MembersInjector;
import com.amazon.gamehub.receivers.LocaleChangedReceiver;
import com.amazon.gamehub.receivers.LocaleChangedReceiver_MembersInjector;
import com.amazon.gamehub.recents.RecentsManager;
import com.amazon.gamehub.recents.RecentsSharedPrefs;
import com.amazon.gamehub.recents.RecentsSharedPrefs_Factory;
import com.amazon.gamehub.sentry.GHSentry;
import com.amazon.gamehub.settings.Settings;
import com.amazon.gamehub.settings.SystemSettings;
import com.amazon.gamehub.state.ActivityState;
import com.amazon.gamehub.state.AppState;
import com.amazon.gamehub.state.CarouselState;
import com.amazon.gamehub.state.CategoryState;
import com.amazon.gamehub.state.FeaturedRotatorState;
import com.amazon.gamehub.state.MiniDetailsState;
import com.amazon.gamehub.state.NetworkState;
import com.amazon.gamehub.state.ParentalControlsState;
import com.amazon.gamehub.state.TrailerState;
import com.amazon.gamehub.translations.TranslationManager;
import com.amazon.gamehub.translations.TranslationManager_Factory;
import com.amazon.gamehub.utils.ProductProviderLaunchHelper;
import com.amazon.gamehub.utils.ProductProviderLaunchHelper_Factory;
import com.amazon.gamehub.utils.VideoUrlDeeplinkHelper;
import com.amazon.gamehub.utils.VideoUrlDeeplinkHelper_Factory;
import com.amazon.gamehub.utils.network.NetworkChecker;
import com.amazon.gamehub.views.ViewCache;
import com.amazon.gamehub.widgets.Widget;
import com.amazon.gamehub.widgets.WidgetFactory;
import com.amazon.gamehub.widgets.WidgetFactory_Factory;
import com.amazon.gamehub.widgets.Widget_BaseWidgetInjectorHelper_MembersInjector;
import com.amazon.gamehub.widgets.actions.CategoryFilterSelectAction;
import com.amazon.gamehub.widgets.actions.CategoryFilterSelectAction_MembersInjector;
import com.amazon.gamehub.widgets.actions.PlayTwitchStreamAction;
import com.amazon.gamehub.widgets.actions.PlayTwitchStreamAction_MembersInjector;
import com.amazon.gamehub.widgets.actions.WatchTrailerAction;
import com.amazon.gamehub.widgets.actions.WatchTrailerAction_MembersInjector;
import com.amazon.gamehub.widgets.collections.Carousel;
import com.amazon.gamehub.widgets.collections.Carousel_MembersInjector;
import com.amazon.gamehub.widgets.collections.CategoryNav;
import com.amazon.gamehub.widgets.collections.CategoryNav_MembersInjector;
import com.amazon.gamehub.widgets.collections.CategoryRowsWidget;
import com.amazon.gamehub.widgets.collections.CategoryRowsWidget_MembersInjector;
import com.amazon.gamehub.widgets.collections.FeaturedRotator;
import com.amazon.gamehub.widgets.collections.FeaturedRotator_MembersInjector;
import com.amazon.gamehub.widgets.collections.HintsWidget;
import com.amazon.gamehub.widgets.collections.HintsWidget_MembersInjector;
import com.amazon.gamehub.widgets.items.BannerTile;
import com.amazon.gamehub.widgets.items.BannerTile_MembersInjector;
import com.amazon.gamehub.widgets.items.CategoryNavItem;
import com.amazon.gamehub.widgets.items.MiniDetailsWidget;
import com.amazon.gamehub.widgets.items.MiniDetailsWidget_MembersInjector;
import com.amazon.gamehub.widgets.items.ProductDetail;
import com.amazon.gamehub.widgets.items.ProductDetail_MembersInjector;
import com.amazon.gamehub.workers.RefreshRecentsWorker;
import com.amazon.gamehub.workers.RefreshRecentsWorker_MembersInjector;
import com.amazon.gamehub.workers.SyncContentWorker;
import com.amazon.gamehub.workers.SyncContentWorker_MembersInjector;
import com.amazon.identity.auth.device.api.CustomerAttributeStore;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.identity.auth.device.api.TokenManagement;

import dagger.CdaModule;
import dagger.CdaModule_CdaClientFactory;
import dagger.FlavorAppModule;
import dagger.FlavorAppModule_FtvRecentsManagerFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Concrete BaseAppComponent, reachable only through builder().build() because the constructor is
 * private. Every provider field is null until initialize runs. Since the constructor calls
 * initialize, the fields are all set before any caller can reach an inject method.
 */
public final class DaggerBaseAppComponent extends BaseAppComponent {
  /**
   * Memoized by DoubleCheck, so every get returns the same AccountHelper. The MAP receivers get it
   * wrapped in a Lazy.
   */
  private Provider<AccountHelper> accountHelperProvider;

  private Provider<AccountSummaryClient> accountSummaryClientProvider;

  /**
   * One of two Handler providers, each memoized on its own. This one feeds only the widget helper;
   * mainThreadHandlerProvider feeds ApplicationLifeCycleHelper.
   */
  private Provider<Handler> appHandlerProvider;

  /**
   * App-wide Settings singleton. It goes into the cache manager, the proxy HTTP client,
   * translations, ViewCache, MainActivity, the widget helper and WidgetAdapter.
   */
  private Provider<Settings> appSettingsProvider;

  private Provider<AppState> appStateProvider;

  /**
   * Plain client built from the logging interceptor. It is only passed to the client-proxy factory
   * as a base; no class here is injected with it.
   */
  private Provider<OkHttpClient> baseHttpClientProvider;

  /**
   * A separate memoized executor, distinct from the shared, serial and widget executors. It is
   * used only to build CacheManager.
   */
  private Provider<ExecutorService> cacheManagerExecutorProvider;

  private Provider<CacheManager> cacheManagerProvider;

  private Provider<CdaClient> cdaClientProvider;

  private Provider<OkHttpClient> clientProxyOkHttpClientProvider;

  private Provider<ContextMenuFactory> contextMenuFactoryProvider;

  /**
   * Root of most chains: taken from the Builder's ContextModule and memoized, so every factory
   * that takes a Context sees the same object.
   */
  private Provider<Context> contextProvider;

  private Provider<CustomerAttributeStore> customerAttributeStoreProvider;

  private Provider<DeviceInfoClient> deviceInfoClientProvider;

  private Provider<FtueManager> ftueManagerProvider;

  private Provider<RecentsManager> ftvRecentsManagerProvider;

  private Provider<GHProxyClient> gHProxyClientProvider;

  /**
   * Not wrapped in DoubleCheck, so this component does not memoize it. It is only passed to the
   * CDA, device-info and account-helper factories.
   */
  private Provider<GenericSharedPrefs> genericSharedPrefsProvider;

  private Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  /**
   * Memoized LRU cache passed into the single memoized CacheManager, so this component creates
   * just one such cache.
   */
  private Provider<LruCache<String, CacheableObject>> lruCacheProvider;

  private Provider<Handler> mainThreadHandlerProvider;

  private Provider<MAPAccountManager> mapAccountManagerProvider;

  private Provider<NetworkState> networkStateProvider;

  private Provider<ParentalControlsManager> parentalControlsManagerProvider;

  private Provider<ParentalControlsState> parentalControlsStateProvider;

  private Provider<ProductProviderLaunchHelper> productProviderLaunchHelperProvider;

  private Provider<NetworkChecker> provideNetworkCheckerProvider;

  private Provider<RecentsSharedPrefs> recentsSharedPrefsProvider;

  private Provider<GHSentry> sentryProvider;

  /**
   * Not wrapped in DoubleCheck, like genericSharedPrefsProvider, so nothing here caches what it
   * returns. It feeds TranslationManager, the launch and deeplink helpers, and the registration
   * receiver's Lazy.
   */
  private Provider<ServiceRequestExecutor> serviceRequestExecutorProvider;

  /**
   * sharedExecutorProvider and sharedSerialExecutorProvider are two distinct memoized executors.
   * Both are passed into every ServiceRequestExecutor this component builds.
   */
  private Provider<ExecutorService> sharedExecutorProvider;

  private Provider<ExecutorService> sharedSerialExecutorProvider;

  private Provider<TokenManagement> tokenManagementProvider;

  private Provider<TranslationManager> translationManagerProvider;

  private Provider<VideoUrlDeeplinkHelper> videoUrlDeeplinkHelperProvider;

  /**
   * Executor given only to the widget helper, kept apart from the executors used for service
   * requests and caching.
   */
  private Provider<ExecutorService> widgetExecutorProvider;

  private Provider<WidgetFactory> widgetFactoryProvider;

  /**
   * Private so that construction always goes through Builder.build, which checks that the required
   * ContextModule was set before this runs.
   */
  private DaggerBaseAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Each call returns a new, empty Builder; builders share nothing, and each build produces an
   * independent graph.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Calls the constructor directly, so each call yields a new GenericSharedPrefs over the memoized
   * Context. GameHubApplication receives one of these rather than a value from
   * genericSharedPrefsProvider.
   */
  private GenericSharedPrefs getGenericSharedPrefs() {
    return new GenericSharedPrefs(contextProvider.get());
  }

  /**
   * Calls the factory's static method each time instead of going through a memoized provider, so
   * this component caches no result. The six arguments come from DoubleCheck providers, so every
   * executor obtained here works with the same cache manager, device info client, executors, proxy
   * client and widget factory.
   */
  private ServiceRequestExecutor getServiceRequestExecutor() {
    return ServiceRequestExecutor_Factory.newServiceRequestExecutor(cacheManagerProvider.get(), deviceInfoClientProvider.get(), sharedExecutorProvider.get(), sharedSerialExecutorProvider.get(), gHProxyClientProvider.get(), widgetFactoryProvider.get());
  }

  /**
   * Assigns providers so that each factory's inputs already exist. The create methods capture the
   * field values at that moment, so moving a line above a field it reads would hand that factory
   * null. For example, cacheManagerProvider needs contextProvider, cacheManagerExecutorProvider,
   * lruCacheProvider and appSettingsProvider, all assigned on the lines before it.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Reads builder.contextModule, which build has already checked for null. Memoizing it means
    // the module is asked for the Context once.
    this.contextProvider = DoubleCheck.provider(ContextModule_ContextFactory.create(builder.contextModule));
    this.genericSharedPrefsProvider = GenericSharedPrefs_Factory.create(contextProvider);
    // The CDA client takes the unmemoized prefs provider, so whether it holds one prefs object or
    // several depends on its own code, not on this component.
    this.cdaClientProvider = DoubleCheck.provider(CdaModule_CdaClientFactory.create(contextProvider, genericSharedPrefsProvider));
    this.cacheManagerExecutorProvider = DoubleCheck.provider(CacheManagerModule_CacheManagerExecutorFactory.create());
    this.lruCacheProvider = DoubleCheck.provider(CacheManagerModule_LruCacheFactory.create());
    this.appSettingsProvider = DoubleCheck.provider(AppModule_AppSettingsFactory.create());
    this.cacheManagerProvider = DoubleCheck.provider(CacheManager_Factory.create(contextProvider, cacheManagerExecutorProvider, lruCacheProvider, appSettingsProvider));
    this.deviceInfoClientProvider = DoubleCheck.provider(DeviceInfoClient_Factory.create(contextProvider, genericSharedPrefsProvider));
    this.provideNetworkCheckerProvider = DoubleCheck.provider(NetworkModule_ProvideNetworkCheckerFactory.create(contextProvider));
    // The three account-service objects are created from the Context and memoized. They must all
    // exist before the account summary client on the next lines, which takes all three.
    this.customerAttributeStoreProvider = DoubleCheck.provider(AccountSummaryModule_CustomerAttributeStoreFactory.create(contextProvider));
    this.mapAccountManagerProvider = DoubleCheck.provider(AccountSummaryModule_MapAccountManagerFactory.create(contextProvider));
    this.tokenManagementProvider = DoubleCheck.provider(AccountSummaryModule_TokenManagementFactory.create(contextProvider));
    this.accountSummaryClientProvider = DoubleCheck.provider(AccountSummaryClient_Factory.create(contextProvider, customerAttributeStoreProvider, mapAccountManagerProvider, tokenManagementProvider));
    this.httpLoggingInterceptorProvider = DoubleCheck.provider(NetworkModule_HttpLoggingInterceptorFactory.create());
    this.baseHttpClientProvider = DoubleCheck.provider(NetworkModule_BaseHttpClientFactory.create(httpLoggingInterceptorProvider));
    // This client combines account summary, device info, network checker, the base HTTP client and
    // settings, so those five providers must already be assigned. The proxy client on the next
    // line is layered on top of it.
    this.clientProxyOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ClientProxyOkHttpClientFactory.create(contextProvider, accountSummaryClientProvider, deviceInfoClientProvider, provideNetworkCheckerProvider, baseHttpClientProvider, appSettingsProvider));
    this.gHProxyClientProvider = DoubleCheck.provider(GHProxyClient_Factory.create(contextProvider, cacheManagerProvider, deviceInfoClientProvider, provideNetworkCheckerProvider, clientProxyOkHttpClientProvider));
    this.recentsSharedPrefsProvider = DoubleCheck.provider(RecentsSharedPrefs_Factory.create(contextProvider));
    this.ftueManagerProvider = DoubleCheck.provider(FtueManager_Factory.create(contextProvider));
    // The recents manager depends on the recents prefs and the FTUE manager, both assigned just
    // above; many consumers below share this one memoized instance.
    this.ftvRecentsManagerProvider = DoubleCheck.provider(FlavorAppModule_FtvRecentsManagerFactory.create(contextProvider, recentsSharedPrefsProvider, ftueManagerProvider));
    this.mainThreadHandlerProvider = DoubleCheck.provider(NetworkModule_MainThreadHandlerFactory.create());
    this.sentryProvider = DoubleCheck.provider(SentryModule_SentryFactory.create());
    this.parentalControlsManagerProvider = DoubleCheck.provider(ParentalControlsManager_Factory.create(contextProvider));
    this.sharedExecutorProvider = DoubleCheck.provider(NetworkModule_SharedExecutorFactory.create());
    this.sharedSerialExecutorProvider = DoubleCheck.provider(NetworkModule_SharedSerialExecutorFactory.create());
    // WidgetFactory needs only the parental controls manager, so that manager is assigned first.
    // PlayTwitchStreamAction later receives the same manager instance.
    this.widgetFactoryProvider = DoubleCheck.provider(WidgetFactory_Factory.create(parentalControlsManagerProvider));
    // Deliberately not memoized. It must come after its six inputs and before the translation,
    // launch and deeplink helpers that capture it.
    this.serviceRequestExecutorProvider = ServiceRequestExecutor_Factory.create(cacheManagerProvider, deviceInfoClientProvider, sharedExecutorProvider, sharedSerialExecutorProvider, gHProxyClientProvider, widgetFactoryProvider);
    this.translationManagerProvider = DoubleCheck.provider(TranslationManager_Factory.create(contextProvider, serviceRequestExecutorProvider, appSettingsProvider));
    this.appStateProvider = DoubleCheck.provider(AppModule_AppStateFactory.create());
    this.networkStateProvider = DoubleCheck.provider(AppModule_NetworkStateFactory.create());
    this.parentalControlsStateProvider = DoubleCheck.provider(AppModule_ParentalControlsStateFactory.create());
    // AccountHelper gathers the account summary, cache, prefs, FTUE and recents providers, so it
    // can only be wired once all five are in place.
    this.accountHelperProvider = DoubleCheck.provider(AccountHelper_Factory.create(accountSummaryClientProvider, cacheManagerProvider, genericSharedPrefsProvider, ftueManagerProvider, ftvRecentsManagerProvider));
    this.productProviderLaunchHelperProvider = DoubleCheck.provider(ProductProviderLaunchHelper_Factory.create(serviceRequestExecutorProvider, provideNetworkCheckerProvider));
    this.videoUrlDeeplinkHelperProvider = DoubleCheck.provider(VideoUrlDeeplinkHelper_Factory.create(serviceRequestExecutorProvider, provideNetworkCheckerProvider));
    this.contextMenuFactoryProvider = DoubleCheck.provider(ContextMenuFactory_Factory.create(translationManagerProvider));
    this.widgetExecutorProvider = DoubleCheck.provider(WidgetModule_WidgetExecutorFactory.create());
    // Assigned last because nothing in this method depends on it. Only the widget helper injection
    // reads it.
    this.appHandlerProvider = DoubleCheck.provider(AppModule_AppHandlerFactory.create());
  }

  /**
   * Every public inject method forwards to a private helper that sets the object's members and
   * returns the same object; the return value is ignored here.
   */
  @Override
  public void inject(RefreshCdaCardsReceiver refreshCdaCardsReceiver) {
    injectRefreshCdaCardsReceiver(refreshCdaCardsReceiver);
  }

  @Override
  public void inject(RefreshRecentsWorker refreshRecentsWorker) {
    injectRefreshRecentsWorker(refreshRecentsWorker);
  }

  @Override
  public void inject(RemoveRecentCardReceiver removeRecentCardReceiver) {
    injectRemoveRecentCardReceiver(removeRecentCardReceiver);
  }

  @Override
  public void inject(ApplicationLifeCycleHelper applicationLifeCycleHelper) {
    injectApplicationLifeCycleHelper(applicationLifeCycleHelper);
  }

  @Override
  public void inject(AppUpdatedReceiver appUpdatedReceiver) {
    injectAppUpdatedReceiver(appUpdatedReceiver);
  }

  @Override
  public void inject(GameHubApplication gameHubApplication) {
    injectGameHubApplication(gameHubApplication);
  }

  @Override
  public void inject(LocaleChangedReceiver localeChangedReceiver) {
    injectLocaleChangedReceiver(localeChangedReceiver);
  }

  @Override
  public void inject(MAPAccountChangedReceiver mAPAccountChangedReceiver) {
    injectMAPAccountChangedReceiver(mAPAccountChangedReceiver);
  }

  @Override
  public void inject(MAPRegistrationReceiver mAPRegistrationReceiver) {
    injectMAPRegistrationReceiver(mAPRegistrationReceiver);
  }

  @Override
  public void inject(SyncContentWorker syncContentWorker) {
    injectSyncContentWorker(syncContentWorker);
  }

  /**
   * Returns a new builder on each call. Each build on that builder creates a subcomponent with its
   * own activity state objects, while app-wide objects stay shared through the outer providers.
   */
  @Override
  public GameHubActivitySubComponent.Builder gameHubActivityComponentBuilder() {
    return new GameHubActivitySubComponentBuilder();
  }

  private RefreshCdaCardsReceiver injectRefreshCdaCardsReceiver(
      RefreshCdaCardsReceiver instance) {
    // The receiver gets the memoized CDA client, the same one the recents worker receives.
    RefreshCdaCardsReceiver_MembersInjector.injectCdaClient(instance, cdaClientProvider.get());
    return instance;
  }

  /**
   * The worker receives the memoized CDA client, proxy client and recents prefs, so it shares each
   * of them with every other consumer in this component.
   */
  private RefreshRecentsWorker injectRefreshRecentsWorker(RefreshRecentsWorker instance) {
    RefreshRecentsWorker_MembersInjector.injectCdaClient(instance, cdaClientProvider.get());
    RefreshRecentsWorker_MembersInjector.injectProxyClient(instance, gHProxyClientProvider.get());
    RefreshRecentsWorker_MembersInjector.injectRecentsSharedPrefs(instance, recentsSharedPrefsProvider.get());
    return instance;
  }

  private RemoveRecentCardReceiver injectRemoveRecentCardReceiver(
      RemoveRecentCardReceiver instance) {
    // Wraps the memoized provider in a Lazy, so the recents manager is created only when the
    // receiver first asks for it. Each later get on that Lazy returns the same app-wide instance.
    RemoveRecentCardReceiver_MembersInjector.injectRecentsManagerLazy(instance, DoubleCheck.lazy(ftvRecentsManagerProvider));
    return instance;
  }

  private ApplicationLifeCycleHelper injectApplicationLifeCycleHelper(
      ApplicationLifeCycleHelper instance) {
    // The handler comes from mainThreadHandlerProvider, not the appHandlerProvider handed to
    // widgets; the two are memoized separately.
    ApplicationLifeCycleHelper_MembersInjector.injectMainThreadHandler(instance, mainThreadHandlerProvider.get());
    return instance;
  }

  private AppUpdatedReceiver injectAppUpdatedReceiver(AppUpdatedReceiver instance) {
    AppUpdatedReceiver_MembersInjector.injectRecentsManager(instance, ftvRecentsManagerProvider.get());
    return instance;
  }

  /**
   * Sets fourteen members, most from memoized providers. GenericSharedPrefs and
   * ServiceRequestExecutor come from the private helpers rather than from a memoized provider.
   */
  private GameHubApplication injectGameHubApplication(GameHubApplication instance) {
    GameHubApplication_MembersInjector.injectAccountSummaryClient(instance, accountSummaryClientProvider.get());
    GameHubApplication_MembersInjector.injectCacheManager(instance, cacheManagerProvider.get());
    GameHubApplication_MembersInjector.injectDeviceInfoClient(instance, deviceInfoClientProvider.get());
    GameHubApplication_MembersInjector.injectGenericSharedPrefs(instance, getGenericSharedPrefs());
    GameHubApplication_MembersInjector.injectGhSentry(instance, sentryProvider.get());
    GameHubApplication_MembersInjector.injectNetworkChecker(instance, provideNetworkCheckerProvider.get());
    GameHubApplication_MembersInjector.injectParentalControlsManager(instance, parentalControlsManagerProvider.get());
    GameHubApplication_MembersInjector.injectTranslationManager(instance, translationManagerProvider.get());
    GameHubApplication_MembersInjector.injectRecentsManager(instance, ftvRecentsManagerProvider.get());
    GameHubApplication_MembersInjector.injectServiceRequestExecutor(instance, getServiceRequestExecutor());
    GameHubApplication_MembersInjector.injectSettings(instance, appSettingsProvider.get());
    GameHubApplication_MembersInjector.injectAppState(instance, appStateProvider.get());
    GameHubApplication_MembersInjector.injectNetworkState(instance, networkStateProvider.get());
    GameHubApplication_MembersInjector.injectParentalControlsState(instance, parentalControlsStateProvider.get());
    return instance;
  }

  private LocaleChangedReceiver injectLocaleChangedReceiver(LocaleChangedReceiver instance) {
    // App state, cache manager and device info client are the app-wide memoized instances, the
    // same ones the application itself holds.
    LocaleChangedReceiver_MembersInjector.injectAppState(instance, appStateProvider.get());
    LocaleChangedReceiver_MembersInjector.injectCacheManager(instance, cacheManagerProvider.get());
    LocaleChangedReceiver_MembersInjector.injectDeviceInfoClient(instance, deviceInfoClientProvider.get());
    return instance;
  }

  private MAPAccountChangedReceiver injectMAPAccountChangedReceiver(
      MAPAccountChangedReceiver instance) {
    // The Lazy defers building AccountHelper and its whole chain until first use. Because the
    // wrapped provider is memoized, the result is the app-wide AccountHelper.
    MAPAccountChangedReceiver_MembersInjector.injectAccountHelperLazy(instance, DoubleCheck.lazy(accountHelperProvider));
    return instance;
  }

  private MAPRegistrationReceiver injectMAPRegistrationReceiver(MAPRegistrationReceiver instance) {
    MAPRegistrationReceiver_MembersInjector.injectAccountHelperLazy(instance, DoubleCheck.lazy(accountHelperProvider));
    // The cache manager and FTUE manager Lazies wrap memoized providers, so the objects they
    // return are shared app-wide.
    MAPRegistrationReceiver_MembersInjector.injectCacheManagerLazy(instance, DoubleCheck.lazy(cacheManagerProvider));
    MAPRegistrationReceiver_MembersInjector.injectFtueManagerLazy(instance, DoubleCheck.lazy(ftueManagerProvider));
    // The wrapped provider is not memoized, so this Lazy caches whatever its first get returns,
    // and that cached value belongs to this receiver alone.
    MAPRegistrationReceiver_MembersInjector.injectServiceRequestExecutorLazy(instance, DoubleCheck.lazy(serviceRequestExecutorProvider));
    return instance;
  }

  private SyncContentWorker injectSyncContentWorker(SyncContentWorker instance) {
    SyncContentWorker_MembersInjector.injectCacheManager(instance, cacheManagerProvider.get());
    SyncContentWorker_MembersInjector.injectRecentsManager(instance, ftvRecentsManagerProvider.get());
    // Obtained through getServiceRequestExecutor, just as for the application, rather than from a
    // memoized provider.
    SyncContentWorker_MembersInjector.injectServiceRequestExecutor(instance, getServiceRequestExecutor());
    SyncContentWorker_MembersInjector.injectTranslationManager(instance, translationManagerProvider.get());
    return instance;
  }

  /**
   * Activity-level graph. As a non-static inner class it reads the outer component's provider
   * fields directly. App-wide objects are therefore shared, and only the seven providers declared
   * here are owned by each subcomponent instance.
   */
  @SuppressWarnings("unchecked")
  private final class GameHubActivitySubComponentImpl implements GameHubActivitySubComponent {
    private Provider<ActivityState> activityLifeCycleStateProvider;

    private Provider<CarouselState> carouselStateProvider;

    private Provider<CategoryState> categoryStateProvider;

    private Provider<FeaturedRotatorState> featuredRotatorStateProvider;

    private Provider<MiniDetailsState> miniDetailsStateProvider;

    private Provider<TrailerState> trailerStateProvider;

    /**
     * Memoized per subcomponent and built from the outer app settings provider. The category
     * fragment, category rows widget and widget adapter of one subcomponent share it.
     */
    private Provider<ViewCache> viewCacheProvider;

    private GameHubActivitySubComponentImpl(GameHubActivitySubComponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Builds a new SystemSettings over the app Context on each call, so each class below that
     * takes it gets its own instance.
     */
    private SystemSettings getSystemSettings() {
      return new SystemSettings(contextProvider.get());
    }

    /**
     * The six state factories take no inputs, and ViewCache needs only the outer
     * appSettingsProvider. The outer constructor set that provider before any subcomponent could
     * be built, so the order of these lines is not load-bearing.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final GameHubActivitySubComponentBuilder builder) {
      this.carouselStateProvider = DoubleCheck.provider(ActivityStatesModule_CarouselStateFactory.create());
      this.categoryStateProvider = DoubleCheck.provider(ActivityStatesModule_CategoryStateFactory.create());
      this.activityLifeCycleStateProvider = DoubleCheck.provider(ActivityStatesModule_ActivityLifeCycleStateFactory.create());
      this.featuredRotatorStateProvider = DoubleCheck.provider(ActivityStatesModule_FeaturedRotatorStateFactory.create());
      this.miniDetailsStateProvider = DoubleCheck.provider(ActivityStatesModule_MiniDetailsStateFactory.create());
      this.viewCacheProvider = DoubleCheck.provider(ActivityModule_ViewCacheFactory.create(appSettingsProvider));
      this.trailerStateProvider = DoubleCheck.provider(ActivityStatesModule_TrailerStateFactory.create());
    }

    @Override
    public void inject(BannerTile carouselTile) {
      injectBannerTile(carouselTile);
    }

    @Override
    public void inject(Carousel carousel) {
      injectCarousel(carousel);
    }

    @Override
    public void inject(CategoryFilterSelectAction categoryFilterSelectAction) {
      injectCategoryFilterSelectAction(categoryFilterSelectAction);
    }

    @Override
    public void inject(CategoryFragment categoryFragment) {
      injectCategoryFragment(categoryFragment);
    }

    @Override
    public void inject(CategoryNav categoryNav) {
      injectCategoryNav(categoryNav);
    }

    /**
     * No members are set for CategoryNavItem; the call returns without touching the object.
     */
    @Override
    public void inject(CategoryNavItem categoryNavItem) {
    }

    @Override
    public void inject(CategoryRowsWidget categoryRowsWidget) {
      injectCategoryRowsWidget(categoryRowsWidget);
    }

    @Override
    public void inject(DeeplinkRoutingActivity deeplinkRoutingActivity) {
      injectDeeplinkRoutingActivity(deeplinkRoutingActivity);
    }

    @Override
    public void inject(DetailPageActivity detailPageActivity) {
      injectDetailPageActivity(detailPageActivity);
    }

    @Override
    public void inject(DialogActivity dialogActivity) {
      injectDialogActivity(dialogActivity);
    }

    @Override
    public void inject(FeaturedRotator featuredRotator) {
      injectFeaturedRotator(featuredRotator);
    }

    @Override
    public void inject(GameHubActivity gameHubActivity) {
      injectGameHubActivity(gameHubActivity);
    }

    @Override
    public void inject(GameHubFragment gameHubFragment) {
      injectGameHubFragment(gameHubFragment);
    }

    @Override
    public void inject(HintsWidget hintsWidget) {
      injectHintsWidget(hintsWidget);
    }

    @Override
    public void inject(MainActivity mainActivity) {
      injectMainActivity(mainActivity);
    }

    @Override
    public void inject(MiniDetailsWidget miniDetailsWidget) {
      injectMiniDetailsWidget(miniDetailsWidget);
    }

    @Override
    public void inject(PageActivity pageActivity) {
      injectPageActivity(pageActivity);
    }

    @Override
    public void inject(PlayTwitchStreamAction playTwitchStreamAction) {
      injectPlayTwitchStreamAction(playTwitchStreamAction);
    }

    @Override
    public void inject(ProductDetail productDetail) {
      injectProductDetail(productDetail);
    }

    @Override
    public void inject(WatchTrailerAction watchTrailerAction) {
      injectWatchTrailerAction(watchTrailerAction);
    }

    @Override
    public void inject(Widget.BaseWidgetInjectorHelper baseWidgetInjectorHelper) {
      injectBaseWidgetInjectorHelper(baseWidgetInjectorHelper);
    }

    @Override
    public void inject(WidgetAdapter widgetAdapter) {
      injectWidgetAdapter(widgetAdapter);
    }

    private BannerTile injectBannerTile(BannerTile instance) {
      // BannerTile, Carousel, the category fragment, rows widget, rotator, dialog activity and
      // widget adapter injected by one subcomponent all share a single CarouselState.
      BannerTile_MembersInjector.injectCarouselState(instance, carouselStateProvider.get());
      return instance;
    }

    private Carousel injectCarousel(Carousel instance) {
      Carousel_MembersInjector.injectCarouselState(instance, carouselStateProvider.get());
      return instance;
    }

    private CategoryFilterSelectAction injectCategoryFilterSelectAction(
        CategoryFilterSelectAction instance) {
      CategoryFilterSelectAction_MembersInjector.injectCategoryState(instance, categoryStateProvider.get());
      return instance;
    }

    /**
     * Sets the four GameHubFragment base members first, then CategoryFragment's own eight. The
     * state objects come from this subcomponent, so the fragment sees the same state as the
     * widgets injected here.
     */
    private CategoryFragment injectCategoryFragment(CategoryFragment instance) {
      GameHubFragment_MembersInjector.injectNetworkChecker(instance, provideNetworkCheckerProvider.get());
      GameHubFragment_MembersInjector.injectServiceRequestExecutor(instance, getServiceRequestExecutor());
      GameHubFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
      GameHubFragment_MembersInjector.injectNetworkState(instance, networkStateProvider.get());
      CategoryFragment_MembersInjector.injectActivityState(instance, activityLifeCycleStateProvider.get());
      CategoryFragment_MembersInjector.injectCategoryState(instance, categoryStateProvider.get());
      CategoryFragment_MembersInjector.injectCarouselState(instance, carouselStateProvider.get());
      CategoryFragment_MembersInjector.injectFeaturedRotatorState(instance, featuredRotatorStateProvider.get());
      CategoryFragment_MembersInjector.injectFtueManager(instance, ftueManagerProvider.get());
      CategoryFragment_MembersInjector.injectMiniDetailsState(instance, miniDetailsStateProvider.get());
      CategoryFragment_MembersInjector.injectSettings(instance, getSystemSettings());
      CategoryFragment_MembersInjector.injectViewCache(instance, viewCacheProvider.get());
      return instance;
    }

    private CategoryNav injectCategoryNav(CategoryNav instance) {
      CategoryNav_MembersInjector.injectActivityState(instance, activityLifeCycleStateProvider.get());
      CategoryNav_MembersInjector.injectCategoryState(instance, categoryStateProvider.get());
      CategoryNav_MembersInjector.injectFeaturedRotatorState(instance, featuredRotatorStateProvider.get());
      CategoryNav_MembersInjector.injectMiniDetailsState(instance, miniDetailsStateProvider.get());
      return instance;
    }

    private CategoryRowsWidget injectCategoryRowsWidget(CategoryRowsWidget instance) {
      CategoryRowsWidget_MembersInjector.injectActivityState(instance, activityLifeCycleStateProvider.get());
      CategoryRowsWidget_MembersInjector.injectAppState(instance, appStateProvider.get());
      // Like the fragments, this widget takes a ServiceRequestExecutor from the outer helper
      // rather than a memoized provider.
      CategoryRowsWidget_MembersInjector.injectServiceRequestExecutor(instance, getServiceRequestExecutor());
      CategoryRowsWidget_MembersInjector.injectCategoryState(instance, categoryStateProvider.get());
      CategoryRowsWidget_MembersInjector.injectCarouselState(instance, carouselStateProvider.get());
      CategoryRowsWidget_MembersInjector.injectFeaturedRotatorState(instance, featuredRotatorStateProvider.get());
      CategoryRowsWidget_MembersInjector.injectMiniDetailsState(instance, miniDetailsStateProvider.get());
      CategoryRowsWidget_MembersInjector.injectNetworkState(instance, networkStateProvider.get());
      CategoryRowsWidget_MembersInjector.injectParentalControlsState(instance, parentalControlsStateProvider.get());
      CategoryRowsWidget_MembersInjector.injectViewCache(instance, viewCacheProvider.get());
      return instance;
    }

    /**
     * Sets the seven base GameHubActivity members first, then three of its own. The account
     * summary client goes in as a Lazy over the memoized provider, so it is created only on first
     * use.
     */
    private DeeplinkRoutingActivity injectDeeplinkRoutingActivity(DeeplinkRoutingActivity instance) {
      GameHubActivity_MembersInjector.injectAccountSummaryClient(instance, DoubleCheck.lazy(accountSummaryClientProvider));
      GameHubActivity_MembersInjector.injectActivityLifeCycleState(instance, activityLifeCycleStateProvider.get());
      GameHubActivity_MembersInjector.injectAppState(instance, appStateProvider.get());
      GameHubActivity_MembersInjector.injectNetworkChecker(instance, provideNetworkCheckerProvider.get());
      GameHubActivity_MembersInjector.injectCacheManager(instance, cacheManagerProvider.get());
      GameHubActivity_MembersInjector.injectNetworkState(instance, networkStateProvider.get());
      GameHubActivity_MembersInjector.injectServiceRequestExecutor(instance, getServiceRequestExecutor());
      DeeplinkRoutingActivity_MembersInjector.injectRecentsManager(instance, ftvRecentsManagerProvider.get());
      // The launch helper and the video deeplink helper are app-wide singletons built over the
      // unmemoized service-request executor provider.
      DeeplinkRoutingActivity_MembersInjector.injectProductProviderLaunchHelper(instance, productProviderLaunchHelperProvider.get());
      DeeplinkRoutingActivity_MembersInjector.injectVideoUrlDeeplinkHelper(instance, videoUrlDeeplinkHelperProvider.get());
      return instance;
    }

    /**
     * The activity lifecycle state is set through both the base injector and the
     * DetailPageActivity injector; both receive the same memoized object. Settings here is a new
     * SystemSettings, unlike MainActivity, which gets the app-wide Settings.
     */
    private DetailPageActivity injectDetailPageActivity(DetailPageActivity instance) {
      GameHubActivity_MembersInjector.injectAccountSummaryClient(instance, DoubleCheck.lazy(accountSummaryClientProvider));
      GameHubActivity_MembersInjector.injectActivityLifeCycleState(instance, activityLifeCycleStateProvider.get());
      GameHubActivity_MembersInjector.injectAppState(instance, appStateProvider.get());
      GameHubActivity_MembersInjector.injectNetworkChecker(instance, provideNetworkCheckerProvider.get());
      GameHubActivity_MembersInjector.injectCacheManager(instance, cacheManagerProvider.get());
      GameHubActivity_MembersInjector.injectNetworkState(instance, networkStateProvider.get());
      GameHubActivity_MembersInjector.injectServiceRequestExecutor(instance, getServiceRequestExecutor());
      DetailPageActivity_MembersInjector.injectActivityLifeCycleState(instance, activityLifeCycleStateProvider.get());
      DetailPageActivity_MembersInjector.injectContextMenuFactory(instance, contextMenuFactoryProvider.get());
      // The TrailerState is shared per subcomponent with ProductDetail and WatchTrailerAction.
      DetailPageActivity_MembersInjector.injectTrailerState(instance, trailerStateProvider.get());
      DetailPageActivity_MembersInjector.injectSettings(instance, getSystemSettings());
      return instance;
    }

    /**
     * Base members first, then the subcomponent's CarouselState.
     */
    private DialogActivity injectDialogActivity(DialogActivity instance) {
      GameHubActivity_MembersInjector.injectAccountSummaryClient(instance, DoubleCheck.lazy(accountSummaryClientProvider));
      GameHubActivity_MembersInjector.injectActivityLifeCycleState(instance, activityLifeCycleStateProvider.get());
      GameHubActivity_MembersInjector.injectAppState(instance, appStateProvider.get());
      GameHubActivity_MembersInjector.injectNetworkChecker(instance, provideNetworkCheckerProvider.get());
      GameHubActivity_MembersInjector.injectCacheManager(instance, cacheManagerProvider.get());
      GameHubActivity_MembersInjector.injectNetworkState(instance, networkStateProvider.get());
      GameHubActivity_MembersInjector.injectServiceRequestExecutor(instance, getServiceRequestExecutor());
      DialogActivity_MembersInjector.injectCarouselState(instance, carouselStateProvider.get());
      return instance;
    }

    /**
     * Mixes per-subcomponent state with the app-wide TranslationManager and a newly built
     * SystemSettings.
     */
    private FeaturedRotator injectFeaturedRotator(FeaturedRotator instance) {
      FeaturedRotator_MembersInjector.injectActivityState(instance, activityLifeCycleStateProvider.get());
      FeaturedRotator_MembersInjector.injectCarouselState(instance, carouselStateProvider.get());
      FeaturedRotator_MembersInjector.injectCategoryState(instance, categoryStateProvider.get());
      FeaturedRotator_MembersInjector.injectFeaturedRotatorState(instance, featuredRotatorStateProvider.get());
      FeaturedRotator_MembersInjector.injectMiniDetailsState(instance, miniDetailsStateProvider.get());
      FeaturedRotator_MembersInjector.injectTranslationManager(instance, translationManagerProvider.get());
      FeaturedRotator_MembersInjector.injectSettings(instance, getSystemSettings());
      return instance;
    }

    /**
     * Sets the base members only. The other activity helpers repeat these seven calls before
     * adding their own members.
     */
    private GameHubActivity injectGameHubActivity(GameHubActivity instance) {
      GameHubActivity_MembersInjector.injectAccountSummaryClient(instance, DoubleCheck.lazy(accountSummaryClientProvider));
      GameHubActivity_MembersInjector.injectActivityLifeCycleState(instance, activityLifeCycleStateProvider.get());
      GameHubActivity_MembersInjector.injectAppState(instance, appStateProvider.get());
      GameHubActivity_MembersInjector.injectNetworkChecker(instance, provideNetworkCheckerProvider.get());
      GameHubActivity_MembersInjector.injectCacheManager(instance, cacheManagerProvider.get());
      GameHubActivity_MembersInjector.injectNetworkState(instance, networkStateProvider.get());
      GameHubActivity_MembersInjector.injectServiceRequestExecutor(instance, getServiceRequestExecutor());
      return instance;
    }

    private GameHubFragment injectGameHubFragment(GameHubFragment instance) {
      GameHubFragment_MembersInjector.injectNetworkChecker(instance, provideNetworkCheckerProvider.get());
      GameHubFragment_MembersInjector.injectServiceRequestExecutor(instance, getServiceRequestExecutor());
      GameHubFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
      GameHubFragment_MembersInjector.injectNetworkState(instance, networkStateProvider.get());
      return instance;
    }

    /**
     * HintsWidget shares activity, category, rotator and mini-details state with the other widgets
     * of the same subcomponent.
     */
    private HintsWidget injectHintsWidget(HintsWidget instance) {
      HintsWidget_MembersInjector.injectActivityState(instance, activityLifeCycleStateProvider.get());
      HintsWidget_MembersInjector.injectCategoryState(instance, categoryStateProvider.get());
      HintsWidget_MembersInjector.injectFeaturedRotatorState(instance, featuredRotatorStateProvider.get());
      HintsWidget_MembersInjector.injectMiniDetailsState(instance, miniDetailsStateProvider.get());
      return instance;
    }

    /**
     * MainActivity gets the app-wide Settings from appSettingsProvider, not a SystemSettings,
     * along with the shared context menu factory and FTUE manager.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      GameHubActivity_MembersInjector.injectAccountSummaryClient(instance, DoubleCheck.lazy(accountSummaryClientProvider));
      GameHubActivity_MembersInjector.injectActivityLifeCycleState(instance, activityLifeCycleStateProvider.get());
      GameHubActivity_MembersInjector.injectAppState(instance, appStateProvider.get());
      GameHubActivity_MembersInjector.injectNetworkChecker(instance, provideNetworkCheckerProvider.get());
      GameHubActivity_MembersInjector.injectCacheManager(instance, cacheManagerProvider.get());
      GameHubActivity_MembersInjector.injectNetworkState(instance, networkStateProvider.get());
      GameHubActivity_MembersInjector.injectServiceRequestExecutor(instance, getServiceRequestExecutor());
      MainActivity_MembersInjector.injectContextMenuFactory(instance, contextMenuFactoryProvider.get());
      MainActivity_MembersInjector.injectFtueManager(instance, ftueManagerProvider.get());
      MainActivity_MembersInjector.injectSettings(instance, appSettingsProvider.get());
      return instance;
    }

    /**
     * Apart from app state, which is app-wide, the state objects here are per subcomponent;
     * settings is a new SystemSettings from the helper.
     */
    private MiniDetailsWidget injectMiniDetailsWidget(MiniDetailsWidget instance) {
      MiniDetailsWidget_MembersInjector.injectActivityLifeCycleState(instance, activityLifeCycleStateProvider.get());
      MiniDetailsWidget_MembersInjector.injectAppState(instance, appStateProvider.get());
      MiniDetailsWidget_MembersInjector.injectCategoryState(instance, categoryStateProvider.get());
      MiniDetailsWidget_MembersInjector.injectFeaturedRotatorState(instance, featuredRotatorStateProvider.get());
      MiniDetailsWidget_MembersInjector.injectMiniDetailsState(instance, miniDetailsStateProvider.get());
      MiniDetailsWidget_MembersInjector.injectSettings(instance, getSystemSettings());
      return instance;
    }

    private PageActivity injectPageActivity(PageActivity instance) {
      GameHubActivity_MembersInjector.injectAccountSummaryClient(instance, DoubleCheck.lazy(accountSummaryClientProvider));
      GameHubActivity_MembersInjector.injectActivityLifeCycleState(instance, activityLifeCycleStateProvider.get());
      GameHubActivity_MembersInjector.injectAppState(instance, appStateProvider.get());
      GameHubActivity_MembersInjector.injectNetworkChecker(instance, provideNetworkCheckerProvider.get());
      GameHubActivity_MembersInjector.injectCacheManager(instance, cacheManagerProvider.get());
      GameHubActivity_MembersInjector.injectNetworkState(instance, networkStateProvider.get());
      GameHubActivity_MembersInjector.injectServiceRequestExecutor(instance, getServiceRequestExecutor());
      return instance;
    }

    private PlayTwitchStreamAction injectPlayTwitchStreamAction(PlayTwitchStreamAction instance) {
      // The parental controls manager is the app-wide memoized instance, the same one
      // WidgetFactory was built with.
      PlayTwitchStreamAction_MembersInjector.injectParentalControlsManager(instance, parentalControlsManagerProvider.get());
      return instance;
    }

    private ProductDetail injectProductDetail(ProductDetail instance) {
      // ProductDetail, WatchTrailerAction and DetailPageActivity share one TrailerState per
      // subcomponent.
      ProductDetail_MembersInjector.injectTrailerState(instance, trailerStateProvider.get());
      return instance;
    }

    private WatchTrailerAction injectWatchTrailerAction(WatchTrailerAction instance) {
      WatchTrailerAction_MembersInjector.injectTrailerState(instance, trailerStateProvider.get());
      return instance;
    }

    /**
     * Gives the widget helper its context menu factory, widget executor, app handler, mini-details
     * state and settings. All are app-wide except the mini-details state, which is per
     * subcomponent.
     */
    private Widget.BaseWidgetInjectorHelper injectBaseWidgetInjectorHelper(
        Widget.BaseWidgetInjectorHelper instance) {
      Widget_BaseWidgetInjectorHelper_MembersInjector.injectContextMenuFactory(instance, contextMenuFactoryProvider.get());
      Widget_BaseWidgetInjectorHelper_MembersInjector.injectExecutorService(instance, widgetExecutorProvider.get());
      Widget_BaseWidgetInjectorHelper_MembersInjector.injectHandler(instance, appHandlerProvider.get());
      Widget_BaseWidgetInjectorHelper_MembersInjector.injectMiniDetailsState(instance, miniDetailsStateProvider.get());
      Widget_BaseWidgetInjectorHelper_MembersInjector.injectSettings(instance, appSettingsProvider.get());
      return instance;
    }

    private WidgetAdapter injectWidgetAdapter(WidgetAdapter instance) {
      // ViewCache and CarouselState are per subcomponent, while Settings is the app-wide
      // singleton.
      WidgetAdapter_MembersInjector.injectViewCache(instance, viewCacheProvider.get());
      WidgetAdapter_MembersInjector.injectCarouselState(instance, carouselStateProvider.get());
      WidgetAdapter_MembersInjector.injectSettings(instance, appSettingsProvider.get());
      return instance;
    }
  }

  /**
   * Carries no modules or fields; build only passes it to the subcomponent constructor.
   */
  private final class GameHubActivitySubComponentBuilder implements GameHubActivitySubComponent.Builder {
    @Override
    public GameHubActivitySubComponent build() {
      return new GameHubActivitySubComponentImpl(this);
    }
  }

  /**
   * Only the ContextModule is stored. Every other module setter keeps nothing.
   */
  public static final class Builder {
    private ContextModule contextModule;

    private Builder() {
    }

    public BaseAppComponent build() {
      // Fails fast with IllegalStateException, naming the module class, when contextModule was
      // never set. This keeps initialize from wiring a graph with no Context source.
      if (contextModule == null) {
        throw new IllegalStateException(ContextModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerBaseAppComponent(this);
    }

    /**
     * Dagger's Preconditions.checkNotNull throws a NullPointerException on null; otherwise the
     * argument is discarded. Calling this or the other deprecated setters below therefore has no
     * effect on the graph.
     */
    @Deprecated
    public Builder accountSummaryModule(AccountSummaryModule accountSummaryModule) {
      Preconditions.checkNotNull(accountSummaryModule);
      return this;
    }

    public Builder contextModule(ContextModule contextModule) {
      // Null is rejected here with a NullPointerException, so a null module fails at this call
      // rather than at build. A later call replaces the stored module.
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    @Deprecated
    public Builder subcomponentsModule(SubcomponentsModule subcomponentsModule) {
      Preconditions.checkNotNull(subcomponentsModule);
      return this;
    }

    @Deprecated
    public Builder appModule(AppModule appModule) {
      Preconditions.checkNotNull(appModule);
      return this;
    }

    @Deprecated
    public Builder cacheManagerModule(CacheManagerModule cacheManagerModule) {
      Preconditions.checkNotNull(cacheManagerModule);
      return this;
    }

    @Deprecated
    public Builder flavorAppModule(FlavorAppModule flavorAppModule) {
      Preconditions.checkNotNull(flavorAppModule);
      return this;
    }

    @Deprecated
    public Builder cdaModule(CdaModule cdaModule) {
      Preconditions.checkNotNull(cdaModule);
      return this;
    }

    @Deprecated
    public Builder networkModule(NetworkModule networkModule) {
      Preconditions.checkNotNull(networkModule);
      return this;
    }

    @Deprecated
    public Builder sentryModule(SentryModule sentryModule) {
      Preconditions.checkNotNull(sentryModule);
      return this;
    }

    @Deprecated
    public Builder widgetModule(WidgetModule widgetModule) {
      Preconditions.checkNotNull(widgetModule);
      return this;
    }
  }
}
