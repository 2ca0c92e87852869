package com.amazon.gamehub.twitch;

import android.content.Context;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.amazon.gamehub.animations.AnimationUtils;
import com.amazon.gamehub.utils.FileReaderUtils;
import com.amazon.gamehub.views.GHWebViewProvider;

import timber.log.Timber;

/**
 * Class in charge of loading the content from the webview plugin made by twitch.
 * The manager handles the player based on view life cycles.
 */
public class TwitchStreamManager implements GHWebViewProvider.WebViewEventsListener {

    private static final String FILE_INTERACTIVE_STREAM = "twitch_player.html";
    private static final String BASE_URL = "https://twitch.tv";
    private static final String PARAM_CHANNEL_NAME = "CHANNEL_NAME";

    private GHWebViewProvider webViewProvider;
    private String twitchInteractivePlayer;
    private ProgressBar progressBar;

    /**
     * Create the web view for the embedded player.
     * Below parameters check is done to avoid null pointer exceptions.
     */
    public TwitchStreamManager(Context context, WebView webView, ProgressBar progressBar) {
        // With a null context or web view, every field stays null: playContent and stopPlayer then
        // only log, and the progress callbacks do nothing.
        if (context == null || webView == null) {
            return;
        }
        this.progressBar = progressBar;
        // The asset is an HTML template whose CHANNEL_NAME placeholder is filled in by
        // playContent.
        twitchInteractivePlayer = FileReaderUtils.readFileFromAssets(context, FILE_INTERACTIVE_STREAM);
        webViewProvider = new GHWebViewProvider(webView, this);
    }

    @Override
    public void onPageStarted() {
        if (progressBar != null) {
            // 200 ms fade; the null check lets the manager work without a progress bar.
            AnimationUtils.fadeIn(progressBar, 200, true);
        }
    }

    @Override
    public void onPageFinished() {
        if (progressBar != null) {
            AnimationUtils.fadeOut(progressBar, 200, true);
        }
    }

    @Override
    public void onProgressChanged(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    /**
     * Replace the channel name and play the content
     */
    public void playContent(String channelName) {
        if (webViewProvider == null) {
            Timber.w("Failed to play Twitch content, player is null");
            return;
        }
        // String.replace substitutes every literal occurrence, e.g. CHANNEL_NAME becomes the given
        // channel wherever it appears.
        String twitchIframeSettings = twitchInteractivePlayer.replace(PARAM_CHANNEL_NAME, channelName);
        // Passes BASE_URL as the page base along with the generated HTML.
        webViewProvider.loadDataWithBaseUrl(BASE_URL, twitchIframeSettings, "text/html");
    }

    /**
     * Stop the embedded player and destroy the webview
     */
    public void stopPlayer() {
        if (webViewProvider == null) {
            Timber.w("Failed to stop Twitch content, player is null");
            return;
        }
        webViewProvider.destroy();
    }
}
