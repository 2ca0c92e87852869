/*
 * Implements Dagger's MembersInjector for MiniDetailsWidget. It holds six providers, and on each
 * injectMembers call it asks every provider for a value and writes that value straight into the
 * matching field of the widget, so those fields must be visible from this package. The static
 * inject methods each assign one field and can be called on their own. create only wraps the
 * constructor and returns the result typed as the interface.
 */
package com.amazon.gamehub.widgets.items;

import com.amazon.gamehub.settings.SystemSettings;
import com.amazon.gamehub.state.ActivityState;
import com.amazon.gamehub.state.AppState;
import com.amazon.gamehub.state.CategoryState;
import com.amazon.gamehub.state.FeaturedRotatorState;
import com.amazon.gamehub.state.MiniDetailsState;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MiniDetailsWidget_MembersInjector implements MembersInjector<MiniDetailsWidget> {
  // Providers are only stored here. Nothing is fetched from them until injectMembers runs, so a
  // provider that throws only surfaces at injection time.
  private final Provider<ActivityState> activityLifeCycleStateProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<CategoryState> categoryStateProvider;

  private final Provider<FeaturedRotatorState> featuredRotatorStateProvider;

  private final Provider<MiniDetailsState> miniDetailsStateProvider;

  private final Provider<SystemSettings> settingsProvider;

  public MiniDetailsWidget_MembersInjector(
      Provider<ActivityState> activityLifeCycleStateProvider,
      Provider<AppState> appStateProvider,
      Provider<CategoryState> categoryStateProvider,
      Provider<FeaturedRotatorState> featuredRotatorStateProvider,
      Provider<MiniDetailsState> miniDetailsStateProvider,
      Provider<SystemSettings> settingsProvider) {
    this.activityLifeCycleStateProvider = activityLifeCycleStateProvider;
    this.appStateProvider = appStateProvider;
    this.categoryStateProvider = categoryStateProvider;
    this.featuredRotatorStateProvider = featuredRotatorStateProvider;
    this.miniDetailsStateProvider = miniDetailsStateProvider;
    this.settingsProvider = settingsProvider;
  }

  // Static factory that builds the same injector the constructor would, with the parameters in the
  // same order.
  public static MembersInjector<MiniDetailsWidget> create(
      Provider<ActivityState> activityLifeCycleStateProvider,
      Provider<AppState> appStateProvider,
      Provider<CategoryState> categoryStateProvider,
      Provider<FeaturedRotatorState> featuredRotatorStateProvider,
      Provider<MiniDetailsState> miniDetailsStateProvider,
      Provider<SystemSettings> settingsProvider) {
    return new MiniDetailsWidget_MembersInjector(
        activityLifeCycleStateProvider,
        appStateProvider,
        categoryStateProvider,
        featuredRotatorStateProvider,
        miniDetailsStateProvider,
        settingsProvider);
  }

  @Override
  public void injectMembers(MiniDetailsWidget instance) {
    // Each injectMembers call invokes get() on every provider again, in this fixed order. Whether
    // two widgets share a state object therefore depends on how each provider is scoped, not on
    // this class. If one provider throws, the fields after it stay unset.
    injectActivityLifeCycleState(instance, activityLifeCycleStateProvider.get());
    injectAppState(instance, appStateProvider.get());
    injectCategoryState(instance, categoryStateProvider.get());
    injectFeaturedRotatorState(instance, featuredRotatorStateProvider.get());
    injectMiniDetailsState(instance, miniDetailsStateProvider.get());
    injectSettings(instance, settingsProvider.get());
  }

  // Assigns the field directly and overwrites any earlier value. A null argument is stored as is.
  public static void injectActivityLifeCycleState(MiniDetailsWidget instance,
      ActivityState activityLifeCycleState) {
    instance.activityLifeCycleState = activityLifeCycleState;
  }

  public static void injectAppState(MiniDetailsWidget instance, AppState appState) {
    instance.appState = appState;
  }

  public static void injectCategoryState(MiniDetailsWidget instance, CategoryState categoryState) {
    instance.categoryState = categoryState;
  }

  public static void injectFeaturedRotatorState(MiniDetailsWidget instance,
      FeaturedRotatorState featuredRotatorState) {
    instance.featuredRotatorState = featuredRotatorState;
  }

  public static void injectMiniDetailsState(MiniDetailsWidget instance,
      MiniDetailsState miniDetailsState) {
    instance.miniDetailsState = miniDetailsState;
  }

  // Last of the six assignments made by injectMembers. Like the others, it can be called alone to
  // set or replace just this field.
  public static void injectSettings(MiniDetailsWidget instance, SystemSettings settings) {
    instance.settings = settings;
  }
}
