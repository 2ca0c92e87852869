/*
 * Shows a product as a landscape-image tile with mini details, a click metric and a context menu.
 * The landscape image URL feeds the tile image config. During bind, the same URL becomes a
 * fallback background for the mini details when they have none. A click bumps a counter keyed by
 * the widget id before the inherited click handling runs. The context menu starts from the default
 * actions and may gain trailer and other-ways-to-play entries, depending on the mini details and
 * the primary action.
 */
package com.amazon.gamehub.widgets.items;

import android.view.View;

import com.amazon.gamehub.R;
import com.amazon.gamehub.adapters.WidgetViewHolder;
import com.amazon.gamehub.metrics.dcm.MetricsConstants;
import com.amazon.gamehub.metrics.dcm.MinervaMetricsHelper;
import com.amazon.gamehub.views.AnimatedClickableBorderedImageView;
import com.amazon.gamehub.widgets.WidgetViewHolderCreator;
import com.amazon.gamehub.widgets.WidgetViewHolderCreatorByLayoutId;
import com.amazon.gamehub.widgets.actions.Action;
import com.amazon.gamehub.widgets.actions.ActionTarget;
import com.amazon.gamehub.widgets.actions.DialogOpenOtherWaysToPlayAction;
import com.amazon.gamehub.widgets.actions.WatchTrailerAction;
import com.amazon.gamehub.widgets.models.MiniDetails;
import com.amazon.gamehub.widgets.models.MiniDetailsTilePresentationData;
import com.google.common.base.Strings;

import java.util.ArrayList;

public class ProductTile extends MiniDetailsTile<ProductTile.ViewHolder, ProductTile.PresentationData> implements WidgetViewHolderCreatorByLayoutId<ProductTile.ViewHolder> {

    @Override
    TileConfig getTileConfig() {
        return TileConfig.builder()
                .imageUrl(getPresentationData().imageLandscape)
                .imageView(widgetViewHolder.image)
                .build();
    }

    @Override
    public void bind() {
        super.bind();
        // This runs after super.bind(), so whatever the parent did during bind still saw the mini
        // details without the fallback. Only a null or empty background is replaced, and the
        // object is rebuilt through toBuilder and stored back rather than edited in place.
        MiniDetails miniDetails = getPresentationData().getMiniDetails();
        if (miniDetails != null && Strings.isNullOrEmpty(miniDetails.getBackgroundImage())) {
            getPresentationData().setMiniDetails(miniDetails.toBuilder()
                    .backgroundImage(getPresentationData().imageLandscape)
                    .build());
        }
    }

    @Override
    public void unbind() {
        // Clearing the drawable before the parent unbinds stops a reused view from still showing
        // this product's image.
        widgetViewHolder.image.setImageDrawable(null);
        super.unbind();
    }

    @Override
    public void onClick() {
        MinervaMetricsHelper.incrementCount(MetricsConstants.METRIC_PRODUCT_TILE_CLICKED, getPdsWidget().getId());
        super.onClick();
    }

    @Override
    public ArrayList<Action> buildContextMenuActions() {
        MiniDetails miniDetails = getPresentationData().getMiniDetails();
        // Example: with a non-empty video URL and a primary action targeting DETAIL_PAGE, the
        // result is the default actions, then the trailer action, then the other-ways-to-play
        // action, in that order.
        ArrayList<Action> consolidatedActions = buildDefaultContextMenuActions();

        // Add trailer watcher if video url available
        if (miniDetails != null && !Strings.isNullOrEmpty(miniDetails.getVideoUrl())) {
            consolidatedActions.add(new WatchTrailerAction(ActionTarget.WATCH_TRAILER, miniDetails.getVideoUrl()));
        }

        // Add Other ways to Play action if primary action == DetailPage
        if (getPrimaryAction() != null &&
                getPrimaryAction().getTarget() == ActionTarget.DETAIL_PAGE) {
            Action action = new DialogOpenOtherWaysToPlayAction();
            action.setActionTargetOverride(ActionTarget.DIALOG_OPEN_OTHER_WAYS_TO_PLAY);
            consolidatedActions.add(action);
        }

        return consolidatedActions;
    }

    @Override
    public ViewHolder createViewHolder(View view, WidgetViewHolderCreator.ViewHolderConfig viewHolderConfig) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_product_tile;
    }

    public static class ViewHolder extends WidgetViewHolder {
        private final AnimatedClickableBorderedImageView image;

        public ViewHolder(View view) {
            super(view);
            // The layout's root view must itself be an AnimatedClickableBorderedImageView, or this
            // cast fails.
            image = (AnimatedClickableBorderedImageView) view;
        }
    }

    public static class PresentationData extends MiniDetailsTilePresentationData {
        private String imageLandscape;
    }
}
