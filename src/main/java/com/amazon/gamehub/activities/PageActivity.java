package com.amazon.gamehub.activities;

import android.os.Bundle;

import com.amazon.gamehub.proxy.Stage;
import com.amazon.gamehub.proxy.api.GetPageRequest;
import com.amazon.gamehub.proxy.tasks.GetPageCallback;
import com.amazon.gamehub.widgets.Page;

import java.util.Locale;

import timber.log.Timber;

/**
 * All classes that represent a UI screen should derive from this in order to make use of the getPage API
 */
public abstract class PageActivity extends GameHubActivity implements PageComponent {
    /**
     * Set on the first start of a screen that opts out of refresh-on-start and never reset, so
     * such a screen requests its page from onStart at most once per instance.
     */
    private boolean initialAndOnlyPageLoadRequested = false;
    private boolean isPageLoading = false;
    private boolean pageLoadSucceeded = false;

    /**
     * Informs caller if the activity is in process of loading a page
     *
     * @return isLoading flag
     */
    public boolean isPageLoading() {
        return isPageLoading;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDependencyComponent().inject(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Screens that refresh on every start skip the one-time flag entirely and fall through to
        // the load guards in executeGetPage.
        if (shouldRefreshPageOnStart()) {
            executeGetPage();
        } else if (!initialAndOnlyPageLoadRequested) {
            // Attempt initial page load
            initialAndOnlyPageLoadRequested = true;
            Timber.i("Activity does not support refreshing on every start. Attempting only initial page load.");
            executeGetPage();
        }

        // else: Get page not supported here anymore
    }

    @Override
    protected void onStageChanged(Stage stage) {
        super.onStageChanged(stage);
        Timber.i("Detected stage change, refreshing.");
        executeGetPage();
    }

    @Override
    protected void onLocaleChanged(Locale newLocale) {
        super.onLocaleChanged(newLocale);
        Timber.i("Detected locale change, refreshing.");
        executeGetPage();
    }

    @Override
    protected void onNetworkConnectionStateChanged(Boolean connected) {
        super.onNetworkConnectionStateChanged(connected);
        // Unboxing the Boolean throws if it is null. On reconnect, the page is retried only when
        // the last load did not succeed.
        if (connected) {
            if (!pageLoadSucceeded) {
                Timber.i("Detected network connection change and previous page load not succeeded, refreshing.");
                executeGetPage();
            }
        }
    }

    private void executeGetPage() {
        Timber.i("Executing get page.");
        // Checked first so that overlapping triggers (start, stage, locale, network) never send a
        // second request while one is pending.
        if (isPageLoading) {
            // Do not duplicate requests
            Timber.i("Page is loading, not loading again.");
            return;
        }

        // A screen without reload support loads again only when no load has succeeded yet, for
        // example after a failure.
        if (pageLoadSucceeded && !arePageReloadsSupported()) {
            // No reason to re-run request
            Timber.i("Page previously loaded, reloads not supported.");
            return;
        }

        GetPageRequest getPageRequest = getPageRequest();
        if (getPageRequest == null) {
            Timber.i("Not executing getPage, no request.");
            return;
        }

        // Both flags are updated before the request is sent, so re-entrant calls are dropped. A
        // failed reload leaves pageLoadSucceeded false, which lets a network reconnect retry it.
        isPageLoading = true;
        pageLoadSucceeded = false;
        displayLoadingIndicator();
        Timber.d("Loading page.");
        serviceRequestExecutor.executeGetPageAndRefreshAppAndFeatureConfigIfNecessary(getPageRequest, new GetPageCallback() {
            @Override
            public void onPageSucceeded(Page page) {
                // Each callback clears the loading flag before calling the subclass hook, so the
                // hook may itself trigger another load.
                isPageLoading = false;
                PageActivity.this.pageLoadSucceeded = true;
                dismissLoadingIndicator();
                PageActivity.this.onPageSucceeded(page);
            }

            @Override
            public void onPageFailed() {
                isPageLoading = false;
                PageActivity.this.pageLoadSucceeded = false;
                dismissLoadingIndicator();
                PageActivity.this.onPageFailed();
            }
        });
    }

    /**
     * Override this method to return false if reloads are not supported
     *
     * @return reloads supported flag
     */
    protected boolean arePageReloadsSupported() {
        return true;
    }

    /**
     * Return the page request to be executed
     *
     * @return the page request
     */
    GetPageRequest getPageRequest() {
        // Returning null makes executeGetPage a no-op. Screens that want a page must override
        // this.
        return null;
    }

    /**
     * Override this method if you want to handle the case when the page request succeeds
     *
     * @param page the page returned
     */
    void onPageSucceeded(Page page) {
    }

    /**
     * Override this method if you want to handle the case when the page request fails
     */
    void onPageFailed() {
    }

    /**
     * Override to {@code true} if the page should be refreshed in {@link #onStart()}
     *
     * @return whether the page should be refreshed
     */
    protected boolean shouldRefreshPageOnStart() {
        return true;
    }
}
