/*
 * Assigns the four state holders that HintsWidget reads: activity lifecycle, category filter
 * loading, featured rotator mode and mini-details video preview. It does this through Dagger's
 * MembersInjector contract. The constructor or create stores the Providers, and they are resolved
 * only inside injectMembers, with one get() each in field order. Each result is written straight
 * onto the widget's field by a static inject method. HintsWidget asks for injection in
 * onAttachToActivity(), and its bind() then dereferences all four fields.
 */
package com.amazon.gamehub.widgets.collections;

import com.amazon.gamehub.state.ActivityState;
import com.amazon.gamehub.state.CategoryState;
import com.amazon.gamehub.state.FeaturedRotatorState;
import com.amazon.gamehub.state.MiniDetailsState;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HintsWidget_MembersInjector implements MembersInjector<HintsWidget> {
  private final Provider<ActivityState> activityStateProvider;

  private final Provider<CategoryState> categoryStateProvider;

  private final Provider<FeaturedRotatorState> featuredRotatorStateProvider;

  private final Provider<MiniDetailsState> miniDetailsStateProvider;

  /**
   * Stores the Providers unresolved; their distinct type arguments mean a call with the arguments
   * out of order does not compile.
   */
  public HintsWidget_MembersInjector(Provider<ActivityState> activityStateProvider,
      Provider<CategoryState> categoryStateProvider,
      Provider<FeaturedRotatorState> featuredRotatorStateProvider,
      Provider<MiniDetailsState> miniDetailsStateProvider) {
    this.activityStateProvider = activityStateProvider;
    this.categoryStateProvider = categoryStateProvider;
    this.featuredRotatorStateProvider = featuredRotatorStateProvider;
    this.miniDetailsStateProvider = miniDetailsStateProvider;
  }

  public static MembersInjector<HintsWidget> create(Provider<ActivityState> activityStateProvider,
      Provider<CategoryState> categoryStateProvider,
      Provider<FeaturedRotatorState> featuredRotatorStateProvider,
      Provider<MiniDetailsState> miniDetailsStateProvider) {
    return new HintsWidget_MembersInjector(activityStateProvider, categoryStateProvider, featuredRotatorStateProvider, miniDetailsStateProvider);
  }

  /**
   * Resolves all four dependencies before returning. If one Provider throws, the fields after it
   * stay unset.
   */
  @Override
  public void injectMembers(HintsWidget instance) {
    injectActivityState(instance, activityStateProvider.get());
    injectCategoryState(instance, categoryStateProvider.get());
    injectFeaturedRotatorState(instance, featuredRotatorStateProvider.get());
    injectMiniDetailsState(instance, miniDetailsStateProvider.get());
  }

  /**
   * A plain assignment with no null check that overwrites any earlier value. The three methods
   * below do the same for their own field.
   */
  public static void injectActivityState(HintsWidget instance, ActivityState activityState) {
    instance.activityState = activityState;
  }

  public static void injectCategoryState(HintsWidget instance, CategoryState categoryState) {
    instance.categoryState = categoryState;
  }

  public static void injectFeaturedRotatorState(HintsWidget instance,
      FeaturedRotatorState featuredRotatorState) {
    instance.featuredRotatorState = featuredRotatorState;
  }

  public static void injectMiniDetailsState(HintsWidget instance,
      MiniDetailsState miniDetailsState) {
    instance.miniDetailsState = miniDetailsState;
  }
}
