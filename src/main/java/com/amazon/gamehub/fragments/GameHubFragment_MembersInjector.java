/*
 * Writes the four dependency fields declared on GameHubFragment from four providers. Its static
 * inject helpers are also called by the PageFragment and CategoryFragment injectors, so any change
 * to how a base field is set here also changes it for those subclasses.
 */
package com.amazon.gamehub.fragments;

import com.amazon.gamehub.proxy.ServiceRequestExecutor;
import com.amazon.gamehub.state.AppState;
import com.amazon.gamehub.state.NetworkState;
import com.amazon.gamehub.utils.network.NetworkChecker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GameHubFragment_MembersInjector implements MembersInjector<GameHubFragment> {
  private final Provider<NetworkChecker> networkCheckerProvider;

  private final Provider<ServiceRequestExecutor> serviceRequestExecutorProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<NetworkState> networkStateProvider;

  /**
   * Stores the providers only; nothing is resolved until injectMembers runs.
   */
  public GameHubFragment_MembersInjector(Provider<NetworkChecker> networkCheckerProvider,
      Provider<ServiceRequestExecutor> serviceRequestExecutorProvider,
      Provider<AppState> appStateProvider, Provider<NetworkState> networkStateProvider) {
    this.networkCheckerProvider = networkCheckerProvider;
    this.serviceRequestExecutorProvider = serviceRequestExecutorProvider;
    this.appStateProvider = appStateProvider;
    this.networkStateProvider = networkStateProvider;
  }

  public static MembersInjector<GameHubFragment> create(
      Provider<NetworkChecker> networkCheckerProvider,
      Provider<ServiceRequestExecutor> serviceRequestExecutorProvider,
      Provider<AppState> appStateProvider, Provider<NetworkState> networkStateProvider) {
    return new GameHubFragment_MembersInjector(networkCheckerProvider, serviceRequestExecutorProvider, appStateProvider, networkStateProvider);
  }

  /**
   * Resolves each provider once, in declaration order. These are the fields
   * GameHubFragment.onViewCreated dereferences to observe network, stage and locale changes, so
   * injection has to finish before that callback; a null value stored here fails there as a
   * NullPointerException.
   */
  @Override
  public void injectMembers(GameHubFragment instance) {
    injectNetworkChecker(instance, networkCheckerProvider.get());
    injectServiceRequestExecutor(instance, serviceRequestExecutorProvider.get());
    injectAppState(instance, appStateProvider.get());
    injectNetworkState(instance, networkStateProvider.get());
  }

  /**
   * Static so subclass injectors can set the base field without holding an instance of this class.
   */
  public static void injectNetworkChecker(GameHubFragment instance,
      NetworkChecker networkChecker) {
    instance.networkChecker = networkChecker;
  }

  public static void injectServiceRequestExecutor(GameHubFragment instance,
      ServiceRequestExecutor serviceRequestExecutor) {
    instance.serviceRequestExecutor = serviceRequestExecutor;
  }

  public static void injectAppState(GameHubFragment instance, AppState appState) {
    instance.appState = appState;
  }

  public static void injectNetworkState(GameHubFragment instance, NetworkState networkState) {
    instance.networkState = networkState;
  }
}
