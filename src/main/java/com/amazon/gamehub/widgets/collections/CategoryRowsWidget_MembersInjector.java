/*
 * Fills the ten dependency fields of a CategoryRowsWidget through Dagger's MembersInjector
 * contract. The constructor or the static create factory only stores one Provider per dependency.
 * injectMembers then calls get() on each Provider in turn and passes the value to the matching
 * static inject method, which assigns it straight onto the widget's non-private field. Because
 * get() runs on every injectMembers call, whether two widgets share an instance depends on how
 * each Provider is bound, not on this class.
 */
package com.amazon.gamehub.widgets.collections;

import com.amazon.gamehub.proxy.ServiceRequestExecutor;
import com.amazon.gamehub.state.ActivityState;
import com.amazon.gamehub.state.AppState;
import com.amazon.gamehub.state.CarouselState;
import com.amazon.gamehub.state.CategoryState;
import com.amazon.gamehub.state.FeaturedRotatorState;
import com.amazon.gamehub.state.MiniDetailsState;
import com.amazon.gamehub.state.NetworkState;
import com.amazon.gamehub.state.ParentalControlsState;
import com.amazon.gamehub.views.ViewCache;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoryRowsWidget_MembersInjector implements MembersInjector<CategoryRowsWidget> {
  private final Provider<ActivityState> activityStateProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<ServiceRequestExecutor> serviceRequestExecutorProvider;

  private final Provider<CategoryState> categoryStateProvider;

  private final Provider<CarouselState> carouselStateProvider;

  private final Provider<FeaturedRotatorState> featuredRotatorStateProvider;

  private final Provider<MiniDetailsState> miniDetailsStateProvider;

  private final Provider<NetworkState> networkStateProvider;

  private final Provider<ParentalControlsState> parentalControlsStateProvider;

  private final Provider<ViewCache> viewCacheProvider;

  /**
   * Stores the Providers without calling them, so no dependency is resolved until injectMembers
   * runs. Each parameter has a distinct type argument, so passing them in the wrong order fails to
   * compile.
   */
  public CategoryRowsWidget_MembersInjector(
      Provider<ActivityState> activityStateProvider,
      Provider<AppState> appStateProvider,
      Provider<ServiceRequestExecutor> serviceRequestExecutorProvider,
      Provider<CategoryState> categoryStateProvider,
      Provider<CarouselState> carouselStateProvider,
      Provider<FeaturedRotatorState> featuredRotatorStateProvider,
      Provider<MiniDetailsState> miniDetailsStateProvider,
      Provider<NetworkState> networkStateProvider,
      Provider<ParentalControlsState> parentalControlsStateProvider,
      Provider<ViewCache> viewCacheProvider) {
    this.activityStateProvider = activityStateProvider;
    this.appStateProvider = appStateProvider;
    this.serviceRequestExecutorProvider = serviceRequestExecutorProvider;
    this.categoryStateProvider = categoryStateProvider;
    this.carouselStateProvider = carouselStateProvider;
    this.featuredRotatorStateProvider = featuredRotatorStateProvider;
    this.miniDetailsStateProvider = miniDetailsStateProvider;
    this.networkStateProvider = networkStateProvider;
    this.parentalControlsStateProvider = parentalControlsStateProvider;
    this.viewCacheProvider = viewCacheProvider;
  }

  /**
   * Does the same as the constructor, but returns the injector typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<CategoryRowsWidget> create(
      Provider<ActivityState> activityStateProvider,
      Provider<AppState> appStateProvider,
      Provider<ServiceRequestExecutor> serviceRequestExecutorProvider,
      Provider<CategoryState> categoryStateProvider,
      Provider<CarouselState> carouselStateProvider,
      Provider<FeaturedRotatorState> featuredRotatorStateProvider,
      Provider<MiniDetailsState> miniDetailsStateProvider,
      Provider<NetworkState> networkStateProvider,
      Provider<ParentalControlsState> parentalControlsStateProvider,
      Provider<ViewCache> viewCacheProvider) {
    return new CategoryRowsWidget_MembersInjector(activityStateProvider, appStateProvider, serviceRequestExecutorProvider, categoryStateProvider, carouselStateProvider, featuredRotatorStateProvider, miniDetailsStateProvider, networkStateProvider, parentalControlsStateProvider, viewCacheProvider);
  }

  /**
   * Resolves and assigns the dependencies in a fixed order, from ActivityState first to ViewCache
   * last. If one Provider's get() throws, the fields before it are already assigned and the fields
   * after it stay unset.
   */
  @Override
  public void injectMembers(CategoryRowsWidget instance) {
    injectActivityState(instance, activityStateProvider.get());
    injectAppState(instance, appStateProvider.get());
    injectServiceRequestExecutor(instance, serviceRequestExecutorProvider.get());
    injectCategoryState(instance, categoryStateProvider.get());
    injectCarouselState(instance, carouselStateProvider.get());
    injectFeaturedRotatorState(instance, featuredRotatorStateProvider.get());
    injectMiniDetailsState(instance, miniDetailsStateProvider.get());
    injectNetworkState(instance, networkStateProvider.get());
    injectParentalControlsState(instance, parentalControlsStateProvider.get());
    injectViewCache(instance, viewCacheProvider.get());
  }

  /**
   * Writes the value exactly as given, with no null check, and replaces any earlier value. Every
   * static inject method below follows the same pattern for its own field and can be called on its
   * own to set just that field.
   */
  public static void injectActivityState(CategoryRowsWidget instance, ActivityState activityState) {
    instance.activityState = activityState;
  }

  public static void injectAppState(CategoryRowsWidget instance, AppState appState) {
    instance.appState = appState;
  }

  public static void injectServiceRequestExecutor(CategoryRowsWidget instance,
      ServiceRequestExecutor serviceRequestExecutor) {
    instance.serviceRequestExecutor = serviceRequestExecutor;
  }

  public static void injectCategoryState(CategoryRowsWidget instance, CategoryState categoryState) {
    instance.categoryState = categoryState;
  }

  public static void injectCarouselState(CategoryRowsWidget instance, CarouselState carouselState) {
    instance.carouselState = carouselState;
  }

  public static void injectFeaturedRotatorState(CategoryRowsWidget instance,
      FeaturedRotatorState featuredRotatorState) {
    instance.featuredRotatorState = featuredRotatorState;
  }

  public static void injectMiniDetailsState(CategoryRowsWidget instance,
      MiniDetailsState miniDetailsState) {
    instance.miniDetailsState = miniDetailsState;
  }

  public static void injectNetworkState(CategoryRowsWidget instance, NetworkState networkState) {
    instance.networkState = networkState;
  }

  public static void injectParentalControlsState(CategoryRowsWidget instance,
      ParentalControlsState parentalControlsState) {
    instance.parentalControlsState = parentalControlsState;
  }

  /**
   * This is the last assignment made by injectMembers, so once it returns, all ten injected fields
   * of the widget have been set.
   */
  public static void injectViewCache(CategoryRowsWidget instance, ViewCache viewCache) {
    instance.viewCache = viewCache;
  }
}
