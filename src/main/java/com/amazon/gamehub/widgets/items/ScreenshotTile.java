/*
 * Shows one screenshot in a focusable tile and, when activated, hands the list of screenshot URLs
 * it was given to its first action. The list arrives through setAvailableImageUrls and is kept in
 * a field. executePrimaryAction then puts it into that action's runtime payload under the
 * "imageUrls" key and executes the action. Focus changes are ignored, and no accessibility
 * configuration is supplied.
 */
package com.amazon.gamehub.widgets.items;

import android.view.View;

import com.amazon.gamehub.R;
import com.amazon.gamehub.accessibility.AccessibilityConfiguration;
import com.amazon.gamehub.adapters.WidgetViewHolder;
import com.amazon.gamehub.leanback.widget.BorderedImageView;
import com.amazon.gamehub.utils.ImageLoader;
import com.amazon.gamehub.utils.ViewUtils;
import com.amazon.gamehub.widgets.ScreenshotProvider;
import com.amazon.gamehub.widgets.WidgetViewHolderCreator;
import com.amazon.gamehub.widgets.WidgetViewHolderCreatorByLayoutId;
import com.amazon.gamehub.widgets.actions.Action;

import java.util.List;

public class ScreenshotTile extends Item<ScreenshotTile.ViewHolder, ScreenshotTile.PresentationData> implements WidgetViewHolderCreatorByLayoutId<ScreenshotTile.ViewHolder>, ScreenshotProvider {
    /**
     * This stays null until setAvailableImageUrls is called, and the list reference is stored as
     * given. If it is never set, null is what goes into the payload.
     */
    private List<String> imageUrls;

    @Override
    public void bind() {
        ImageLoader.loadImage(pageActivity, widgetViewHolder.image, getPresentationData().imageUrl, ViewUtils.getTileImageProperties(pageActivity));
    }

    @Override
    public ViewHolder createViewHolder(View view, WidgetViewHolderCreator.ViewHolderConfig viewHolderConfig) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.screenshot_tile;
    }

    @Override
    public boolean isFocusable() {
        return true;
    }

    @Override
    public String getImageUrl() {
        return getPresentationData().imageUrl;
    }

    @Override
    public void setAvailableImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    @Override
    protected void executePrimaryAction() {
        if (!hasActions()) {
            return;
        }

        // The first entry of getActions() serves as the primary action. The hasActions() check
        // above covers the empty case, in which nothing runs.
        Action primaryAction = getActions().get(0);
        primaryAction.getRuntimePayload().put("imageUrls", imageUrls);
        primaryAction.execute(pageActivity);
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        // No-op
    }

    @Override
    public AccessibilityConfiguration getAccessibilityConfiguration() {
        return null;
    }

    public static class PresentationData {
        private String imageUrl;
    }

    public static class ViewHolder extends WidgetViewHolder {
        private final BorderedImageView image;

        public ViewHolder(View view) {
            super(view);
            // The screenshot_tile layout's root must be a BorderedImageView for this cast to
            // succeed.
            image = (BorderedImageView) view;
        }
    }
}
