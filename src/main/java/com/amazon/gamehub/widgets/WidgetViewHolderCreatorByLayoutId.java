/*
 * Lets a creator name a layout resource and build its holder from an already inflated view.
 */
package com.amazon.gamehub.widgets;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.gamehub.adapters.WidgetViewHolder;

public interface WidgetViewHolderCreatorByLayoutId<V extends WidgetViewHolder> extends WidgetViewHolderCreator<V> {

    int getLayoutId();

    V createViewHolder(View view, ViewHolderConfig viewHolderConfig);

    /**
     * With attachToRoot true, LayoutInflater.inflate returns the container instead of the new
     * layout root, so the view-based method receives the parent in that case.
     */
    @Override
    default V createViewHolder(LayoutInflater layoutInflater,
                               ViewGroup container,
                               boolean attachToRoot,
                               ViewHolderConfig viewHolderConfig) {
        View view = layoutInflater.inflate(getLayoutId(), container, attachToRoot);
        return createViewHolder(view, viewHolderConfig);
    }
}
