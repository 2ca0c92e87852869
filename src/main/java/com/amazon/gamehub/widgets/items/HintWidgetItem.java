/*
 * Holds a hint text as presentation data on a non-focusable item. Both bind and createViewHolder
 * throw UnsupportedOperationException, so the item cannot be bound or given a view holder through
 * them.
 */
package com.amazon.gamehub.widgets.items;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.amazon.gamehub.adapters.WidgetViewHolder;
import com.amazon.gamehub.widgets.WidgetViewHolderCreator;

import lombok.Getter;

public class HintWidgetItem extends ItemNotFocusable<WidgetViewHolder, HintWidgetItem.PresentationData> {

    @Override
    protected void bind() {
        throw new UnsupportedOperationException();
    }

    @NonNull
    @Override
    public WidgetViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToRoot, @NonNull WidgetViewHolderCreator.ViewHolderConfig viewHolderConfig) {
        throw new UnsupportedOperationException();
    }

    @Getter
    public static class PresentationData {
        private String text;
    }
}
