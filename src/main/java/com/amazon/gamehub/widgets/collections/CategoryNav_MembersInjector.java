/*
 * Fills the four package-visible state fields of CategoryNav (activity, category, featured rotator
 * and mini details state) from Dagger providers. injectMembers asks each provider for one value
 * and hands it to the matching static inject method, which only assigns the field. CategoryNav
 * reads these fields in bind and its listener methods, so injection has to run before those.
 */
package com.amazon.gamehub.widgets.collections;

import com.amazon.gamehub.state.ActivityState;
import com.amazon.gamehub.state.CategoryState;
import com.amazon.gamehub.state.FeaturedRotatorState;
import com.amazon.gamehub.state.MiniDetailsState;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoryNav_MembersInjector implements MembersInjector<CategoryNav> {
  private final Provider<ActivityState> activityStateProvider;

  private final Provider<CategoryState> categoryStateProvider;

  private final Provider<FeaturedRotatorState> featuredRotatorStateProvider;

  private final Provider<MiniDetailsState> miniDetailsStateProvider;

  public CategoryNav_MembersInjector(Provider<ActivityState> activityStateProvider,
      Provider<CategoryState> categoryStateProvider,
      Provider<FeaturedRotatorState> featuredRotatorStateProvider,
      Provider<MiniDetailsState> miniDetailsStateProvider) {
    this.activityStateProvider = activityStateProvider;
    this.categoryStateProvider = categoryStateProvider;
    this.featuredRotatorStateProvider = featuredRotatorStateProvider;
    this.miniDetailsStateProvider = miniDetailsStateProvider;
  }

  /**
   * Static factory that wraps the given providers in a new injector, with no caching between
   * calls.
   */
  public static MembersInjector<CategoryNav> create(
      Provider<ActivityState> activityStateProvider,
      Provider<CategoryState> categoryStateProvider,
      Provider<FeaturedRotatorState> featuredRotatorStateProvider,
      Provider<MiniDetailsState> miniDetailsStateProvider) {
    return new CategoryNav_MembersInjector(
        activityStateProvider,
        categoryStateProvider,
        featuredRotatorStateProvider,
        miniDetailsStateProvider);
  }

  @Override
  public void injectMembers(CategoryNav instance) {
    // Each get() resolves its binding at injection time, so whether an instance is shared or new
    // depends on the provider's scope; the four assignments are independent, so their order does
    // not change the result.
    injectActivityState(instance, activityStateProvider.get());
    injectCategoryState(instance, categoryStateProvider.get());
    injectFeaturedRotatorState(instance, featuredRotatorStateProvider.get());
    injectMiniDetailsState(instance, miniDetailsStateProvider.get());
  }

  /**
   * Writes the package-private field directly, which is why this class must share CategoryNav's
   * package.
   */
  public static void injectActivityState(CategoryNav instance, ActivityState activityState) {
    instance.activityState = activityState;
  }

  public static void injectCategoryState(CategoryNav instance, CategoryState categoryState) {
    instance.categoryState = categoryState;
  }

  public static void injectFeaturedRotatorState(CategoryNav instance,
      FeaturedRotatorState featuredRotatorState) {
    instance.featuredRotatorState = featuredRotatorState;
  }

  public static void injectMiniDetailsState(CategoryNav instance,
      MiniDetailsState miniDetailsState) {
    instance.miniDetailsState = miniDetailsState;
  }
}
