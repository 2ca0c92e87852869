/*
 * Supplies the seven injected fields of FeaturedRotator by implementing Dagger's MembersInjector.
 * The Providers arrive through the constructor or the static create factory and are only stored at
 * that point. injectMembers resolves each one with get() and passes the result to the matching
 * static inject method, which assigns the widget's non-private field directly. Along with the four
 * UI state holders that the hints widget also uses, it supplies the carousel state, a
 * TranslationManager and SystemSettings.
 */
package com.amazon.gamehub.widgets.collections;

import com.amazon.gamehub.settings.SystemSettings;
import com.amazon.gamehub.state.ActivityState;
import com.amazon.gamehub.state.CarouselState;
import com.amazon.gamehub.state.CategoryState;
import com.amazon.gamehub.state.FeaturedRotatorState;
import com.amazon.gamehub.state.MiniDetailsState;
import com.amazon.gamehub.translations.TranslationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeaturedRotator_MembersInjector implements MembersInjector<FeaturedRotator> {
  private final Provider<ActivityState> activityStateProvider;

  private final Provider<CarouselState> carouselStateProvider;

  private final Provider<CategoryState> categoryStateProvider;

  private final Provider<FeaturedRotatorState> featuredRotatorStateProvider;

  private final Provider<MiniDetailsState> miniDetailsStateProvider;

  private final Provider<TranslationManager> translationManagerProvider;

  private final Provider<SystemSettings> settingsProvider;

  /**
   * Stores the seven Providers without resolving them. Because the type arguments all differ, a
   * call with the arguments out of order fails to compile.
   */
  public FeaturedRotator_MembersInjector(Provider<ActivityState> activityStateProvider,
      Provider<CarouselState> carouselStateProvider, Provider<CategoryState> categoryStateProvider,
      Provider<FeaturedRotatorState> featuredRotatorStateProvider,
      Provider<MiniDetailsState> miniDetailsStateProvider,
      Provider<TranslationManager> translationManagerProvider,
      Provider<SystemSettings> settingsProvider) {
    this.activityStateProvider = activityStateProvider;
    this.carouselStateProvider = carouselStateProvider;
    this.categoryStateProvider = categoryStateProvider;
    this.featuredRotatorStateProvider = featuredRotatorStateProvider;
    this.miniDetailsStateProvider = miniDetailsStateProvider;
    this.translationManagerProvider = translationManagerProvider;
    this.settingsProvider = settingsProvider;
  }

  /**
   * Static factory that matches the constructor and returns the result typed as MembersInjector.
   */
  public static MembersInjector<FeaturedRotator> create(Provider<ActivityState> activityStateProvider,
      Provider<CarouselState> carouselStateProvider, Provider<CategoryState> categoryStateProvider,
      Provider<FeaturedRotatorState> featuredRotatorStateProvider,
      Provider<MiniDetailsState> miniDetailsStateProvider,
      Provider<TranslationManager> translationManagerProvider,
      Provider<SystemSettings> settingsProvider) {
    return new FeaturedRotator_MembersInjector(activityStateProvider, carouselStateProvider, categoryStateProvider, featuredRotatorStateProvider, miniDetailsStateProvider, translationManagerProvider, settingsProvider);
  }

  /**
   * Resolves the dependencies in a fixed order, from activity state to settings. If one get()
   * throws, the earlier fields are already set and the later ones remain unassigned.
   */
  @Override
  public void injectMembers(FeaturedRotator instance) {
    injectActivityState(instance, activityStateProvider.get());
    injectCarouselState(instance, carouselStateProvider.get());
    injectCategoryState(instance, categoryStateProvider.get());
    injectFeaturedRotatorState(instance, featuredRotatorStateProvider.get());
    injectMiniDetailsState(instance, miniDetailsStateProvider.get());
    injectTranslationManager(instance, translationManagerProvider.get());
    injectSettings(instance, settingsProvider.get());
  }

  /**
   * Assigns exactly what it is given, null included, and replaces any earlier value. All static
   * inject methods in this class have this shape and can be called on their own to set a single
   * field.
   */
  public static void injectActivityState(FeaturedRotator instance, ActivityState activityState) {
    instance.activityState = activityState;
  }

  public static void injectCarouselState(FeaturedRotator instance, CarouselState carouselState) {
    instance.carouselState = carouselState;
  }

  public static void injectCategoryState(FeaturedRotator instance, CategoryState categoryState) {
    instance.categoryState = categoryState;
  }

  public static void injectFeaturedRotatorState(FeaturedRotator instance,
      FeaturedRotatorState featuredRotatorState) {
    instance.featuredRotatorState = featuredRotatorState;
  }

  public static void injectMiniDetailsState(FeaturedRotator instance,
      MiniDetailsState miniDetailsState) {
    instance.miniDetailsState = miniDetailsState;
  }

  public static void injectTranslationManager(FeaturedRotator instance,
      TranslationManager translationManager) {
    instance.translationManager = translationManager;
  }

  /**
   * This is the final step of injectMembers; after it returns, all seven fields hold values from
   * their Providers.
   */
  public static void injectSettings(FeaturedRotator instance, SystemSettings settings) {
    instance.settings = settings;
  }
}
