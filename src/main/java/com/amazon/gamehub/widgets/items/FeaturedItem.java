/*
 * Shows a featured tile. bind loads a background image and a product icon into the inflated
 * rotator tile layout, and passes the primary, secondary and button strings to
 * ViewUtils.showOrHideText. The view holder keeps the generated binding, so bind and listener
 * attachment reach the same child views. Listeners go on the learn-more button.
 */
package com.amazon.gamehub.widgets.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.amazon.gamehub.accessibility.AccessibilityConfiguration;
import com.amazon.gamehub.adapters.WidgetViewHolder;
import com.amazon.gamehub.databinding.ViewFeaturedRotatorTileBinding;
import com.amazon.gamehub.utils.ImageLoader;
import com.amazon.gamehub.utils.ViewUtils;
import com.amazon.gamehub.widgets.WidgetViewHolderCreator;

import lombok.Getter;

public class FeaturedItem extends Item<FeaturedItem.ViewHolder, FeaturedItem.PresentationData> {

    @Override
    public void bind() {
        // Both image loads use the page activity as context and read their URLs from the
        // presentation data on every bind.
        ImageLoader.loadImage(pageActivity, widgetViewHolder.binding.backgroundImage,
                getPresentationData().backgroundImageUrl);

        ImageLoader.loadImage(pageActivity, widgetViewHolder.binding.productIcon,
                getPresentationData().iconUrl);

        ViewUtils.showOrHideText(widgetViewHolder.binding.primaryText,
                getPresentationData().primaryText);
        ViewUtils.showOrHideText(widgetViewHolder.binding.secondaryText,
                getPresentationData().secondaryText);
        ViewUtils.showOrHideText(widgetViewHolder.binding.learnMore,
                getPresentationData().buttonText);
    }

    @Override
    protected View getViewToAttachForListeners() {
        // Returns the learn-more button as the view that receives the item's listeners.
        return widgetViewHolder.binding.learnMore;
    }

    @Override
    public AccessibilityConfiguration getAccessibilityConfiguration() {
        // Descriptors are given in this order: button text, primary text, secondary text; any of
        // them is null if the presentation data left it unset.
        return AccessibilityConfiguration.builder()
                .contentDescriptors(new String[]{getPresentationData().buttonText,
                        getPresentationData().primaryText,
                        getPresentationData().secondaryText})
                .build();
    }

    @NonNull
    @Override
    public ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
                                       boolean attachToRoot, @NonNull WidgetViewHolderCreator.ViewHolderConfig viewHolderConfig) {
        // Inflates the rotator tile layout into parent and honours attachToRoot; the view holder
        // config is not read.
        return new ViewHolder(ViewFeaturedRotatorTileBinding.inflate(inflater,parent, attachToRoot));
    }

    @Override
    public boolean isFocusable() {
        return true;
    }

    public static class ViewHolder extends WidgetViewHolder {
        /**
         * Generated layout binding; bind and getViewToAttachForListeners reach their child views
         * through it.
         */
        private final ViewFeaturedRotatorTileBinding binding;

        public ViewHolder(@NonNull ViewFeaturedRotatorTileBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Getter
    public static final class PresentationData {
        private String identifier;
        private String videoUrl;
        private String backgroundImageUrl;
        private String iconUrl;
        private String primaryTextIconUrl;
        private String primaryText;
        private String secondaryText;
        private String buttonText;
    }
}
