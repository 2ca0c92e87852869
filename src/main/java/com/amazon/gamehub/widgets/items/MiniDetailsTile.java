/*
 * Loads the tile image for focusable items whose presentation data carries mini details.
 * Subclasses supply the image view and URL through getTileConfig. bind resolves image properties
 * and an optimized URL once per instance, keeps them in volatile fields and hands them to
 * ImageLoader. unbind clears the Glide request on that same view.
 */
package com.amazon.gamehub.widgets.items;

import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.os.TraceCompat;

import com.amazon.gamehub.accessibility.AccessibilityConfiguration;
import com.amazon.gamehub.adapters.WidgetViewHolder;
import com.amazon.gamehub.utils.ImageLoader;
import com.amazon.gamehub.utils.ViewUtils;
import com.amazon.gamehub.widgets.models.MiniDetails;
import com.amazon.gamehub.widgets.models.MiniDetailsTilePresentationData;
import com.bumptech.glide.Priority;

import lombok.Builder;
import lombok.Getter;

/**
 * Base class for focusable tiles showing an image for their mini details
 */
public abstract class MiniDetailsTile<V extends WidgetViewHolder, P extends MiniDetailsTilePresentationData> extends Item<V, P> {

    /**
     * Set on the first bind and reused by every later bind of this instance.
     */
    private volatile String optimizedImageUrl;
    private volatile ImageLoader.ImageProperties imageProperties;

    /**
     * Called by both bind and unbind, so it must return the same image view each time for unbind
     * to clear the right request.
     */
    abstract TileConfig getTileConfig();

    @Override
    protected void bind() {
        TraceCompat.beginSection("MiniDetailsTile Bind");
        //@formatter:off
        var tileConfig = getTileConfig();
            TraceCompat.beginSection("MiniDetailsTile Bind GetImageProps");
                if (imageProperties == null) {
                    // Starts from the page's tile image properties, marks the URL as already
                    // optimized and lowers the load priority.
                    imageProperties       = ViewUtils.getTileImageProperties(pageActivity)
                                                     .toBuilder()
                                                     .isUrlOptimized(true)
                                                     .priority(Priority.LOW)
                                                     .build();
                }

                if (optimizedImageUrl == null) {/*computed once and kept in the field*/
                    optimizedImageUrl     = ImageLoader.getOptimizedImageUrl(tileConfig.getImageUrl()      , tileConfig.getImageView(), imageProperties);
                }
            TraceCompat.endSection();
            TraceCompat.beginSection("MiniDetailsTile Bind ImageLoader.loadImage");
            ImageLoader.loadImage(pageActivity                                    , tileConfig.getImageView(), optimizedImageUrl, imageProperties);
            TraceCompat.endSection();
        TraceCompat.endSection();
        //@formatter:on
    }

    @Override
    public void unbind() {
        // Without presentation data nothing is cleared; otherwise the Glide request on the tile
        // image view is cleared before the base unbind runs.
        if (getPresentationData() != null) {
            getPageActivity().getGlideRequests().clear(getTileConfig().getImageView());
        }
        super.unbind();
    }


    @Override
    public MiniDetails getMiniDetails() {
        if (getPresentationData() == null) {
            return null;
        }
        return getPresentationData().getMiniDetails();
    }

    @Override
    public boolean isFocusable() {
        return true;
    }

    @Override
    public AccessibilityConfiguration getAccessibilityConfiguration() {
        // Returns null when the presentation data or its mini details is missing; otherwise the
        // title is the single content descriptor.
        if (getPresentationData() == null || getPresentationData().getMiniDetails() == null) {
            return null;
        }
        return AccessibilityConfiguration.builder()
                .contentDescriptors(new String[]{getPresentationData().getMiniDetails().getTitle()})
                .describedByViewIds(MiniDetailsWidget.DESCRIBED_BY_VIEWS)
                .build();
    }

    @Getter
    @Builder
    public static class TileConfig {
        private ImageView imageView;
        private String imageUrl;

        @SuppressWarnings("unused")
        public static class TileConfigBuilder {
            private @Nullable ImageView imageView;
        }
    }
}
