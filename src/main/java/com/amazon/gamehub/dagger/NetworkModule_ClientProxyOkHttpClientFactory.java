/*
 * Supplies an OkHttpClient by resolving six dependencies from their providers and passing them to
 * NetworkModule.clientProxyOkHttpClient. The constructor only stores the providers, and no
 * dependency is resolved until get() runs. Each get() call resolves every provider again and calls
 * the module method anew, so this factory keeps no client of its own between calls. The static
 * proxy method makes the same call with values the caller already has, skipping both the providers
 * and the null check.
 */
package com.amazon.gamehub.dagger;

import android.content.Context;

import com.amazon.gamehub.map.account.AccountSummaryClient;
import com.amazon.gamehub.map.device.DeviceInfoClient;
import com.amazon.gamehub.settings.Settings;
import com.amazon.gamehub.utils.network.NetworkChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ClientProxyOkHttpClientFactory implements Factory<OkHttpClient> {
  /**
   * Providers are stored instead of their values so that resolution waits until get(). Field order
   * matches the module method's parameter order.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AccountSummaryClient> accountSummaryClientProvider;

  private final Provider<DeviceInfoClient> deviceInfoClientProvider;

  private final Provider<NetworkChecker> networkCheckerProvider;

  /**
   * This input is also an OkHttpClient, but it comes through its own provider, separate from the
   * client this factory returns.
   */
  private final Provider<OkHttpClient> baseOkHttpClientProvider;

  private final Provider<Settings> settingsProvider;

  public NetworkModule_ClientProxyOkHttpClientFactory(Provider<Context> contextProvider,
      Provider<AccountSummaryClient> accountSummaryClientProvider,
      Provider<DeviceInfoClient> deviceInfoClientProvider,
      Provider<NetworkChecker> networkCheckerProvider,
      Provider<OkHttpClient> baseOkHttpClientProvider, Provider<Settings> settingsProvider) {
    this.contextProvider = contextProvider;
    this.accountSummaryClientProvider = accountSummaryClientProvider;
    this.deviceInfoClientProvider = deviceInfoClientProvider;
    this.networkCheckerProvider = networkCheckerProvider;
    this.baseOkHttpClientProvider = baseOkHttpClientProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates arguments left to right, so the providers are resolved in the order they are
    // declared. A null result throws NullPointerException with the given message instead of being
    // returned.
    return Preconditions.checkNotNull(NetworkModule.clientProxyOkHttpClient(contextProvider.get(), accountSummaryClientProvider.get(), deviceInfoClientProvider.get(), networkCheckerProvider.get(), baseOkHttpClientProvider.get(), settingsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(Provider<Context> contextProvider,
      Provider<AccountSummaryClient> accountSummaryClientProvider,
      Provider<DeviceInfoClient> deviceInfoClientProvider,
      Provider<NetworkChecker> networkCheckerProvider,
      Provider<OkHttpClient> baseOkHttpClientProvider, Provider<Settings> settingsProvider) {
    return new NetworkModule_ClientProxyOkHttpClientFactory(contextProvider, accountSummaryClientProvider, deviceInfoClientProvider, networkCheckerProvider, baseOkHttpClientProvider, settingsProvider);
  }

  /**
   * Unlike get(), this path returns a null result from the module unchecked.
   */
  public static OkHttpClient proxyClientProxyOkHttpClient(Context context,
      AccountSummaryClient accountSummaryClient, DeviceInfoClient deviceInfoClient,
      NetworkChecker networkChecker, OkHttpClient baseOkHttpClient, Settings settings) {
    return NetworkModule.clientProxyOkHttpClient(context, accountSummaryClient, deviceInfoClient, networkChecker, baseOkHttpClient, settings);
  }
}
