/*
 * Wraps a caller-supplied WebView, applies its settings, and installs a WebChromeClient and a
 * WebViewClient that pass page start, finish and progress events to a WebViewEventsListener.
 * Navigation is filtered in shouldOverrideUrlLoading: non-https URLs are blocked, and a URL that
 * begins with the error or success result URL ends the session through closeWebView, which reports
 * onResult and then destroys the WebView. Load, HTTP and SSL errors are logged and recorded as
 * GHSentry breadcrumbs. Key events go first to the listener, then to the mouse-mode and
 * gamepad-button filters. After destroy the WebView reference is null, and loadDataWithBaseUrl
 * does nothing.
 */
package com.amazon.gamehub.views;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.amazon.gamehub.sentry.GHSentry;
import com.google.common.base.Strings;

import java.nio.charset.StandardCharsets;

import timber.log.Timber;

public class GHWebViewProvider {
    // =========================================================================================
    // Interface
    // =========================================================================================
    public interface WebViewEventsListener {
        /**
         * Called from WebViewClient.onPageStarted for each page load; the URL is only logged and
         * not passed on.
         */
        void onPageStarted();
        void onPageFinished();
        /**
         * Receives the WebChromeClient progress value, which runs from 0 to 100.
         */
        void onProgressChanged(int newProgress);

        // NOTE: If the default method doesn't handle the event, this should return false.
        //       If handled, should return true (Meant to be compatible with KeyEvent::onKeyDown)
        default boolean onKeyEvent(KeyEvent keyEvent) { return false; };
        /**
         * Called only from closeWebView, and only with a non-null resultUrl; isSuccessUrl is true
         * when the URL began with the success prefix rather than the error prefix.
         */
        default void onResult(String requestUrl, String resultUrl, boolean isSuccessUrl) {};
    }

    // =========================================================================================
    // Constants
    // =========================================================================================
    public static final String MIME_TYPE_HTML = "text/html";

    // =========================================================================================
    // Member Variables
    // =========================================================================================
    private WebView webView;
    /**
     * Final and checked in the constructor, so the client callbacks call it without a null check.
     */
    private final WebViewEventsListener webViewEventsListener;

    /**
     * Prefix that marks a failed result; shouldOverrideUrlLoading uses it only when both result
     * URLs are non-empty, and the error callbacks skip reporting a URL exactly equal to it.
     */
    private String resultUrlError;
    private String resultUrlSuccess;
    /**
     * Handed back unchanged as the first argument of onResult.
     */
    private String requestUrl;
    /**
     * Starts false, so D-pad keys reach the page until setInMouseMode(true) is called.
     */
    private boolean isInMouseMode = false;

    public GHWebViewProvider(WebView webView,
                             WebViewEventsListener webViewEventsListener) {
        // Every client callback uses both references, so a null fails here at construction instead
        // of later inside a callback.
        if (webView == null || webViewEventsListener == null) {
            throw new IllegalStateException("WebViewProvider requires a valid webView and webViewEventsListener");
        }
        this.webView = webView;
        // Gives the WebView focus so that key events reach it and pass through
        // shouldOverrideKeyEvent.
        webView.requestFocus();
        this.webViewEventsListener = webViewEventsListener;

        // Settings are applied before the clients are installed; all three steps dereference
        // webView, which is non-null at this point.
        initBaseSettings();
        initWebChromeClient();
        initWebViewClient();
    }

    /**
     * Sets currently if controller or mouse is enabled
     *
     * While mouse mode is on, D-Pad events are consumed so that no UI component is focused and
     * the user only sees the mouse cursor.
     *
     * @param inMouseMode if the user is using mouse or controller
     */
    public void setInMouseMode(boolean inMouseMode) {
        this.isInMouseMode = inMouseMode;
    }

    // =========================================================================================
    // API
    // =========================================================================================
    public void loadDataWithBaseUrl(String baseUrl, String data, String mimeType) {
        // webView is null after destroy or closeWebView, which makes this call a no-op.
        if (webView == null) {
            return;
        }
        Timber.d("loadDataWithBaseUrl with baseUrl: (%s), data: (%s), and mimeType: (%s)", baseUrl, data, mimeType);
        // The data is decoded as UTF-8, and no history URL is given.
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, StandardCharsets.UTF_8.toString(), null);
    }

    public void destroy() {
        if (webView == null) {
            return;
        }
        Timber.d("destroy");
        // Children are removed before destroy, and the field is nulled afterwards, so a second
        // destroy and any later load return at once.
        webView.removeAllViews();
        webView.destroy();
        webView = null;
    }

    // =========================================================================================
    // Private Methods
    // =========================================================================================
    /**
     * When either error or success URLs are triggered, the webview closes and the result is
     * passed to the listener.
     * @param resultUrl URL: URL that triggered the close
     * @param isSuccessUrl boolean: Whether the URL matched the success URL
     */
    private void closeWebView(String resultUrl, boolean isSuccessUrl) {
        Timber.d("closeWebView with resultUrl: (%s), isSuccessUrl: (%b)", resultUrl, isSuccessUrl);
        // A null resultUrl skips the listener but still destroys the WebView.
        if (resultUrl != null) {
            webViewEventsListener.onResult(requestUrl, resultUrl, isSuccessUrl);
        }
        // After this the provider holds no WebView; the caller in shouldOverrideUrlLoading then
        // returns true so the navigation is not loaded.
        destroy();
    }

    // =========================================================================================
    // Client Initialization
    // =========================================================================================
    @SuppressLint("SetJavaScriptEnabled")
    private void initBaseSettings() {
        final WebSettings settings = webView.getSettings();

        // Enable the DOM storage API in the WebView
        settings.setDomStorageEnabled(true);
        // JavaScript is enabled together with DOM storage (localStorage and sessionStorage).
        settings.setJavaScriptEnabled(true);

        settings.setLoadWithOverviewMode(true);
        // Lets media start playing without a user gesture.
        settings.setMediaPlaybackRequiresUserGesture(false);
        // Form input is not saved, and clearFormData below removes any that is already stored.
        settings.setSaveFormData(false);

        // Clears cached resources, including disk files, and then form data and back/forward
        // history, before anything is loaded.
        webView.clearCache(true);
        webView.clearFormData();
        webView.clearHistory();
        webView.setBackgroundColor(Color.WHITE);
    }

    private void initWebChromeClient() {
        webView.setWebChromeClient(new WebChromeClient() {
            // Supplies a 1x1 ARGB_8888 bitmap as the video poster image.
            @Override
            public Bitmap getDefaultVideoPoster() {
              // Essentially returns a dummy bitmap
              return android.graphics.Bitmap.createBitmap(1,1, android.graphics.Bitmap.Config.ARGB_8888);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage message) {
                // Logs page console output, then returns the base class result.
                Timber.d("onConsoleMessage: (%s)", message.message());
                return super.onConsoleMessage(message);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                webViewEventsListener.onProgressChanged(newProgress);
            }
        });
    }

    private void initWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                Timber.d("onPageStarted (%s)", url);
                webViewEventsListener.onPageStarted();
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                Timber.d("onPageFinished (%s)", url);
                webViewEventsListener.onPageFinished();
            }

            // Overrides the older error callback, which takes an int code and a failing URL
            // string.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // If we encounter an error on a web page we will explicitly report it,
                // unless the failing URL is one of the result URLs.
                if (failingUrl != null && (!failingUrl.equals(resultUrlError)) && (!failingUrl.equals(resultUrlSuccess))) {
                    // A null failingUrl, or one exactly equal to either result URL, is not
                    // reported; this is an equality test, not the prefix match used in
                    // shouldOverrideUrlLoading.
                    GHSentry.addBreadcrumb("Error (" + errorCode + "), description (" + description + "), failingUrl (" + failingUrl + ")");
                    Timber.w("onReceivedError received when loading a web page");
                }

                // The base class runs in every case, whether or not the error was reported.
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                // If we encounter an error on a web page we will explicitly report it,
                // unless the failing URL is one of the result URLs.
                final String failingUrl = (request == null) ? null : request.getUrl().toString();
                // A null request yields a null URL, so nothing is reported.
                if (failingUrl != null && (!failingUrl.equals(resultUrlError)) && (!failingUrl.equals(resultUrlSuccess))) {
                    // The breadcrumb records the request URL and the HTTP status code.
                    GHSentry.addBreadcrumb("Request URL (" + request.getUrl() + ") response code " + errorResponse.getStatusCode() + ")");
                    Timber.w("onReceivedHttpError received when loading a web page");
                }

                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView webview, SslErrorHandler callback, SslError e) {
                GHSentry.addBreadcrumb("SSL error (" + e + ")");
                Timber.w("onReceivedSslError received when loading web page");
                // cancel() aborts the load instead of proceeding, so a page with a certificate
                // error is never shown; each such error is recorded first.
                callback.cancel();
            }

            @Override
            // Consumes D-Pad events while in mouse mode, and always consumes the shoulder and
            // thumb buttons
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                // Returning true keeps the WebView from handling the key; the listener is asked
                // first, so a key it handles never reaches the filters below.
                if (webViewEventsListener.onKeyEvent(event)) {
                    return true;
                }

                final int keyCode = event.getKeyCode();
                // Example: DPAD_LEFT while isInMouseMode is true returns true and the page never
                // sees it; while it is false the check falls through and the key reaches the page.
                if (isInMouseMode && (keyCode == KeyEvent.KEYCODE_DPAD_DOWN ||
                        keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
                        keyCode == KeyEvent.KEYCODE_DPAD_LEFT ||
                        keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ||
                        keyCode == KeyEvent.KEYCODE_DPAD_UP )) {
                    return true;
                }

                // Shoulder and thumb-stick buttons are withheld from the page in either mode.
                if (keyCode == KeyEvent.KEYCODE_BUTTON_L1 ||
                    keyCode == KeyEvent.KEYCODE_BUTTON_R1 ||
                    keyCode == KeyEvent.KEYCODE_BUTTON_THUMBL ||
                    keyCode == KeyEvent.KEYCODE_BUTTON_THUMBR) {
                    return true;
                }

                // Any other key is left to the WebView.
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Timber.d("shouldOverrideUrlLoading: (%s)", url);

                // Returning false lets the WebView handle a null or empty URL itself.
                if (Strings.isNullOrEmpty(url)) {
                    return false;
                }

                // Block unsecure URLs
                if (!url.startsWith("https")) {
                    Timber.d("Suppressed non-https URL from being loaded (%s)", url);
                    // Returning true cancels the navigation; any URL not starting with "https" is
                    // dropped, including plain http and custom schemes.
                    return true;
                }

                Timber.d("shouldOverrideUrlLoading: (%s) errorURL (%s) successURL", resultUrlError, resultUrlSuccess);
                // Result matching runs only when both result URLs are non-empty; otherwise every
                // https URL loads.
                if (!Strings.isNullOrEmpty(resultUrlError) && !Strings.isNullOrEmpty(resultUrlSuccess) )  {
                    // This is a prefix match, so a result URL with an appended query string still
                    // matches; the error prefix is tested first, so a URL that matches both counts
                    // as a failure.
                    if (url.startsWith(resultUrlError)) {
                        closeWebView(url, false);
                        return true;
                    } else if (url.startsWith(resultUrlSuccess)) {
                        closeWebView(url, true);
                        return true;
                    }
                }

                // NOTE: Allow redirects to take place
                return false;
            }
        });
    }
}
