/*
 * Non-focusable item that shows a title and a message body. bind passes primaryText and
 * secondaryText to the two TextViews that the ViewHolder finds, then fades the container in. The
 * same two strings form the accessibility description, in the same order. Views come from the
 * view_page_message layout returned by getLayoutId.
 */
package com.amazon.gamehub.widgets.items;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.gamehub.R;
import com.amazon.gamehub.accessibility.AccessibilityConfiguration;
import com.amazon.gamehub.adapters.WidgetViewHolder;
import com.amazon.gamehub.animations.AnimationUtils;
import com.amazon.gamehub.utils.ViewUtils;
import com.amazon.gamehub.widgets.WidgetViewHolderCreator;
import com.amazon.gamehub.widgets.WidgetViewHolderCreatorByLayoutId;

public class PageMessage extends ItemNotFocusable<PageMessage.ViewHolder, PageMessage.PresentationData>
        implements WidgetViewHolderCreatorByLayoutId<PageMessage.ViewHolder> {

    @Override
    public void bind() {

        // The title takes primaryText and the body takes secondaryText. Each string goes through
        // ViewUtils.showOrHideText, so a missing string is handled there rather than here.
        ViewUtils.showOrHideText(widgetViewHolder.pageMessageTitle, getPresentationData().primaryText);
        ViewUtils.showOrHideText(widgetViewHolder.pageMessageText, getPresentationData().secondaryText);
        // The fade-in runs on every bind, after both texts are set, so the container appears with
        // its final content.
        AnimationUtils.fadeIn(widgetViewHolder.pageMessageContainer, true);
    }

    @Override
    public ViewHolder createViewHolder(View itemView, WidgetViewHolderCreator.ViewHolderConfig viewHolderConfig) {
        return new ViewHolder(itemView);
    }

    @Override
    public AccessibilityConfiguration getAccessibilityConfiguration() {
        return AccessibilityConfiguration.builder()
                .contentDescriptors(getPresentationData().primaryText, getPresentationData().secondaryText)
                .build();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_page_message;
    }

    public static class ViewHolder extends WidgetViewHolder {
        private final ViewGroup pageMessageContainer;
        private final TextView pageMessageText;
        private final TextView pageMessageTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            // Each view is looked up once per holder. If an id is absent from view_page_message,
            // findViewById returns null for that field.
            pageMessageContainer = itemView.findViewById(R.id.page_message_container);
            pageMessageText = itemView.findViewById(R.id.message_text);
            pageMessageTitle = itemView.findViewById(R.id.message_title);
        }
    }

    public static class PresentationData {
        private String primaryText;
        private String secondaryText;
    }
}
