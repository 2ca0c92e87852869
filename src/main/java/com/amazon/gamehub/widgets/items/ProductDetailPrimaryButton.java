/*
 * Focusable primary button item on the product detail page, built from
 * view_product_detail_primary_button. bind sets the text and the has-actions flag on the
 * ProductDetailPrimaryButtonView. When there are actions, bind also asks for focus so the button
 * starts selected. onClick passes through to the base Item only when getActions is non-empty.
 */
package com.amazon.gamehub.widgets.items;

import android.view.View;

import com.amazon.gamehub.R;
import com.amazon.gamehub.accessibility.AccessibilityConfiguration;
import com.amazon.gamehub.adapters.WidgetViewHolder;
import com.amazon.gamehub.utils.CollectionUtils;
import com.amazon.gamehub.views.ProductDetailPrimaryButtonView;
import com.amazon.gamehub.widgets.WidgetViewHolderCreator;
import com.amazon.gamehub.widgets.WidgetViewHolderCreatorByLayoutId;

public class ProductDetailPrimaryButton extends Item<ProductDetailPrimaryButton.ViewHolder, ProductDetailPrimaryButton.PresentationData>
        implements WidgetViewHolderCreatorByLayoutId<ProductDetailPrimaryButton.ViewHolder> {

    @Override
    public boolean isFocusable() {
        return true;
    }

    @Override
    public void onFocusChanged(boolean gainFocus) {
    }

    @Override
    public void bind() {
        widgetViewHolder.primaryButton.setPrimaryText(getPresentationData().primaryText);
        // hasActions() drives both the flag and the focus request, while onClick checks
        // getActions() directly.
        boolean hasActions = hasActions();
        widgetViewHolder.primaryButton.setHasActions(hasActions);
        if (hasActions) {
            // This runs on every bind that has actions, so rebinding can pull focus back to this
            // button. Without actions, focus is left where it is.
            widgetViewHolder.primaryButton.requestFocus();
        }
    }

    @Override
    public ViewHolder createViewHolder(View itemView, WidgetViewHolderCreator.ViewHolderConfig viewHolderConfig) {
        return new ViewHolder(itemView);
    }

    @Override
    public AccessibilityConfiguration getAccessibilityConfiguration() {
        return AccessibilityConfiguration.builder()
                .contentDescriptors(getPresentationData().primaryText)
                .build();
    }

    @Override
    public void onClick() {
        // Empty or null actions make the click do nothing.
        if (CollectionUtils.isEmpty(getActions())) {
            return;
        }

        super.onClick();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_product_detail_primary_button;
    }

    public static class ViewHolder extends WidgetViewHolder {
        private final ProductDetailPrimaryButtonView primaryButton;

        public ViewHolder(View itemView) {
            super(itemView);
            // The cast needs the layout root to be a ProductDetailPrimaryButtonView, or it throws
            // ClassCastException.
            primaryButton = (ProductDetailPrimaryButtonView) itemView;
        }

        public ProductDetailPrimaryButtonView getPrimaryButton() {
            return primaryButton;
        }
    }

    public static class PresentationData {
        private String primaryText;
    }
}
