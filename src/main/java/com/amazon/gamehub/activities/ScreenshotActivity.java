/*
 * Full-screen viewer that pages through a list of screenshot URLs with left and right keys.
 * onCreate reads the selected URL and the optional list from the intent built by create, picks the
 * starting index and draws the dot indicator, then loads the first image. Each key press goes
 * through switchScreenshot, which works out the wrapped neighbor index, updates the dots, sets the
 * slide directions and calls loadScreenshot. loadScreenshot draws into the hidden child of a
 * two-view switcher, flips to it, and preloads the neighbors, using lastPreloadScreenshotIndex to
 * skip the image that was just on screen.
 */
package com.amazon.gamehub.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.airbnb.lottie.LottieAnimationView;
import com.amazon.gamehub.R;
import com.amazon.gamehub.dagger.GlideRequest;
import com.amazon.gamehub.map.device.DeviceInfoClient;
import com.amazon.gamehub.sentry.GHSentry;
import com.amazon.gamehub.utils.ImageLoader;
import com.amazon.gamehub.views.DotIndicator;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.google.common.base.Strings;

import java.util.ArrayList;

import timber.log.Timber;

public class ScreenshotActivity extends GameHubActivity {
    public static final String EXTRA_SCREENSHOT_URLS = "SCREENSHOT_URLS";
    public static final String EXTRA_SELECTED_SCREENSHOT_URL = "SELECTED_SCREENSHOT_URL";

    private final ArrayList<String> screenshotUrls = new ArrayList<>();

    private DotIndicator dotIndicator;
    private ImageLoader.ImageProperties imageProperties;

    private Animation animationSlideInLeft;
    private Animation animationSlideInRight;
    private Animation animationSlideOutLeft;
    private Animation animationSlideOutRight;

    private LottieAnimationView loadingIndicator;
    private ViewSwitcher screenshotImageSwitcher;

    /**
     * Both outcomes hide the loading indicator shown by loadScreenshot. Returning false leaves
     * Glide to finish its normal handling of the target.
     */
    private final ImageLoader.GlideRequestListener<Drawable> glideRequestListener =
            new ImageLoader.GlideRequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    dismissLoadingIndicator();
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    dismissLoadingIndicator();
                    return false;
                }
            };

    /**
     * Index at which neighbors were last preloaded; -1 means no preload has run yet.
     */
    private int lastPreloadScreenshotIndex = -1;
    private int selectedScreenshotIndex;

    @Override
    public LottieAnimationView getLoadingIndicator() {
        return loadingIndicator;
    }

    public static Intent create(Context context, String initialScreenshotUrl, ArrayList<String> screenshotUrls) {
        Intent intent = new Intent(context, ScreenshotActivity.class);
        intent.putExtra(EXTRA_SELECTED_SCREENSHOT_URL, initialScreenshotUrl);
        intent.putStringArrayListExtra(EXTRA_SCREENSHOT_URLS, screenshotUrls);

        return intent;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fullscreen_image);

        animationSlideInLeft = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
        animationSlideInRight = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        animationSlideOutLeft = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
        animationSlideOutRight = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);

        imageProperties = ImageLoader.ImageProperties.builder()
                .height(DeviceInfoClient.getScreenHeightDownscaled())
                .width(DeviceInfoClient.getScreenWidthDownscaled())
                .build();

        loadingIndicator = findViewById(R.id.loading_indicator);
        screenshotImageSwitcher = findViewById(R.id.screenshot_image_switcher);

        // Grab the screenshot URLs and get ready to render the selected one
        Intent intent = getIntent();
        String initialScreenshotUrl = intent.getStringExtra(EXTRA_SELECTED_SCREENSHOT_URL);
        // A missing or empty selected URL stops creation, since there is nothing to show first.
        if (Strings.isNullOrEmpty(initialScreenshotUrl)) {
            throw new IllegalStateException("No selected screenshot URL to load");
        }

        ArrayList<String> screenshotUrls = intent.getStringArrayListExtra(EXTRA_SCREENSHOT_URLS);
        // Without a list extra the viewer holds only the selected screenshot. Paging then wraps
        // onto that same single image: with one URL, going forward from index 0 gives 1, which
        // becomes 0 again.
        if (screenshotUrls == null) {
            this.screenshotUrls.add(initialScreenshotUrl);
        } else {
            this.screenshotUrls.addAll(screenshotUrls);
        }

        // indexOf returns -1 when the selected URL is not in the list, and clamping turns that
        // into 0, so the first dot is highlighted. The image loaded below is still the selected
        // URL. For example, list [a, b] with selected c starts at index 0 and shows c.
        selectedScreenshotIndex = Math.max(this.screenshotUrls.indexOf(initialScreenshotUrl), 0);

        dotIndicator = (DotIndicator) findViewById(R.id.dot_indicator);
        dotIndicator.createDotIndicators(this.screenshotUrls.size());
        dotIndicator.setDotIndicator(selectedScreenshotIndex);
        com.amazon.gamehub.animations.AnimationUtils.fadeIn(dotIndicator, true);

        // The first load passes true and flips forward without calling configureSwitchAnimations,
        // so no slide animations are set for it here.
        loadScreenshot(initialScreenshotUrl, true);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // R1 and d-pad right go forward; L1 and d-pad left go back. Both are consumed, and any
        // other key falls through to the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BUTTON_R1:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                switchScreenshot(true);
                return true;

            case KeyEvent.KEYCODE_BUTTON_L1:
            case KeyEvent.KEYCODE_DPAD_LEFT:
                switchScreenshot(false);
                return true;

            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    private void switchScreenshot(boolean nextScreenshot) {
        Pair<String, Integer> screenshotUrlToLoadObj = getScreenshotUrlToLoad(nextScreenshot);

        // A null or empty list entry is skipped without changing the index, the dots or the view.
        if (Strings.isNullOrEmpty(screenshotUrlToLoadObj.first)) {
            Timber.d("Ignoring switchScreenshot request as no screenshot was found");
            return;
        }

        final String screenshotUrlToLoad = screenshotUrlToLoadObj.first;
        // The index and dots are updated before loading, so they move even if loadScreenshot then
        // finds no Glide request.
        selectedScreenshotIndex = screenshotUrlToLoadObj.second;
        dotIndicator.setDotIndicator(screenshotUrlToLoadObj.second);

        configureSwitchAnimations(nextScreenshot);
        loadScreenshot(screenshotUrlToLoad, nextScreenshot);
    }

    private Pair<String, Integer> getScreenshotUrlToLoad(boolean nextScreenshot) {
        // Wraps around both ends. With three URLs, going back from 0 gives -1, which becomes 2;
        // going forward from 2 gives 3, which becomes 0. The selected index itself is not changed
        // here.
        int nextScreenshotIndex = nextScreenshot ? selectedScreenshotIndex + 1 : selectedScreenshotIndex - 1;
        if (nextScreenshotIndex < 0) {
            nextScreenshotIndex = screenshotUrls.size() - 1;
        } else if (nextScreenshotIndex >= screenshotUrls.size()) {
            nextScreenshotIndex = 0;
        }

        return Pair.create(screenshotUrls.get(nextScreenshotIndex), nextScreenshotIndex);
    }

    private void configureSwitchAnimations(boolean nextScreenshot) {
        // Moving forward slides the new image in from the right and the old one out to the left;
        // moving backward mirrors that.
        screenshotImageSwitcher.setInAnimation(nextScreenshot ? animationSlideInRight : animationSlideInLeft);
        screenshotImageSwitcher.setOutAnimation(nextScreenshot ? animationSlideOutLeft : animationSlideOutRight);
    }

    private void loadScreenshot(String screenshotUrlToLoad, boolean nextScreenshot) {
        // getNextView returns the hidden child, so the image loads off-screen and is only then
        // flipped in.
        ImageView imageView = (ImageView) screenshotImageSwitcher.getNextView();
        GlideRequest<Drawable> glideRequest = ImageLoader.getGlideRequest(this, imageView, screenshotUrlToLoad, imageProperties);

        // With no request the method returns before showing the indicator, switching views or
        // preloading.
        if (glideRequest == null) {
            GHSentry.addBreadcrumb("Screenshot to load: " + screenshotUrlToLoad);
            Timber.e("Failed to get a valid glide request for screenshot image");
            return;
        }

        displayLoadingIndicator();
        // Clears the hidden view so the screenshot it held earlier does not flash while the new
        // one loads.
        imageView.setImageDrawable(null);
        glideRequest
                .listener(glideRequestListener)
                .into(imageView);

        // The switcher holds two children, so either call reveals the view just loaded; the branch
        // mirrors the navigation direction.
        if (nextScreenshot) {
            screenshotImageSwitcher.showNext();
        } else {
            screenshotImageSwitcher.showPrevious();
        }

        preloadScreenshots();
    }

    /**
     * Skips preloading on the side that holds the image just left, since it is already loaded. For
     * example, after a step right from 2 to 3, 2 + 1 == 3, so the left neighbor 2 is skipped and
     * only 4 is preloaded. A wrapped step, such as 2 to 0 in a list of three, does not match, so
     * both sides are preloaded.
     */
    private void preloadScreenshots() {
        // Preload left unless it was previously preloaded
        if (lastPreloadScreenshotIndex < 0 || (lastPreloadScreenshotIndex + 1) != selectedScreenshotIndex) {
            String screenshotUrlToLoadLeft = getScreenshotUrlToLoad(false).first;
            if (!Strings.isNullOrEmpty(screenshotUrlToLoadLeft)) {
                Timber.d("Preloading left image: %s", screenshotUrlToLoadLeft);
                ImageLoader.preloadImage(this, screenshotUrlToLoadLeft, imageProperties);
            }
        }

        // Preload right unless it was previously preloaded
        if (lastPreloadScreenshotIndex < 0 || (lastPreloadScreenshotIndex - 1) != selectedScreenshotIndex) {
            String screenshotUrlToLoadRight = getScreenshotUrlToLoad(true).first;
            if (!Strings.isNullOrEmpty(screenshotUrlToLoadRight)) {
                Timber.d("Preloading right image: %s", screenshotUrlToLoadRight);
                ImageLoader.preloadImage(this, screenshotUrlToLoadRight, imageProperties);
            }
        }

        // Recorded after both checks so the next call compares against this position.
        lastPreloadScreenshotIndex = selectedScreenshotIndex;
    }
}
