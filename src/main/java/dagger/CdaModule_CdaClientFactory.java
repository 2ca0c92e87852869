/*
 * Dagger factory for CdaClient. get reads a Context and then a GenericSharedPrefs from its two
 * providers and hands them to CdaModule.cdaClient. The providers are only stored at construction
 * and are not resolved until get runs.
 */
package dagger;

import android.content.Context;

import com.amazon.gamehub.cda.CdaClient;
import com.amazon.gamehub.prefs.GenericSharedPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CdaModule_CdaClientFactory implements Factory<CdaClient> {
  private final Provider<Context> contextProvider;

  private final Provider<GenericSharedPrefs> genericSharedPrefsProvider;

  public CdaModule_CdaClientFactory(Provider<Context> contextProvider,
      Provider<GenericSharedPrefs> genericSharedPrefsProvider) {
    this.contextProvider = contextProvider;
    this.genericSharedPrefsProvider = genericSharedPrefsProvider;
  }

  @Override
  public CdaClient get() {
    // A new CdaClient on every call; a null result throws NullPointerException.
    return Preconditions.checkNotNull(CdaModule.cdaClient(contextProvider.get(), genericSharedPrefsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that wraps the two providers in a new factory. No provider is called here.
   */
  public static Factory<CdaClient> create(Provider<Context> contextProvider,
      Provider<GenericSharedPrefs> genericSharedPrefsProvider) {
    return new CdaModule_CdaClientFactory(contextProvider, genericSharedPrefsProvider);
  }
}
