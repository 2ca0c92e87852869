/*
 * A focusable tile showing a title, an icon and a landscape background, which counts a metric on
 * each click before the usual click handling. bind fills the title and icon itself. It then either
 * draws a gradient fallback when there is no landscape image or defers to MiniDetailsTile's bind,
 * which receives the background view and image URL through getTileConfig. Accessibility uses the
 * title and falls back to the mini details' title.
 */
package com.amazon.gamehub.widgets.items;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.amazon.gamehub.R;
import com.amazon.gamehub.accessibility.AccessibilityConfiguration;
import com.amazon.gamehub.adapters.WidgetViewHolder;
import com.amazon.gamehub.databinding.ViewDeeplinkTileBinding;
import com.amazon.gamehub.metrics.dcm.MetricsConstants;
import com.amazon.gamehub.metrics.dcm.MinervaMetricsHelper;
import com.amazon.gamehub.utils.ImageLoader;
import com.amazon.gamehub.utils.ViewUtils;
import com.amazon.gamehub.widgets.WidgetViewHolderCreator;
import com.amazon.gamehub.widgets.models.MiniDetailsTilePresentationData;
import com.bumptech.glide.Priority;
import com.google.common.base.Strings;

import org.apache.commons.lang3.StringUtils;

/**
 * A MiniDetailsTile with a title and icon that records a metric when clicked
 */
public class DeeplinkTile extends MiniDetailsTile<DeeplinkTile.ViewHolder, DeeplinkTile.PresentationData> {
    private final ImageLoader.ImageProperties imageProperties = ImageLoader.ImageProperties.builder()
            .priority(Priority.LOW)
            .build();

    @Override
    TileConfig getTileConfig() {
        // Supplies the background view and the landscape URL. bind calls super.bind only when that
        // URL is non-empty.
        return TileConfig.builder()
                .imageView(widgetViewHolder.binding.background)
                .imageUrl(getPresentationData().imageLandscape)
                .build();
    }

    @Override
    public void bind() {
        ViewUtils.showOrHideText(widgetViewHolder.binding.title, getPresentationData().title);

        ViewUtils.loadImage(pageActivity, widgetViewHolder.binding.icon, getPresentationData().iconUrl, imageProperties);
        if (Strings.isNullOrEmpty(getPresentationData().imageLandscape)) {
            // The drawable is cleared first so that a reused view does not keep an image from an
            // earlier bind on top of the gradient.
            widgetViewHolder.binding.background.setImageDrawable(null);
            widgetViewHolder.binding.background.setBackgroundResource(R.drawable.deeplink_tile_gradient);
        } else {
            super.bind();
        }
    }

    @Override
    public AccessibilityConfiguration getAccessibilityConfiguration() {
        if (getPresentationData() == null) {
            return null;
        }
        // The label is the title if it is non-empty, else the mini details' title, else an empty
        // string when there are no mini details. For example, an empty title with mini details
        // titled "X" gives "X".
        String accessibilityLabel = StringUtils.isEmpty(getPresentationData().title) ? getPresentationData().getMiniDetails() == null ? "" : getPresentationData().getMiniDetails().getTitle() : getPresentationData().title;
        return AccessibilityConfiguration.builder()
                .contentDescriptors(new String[]{accessibilityLabel})
                .describedByViewIds(MiniDetailsWidget.DESCRIBED_BY_VIEWS)
                .build();
    }

    @Override
    public void onClick() {
        // The count is recorded before super.onClick, so it is recorded even if the parent's click
        // handling throws.
        MinervaMetricsHelper.incrementCount(MetricsConstants.METRIC_DEEPLINK_TILE_CLICKED);
        super.onClick();
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, WidgetViewHolderCreator.ViewHolderConfig viewHolderConfig) {
        return new ViewHolder(ViewDeeplinkTileBinding.inflate(inflater, parent, attachToParent));
    }


    @Override
    public boolean isFocusable() {
        return true;
    }

    public static class PresentationData extends MiniDetailsTilePresentationData {
        private String imageLandscape;
        private String iconUrl;
        private String title;
    }

    public static class ViewHolder extends WidgetViewHolder {
        private final ViewDeeplinkTileBinding binding;

        public ViewHolder(ViewDeeplinkTileBinding viewBinding) {
            super(viewBinding.getRoot());
            this.binding = viewBinding;
        }
    }
}
