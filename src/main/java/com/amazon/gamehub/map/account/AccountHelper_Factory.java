/*
 * Builds an AccountHelper for Dagger by pulling one instance from each of five providers every
 * time get is called, passing them in the constructor's argument order. The constructor only
 * stores the providers, and nothing is resolved until get runs.
 */
package com.amazon.gamehub.map.account;

import com.amazon.gamehub.ftue.FtueManager;
import com.amazon.gamehub.prefs.GenericSharedPrefs;
import com.amazon.gamehub.proxy.cache.CacheManager;
import com.amazon.gamehub.recents.RecentsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountHelper_Factory implements Factory<AccountHelper> {
  /**
   * Each provider field feeds exactly one AccountHelper constructor parameter, so adding or
   * reordering a parameter there means updating these fields, the constructor, get and create
   * together.
   */
  private final Provider<AccountSummaryClient> accountSummaryClientProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  private final Provider<GenericSharedPrefs> genericSharedPrefsProvider;

  private final Provider<FtueManager> ftueManagerProvider;

  private final Provider<RecentsManager> recentsManagerProvider;

  public AccountHelper_Factory(Provider<AccountSummaryClient> accountSummaryClientProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<GenericSharedPrefs> genericSharedPrefsProvider,
      Provider<FtueManager> ftueManagerProvider,
      Provider<RecentsManager> recentsManagerProvider) {
    this.accountSummaryClientProvider = accountSummaryClientProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.genericSharedPrefsProvider = genericSharedPrefsProvider;
    this.ftueManagerProvider = ftueManagerProvider;
    this.recentsManagerProvider = recentsManagerProvider;
  }

  @Override
  public AccountHelper get() {
    // Each call asks every provider for a value and constructs a new AccountHelper, because this
    // factory keeps no instance of its own.
    return new AccountHelper(accountSummaryClientProvider.get(), cacheManagerProvider.get(), genericSharedPrefsProvider.get(), ftueManagerProvider.get(), recentsManagerProvider.get());
  }

  /**
   * Static entry point equivalent to calling the constructor with the same providers.
   */
  public static Factory<AccountHelper> create(
      Provider<AccountSummaryClient> accountSummaryClientProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<GenericSharedPrefs> genericSharedPrefsProvider,
      Provider<FtueManager> ftueManagerProvider,
      Provider<RecentsManager> recentsManagerProvider) {
    return new AccountHelper_Factory(accountSummaryClientProvider, cacheManagerProvider, genericSharedPrefsProvider, ftueManagerProvider, recentsManagerProvider);
  }
}
