/*
 * A focusable category button whose selected state drives its primary action. bind shows or hides
 * the label text, runs the primary action if the item is already selected, and copies the
 * selection onto the button. A click toggles selection through setSelected, and onSelectionChanged
 * runs the action when the item becomes selected and updates the button. Dependencies are injected
 * on attach, and listeners go on the button rather than the root view.
 */
package com.amazon.gamehub.widgets.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.gamehub.accessibility.AccessibilityConfiguration;
import com.amazon.gamehub.adapters.WidgetViewHolder;
import com.amazon.gamehub.databinding.ViewCategoryNavItemBinding;
import com.amazon.gamehub.utils.ViewUtils;
import com.amazon.gamehub.widgets.ClientPresentationType;
import com.amazon.gamehub.widgets.WidgetViewHolderCreator;

/**
 * A selectable item that, when selected, executes the given "Primary Action"
 */
public class CategoryNavItem extends Item<CategoryNavItem.ViewHolder, CategoryNavItem.PresentationData> {

    @Override
    public ClientPresentationType getClientPresentationType() {
        return ClientPresentationType.CATEGORY_NAV_ITEM;
    }

    @Override
    protected void onAttachToActivity() {
        super.onAttachToActivity();
        getDependencyComponent().inject(this);
    }

    @Override
    protected void bind() {
        ViewUtils.showOrHideText(widgetViewHolder.binding.categoryNavItemButton, getPresentationData().text);
        // Every bind of an item that is already selected runs the primary action again, not only
        // the first bind.
        if (isSelected())
        {
            executePrimaryAction();
        }

        widgetViewHolder.binding.categoryNavItemButton.setSelected(isSelected);
    }


    @Override
    protected View getViewToAttachForListeners() {
        return widgetViewHolder.binding.categoryNavItemButton;
    }

    @Override
    public AccessibilityConfiguration getAccessibilityConfiguration() {
        // The label text is the only content descriptor.
        return AccessibilityConfiguration.builder()
                .contentDescriptors(new String[]{getPresentationData().text})
                .build();
    }

    @Override
    public void onClick() {
        // The toggle is based on the button's view state, so clicking a selected item deselects
        // it.
        setSelected(!widgetViewHolder.binding.categoryNavItemButton.isSelected(), true);
    }

    @Override
    public void onSelectionChanged(boolean selected) {
        // Only selection runs the action; deselecting just clears the button's selected state.
        if (selected) {
            executePrimaryAction();
        }
        widgetViewHolder.binding.categoryNavItemButton.setSelected(selected);
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, WidgetViewHolderCreator.ViewHolderConfig viewHolderConfig) {
        return new ViewHolder(ViewCategoryNavItemBinding.inflate(inflater, parent, attachToParent));
    }


    @Override
    public boolean isFocusable() {
        return true;
    }

    public static class PresentationData {
        private String text;
        private String categoryFilterId;
    }

    public static class ViewHolder extends WidgetViewHolder {
        private final ViewCategoryNavItemBinding binding;

        public ViewHolder(ViewCategoryNavItemBinding viewBinding) {
            super(viewBinding.getRoot());
            this.binding = viewBinding;
        }
    }
}
