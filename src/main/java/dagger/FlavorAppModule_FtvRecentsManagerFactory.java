/*
 * Dagger factory for the RecentsManager. Each get resolves a Context, a RecentsSharedPrefs and a
 * FtueManager from its providers, in that order. It passes them to
 * FlavorAppModule.ftvRecentsManager, which wraps them in a FireTvRecentsManager. The factory holds
 * only the three providers, so nothing is resolved until get is called.
 */
package dagger;

import android.content.Context;

import com.amazon.gamehub.ftue.FtueManager;
import com.amazon.gamehub.recents.RecentsManager;
import com.amazon.gamehub.recents.RecentsSharedPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FlavorAppModule_FtvRecentsManagerFactory implements Factory<RecentsManager> {
  /**
   * The providers are stored as given, and their constructor order matches the argument order of
   * ftvRecentsManager.
   */
  private final Provider<Context> contextProvider;

  private final Provider<RecentsSharedPrefs> recentsSharedPrefsProvider;

  private final Provider<FtueManager> ftueManagerProvider;

  public FlavorAppModule_FtvRecentsManagerFactory(Provider<Context> contextProvider,
      Provider<RecentsSharedPrefs> recentsSharedPrefsProvider,
      Provider<FtueManager> ftueManagerProvider) {
    this.contextProvider = contextProvider;
    this.recentsSharedPrefsProvider = recentsSharedPrefsProvider;
    this.ftueManagerProvider = ftueManagerProvider;
  }

  @Override
  public RecentsManager get() {
    // A new manager on every call; a null result throws NullPointerException.
    return Preconditions.checkNotNull(FlavorAppModule.ftvRecentsManager(contextProvider.get(), recentsSharedPrefsProvider.get(), ftueManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RecentsManager> create(Provider<Context> contextProvider,
      Provider<RecentsSharedPrefs> recentsSharedPrefsProvider,
      Provider<FtueManager> ftueManagerProvider) {
    return new FlavorAppModule_FtvRecentsManagerFactory(contextProvider, recentsSharedPrefsProvider, ftueManagerProvider);
  }
}
