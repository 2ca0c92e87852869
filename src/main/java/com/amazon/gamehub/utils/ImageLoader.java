/*
 * Static helpers that load images with Glide into views, a view switcher, a QR code view, a bitmap
 * or the cache, all tied to a GlideImageScope that is checked first and then resolved to
 * GlideRequests. getGlideRequest is the shared builder: it checks the scope and URL, cancels any
 * load pending on the view, rewrites the URL for size (a Twitch resolution swap or Media Central
 * style codes) and adds caching, a timeout, a cross-fade, priority, rounded corners, a size
 * override, fallbacks, a placeholder and a decode format. loadImage wraps the caller's listener so
 * failures are always logged and counted, while the switcher path uses the caller's listener
 * directly. The one static state is a rounded-corners transform created on first use and then
 * shared by every request.
 */
package com.amazon.gamehub.utils;

import static com.amazon.gamehub.utils.ImageStyleCodeUtils.addStyleCodesToImageUrl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.os.TraceCompat;
import androidx.fragment.app.Fragment;

import com.amazon.gamehub.R;
import com.amazon.gamehub.dagger.GlideApp;
import com.amazon.gamehub.dagger.GlideRequest;
import com.amazon.gamehub.dagger.GlideRequests;
import com.amazon.gamehub.glide.qrcode.GlideQrCodeModel;
import com.amazon.gamehub.metrics.dcm.MetricsConstants;
import com.amazon.gamehub.metrics.dcm.MinervaMetricsHelper;
import com.amazon.gamehub.utils.ImageStyleCodeUtils.ImageStyleCodeBuilder;
import com.amazon.gamehub.utils.ImageStyleCodeUtils.ImageStyleCodeBuilder.ImageFormat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.common.internal.Objects;
import com.google.common.base.Strings;

import java.util.concurrent.TimeUnit;

import lombok.Builder;
import lombok.Getter;
import timber.log.Timber;

/**
 * This is a thin facade for our implementation of images loading.
 */
public final class ImageLoader {

    /**
     * Used only by the Twitch path, and only when the width or the height is missing.
     */
    private static final int DEFAULT_IMAGE_RESOLUTION_WIDTH = 1920;
    private static final int DEFAULT_IMAGE_RESOLUTION_HEIGHT = 1080;

    /**
     * A shared CenterCrop paired with the rounded-corners transform when the target view uses the
     * CENTER_CROP scale type.
     */
    private static final CenterCrop CENTER_CROP = new CenterCrop();
    /**
     * A 200 ms cross-fade set on each request from getGlideRequest and on QR codes;
     * loadImageSwitcher turns it off with dontAnimate.
     */
    private static final DrawableTransitionOptions TRANSITION = DrawableTransitionOptions.withCrossFade(200);
    /**
     * 12 seconds is 12000 ms, cast to int for Glide's timeout.
     */
    private static final int IMAGE_LOAD_TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(12);
    /**
     * Created the first time the resource gives a positive corner radius, then reused by every
     * later request.
     */
    private static RoundedCorners roundedCornersTransform;

    /**
     * Throws even if called through reflection, so no instance can exist.
     */
    private ImageLoader() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * This method loads an image URL
     * into a provided ImageView.
     *
     * @param image         target ImageView
     * @param finalImageUrl final image URL
     */
    @SuppressWarnings("unused")
    public static void loadImage(@NonNull final GlideImageScope glideImageScope,
                                 @Nullable final ImageView image,
                                 @NonNull final String finalImageUrl) {
        // With no properties there is no fallback, so an empty URL is rejected, and a non-empty
        // URL is always rewritten by getOptimizedImageUrl.
        loadImage(glideImageScope, image, finalImageUrl, null, null);
    }

    /**
     * This method loads an image URL
     * into a provided ImageView.
     *
     * @param image           target ImageView
     * @param finalImageUrl   final image URL
     * @param requestListener Handler that is called when the request completed
     */
    public static void loadImage(@NonNull final GlideImageScope glideImageScope,
                                 @Nullable final ImageView image,
                                 @NonNull final String finalImageUrl,
                                 @Nullable final GlideRequestListener<Drawable> requestListener) {
        // Delegates with no properties, so the URL is rewritten and no fallback, size override or
        // rounding is applied.
        loadImage(glideImageScope, image, finalImageUrl, null, requestListener);
    }

    /**
     * This method loads an image URL
     * into a provided ImageView.
     *
     * @param image           target ImageView
     * @param finalImageUrl   final image URL
     * @param imageProperties image properties
     */
    @SuppressWarnings("unused")
    public static void loadImage(@NonNull final GlideImageScope glideImageScope,
                                 @Nullable final ImageView image,
                                 @NonNull final String finalImageUrl,
                                 @Nullable final ImageProperties imageProperties) {
        // Delegates with no listener; the forwarding wrapper still logs and counts failures.
        loadImage(glideImageScope, image, finalImageUrl, imageProperties, null);
    }

    /**
     * This method loads an image URL
     * into a provided ImageView.
     *
     * @param image           target ImageView
     * @param finalImageUrl   final image URL
     * @param imageProperties image properties
     * @param requestListener Handler that is called when the request completed
     */
    public static void loadImage(@NonNull final GlideImageScope glideImageScope,
                                 @Nullable final ImageView image,
                                 @NonNull final String finalImageUrl,
                                 @Nullable final ImageProperties imageProperties,
                                 @Nullable final GlideRequestListener<Drawable> requestListener) {
        // Checks the scope and that the view is non-null, so the view can be used freely below.
        if (!validateBaseParams(glideImageScope, image)) {
            return;
        }

        // An empty URL goes ahead only when the properties carry a fallback drawable or resource
        // id; getGlideRequest then loads a null model and Glide shows the fallback.
        if (Strings.isNullOrEmpty(finalImageUrl) && !hasFallbackImage(imageProperties)) {
            Timber.d("Failed to load image, url was null or empty and fallback image was not found");
            return;
        }

        // A hidden or gone view is made visible before the load so the result can be seen.
        if (image.getVisibility() != View.VISIBLE) {
            image.setVisibility(View.VISIBLE);
        }

        // Two nested trace sections: the outer covers the whole load and the inner covers building
        // the request, so the early return must end both to keep them balanced.
        TraceCompat.beginSection("ImageLoader:loadImage");
        TraceCompat.beginSection("ImageLoader:loadImage: getGlideRequest");
        final GlideRequest<Drawable> glideRequest =
                getGlideRequest(glideImageScope, image, finalImageUrl, imageProperties);
        // Null means the scope failed the checks or no GlideRequests could be found for it.
        if (glideRequest == null) {
            TraceCompat.endSection();
            TraceCompat.endSection();
            return;
        }
        TraceCompat.endSection();

        TraceCompat.beginSection("ImageLoader:loadImage: into");
        // The listener is always wrapped, even when null, so every failure reaches the log and the
        // failure metric.
        glideRequest.listener(new ForwardingGlideRequestListener<>(requestListener))
                .into(image);
        TraceCompat.endSection();
        TraceCompat.endSection();
    }

    /**
     * This method generates a QR code image from the provided payload and loads it
     * into a provided ImageView.
     *
     * @param image                 target ImageView
     * @param qrCodePayloadImageUrl QR code payload
     */
    @SuppressWarnings("unused")
    public static void generateAndLoadQrCode(@NonNull final GlideImageScope glideImageScope,
                                             @Nullable final ImageView image, @NonNull final String qrCodePayloadImageUrl) {
        // Checks the scope and that the payload is non-empty; the view is not checked here.
        if (!validateBaseParams(glideImageScope, qrCodePayloadImageUrl)) {
            return;
        }

        // A scope may supply its own GlideRequests; otherwise one is built from the Activity or
        // the Fragment, and any other scope type ends the call.
        GlideRequests glideRequests = glideImageScope.getGlideRequests();
        if (glideRequests == null) {
            if (glideImageScope instanceof Activity) {
                glideRequests = GlideApp.with((Activity) glideImageScope);
            } else if (glideImageScope instanceof Fragment) {
                glideRequests = GlideApp.with((Fragment) glideImageScope);
            } else {
                Timber.w("Failed to generate QR code and load image, glideImageScope is null");
                return;
            }
        }

        // Cancels any load already pending on the view so a slower earlier request cannot
        // overwrite the QR code.
        glideRequests.clear(image);
        // The QR model is loaded without URL rewriting or a listener, and it is rounded whenever
        // the corner radius resource is positive.
        GlideRequest<Drawable> glideRequest = addRoundedCorners(glideImageScope, image,
                glideRequests.load(new GlideQrCodeModel(qrCodePayloadImageUrl))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .timeout(IMAGE_LOAD_TIMEOUT_MS)
                        .transition(TRANSITION));
        glideRequest.into(image);
    }

    /**
     * Load next image into image switcher.
     *
     * @return true if image loaded, false otherwise
     */
    public static boolean loadImageSwitcher(@NonNull GlideImageScope glideImageScope,
                                            @NonNull GlideRequestListener<Drawable> requestListener,
                                            @Nullable ViewSwitcher imageSwitcher,
                                            @Nullable String currentImageUrl,
                                            @Nullable String nextImageUrl,
                                            @NonNull ImageProperties imageProperties) {
        // Each false return means nothing was loaded, but only the empty-URL case tells the
        // listener.
        if (!validateGlideImageScope(glideImageScope)) {
            return false;
        }

        if (imageSwitcher == null) {
            return false;
        }

        // An empty next URL is reported to the listener as a failure with a null exception, model
        // and target, so the caller learns no image is coming.
        if (Strings.isNullOrEmpty(nextImageUrl)) {
            requestListener.onLoadFailed(null, null, null, false);
            return false;
        }

        // The same URL as the one shown returns false without calling the listener and leaves the
        // current image in place.
        if (nextImageUrl.equals(currentImageUrl)) {
            return false;
        }

        // Loads into the switcher's child that is not currently shown, so the visible image stays
        // until the caller switches views; the cast requires the children to be ImageViews.
        ImageView imageToReplace = (ImageView) imageSwitcher.getNextView();
        GlideRequest<Drawable> glideRequest =
                getGlideRequest(glideImageScope, imageToReplace, nextImageUrl, imageProperties);
        if (glideRequest == null) {
            Timber.e("Failed to create GlideRequest for an image, activity and fragment both null");
            return false;
        }

        if (imageProperties.isShouldRoundCorners()) {
            glideRequest = addRoundedCorners(glideImageScope, imageToReplace, glideRequest);
        }

        // dontAnimate drops the cross-fade set in getGlideRequest, and the caller's listener is
        // attached directly, so failures here are not logged or counted by the forwarding wrapper.
        glideRequest.dontAnimate()
                .listener(requestListener)
                .into(imageToReplace);
        return true;
    }

    /*
     * Construct GlideRequest from provided attributes.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static GlideRequest<Drawable> getGlideRequest(@NonNull final GlideImageScope glideImageScope,
                                                         @Nullable final ImageView image,
                                                         @NonNull final String finalImageUrl,
                                                         @Nullable final ImageProperties imageProperties) {
        // An empty URL with a fallback needs only a valid scope; in every other case the URL must
        // also be non-empty.
        if (Strings.isNullOrEmpty(finalImageUrl) && hasFallbackImage(imageProperties)) {
            if (!validateGlideImageScope(glideImageScope)) {
                return null;
            }
        } else if (!validateBaseParams(glideImageScope, finalImageUrl)) {
            return null;
        }

        // Resolved the same way as in generateAndLoadQrCode.
        GlideRequests glideRequests = glideImageScope.getGlideRequests();
        if (glideRequests == null) {
            if (glideImageScope instanceof Activity) {
                glideRequests = GlideApp.with((Activity) glideImageScope);
            } else if (glideImageScope instanceof Fragment) {
                glideRequests = GlideApp.with((Fragment) glideImageScope);
            } else {
                Timber.w("Failed to load image, context and fragment both null");
                return null;
            }
        }

        // A null view, as from preloadImage, skips the clear; otherwise a pending load into the
        // view is cancelled first.
        if (image != null) {
            glideRequests.clear(image);
        }

        // Zero means no size was given; these values drive the override only when both are
        // positive.
        int imageProvidedWidthValue = imageProperties == null ? 0 : imageProperties.getWidth();
        int imageProvidedHeightValue = imageProperties == null ? 0 : imageProperties.getHeight();
        // A URL already marked as optimized is used as is. With no properties, a non-empty URL is
        // always rewritten. An empty URL becomes a null model, so Glide shows the fallback.
        String imageUrl = Strings.isNullOrEmpty(finalImageUrl) ? null
                : imageProperties == null || !imageProperties.isUrlOptimized()
                ? getOptimizedImageUrl(finalImageUrl, image, imageProperties)
                : finalImageUrl;
        // RESOURCE caches the decoded and transformed result on disk, not the original download.
        GlideRequest<Drawable> glideRequest = glideRequests
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .timeout(IMAGE_LOAD_TIMEOUT_MS)
                .transition(TRANSITION);

        // Without a priority Glide keeps its default.
        if (imageProperties != null && imageProperties.getPriority() != null) {
            glideRequest = glideRequest.priority(imageProperties.getPriority());
        }

        // Rounding is added before the size override and the fallbacks, and uses the view's scale
        // type when a view is given.
        if (imageProperties != null && imageProperties.isShouldRoundCorners()) {
            glideRequest = addRoundedCorners(glideImageScope, image, glideRequest);
        }

        // For example, 300 by 200 decodes at 300x200, while 300 by 0 gets no override even though
        // the URL was still scaled to a width of 300.
        if (imageProvidedWidthValue > 0 && imageProvidedHeightValue > 0) {
            glideRequest = glideRequest.override(imageProvidedWidthValue, imageProvidedHeightValue);
        }

        // The same drawable serves both for a failed load and for a null model, the empty-URL
        // case.
        @Nullable final Drawable fallbackDrawable = imageProperties == null ? null
                : imageProperties.getFallbackImage();
        if (fallbackDrawable != null) {
            glideRequest = glideRequest.error(fallbackDrawable).fallback(fallbackDrawable);
        }
        @Nullable final Integer fallbackDrawableId = imageProperties == null ? null
                : imageProperties.getFallbackImageResId();
        // Applied after the drawable, so when both are set Glide uses the resource id for error
        // and fallback.
        if (fallbackDrawableId != null) {
            glideRequest = glideRequest.error(fallbackDrawableId).fallback(fallbackDrawableId);
        }

        @Nullable final Drawable placeholderDrawable = imageProperties == null ? null
                : imageProperties.getPlaceholderImage();
        if (placeholderDrawable != null) {
            glideRequest = glideRequest.placeholder(placeholderDrawable);
        }

        // Without a format Glide uses its default decode format.
        @Nullable final DecodeFormat decodeFormat = imageProperties == null ? null
                : imageProperties.getDecodeFormat();
        if (decodeFormat != null) {
            glideRequest = glideRequest.format(decodeFormat);
        }

        return glideRequest;
    }

    /**
     * Download the image synchronously and return the Bitmap for it, or null on failure.
     */
    @Nullable
    public static Bitmap downloadImage(@NonNull Context context, @NonNull String imageUrl) {
        // A blocking get on the submitted future, which Glide allows only off the main thread; the
        // URL is not rewritten and no timeout is set, and any exception, interruption included,
        // gives null.
        try {
            return Glide.with(context)
                    .asBitmap()
                    .load(imageUrl)
                    .submit()
                    .get();
        } catch (Exception e) {
            Timber.e(e, "Failed to download an image");
            return null;
        }
    }

    /**
     * Preload the image to disk cache
     */
    public static void preloadImage(@NonNull GlideImageScope glideImageScope,
                                    @NonNull String imageUrl,
                                    @Nullable ImageProperties imageProperties) {
        // With no view there is nothing to clear, and URL sizing comes only from the properties.
        final GlideRequest<Drawable> glideRequest = getGlideRequest(glideImageScope, null, imageUrl, imageProperties);
        if (glideRequest == null) {
            return;
        }

        Timber.d("Preloading imageUrl: (%s)", imageUrl);
        // Loads into Glide's caches without a target, so a later load with the same settings can
        // hit the cache.
        glideRequest.preload();
    }

    /**
     * Returns optimized image URL based on the image properties configuration.
     * TWITCH image URLs get their resolution replaced; all other image URLs are treated as MEDIA_CENTRAL.
     * The MEDIA_CENTRAL optimization is done by applying appropriately constructed image style codes.
     * The style codes configuration is derived from the ImageView instance or by the imageProperties parameter.
     * The imageProperties parameter has precedence over the ImageView in case appropriate image style codes
     * (height and/or width style codes) are both available but they contradict.
     *
     * @param finalImageUrl   original image URL
     * @param image           image that should be used for optimization
     * @param imageProperties optional image properties used for optimization that override image optimization based on the
     *                        image view instance
     * @return Optimized image URL
     */
    @Nullable
    public static String getOptimizedImageUrl(@NonNull final String finalImageUrl,
                                              @Nullable final ImageView image,
                                              @Nullable final ImageProperties imageProperties) {
        // Zero when properties are absent or give no size, which lets the view's values take over.
        int imageProvidedWidthValue = imageProperties == null ? 0 : imageProperties.getWidth();
        int imageProvidedHeightValue = imageProperties == null ? 0 : imageProperties.getHeight();

        // Precedence is property, then measured size, then layout param; for example, property 0,
        // measured 0 and layout height 240 give 240. Layout params can be negative (match or wrap
        // content) and pass through as negatives, which later steps treat as unset.
        imageProvidedHeightValue = getOverride(
                imageProvidedHeightValue,
                image == null ? 0 : image.getMeasuredHeight(),
                image == null ? 0 : image.getLayoutParams().height);
        imageProvidedWidthValue = getOverride(
                imageProvidedWidthValue,
                image == null ? 0 : image.getMeasuredWidth(),
                image == null ? 0 : image.getLayoutParams().width);
        // A missing type falls back to MEDIA_CENTRAL.
        ImageUrlType imageUrlType = Objects.firstNonNull(
                imageProperties == null ? null : imageProperties.getImageUrlType(), ImageUrlType.MEDIA_CENTRAL);

        String optimizedImageUrl;
        // Only TWITCH takes its own path; every other value gets style codes.
        switch (imageUrlType) {
            case TWITCH:
                optimizedImageUrl = getTwitchOptimizedImageUrl(finalImageUrl, imageProvidedWidthValue, imageProvidedHeightValue);
                break;
            default:
                optimizedImageUrl = getMediaCentralOrDefaultOptimizedImageUrl(finalImageUrl, imageProperties,
                        imageProvidedWidthValue, imageProvidedHeightValue);
        }

        return optimizedImageUrl;
    }

    @SuppressLint("DefaultLocale")
    private static String getTwitchOptimizedImageUrl(@NonNull String finalImageUrl, int imageProvidedWidthValue,
                                                     int imageProvidedHeightValue) {
        // If either side is missing, both are replaced, giving 1920x1080.
        if (imageProvidedHeightValue <= 0
                || imageProvidedWidthValue <= 0) {
            imageProvidedHeightValue = DEFAULT_IMAGE_RESOLUTION_HEIGHT;
            imageProvidedWidthValue = DEFAULT_IMAGE_RESOLUTION_WIDTH;
        }
        // Replaces only the first digits-x-digits run: a URL ending in _640x360.jpg with 300 by
        // 200 becomes _300x200.jpg. A URL with no such run comes back unchanged.
        String twitchOptimizedImageUrl = finalImageUrl.replaceFirst("\\d+x\\d+", String.format("%dx%d",
                imageProvidedWidthValue, imageProvidedHeightValue));
        Timber.d("Loading twitch url: %s", twitchOptimizedImageUrl);
        return twitchOptimizedImageUrl;
    }

    /**
     * Adds style codes that scale to one dimension and switch the format to PNG, plus an auto-crop
     * code if requested.
     */
    private static String getMediaCentralOrDefaultOptimizedImageUrl(@NonNull String finalImageUrl, @Nullable ImageProperties imageProperties,
                                                                    int imageProvidedWidthValue, int imageProvidedHeightValue) {
        String optimizedImageUrl;
        ImageStyleCodeBuilder builder = ImageStyleCodeBuilder.create();
        // Auto-crop is added first, so it is kept even when no size is known.
        if (imageProperties != null && imageProperties.isAutoCrop()) {
            builder.autoCrop();
        }

        // The taller side decides: 300 wide by 500 tall scales to height 500, and 500 by 300
        // scales to width 500. Equal sides, such as 200 by 200, take the width branch, and height
        // 500 with width 0 takes the height branch.
        if (imageProvidedHeightValue > 0 && imageProvidedHeightValue > imageProvidedWidthValue) {
            optimizedImageUrl = addStyleCodesToImageUrl(finalImageUrl,
                    builder.scaleToHeight(imageProvidedHeightValue).changeFormat(ImageFormat.PNG), true);
        } else if (imageProvidedWidthValue > 0) {
            optimizedImageUrl = addStyleCodesToImageUrl(finalImageUrl,
                    builder.scaleToWidth(imageProvidedWidthValue).changeFormat(ImageFormat.PNG), true);
        } else {
            // With no usable size, only the auto-crop code (if any) is added, and the format is
            // not changed.
            optimizedImageUrl = addStyleCodesToImageUrl(finalImageUrl, builder, true);
        }
        return optimizedImageUrl;
    }

    @Nullable
    private static RoundedCorners getRoundedCornersTransform(@NonNull final GlideImageScope glideImageScope) {
        // Nothing is cached while the radius is not positive, so the resource is read again on
        // each call.
        if (roundedCornersTransform == null) {
            final int imageCornerRadius = ResourceUtils.getDimensionFromResource(getContext(glideImageScope),
                    R.dimen.global_corner_radius);
            // A radius of zero or less turns rounding off, and addRoundedCorners returns the
            // request unchanged.
            if (imageCornerRadius <= 0) {
                return null;
            }
            roundedCornersTransform = new RoundedCorners(imageCornerRadius);
        }
        return roundedCornersTransform;
    }

    @NonNull
    private static GlideRequest<Drawable> addRoundedCorners(@NonNull final GlideImageScope glideImageScope,
                                                            @Nullable final ImageView image,
                                                            @NonNull final GlideRequest<Drawable> inputGlideRequest) {
        final RoundedCorners roundedCornersTransform = getRoundedCornersTransform(glideImageScope);
        if (roundedCornersTransform == null) {
            return inputGlideRequest;
        }

        // Setting a transform stops Glide from applying the view's own center crop, so CENTER_CROP
        // is added explicitly before the rounding to keep the crop.
        if (image != null && image.getScaleType() == ImageView.ScaleType.CENTER_CROP) {
            // Combine CENTER_CROP and RoundedCorners
            return inputGlideRequest.transform(CENTER_CROP, roundedCornersTransform);
        } else {
            return inputGlideRequest.transform(roundedCornersTransform);
        }
    }

    @NonNull
    private static Context getContext(@NonNull final GlideImageScope glideImageScope) {
        // Any scope that is not a Fragment is cast to Activity, so rounding needs the scope to be
        // one of the two.
        if (glideImageScope instanceof Fragment) {
            return ((Fragment) glideImageScope).getContext();
        } else {
            return (Activity) glideImageScope;
        }
    }

    /**
     * True when the properties hold a fallback drawable or a fallback resource id.
     */
    private static boolean hasFallbackImage(@Nullable final ImageProperties imageProperties) {
        return imageProperties != null
                && (imageProperties.getFallbackImage() != null || imageProperties.getFallbackImageResId() != null);
    }

    /**
     * Used when the view must exist but the URL may be empty.
     */
    private static boolean validateBaseParams(@NonNull final GlideImageScope glideImageScope,
                                              @Nullable final ImageView image) {
        if (!validateGlideImageScope(glideImageScope)) {
            return false;
        }

        if (image == null) {
            Timber.i("Failed to load image, image view is null");
            return false;
        }
        return true;
    }

    /**
     * Used when the URL must be non-empty; the view is not checked.
     */
    private static boolean validateBaseParams(@NonNull final GlideImageScope glideImageScope,
                                              @NonNull final String finalImageUrl) {
        if (!validateGlideImageScope(glideImageScope)) {
            Timber.d("Failed to load image, activity is null or finishing");
            return false;
        }

        if (Strings.isNullOrEmpty(finalImageUrl)) {
            Timber.i("Failed to load image, url was null or empty");
            return false;
        }
        return true;
    }

    /**
     * Scopes that are neither an Activity nor a Fragment pass this check.
     */
    private static boolean validateGlideImageScope(@NonNull final GlideImageScope glideImageScope) {
        if (glideImageScope instanceof Activity && !ActivityUtils.isValidActivity((Activity) glideImageScope)) {
            Timber.d("Failed to load image, activity is null or finishing");
            return false;
        }

        if (glideImageScope instanceof Fragment && !FragmentUtils.isAdded((Fragment) glideImageScope)) {
            Timber.d("Failed to load image, fragment is null or not added");
            return false;
        }

        return true;
    }

    /**
     * Returns the first positive value of the first two, otherwise the third as is: (0, 180, -1)
     * gives 180 and (0, 0, -1) gives -1.
     */
    private static int getOverride(int defaultValue, int useIfSet, int fallback) {
        if (defaultValue > 0) {
            return defaultValue;
        } else if (useIfSet > 0) {
            return useIfSet;
        } else {
            return fallback;
        }
    }

    /**
     * Chooses how getOptimizedImageUrl rewrites a URL.
     */
    public enum ImageUrlType {
        MEDIA_CENTRAL,
        TWITCH
    }

    /**
     * This class wraps image properties that are going to
     * be configured in a target Glide Request.
     */
    @Builder(toBuilder = true)
    @Getter
    public static class ImageProperties {

        /**
         * Applies only to Media Central style codes.
         */
        private final boolean autoCrop;
        /**
         * Read by getGlideRequest and again by loadImageSwitcher.
         */
        private final boolean shouldRoundCorners;
        private final DecodeFormat decodeFormat;
        /**
         * When both fallbacks are set, this one wins because it is applied second.
         */
        private final Integer fallbackImageResId;
        private final Drawable fallbackImage;
        private final Drawable placeholderImage;
        /**
         * Zero or less means unset; a positive value both sizes the URL and, when paired with a
         * positive width, overrides the decode size.
         */
        private final int height;
        private final int width;
        /**
         * When true, getGlideRequest loads the URL unchanged and skips all sizing rewrites.
         */
        private boolean isUrlOptimized;
        private ImageUrlType imageUrlType;
        private Priority priority;

    }

    /**
     * This class wraps request listener with possibility to handle successfully request
     * and failed. This may include logging, updating UI etc.
     *
     * @param <T> Resource type
     */
    public static abstract class GlideRequestListener<T> implements RequestListener<T> {

        /**
         * Subclasses must handle success; returning false lets Glide set the resource on the
         * target itself.
         */
        @Override
        abstract public boolean onResourceReady(final T resource,
                                                final Object model,
                                                final Target<T> target,
                                                final DataSource dataSource,
                                                final boolean isFirstResource);

        /**
         * Returning false lets Glide go on to show the error or fallback drawable.
         */
        @Override
        public boolean onLoadFailed(final GlideException e,
                                    final Object model,
                                    final Target<T> target,
                                    final boolean isFirstResource) {
            return false;
        }
    }

    /**
     * Logs and counts every failure, then hands both callbacks to an optional inner listener.
     */
    private static class ForwardingGlideRequestListener<T> extends GlideRequestListener<T> {

        /**
         * May be null, as when loadImage is called without a listener.
         */
        private final GlideRequestListener<T> listener;

        public ForwardingGlideRequestListener(final GlideRequestListener<T> listener) {
            this.listener = listener;
        }

        @Override
        public boolean onLoadFailed(final GlideException e,
                                    final Object model,
                                    final Target<T> target,
                                    final boolean isFirstResource) {
            // The log entry and the metric happen before delegation, so they are recorded even if
            // the inner listener consumes the failure.
            Timber.e(e, "Failed to load image: %s", model);
            MinervaMetricsHelper.incrementCount(MetricsConstants.METRIC_IMAGE_LOAD_FAILURE);
            if (listener != null) {
                return listener.onLoadFailed(e, model, target, isFirstResource);
            }
            return false;
        }

        @Override
        public boolean onResourceReady(final T resource,
                                       final Object model,
                                       final Target<T> target,
                                       final DataSource dataSource,
                                       final boolean isFirstResource) {
            // With no inner listener it returns false, so Glide displays the image normally.
            if (listener != null) {
                return listener.onResourceReady(resource, model, target, dataSource, isFirstResource);
            }
            return false;
        }
    }
}
