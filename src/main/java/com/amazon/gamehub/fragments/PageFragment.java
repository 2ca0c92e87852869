package com.amazon.gamehub.fragments;

import com.amazon.gamehub.activities.PageComponent;
import com.amazon.gamehub.proxy.Stage;
import com.amazon.gamehub.proxy.api.GetPageRequest;
import com.amazon.gamehub.proxy.tasks.GetPageCallback;
import com.amazon.gamehub.widgets.Page;

import java.util.Locale;

import timber.log.Timber;

/**
 * Abstract class for all page fragments
 */
public abstract class PageFragment extends GameHubFragment implements PageComponent {

    /**
     * Flag for determining if the initial request to load the page for this fragment has been made.
     * This flag is used to control whether the page gets reloaded on starts, or just for the first
     * get start on this fragment (to control for non activity-bound fragments).
     */
    private boolean initialPageLoadRequested = false;

    /**
     * Flag for determining whether this fragment has page load pending or not. Used to determine
     * whether or not a get page request needs to be executed.
     */
    private boolean isPageLoading = false;

    /**
     * Flag for determining whether the last get page request for this fragment succeeded or not.
     */
    private boolean pageLoadSucceeded = false;

    /**
     * Returns the current loading state of this page
     *
     * @return true if this page is still loading, and false otherwise.
     */
    public boolean isPageLoading() {
        return isPageLoading;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fragments that refresh on start reload on every onStart. The others load only on their
        // first start, and after that they refresh only from stage, locale or network callbacks.
        if(shouldRefreshPageOnStart()) {
            executeGetPage();
        } else if(!initialPageLoadRequested) {
            // The flag is set before the call, so it stays set even if executeGetPage returns
            // early, for example when there is no request.
            initialPageLoadRequested = true;
            Timber.i("Fragment does not support refreshing on every start. Attempting only initial page load.");
            executeGetPage();
        }
    }

    @Override
    protected void onStageChanged(Stage stage) {
        super.onStageChanged(stage);

        Timber.i("Detected stage change, refreshing.");
        executeGetPage();
    }

    @Override
    protected void onLocaleChanged(Locale locale) {
        super.onLocaleChanged(locale);

        Timber.i("Detected locale change, refreshing.");
        executeGetPage();
    }

    @Override
    protected void onNetworkConnectionStateChanged(Boolean isConnected) {
        super.onNetworkConnectionStateChanged(isConnected);
        // isConnected is a Boolean, so a null value throws NullPointerException when unboxed here.
        if(isConnected) {
            // Reconnecting reloads only when the last load did not succeed, so a page that is
            // already loaded is not fetched again.
            if(!pageLoadSucceeded) {
                executeGetPage();
            }
        }
    }

    /**
     * Executes the get page call. If this page is loading a page already, then no request will
     * be executed. Otherwise the page will be refreshed. Called on start and on network, stage
     * and locale changes.
     */
    private void executeGetPage() {

        Timber.i("Executing get page.");

        // At most one request is in flight at a time. Stage, locale or network triggers that
        // arrive during a load are dropped, not queued.
        if (isPageLoading) {
            Timber.i("Page is loading, not loading again.");
            return;
        }

        // With reloads unsupported, the first successful page stays for the life of this fragment,
        // and every later trigger stops here.
        if(pageLoadSucceeded && !arePageReloadsSupported()) {
            Timber.i("Page previously loaded, reloads not supported.");
            return;
        }

        GetPageRequest request = getPageRequest();

        if (request == null) {
            Timber.i("Not executing getPage, no request.");
            return;
        }

        //flag that this page is loading and start display loading indicator in case there is any page lag.
        isPageLoading = true;
        // Success is reset so that a reconnect after a failed reload fetches the page again.
        pageLoadSucceeded = false;
        displayLoadingIndicator();

        Timber.d("Loading page.");
        serviceRequestExecutor.executeGetPageAndRefreshAppAndFeatureConfigIfNecessary(request, new GetPageCallback() {
            @Override
            public void onPageSucceeded(Page page) {
                Timber.i("Page load succeeded.");

                //flag that this page is no longer loading, indicate success, and dismiss the loading indicator if configured.
                isPageLoading = false;
                pageLoadSucceeded = true;

                // If a subclass keeps the indicator up, isDisplayingLoadingIndicator stays true.
                // Further displayLoadingIndicator calls then do nothing until the indicator is
                // dismissed.
                if (shouldDismissLoadingIndicatorOnPageLoad()) {
                    dismissLoadingIndicator();
                }

                // The subclass hook runs after the flags are updated, so isPageLoading() returns
                // false inside it.
                PageFragment.this.onPageSucceeded(page);
            }

            @Override
            public void onPageFailed() {
                Timber.i("Page load failed.");

                //flag the page is not loading and did not succeed, and dismiss the loading indicator.
                isPageLoading = false;
                pageLoadSucceeded = false;
                dismissLoadingIndicator();

                PageFragment.this.onPageFailed();
            }
        });
    }

    /**
     * Gets the request for this page fragment.
     *
     * @return the get page request to load this page
     */
    abstract GetPageRequest getPageRequest();

    /**
     * Handles displaying the pages data if it successfully loaded.
     *
     * @param page the page response to display fragment content from
     */
    abstract void onPageSucceeded(Page page);

    /**
     * Handles the fragment specific implementation for when the page failed to refresh
     */
    abstract void onPageFailed();

    /**
     * Configures whether this fragment should reload on every activity start. This method should be
     * overridden and set to false for any fragments which do not get destroyed on an activity start
     * to allow the fragment to receive stage/network updates. By default this returns true.
     *
     * @return true if the fragment should reload the page on every activity start, and false otherwise.
     */
    protected boolean shouldRefreshPageOnStart() {
        return true;
    }

    /**
     * Returns whether this page should dismiss the loading indicator on a successful page load.
     * The default implementation just returns true. Any fragment which does not want to auto
     * dismiss the loading indicator on page load should override this.
     *
     * @return true if the loading indicator should be dismissed on page load, and false otherwise.
     */
    protected boolean shouldDismissLoadingIndicatorOnPageLoad() {
        return true;
    }

    /**
     * Determines whether this fragment supports reloading pages. If not, then initial page data
     * will persist and reloads will never occur.
     *
     * @return true if reloads are supported, and false otherwise.
     */
    protected boolean arePageReloadsSupported() {
        return true;
    }
}
