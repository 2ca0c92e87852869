/*
 * Non-focusable single-text item. The root of view_product_detail_subtext is itself the TextView,
 * and bind sends primaryText to it through ViewUtils.showOrHideText. The same string is the only
 * accessibility descriptor.
 */
package com.amazon.gamehub.widgets.items;

import android.view.View;
import android.widget.TextView;

import com.amazon.gamehub.R;
import com.amazon.gamehub.accessibility.AccessibilityConfiguration;
import com.amazon.gamehub.adapters.WidgetViewHolder;
import com.amazon.gamehub.utils.ViewUtils;
import com.amazon.gamehub.widgets.WidgetViewHolderCreator;
import com.amazon.gamehub.widgets.WidgetViewHolderCreatorByLayoutId;

public class ProductDetailSubtextItem
        extends ItemNotFocusable<ProductDetailSubtextItem.ViewHolder, ProductDetailSubtextItem.PresentationData>
        implements WidgetViewHolderCreatorByLayoutId<ProductDetailSubtextItem.ViewHolder> {

    @Override
    public void bind() {
        ViewUtils.showOrHideText(widgetViewHolder.primaryText, getPresentationData().primaryText);
    }

    @Override
    public AccessibilityConfiguration getAccessibilityConfiguration() {
        return AccessibilityConfiguration.builder()
                .contentDescriptors(getPresentationData().primaryText)
                .build();
    }

    @Override
    public ViewHolder createViewHolder(View itemView, WidgetViewHolderCreator.ViewHolderConfig viewHolderConfig) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_product_detail_subtext;
    }

    public static class ViewHolder extends WidgetViewHolder {
        private final TextView primaryText;

        public ViewHolder(View itemView) {
            super(itemView);
            // The cast requires the layout root to be a TextView; no child lookup is done.
            primaryText = (TextView) itemView;
        }
    }

    public static class PresentationData {
        private String primaryText;
    }
}
