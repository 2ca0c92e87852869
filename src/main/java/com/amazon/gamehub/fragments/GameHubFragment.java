package com.amazon.gamehub.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.amazon.gamehub.activities.GameHubActivity;
import com.amazon.gamehub.dagger.GameHubActivitySubComponent;
import com.amazon.gamehub.dagger.GlideApp;
import com.amazon.gamehub.dagger.GlideRequests;
import com.amazon.gamehub.proxy.ServiceRequestExecutor;
import com.amazon.gamehub.proxy.Stage;
import com.amazon.gamehub.state.AppState;
import com.amazon.gamehub.state.NetworkState;
import com.amazon.gamehub.utils.GlideImageScope;
import com.amazon.gamehub.utils.LottieAnimationPlayerWithDelay;
import com.amazon.gamehub.utils.network.NetworkChecker;

import java.util.Locale;

import timber.log.Timber;

/**
 * Base class for GameHub Fragment to inject common dependencies
 */
public abstract class GameHubFragment extends Fragment implements GlideImageScope {

    /**
     * Injected via dagger
     */
    protected NetworkChecker networkChecker;

    /**
     * Injected via dagger
     */
    protected ServiceRequestExecutor serviceRequestExecutor;

    /**
     * Injected via dagger
     */
    protected AppState appState;

    /*
     * Injected via dagger
     */
    protected NetworkState networkState;

    /**
     * Reference to the current activity
     */
    private GameHubActivity gameHubActivity;

    /**
     * Fragment-scoped Glide requests object, created lazily by
     * {@link GameHubFragment#getGlideRequests()}.
     */
    protected GlideRequests fragmentScopedGlideRequests;

    /**
     * Animation player that handles displaying the loading indicator with a delay to prevent
     * flashing the animation in cases where the loading indicator should only be displayed for a
     * short period of time.
     */
    private LottieAnimationPlayerWithDelay lottieAnimationPlayer;

    /**
     * Flag for determining if the loading indicator is in the process of being displayed. Used so
     * that in cases where two requests which should display the loading indicator are executed in
     * quick succession, the indicator is not "reset" and extended.
     */
    private boolean isDisplayingLoadingIndicator = false;

    /**
     * Returns the reference to the current activity
     *
     * @return reference to the current activity
     */
    public GameHubActivity getGameHubActivity() {
        // This is null until onAttach has run.
        return gameHubActivity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Observers are tied to the view lifecycle, not the fragment, so they are dropped when the
        // view is destroyed. They are added again on the next onViewCreated, which avoids
        // duplicate callbacks. networkState and appState must already be injected, which onAttach
        // does first.
        networkState.isNetworkConnected.observe(getViewLifecycleOwner(), this::onNetworkConnectionStateChanged);
        appState.proxyStage.observe(getViewLifecycleOwner(), this::onStageChanged);
        appState.locale.observe(getViewLifecycleOwner(), this::onLocaleChanged);
    }

    @Override
    public void onDestroyView() {
        if (lottieAnimationPlayer != null) {
            lottieAnimationPlayer.stop();
            lottieAnimationPlayer = null;
        }
        isDisplayingLoadingIndicator = false;
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutResourceId(), container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast must come before inject, because getDependencyComponent reads gameHubActivity.
        try {
            gameHubActivity = (GameHubActivity) context;
            getDependencyComponent().inject(this);
        } catch (ClassCastException e) {
            // Any ClassCastException in the try block, including one thrown by inject, is reported
            // with this message, and the original exception is not attached.
            throw new ClassCastException(context + " must extend GameHubActivity");
        }

    }

    /**
     * Returns component responsible for injecting dependencies.
     *
     * @return the dependency component of the current activity
     */
    public GameHubActivitySubComponent getDependencyComponent() {
        // This throws NullPointerException if called before onAttach, since gameHubActivity is
        // still null.
        return gameHubActivity.getDependencyComponent();
    }

    /**
     * Gets the Glide requests object for fragment scope. For use in cases where a fragment has its
     * own view, and that view's lifecycle coincides with the fragment lifecycle.
     *
     * @return fragment-scoped Glide requests object.
     */
    @Override
    public GlideRequests getGlideRequests() {
        // The requests object is created on the first call and reused afterwards.
        // GlideApp.with(this) ties these requests to this fragment's lifecycle.
        if (fragmentScopedGlideRequests == null) {
            fragmentScopedGlideRequests = GlideApp.with(this);
        }

        return fragmentScopedGlideRequests;
    }

    /**
     * Displays the loading indicator for this fragment. This function will first determine if the
     * indicator is already being displayed and then delegate to the
     * {@link LottieAnimationPlayerWithDelay} to display the loading indicator.
     */
    protected void displayLoadingIndicator() {
        LottieAnimationView loadingIndicator = getLoadingIndicator();
        if (loadingIndicator == null) {
            return;
        }

        // The player is bound to the first indicator view returned for the current fragment view,
        // and is released in onDestroyView so a recreated view gets a new player.
        if (lottieAnimationPlayer == null) {
            lottieAnimationPlayer = new LottieAnimationPlayerWithDelay(loadingIndicator);
        }

        // A repeat call while the indicator is already showing returns here, so the pending delay
        // is not restarted and the indicator is not extended.
        if (isDisplayingLoadingIndicator) {
            return;
        }

        isDisplayingLoadingIndicator = true;

        // This is the delay handed to the player. Loads that finish sooner never show the
        // animation.
        lottieAnimationPlayer.play(1500L);
    }

    /**
     * Dismisses the loading indicator for this fragment. This function will first determine whether
     * the loading indicator was originally displayed, and then will delegate to the
     * {@link LottieAnimationPlayerWithDelay} to dismiss the loading indicator.
     */
    protected void dismissLoadingIndicator() {
        if (getLoadingIndicator() == null) {
            return;
        }

        // The player only exists once displayLoadingIndicator has run with a non-null indicator.
        // Dismissing before that does nothing.
        if (lottieAnimationPlayer == null) {
            return;
        }

        // The flag is cleared before stopping, so the next displayLoadingIndicator call can play
        // again.
        isDisplayingLoadingIndicator = false;

        lottieAnimationPlayer.stop();
    }

    /**
     * Gets the loading indicator to use for this fragment. This function is intended to be
     * overridden by fragments that want to use the loading indicator, with the default
     * implementation simply returning null.
     *
     * @return null by default (loading indicator disabled for this fragment)
     */
    protected LottieAnimationView getLoadingIndicator() {
        return null;
    }

    @Override
    protected void finalize() throws Throwable {
        // This only logs collection of the fragment. The VM decides when finalize runs, and it may
        // never run.
        Timber.d("GHFinalize GameHubFragment: " + this + " collected");
        super.finalize();
    }

    /**
     * Returns the layout resource id for this view
     *
     * @return resource id, non-zero R.layout id
     */
    protected abstract int getLayoutResourceId();

    /**
     * Callback which will be executed when the network's connectivity changes.
     *
     * @param isConnected true if network has internet, and false otherwise
     */
    protected void onNetworkConnectionStateChanged(Boolean isConnected) {
        // do nothing
    }

    /**
     * Callback which will be executed when the proxy stage is changed. Fragments that query
     * backend services should refresh when this is triggered.
     *
     * @param stage the new stage that has been changed
     */
    protected void onStageChanged(Stage stage) {
        // do nothing
    }

    /**
     * Callback which will be executed when the locale setting is changed. Fragments that
     * display information must refresh when this is triggered.
     *
     * @param locale the new locale
     */
    protected void onLocaleChanged(Locale locale) {
        //do nothing
    }

}
