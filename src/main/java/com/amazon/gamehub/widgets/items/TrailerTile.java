/*
 * Shows a focusable trailer tile whose background image is loaded by the TrailerTileView that
 * forms the layout's root. bind only passes the page activity and the presentation data's image
 * URL to that view. Focus changes are ignored, and no accessibility configuration is supplied.
 */
package com.amazon.gamehub.widgets.items;

import android.view.View;

import com.amazon.gamehub.R;
import com.amazon.gamehub.accessibility.AccessibilityConfiguration;
import com.amazon.gamehub.adapters.WidgetViewHolder;
import com.amazon.gamehub.views.TrailerTileView;
import com.amazon.gamehub.widgets.WidgetViewHolderCreator;
import com.amazon.gamehub.widgets.WidgetViewHolderCreatorByLayoutId;

public class TrailerTile extends Item<TrailerTile.ViewHolder, TrailerTile.PresentationData> implements WidgetViewHolderCreatorByLayoutId<TrailerTile.ViewHolder> {

    @Override
    public void bind() {
        widgetViewHolder.trailerTileView.loadBackgroundImage(pageActivity, getPresentationData().imageUrl);
    }

    @Override
    public ViewHolder createViewHolder(View view, WidgetViewHolderCreator.ViewHolderConfig viewHolderConfig) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.trailer_tile;
    }

    @Override
    public boolean isFocusable() {
        return true;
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
        private final TrailerTileView trailerTileView;

        public ViewHolder(View view) {
            super(view);
            // The root view of trailer_tile must be a TrailerTileView, otherwise this cast throws
            // ClassCastException.
            trailerTileView = (TrailerTileView) view;
        }
    }
}
