/*
 * Sets only the four GameHubFragment fields on a PageFragment, because PageFragment declares no
 * injected fields of its own; it reuses the base injector's static helpers instead of repeating
 * the assignments.
 */
package com.amazon.gamehub.fragments;

import com.amazon.gamehub.proxy.ServiceRequestExecutor;
import com.amazon.gamehub.state.AppState;
import com.amazon.gamehub.state.NetworkState;
import com.amazon.gamehub.utils.network.NetworkChecker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PageFragment_MembersInjector implements MembersInjector<PageFragment> {
  private final Provider<NetworkChecker> networkCheckerProvider;

  private final Provider<ServiceRequestExecutor> serviceRequestExecutorProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<NetworkState> networkStateProvider;

  /**
   * Keeps the providers unresolved until injectMembers is called.
   */
  public PageFragment_MembersInjector(Provider<NetworkChecker> networkCheckerProvider,
      Provider<ServiceRequestExecutor> serviceRequestExecutorProvider,
      Provider<AppState> appStateProvider, Provider<NetworkState> networkStateProvider) {
    this.networkCheckerProvider = networkCheckerProvider;
    this.serviceRequestExecutorProvider = serviceRequestExecutorProvider;
    this.appStateProvider = appStateProvider;
    this.networkStateProvider = networkStateProvider;
  }

  public static MembersInjector<PageFragment> create(
      Provider<NetworkChecker> networkCheckerProvider,
      Provider<ServiceRequestExecutor> serviceRequestExecutorProvider,
      Provider<AppState> appStateProvider, Provider<NetworkState> networkStateProvider) {
    return new PageFragment_MembersInjector(networkCheckerProvider, serviceRequestExecutorProvider, appStateProvider, networkStateProvider);
  }

  /**
   * PageFragment.executeGetPage calls serviceRequestExecutor, and it is reached from onStart and
   * from the stage, locale and network observers, so this field must be set before the fragment
   * starts; each provider's get() runs once per injected instance.
   */
  @Override
  public void injectMembers(PageFragment instance) {
    GameHubFragment_MembersInjector.injectNetworkChecker(instance, networkCheckerProvider.get());
    GameHubFragment_MembersInjector.injectServiceRequestExecutor(instance, serviceRequestExecutorProvider.get());
    GameHubFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    GameHubFragment_MembersInjector.injectNetworkState(instance, networkStateProvider.get());
  }
}
