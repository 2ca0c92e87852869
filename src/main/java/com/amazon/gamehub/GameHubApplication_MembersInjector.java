/*
 * Fills the @Inject fields of GameHubApplication from one javax.inject.Provider per field. The
 * providers are stored at construction, made through the constructor or the static create, and
 * none is asked for a value until injectMembers runs. injectMembers then calls each provider's get
 * once and passes the result to the matching static inject method. That method assigns the one
 * field directly, so fields are filled in a fixed order, and each static method can also set its
 * field alone.
 */
package com.amazon.gamehub;

import com.amazon.gamehub.map.account.AccountSummaryClient;
import com.amazon.gamehub.map.device.DeviceInfoClient;
import com.amazon.gamehub.pcon.ParentalControlsManager;
import com.amazon.gamehub.prefs.GenericSharedPrefs;
import com.amazon.gamehub.proxy.ServiceRequestExecutor;
import com.amazon.gamehub.proxy.cache.CacheManager;
import com.amazon.gamehub.recents.RecentsManager;
import com.amazon.gamehub.sentry.GHSentry;
import com.amazon.gamehub.settings.Settings;
import com.amazon.gamehub.state.AppState;
import com.amazon.gamehub.state.NetworkState;
import com.amazon.gamehub.state.ParentalControlsState;
import com.amazon.gamehub.translations.TranslationManager;
import com.amazon.gamehub.utils.network.NetworkChecker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GameHubApplication_MembersInjector implements MembersInjector<GameHubApplication> {
  /**
   * Providers are held here, not called. If one provider's get throws, injectMembers stops partway
   * and the fields after it stay null.
   */
  private final Provider<AccountSummaryClient> accountSummaryClientProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  private final Provider<DeviceInfoClient> deviceInfoClientProvider;

  private final Provider<GenericSharedPrefs> genericSharedPrefsProvider;

  private final Provider<GHSentry> ghSentryProvider;

  private final Provider<NetworkChecker> networkCheckerProvider;

  private final Provider<ParentalControlsManager> parentalControlsManagerProvider;

  private final Provider<TranslationManager> translationManagerProvider;

  private final Provider<RecentsManager> recentsManagerProvider;

  private final Provider<ServiceRequestExecutor> serviceRequestExecutorProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<NetworkState> networkStateProvider;

  private final Provider<ParentalControlsState> parentalControlsStateProvider;

  /**
   * Every parameter has a distinct type, so passing them out of order fails to compile rather than
   * injecting the wrong object.
   */
  public GameHubApplication_MembersInjector(
      Provider<AccountSummaryClient> accountSummaryClientProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<DeviceInfoClient> deviceInfoClientProvider,
      Provider<GenericSharedPrefs> genericSharedPrefsProvider,
      Provider<GHSentry> ghSentryProvider, Provider<NetworkChecker> networkCheckerProvider,
      Provider<ParentalControlsManager> parentalControlsManagerProvider,
      Provider<TranslationManager> translationManagerProvider,
      Provider<RecentsManager> recentsManagerProvider,
      Provider<ServiceRequestExecutor> serviceRequestExecutorProvider,
      Provider<Settings> settingsProvider, Provider<AppState> appStateProvider,
      Provider<NetworkState> networkStateProvider,
      Provider<ParentalControlsState> parentalControlsStateProvider) {
    // Only stores references; no provider is called during construction.
    this.accountSummaryClientProvider = accountSummaryClientProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.deviceInfoClientProvider = deviceInfoClientProvider;
    this.genericSharedPrefsProvider = genericSharedPrefsProvider;
    this.ghSentryProvider = ghSentryProvider;
    this.networkCheckerProvider = networkCheckerProvider;
    this.parentalControlsManagerProvider = parentalControlsManagerProvider;
    this.translationManagerProvider = translationManagerProvider;
    this.recentsManagerProvider = recentsManagerProvider;
    this.serviceRequestExecutorProvider = serviceRequestExecutorProvider;
    this.settingsProvider = settingsProvider;
    this.appStateProvider = appStateProvider;
    this.networkStateProvider = networkStateProvider;
    this.parentalControlsStateProvider = parentalControlsStateProvider;
  }

  /**
   * Static factory that takes the same arguments as the constructor. It returns the
   * MembersInjector interface, so callers need not depend on this concrete class.
   */
  public static MembersInjector<GameHubApplication> create(
      Provider<AccountSummaryClient> accountSummaryClientProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<DeviceInfoClient> deviceInfoClientProvider,
      Provider<GenericSharedPrefs> genericSharedPrefsProvider,
      Provider<GHSentry> ghSentryProvider, Provider<NetworkChecker> networkCheckerProvider,
      Provider<ParentalControlsManager> parentalControlsManagerProvider,
      Provider<TranslationManager> translationManagerProvider,
      Provider<RecentsManager> recentsManagerProvider,
      Provider<ServiceRequestExecutor> serviceRequestExecutorProvider,
      Provider<Settings> settingsProvider, Provider<AppState> appStateProvider,
      Provider<NetworkState> networkStateProvider,
      Provider<ParentalControlsState> parentalControlsStateProvider) {
    // Forwards the arguments in the same order the constructor declares them.
    return new GameHubApplication_MembersInjector(accountSummaryClientProvider, cacheManagerProvider, deviceInfoClientProvider, genericSharedPrefsProvider, ghSentryProvider, networkCheckerProvider, parentalControlsManagerProvider, translationManagerProvider, recentsManagerProvider, serviceRequestExecutorProvider, settingsProvider, appStateProvider, networkStateProvider, parentalControlsStateProvider);
  }

  /**
   * Calls get on each provider once per call. Injecting the same instance twice replaces every
   * field with whatever the providers return the second time.
   */
  @Override
  public void injectMembers(GameHubApplication instance) {
    // accountSummaryClient and the deviceInfoClient filled two steps later are both passed to
    // ghSentry.init in GameHubApplication.initSentry.
    injectAccountSummaryClient(instance, accountSummaryClientProvider.get());
    injectCacheManager(instance, cacheManagerProvider.get());
    injectDeviceInfoClient(instance, deviceInfoClientProvider.get());
    injectGenericSharedPrefs(instance, genericSharedPrefsProvider.get());
    injectGhSentry(instance, ghSentryProvider.get());
    // networkChecker and networkState, filled further down, are both needed by initNetworkChecker.
    injectNetworkChecker(instance, networkCheckerProvider.get());
    // parentalControlsManager seeds parentalControlsState, the last field filled, in
    // initParentalControls.
    injectParentalControlsManager(instance, parentalControlsManagerProvider.get());
    injectTranslationManager(instance, translationManagerProvider.get());
    injectRecentsManager(instance, recentsManagerProvider.get());
    // serviceRequestExecutor drives both the startup config fetch and the foreground listener's
    // refresh in GameHubApplication.
    injectServiceRequestExecutor(instance, serviceRequestExecutorProvider.get());
    injectSettings(instance, settingsProvider.get());
    injectAppState(instance, appStateProvider.get());
    injectNetworkState(instance, networkStateProvider.get());
    injectParentalControlsState(instance, parentalControlsStateProvider.get());
  }

  /**
   * Each static inject method assigns one field with no null check, so passing null leaves that
   * field null. The fields are package-private, which is why this class shares
   * GameHubApplication's package.
   */
  public static void injectAccountSummaryClient(GameHubApplication instance,
      AccountSummaryClient accountSummaryClient) {
    instance.accountSummaryClient = accountSummaryClient;
  }

  public static void injectCacheManager(GameHubApplication instance, CacheManager cacheManager) {
    instance.cacheManager = cacheManager;
  }

  public static void injectDeviceInfoClient(GameHubApplication instance,
      DeviceInfoClient deviceInfoClient) {
    instance.deviceInfoClient = deviceInfoClient;
  }

  public static void injectGenericSharedPrefs(GameHubApplication instance,
      GenericSharedPrefs genericSharedPrefs) {
    instance.genericSharedPrefs = genericSharedPrefs;
  }

  public static void injectGhSentry(GameHubApplication instance, GHSentry ghSentry) {
    instance.ghSentry = ghSentry;
  }

  public static void injectNetworkChecker(GameHubApplication instance,
      NetworkChecker networkChecker) {
    instance.networkChecker = networkChecker;
  }

  public static void injectParentalControlsManager(GameHubApplication instance,
      ParentalControlsManager parentalControlsManager) {
    instance.parentalControlsManager = parentalControlsManager;
  }

  public static void injectTranslationManager(GameHubApplication instance,
      TranslationManager translationManager) {
    instance.translationManager = translationManager;
  }

  public static void injectRecentsManager(GameHubApplication instance,
      RecentsManager recentsManager) {
    instance.recentsManager = recentsManager;
  }

  public static void injectServiceRequestExecutor(GameHubApplication instance,
      ServiceRequestExecutor serviceRequestExecutor) {
    instance.serviceRequestExecutor = serviceRequestExecutor;
  }

  /**
   * settings is handed to AppConfigManager.init together with genericSharedPrefs, cacheManager and
   * serviceRequestExecutor.
   */
  public static void injectSettings(GameHubApplication instance, Settings settings) {
    instance.settings = settings;
  }

  /**
   * appState receives the accessibility flag and the proxy stage in GameHubApplication.
   */
  public static void injectAppState(GameHubApplication instance, AppState appState) {
    instance.appState = appState;
  }

  public static void injectNetworkState(GameHubApplication instance, NetworkState networkState) {
    instance.networkState = networkState;
  }

  public static void injectParentalControlsState(GameHubApplication instance,
      ParentalControlsState parentalControlsState) {
    instance.parentalControlsState = parentalControlsState;
  }
}
