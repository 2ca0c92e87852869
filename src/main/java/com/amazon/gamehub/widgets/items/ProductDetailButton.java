/*
 * Focusable button item on the product detail page. bind tells the ProductDetailButtonView whether
 * any actions exist and sets its text. onClick forwards to the base Item handling only when the
 * action list is non-empty. The ViewHolder casts the root of view_product_detail_button to
 * ProductDetailButtonView.
 */
package com.amazon.gamehub.widgets.items;

import android.view.View;

import com.amazon.gamehub.R;
import com.amazon.gamehub.accessibility.AccessibilityConfiguration;
import com.amazon.gamehub.adapters.WidgetViewHolder;
import com.amazon.gamehub.utils.CollectionUtils;
import com.amazon.gamehub.views.ProductDetailButtonView;
import com.amazon.gamehub.widgets.WidgetViewHolderCreator;
import com.amazon.gamehub.widgets.WidgetViewHolderCreatorByLayoutId;

public class ProductDetailButton extends Item<ProductDetailButton.ViewHolder, ProductDetailButton.PresentationData>
        implements WidgetViewHolderCreatorByLayoutId<ProductDetailButton.ViewHolder> {

    @Override
    public boolean isFocusable() {
        return true;
    }

    @Override
    public void onFocusChanged(boolean gainFocus) {
    }

    @Override
    public void bind() {
        // Computed from getActions on each bind, so the view reflects the actions attached at bind
        // time.
        widgetViewHolder.productDetailButton.setHasActions(CollectionUtils.isNotEmpty(getActions()));
        widgetViewHolder.productDetailButton.setText(getPresentationData().primaryText);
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
        // Null or empty actions turn a click into a no-op, so the base onClick is only reached
        // when there is something to run.
        if (CollectionUtils.isEmpty(getActions())) {
            return;
        }

        super.onClick();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_product_detail_button;
    }

    public static class ViewHolder extends WidgetViewHolder {
        private final ProductDetailButtonView productDetailButton;

        public ViewHolder(View itemView) {
            super(itemView);
            // The layout's root must itself be a ProductDetailButtonView. Any other root fails
            // here with ClassCastException.
            productDetailButton = (ProductDetailButtonView) itemView;
        }

        public ProductDetailButtonView getProductDetailButton() {
            return productDetailButton;
        }
    }

    public static class PresentationData {
        private String primaryText;
    }
}
