/*
 * Dagger factory for ContextMenuFactory. Each get() call builds a new instance using the
 * TranslationManager the provider returns at that moment, so the provider is read on each get
 * rather than at construction. The static create wraps a provider in such a factory.
 */
package com.amazon.gamehub.contextmenu;

import com.amazon.gamehub.translations.TranslationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes",
  "KotlinInternal",
  "KotlinInternalInJava",
  "cast",
  "deprecation"
})
public final class ContextMenuFactory_Factory implements Factory<ContextMenuFactory> {
  private final Provider<TranslationManager> translationManagerProvider;

  public ContextMenuFactory_Factory(Provider<TranslationManager> translationManagerProvider) {
    this.translationManagerProvider = translationManagerProvider;
  }

  @Override
  public ContextMenuFactory get() {
    return new ContextMenuFactory(translationManagerProvider.get());
  }

  public static Factory<ContextMenuFactory> create(
      Provider<TranslationManager> translationManagerProvider) {
    return new ContextMenuFactory_Factory(translationManagerProvider);
  }
}
