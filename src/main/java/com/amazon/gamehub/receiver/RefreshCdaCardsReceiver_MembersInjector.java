/*
 * Fills RefreshCdaCardsReceiver's package-private cdaClient field. injectMembers asks the provider
 * for a CdaClient on every call and writes it straight into the field, which this class can reach
 * because it shares the receiver's package.
 */
package com.amazon.gamehub.receiver;

import com.amazon.gamehub.cda.CdaClient;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings("")
public final class RefreshCdaCardsReceiver_MembersInjector implements MembersInjector<RefreshCdaCardsReceiver> {
  private final Provider<CdaClient> cdaClientProvider;

  public RefreshCdaCardsReceiver_MembersInjector(Provider<CdaClient> cdaClientProvider) {
    this.cdaClientProvider = cdaClientProvider;
  }

  public static MembersInjector<RefreshCdaCardsReceiver> create(
      Provider<CdaClient> cdaClientProvider) {
    return new RefreshCdaCardsReceiver_MembersInjector(cdaClientProvider);
  }

  @Override
  public void injectMembers(RefreshCdaCardsReceiver instance) {
    injectCdaClient(instance, cdaClientProvider.get());
  }

  /**
   * Static, so callers can also set the field directly without going through the provider; no null
   * check is made.
   */
  @InjectedFieldSignature("com.amazon.gamehub.receiver.RefreshCdaCardsReceiver.cdaClient")
  public static void injectCdaClient(RefreshCdaCardsReceiver instance, CdaClient cdaClient) {
    instance.cdaClient = cdaClient;
  }
}
