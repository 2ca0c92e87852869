/*
 * Dagger members injector for DialogActivity. It stores one Provider per injected field, and
 * injectMembers resolves them and assigns the results. Seven of the fields are declared higher in
 * the hierarchy and are set through GameHubActivity_MembersInjector's static methods.
 * CarouselState is DialogActivity's own field and is set by injectCarouselState. The account
 * summary client is the only dependency handed over as a Lazy instead of a ready instance.
 */
package com.amazon.gamehub.activities;

import com.amazon.gamehub.map.account.AccountSummaryClient;
import com.amazon.gamehub.proxy.ServiceRequestExecutor;
import com.amazon.gamehub.proxy.cache.CacheManager;
import com.amazon.gamehub.state.ActivityState;
import com.amazon.gamehub.state.AppState;
import com.amazon.gamehub.state.CarouselState;
import com.amazon.gamehub.state.NetworkState;
import com.amazon.gamehub.utils.network.NetworkChecker;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Stateless apart from the providers, so one injector can inject any number of DialogActivity
 * instances.
 */
public final class DialogActivity_MembersInjector implements MembersInjector<DialogActivity> {
    /**
     * Turned into a Lazy at injection time instead of being resolved immediately like the other
     * providers.
     */
    private final Provider<AccountSummaryClient> accountSummaryClientProvider;

    private final Provider<ActivityState> activityLifeCycleStateProvider;

    private final Provider<AppState> appStateProvider;

    private final Provider<NetworkChecker> networkCheckerProvider;

    private final Provider<CacheManager> cacheManagerProvider;

    private final Provider<NetworkState> networkStateProvider;

    private final Provider<ServiceRequestExecutor> serviceRequestExecutorProvider;

    private final Provider<CarouselState> carouselStateProvider;

    /**
     * Only stores the providers; no dependency is created until injectMembers runs.
     */
    public DialogActivity_MembersInjector(Provider<AccountSummaryClient> accountSummaryClientProvider,
                                          Provider<ActivityState> activityLifeCycleStateProvider,
                                          Provider<AppState> appStateProvider,
                                          Provider<NetworkChecker> networkCheckerProvider,
                                          Provider<CacheManager> cacheManagerProvider,
                                          Provider<NetworkState> networkStateProvider,
                                          Provider<ServiceRequestExecutor> serviceRequestExecutorProvider,
                                          Provider<CarouselState> carouselStateProvider) {
        this.accountSummaryClientProvider = accountSummaryClientProvider;
        this.activityLifeCycleStateProvider = activityLifeCycleStateProvider;
        this.appStateProvider = appStateProvider;
        this.networkCheckerProvider = networkCheckerProvider;
        this.cacheManagerProvider = cacheManagerProvider;
        this.networkStateProvider = networkStateProvider;
        this.serviceRequestExecutorProvider = serviceRequestExecutorProvider;
        this.carouselStateProvider = carouselStateProvider;
    }

    /**
     * Static factory that forwards its arguments unchanged, in the same order, to the constructor.
     */
    public static MembersInjector<DialogActivity> create(Provider<AccountSummaryClient> accountSummaryClientProvider,
                                                           Provider<ActivityState> activityLifeCycleStateProvider,
                                                           Provider<AppState> appStateProvider,
                                                           Provider<NetworkChecker> networkCheckerProvider,
                                                           Provider<CacheManager> cacheManagerProvider,
                                                           Provider<NetworkState> networkStateProvider,
                                                           Provider<ServiceRequestExecutor> serviceRequestExecutorProvider,
                                                         Provider<CarouselState> carouselStateProvider) {
        return new DialogActivity_MembersInjector(accountSummaryClientProvider,
                activityLifeCycleStateProvider,
                appStateProvider,
                networkCheckerProvider,
                cacheManagerProvider,
                networkStateProvider,
                serviceRequestExecutorProvider,
                carouselStateProvider);
    }

    @Override
    public void injectMembers(DialogActivity instance) {
        // DoubleCheck.lazy defers creating the client until the activity first calls get() on the
        // Lazy, and that Lazy then returns the same instance on later calls.
        GameHubActivity_MembersInjector.injectAccountSummaryClient(instance, DoubleCheck.lazy(accountSummaryClientProvider));
        // Each remaining provider is called right here during injection. Whether get() returns a
        // shared instance or a new one depends on how that type is bound in the component.
        GameHubActivity_MembersInjector.injectActivityLifeCycleState(instance, activityLifeCycleStateProvider.get());
        GameHubActivity_MembersInjector.injectAppState(instance, appStateProvider.get());
        GameHubActivity_MembersInjector.injectNetworkChecker(instance, networkCheckerProvider.get());
        GameHubActivity_MembersInjector.injectCacheManager(instance, cacheManagerProvider.get());
        GameHubActivity_MembersInjector.injectNetworkState(instance, networkStateProvider.get());
        GameHubActivity_MembersInjector.injectServiceRequestExecutor(instance, serviceRequestExecutorProvider.get());
        // Injected last, after the inherited fields, with DialogActivity's own field.
        injectCarouselState(instance, carouselStateProvider.get());
    }

    /**
     * Assigns the package-private field directly, which compiles only because this class sits in
     * the same package as DialogActivity.
     */
    public static void injectCarouselState(DialogActivity instance, CarouselState carouselState) {
        instance.carouselState = carouselState;
    }
}
