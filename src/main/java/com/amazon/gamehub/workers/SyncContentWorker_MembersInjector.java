/*
 * Sets the four dependency fields of an existing SyncContentWorker, drawing one value from each of
 * four javax.inject Providers. The constructor or create() stores the providers. injectMembers
 * then calls get() on each provider and hands the result to a static setter that writes the
 * matching field directly, so those fields must be visible from this package. Each static setter
 * can also be called alone to set one field without any provider.
 */
package com.amazon.gamehub.workers;

import com.amazon.gamehub.proxy.ServiceRequestExecutor;
import com.amazon.gamehub.proxy.cache.CacheManager;
import com.amazon.gamehub.recents.RecentsManager;
import com.amazon.gamehub.translations.TranslationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SyncContentWorker_MembersInjector implements MembersInjector<SyncContentWorker> {
  private final Provider<CacheManager> cacheManagerProvider;

  private final Provider<RecentsManager> recentsManagerProvider;

  private final Provider<ServiceRequestExecutor> serviceRequestExecutorProvider;

  private final Provider<TranslationManager> translationManagerProvider;

  public SyncContentWorker_MembersInjector(Provider<CacheManager> cacheManagerProvider,
      Provider<RecentsManager> recentsManagerProvider,
      Provider<ServiceRequestExecutor> serviceRequestExecutorProvider,
      Provider<TranslationManager> translationManagerProvider) {
    this.cacheManagerProvider = cacheManagerProvider;
    this.recentsManagerProvider = recentsManagerProvider;
    this.serviceRequestExecutorProvider = serviceRequestExecutorProvider;
    this.translationManagerProvider = translationManagerProvider;
  }

  public static MembersInjector<SyncContentWorker> create(
      Provider<CacheManager> cacheManagerProvider,
      Provider<RecentsManager> recentsManagerProvider,
      Provider<ServiceRequestExecutor> serviceRequestExecutorProvider,
      Provider<TranslationManager> translationManagerProvider) { 
    return new SyncContentWorker_MembersInjector(cacheManagerProvider, recentsManagerProvider, serviceRequestExecutorProvider, translationManagerProvider);
  }

  @Override
  public void injectMembers(SyncContentWorker instance) {
    // Fields are set in a fixed order: cache, recents, executor, translation. get() runs on every
    // injection, so whether instances are shared depends on each provider.
    injectCacheManager(instance, cacheManagerProvider.get());
    injectRecentsManager(instance, recentsManagerProvider.get());
    injectServiceRequestExecutor(instance, serviceRequestExecutorProvider.get());
    injectTranslationManager(instance, translationManagerProvider.get());
  }

  public static void injectCacheManager(SyncContentWorker instance,
      CacheManager cacheManager) {
    instance.cacheManager = cacheManager;
  }

  public static void injectRecentsManager(SyncContentWorker instance,
      RecentsManager recentsManager) {
    instance.recentsManager = recentsManager;
  }

  public static void injectServiceRequestExecutor(SyncContentWorker instance,
      ServiceRequestExecutor serviceRequestExecutor) {
    instance.serviceRequestExecutor = serviceRequestExecutor;
  }

  public static void injectTranslationManager(SyncContentWorker instance,
      TranslationManager translationManager) {
    instance.translationManager = translationManager;
  }
}
