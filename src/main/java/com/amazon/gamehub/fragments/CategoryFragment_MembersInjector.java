/*
 * Fills the dependency fields of a CategoryFragment from twelve providers, one per field, by
 * implementing Dagger's MembersInjector. The four fields declared on GameHubFragment are set
 * through the static helpers of GameHubFragment_MembersInjector, and the eight fields declared on
 * CategoryFragment through the static helpers in this class, so the base fields are written the
 * same way for every fragment type. The providers are stored when the injector is built and are
 * only queried inside injectMembers, so one injector can serve many fragment instances.
 */
package com.amazon.gamehub.fragments;

import com.amazon.gamehub.ftue.FtueManager;
import com.amazon.gamehub.proxy.ServiceRequestExecutor;
import com.amazon.gamehub.settings.SystemSettings;
import com.amazon.gamehub.state.ActivityState;
import com.amazon.gamehub.state.AppState;
import com.amazon.gamehub.state.CarouselState;
import com.amazon.gamehub.state.CategoryState;
import com.amazon.gamehub.state.FeaturedRotatorState;
import com.amazon.gamehub.state.MiniDetailsState;
import com.amazon.gamehub.state.NetworkState;
import com.amazon.gamehub.utils.network.NetworkChecker;
import com.amazon.gamehub.views.ViewCache;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoryFragment_MembersInjector implements MembersInjector<CategoryFragment> {
  /**
   * Each provider is held unresolved, and its get() is called exactly once per injectMembers call.
   */
  private final Provider<NetworkChecker> networkCheckerProvider;

  private final Provider<ServiceRequestExecutor> serviceRequestExecutorProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<NetworkState> networkStateProvider;

  private final Provider<ActivityState> activityStateProvider;

  private final Provider<CategoryState> categoryStateProvider;

  private final Provider<CarouselState> carouselStateProvider;

  private final Provider<FeaturedRotatorState> featuredRotatorStateProvider;

  private final Provider<FtueManager> ftueManagerProvider;

  private final Provider<MiniDetailsState> miniDetailsStateProvider;

  private final Provider<SystemSettings> settingsProvider;

  private final Provider<ViewCache> viewCacheProvider;

  /**
   * Only stores the references and queries no provider here; arguments are not null-checked, so a
   * null provider shows up as a NullPointerException on the first injectMembers call.
   */
  public CategoryFragment_MembersInjector(
      Provider<NetworkChecker> networkCheckerProvider,
      Provider<ServiceRequestExecutor> serviceRequestExecutorProvider,
      Provider<AppState> appStateProvider,
      Provider<NetworkState> networkStateProvider,
      Provider<ActivityState> activityStateProvider,
      Provider<CategoryState> categoryStateProvider,
      Provider<CarouselState> carouselStateProvider,
      Provider<FeaturedRotatorState> featuredRotatorStateProvider,
      Provider<FtueManager> ftueManagerProvider,
      Provider<MiniDetailsState> miniDetailsStateProvider,
      Provider<SystemSettings> settingsProvider,
      Provider<ViewCache> viewCacheProvider) {
    this.networkCheckerProvider = networkCheckerProvider;
    this.serviceRequestExecutorProvider = serviceRequestExecutorProvider;
    this.appStateProvider = appStateProvider;
    this.networkStateProvider = networkStateProvider;
    this.activityStateProvider = activityStateProvider;
    this.categoryStateProvider = categoryStateProvider;
    this.carouselStateProvider = carouselStateProvider;
    this.featuredRotatorStateProvider = featuredRotatorStateProvider;
    this.ftueManagerProvider = ftueManagerProvider;
    this.miniDetailsStateProvider = miniDetailsStateProvider;
    this.settingsProvider = settingsProvider;
    this.viewCacheProvider = viewCacheProvider;
  }

  /**
   * Static factory taking the same arguments in the same order as the constructor; it returns the
   * MembersInjector interface, so callers depend only on injectMembers.
   */
  public static MembersInjector<CategoryFragment> create(
      Provider<NetworkChecker> networkCheckerProvider,
      Provider<ServiceRequestExecutor> serviceRequestExecutorProvider,
      Provider<AppState> appStateProvider, Provider<NetworkState> networkStateProvider,
      Provider<ActivityState> activityStateProvider,
      Provider<CategoryState> categoryStateProvider,
      Provider<CarouselState> carouselStateProvider,
      Provider<FeaturedRotatorState> featuredRotatorStateProvider,
      Provider<FtueManager> ftueManagerProvider,
      Provider<MiniDetailsState> miniDetailsStateProvider,
      Provider<SystemSettings> settingsProvider, Provider<ViewCache> viewCacheProvider) {
    return new CategoryFragment_MembersInjector(networkCheckerProvider, serviceRequestExecutorProvider, appStateProvider, networkStateProvider, activityStateProvider, categoryStateProvider, carouselStateProvider, featuredRotatorStateProvider, ftueManagerProvider, miniDetailsStateProvider, settingsProvider, viewCacheProvider);
  }

  /**
   * Sets the base-class fields first, which compiles only because CategoryFragment is a
   * GameHubFragment, then the category-specific fields, calling each provider's get() once in this
   * order. A null from any provider is stored as is, and GameHubFragment.onViewCreated
   * dereferences networkState and appState to register observers, so those two must be non-null
   * before the fragment's view is created.
   */
  @Override
  public void injectMembers(CategoryFragment instance) {
    GameHubFragment_MembersInjector.injectNetworkChecker(instance, networkCheckerProvider.get());
    GameHubFragment_MembersInjector.injectServiceRequestExecutor(instance, serviceRequestExecutorProvider.get());
    GameHubFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    GameHubFragment_MembersInjector.injectNetworkState(instance, networkStateProvider.get());
    // From here on the fields belong to CategoryFragment itself and are written by this class's
    // own helpers.
    injectActivityState(instance, activityStateProvider.get());
    injectCategoryState(instance, categoryStateProvider.get());
    injectCarouselState(instance, carouselStateProvider.get());
    injectFeaturedRotatorState(instance, featuredRotatorStateProvider.get());
    injectFtueManager(instance, ftueManagerProvider.get());
    injectMiniDetailsState(instance, miniDetailsStateProvider.get());
    injectSettings(instance, settingsProvider.get());
    injectViewCache(instance, viewCacheProvider.get());
  }

  /**
   * Each static helper writes one package-visible field directly and can be called on its own, for
   * example to set a single dependency on an existing fragment; it does no null check and
   * overwrites any previous value.
   */
  public static void injectActivityState(CategoryFragment instance, ActivityState activityState) {
    instance.activityState = activityState;
  }

  public static void injectCategoryState(CategoryFragment instance, CategoryState categoryState) {
    instance.categoryState = categoryState;
  }

  public static void injectCarouselState(CategoryFragment instance, CarouselState carouselState) {
    instance.carouselState = carouselState;
  }

  public static void injectFeaturedRotatorState(CategoryFragment instance,
      FeaturedRotatorState featuredRotatorState) {
    instance.featuredRotatorState = featuredRotatorState;
  }

  public static void injectFtueManager(CategoryFragment instance, FtueManager ftueManager) {
    instance.ftueManager = ftueManager;
  }

  public static void injectMiniDetailsState(CategoryFragment instance,
      MiniDetailsState miniDetailsState) {
    instance.miniDetailsState = miniDetailsState;
  }

  public static void injectSettings(CategoryFragment instance, SystemSettings settings) {
    instance.settings = settings;
  }

  /**
   * Last step of injectMembers; once it returns, all twelve fields hold whatever their providers
   * supplied.
   */
  public static void injectViewCache(CategoryFragment instance, ViewCache viewCache) {
    instance.viewCache = viewCache;
  }
}
