/*
 * Lays out a row of child widgets inside a single LinearLayout that is the root of the inflated
 * layout. The adapter inflates the layout named by getLayoutId and wraps it through
 * createViewHolder. bind then creates, binds and appends a view for each child, in the order
 * getWidgets returns them. The collection itself takes no focus and gives no accessibility
 * configuration, so any focus or description has to come from the children.
 */
package com.amazon.gamehub.widgets.collections;

import android.view.View;
import android.widget.LinearLayout;

import com.amazon.gamehub.R;
import com.amazon.gamehub.accessibility.AccessibilityConfiguration;
import com.amazon.gamehub.adapters.WidgetViewHolder;
import com.amazon.gamehub.widgets.Widget;
import com.amazon.gamehub.widgets.WidgetViewHolderCreator;
import com.amazon.gamehub.widgets.WidgetViewHolderCreatorByLayoutId;
import com.amazon.gamehub.widgets.items.CollectionNoPresentationData;

/**
 * A collection that adds the views of its child widgets to a single {@link LinearLayout}.
 */
public class ProductDetailsButtonCollection extends CollectionNoPresentationData<ProductDetailsButtonCollection.ViewHolder> implements WidgetViewHolderCreatorByLayoutId<ProductDetailsButtonCollection.ViewHolder> {

    @Override
    public boolean isFocusable() {
        return false;
    }

    @Override
    public AccessibilityConfiguration getAccessibilityConfiguration() {
        return null;
    }

    @Override
    public ViewHolder createViewHolder(View itemView, WidgetViewHolderCreator.ViewHolderConfig viewHolderConfig) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_product_detail_button_collection;
    }

    /**
     * Attach the view for each of this Collection's children to the ViewHolder in a linear layout
     */
    @Override
    public void bind() {
        // The layout's root view, cast in ViewHolder, is the container that every child view is
        // appended to.
        LinearLayout viewGroup = widgetViewHolder.getViewGroup();
        for (Widget<? extends WidgetViewHolder, ?> widget : getWidgets()) {
            // This local widgetViewHolder is the child's holder and hides the collection's field
            // of the same name inside the loop. The child is inflated with viewGroup as its
            // parent.
            WidgetViewHolder widgetViewHolder = widget.createViewHolder(viewGroup, viewHolderConfiguration);
            widget.bindView(widgetViewHolder, viewHolderConfiguration, pageActivity, null, null);
            // Each child is bound before its view is attached. The last two bindView arguments are
            // passed as null.
            viewGroup.addView(widgetViewHolder.itemView);
        }
    }

    public static class ViewHolder extends WidgetViewHolder {
        private final LinearLayout viewGroup;
        public LinearLayout getViewGroup() {return viewGroup;}

        public ViewHolder(View itemView) {
            super(itemView);
            // The root of view_product_detail_button_collection must be a LinearLayout, or this
            // cast throws ClassCastException.
            viewGroup = (LinearLayout) itemView;
        }
    }
}
