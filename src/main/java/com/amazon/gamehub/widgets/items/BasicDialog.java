/*
 * Binds a non-focusable dialog view from five optional strings in PresentationData. bind sets both
 * texts, then fills the icon from an image URL or, failing that, from a QR code generated for
 * qrCodeUrl. The small image beside the primary text is shown only when its URL is non-empty. A
 * holder comes either from inflating ViewBasicDialogBinding or from wrapping a binding the caller
 * already has.
 */
package com.amazon.gamehub.widgets.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.gamehub.adapters.WidgetViewHolder;
import com.amazon.gamehub.databinding.ViewBasicDialogBinding;
import com.amazon.gamehub.utils.ImageLoader;
import com.amazon.gamehub.utils.ViewUtils;
import com.amazon.gamehub.widgets.WidgetViewHolderCreator;

import org.apache.commons.lang3.StringUtils;

/**
 * A dialog view with primary and secondary text, an icon or generated QR code, and an optional image
 * next to the primary text.
 */
public class BasicDialog extends ItemNotFocusable<BasicDialog.ViewHolder, BasicDialog.PresentationData> {

    @Override
    protected void bind() {
        ViewUtils.setText(widgetViewHolder.binding.primaryText, getPresentationData().primaryText);
        ViewUtils.setText(widgetViewHolder.binding.secondaryText, getPresentationData().secondaryText);

        // imageUrl wins when both URLs are set. When both are null or empty, neither load runs and
        // the icon keeps whatever it showed before.
        if (!StringUtils.isEmpty(getPresentationData().imageUrl)) {
            ImageLoader.loadImage(pageActivity, widgetViewHolder.binding.icon, getPresentationData().imageUrl);
        } else if (!StringUtils.isEmpty(getPresentationData().qrCodeUrl)) {
            ImageLoader.generateAndLoadQrCode(pageActivity, widgetViewHolder.binding.icon, getPresentationData().qrCodeUrl);
        }

        // Visibility is set in both branches so that a holder bound again does not keep a GONE
        // from an earlier bind and hide a later image.
        if (StringUtils.isEmpty(getPresentationData().primaryTextImage)) {
            widgetViewHolder.binding.primaryTextImage.setVisibility(View.GONE);
        } else {
            widgetViewHolder.binding.primaryTextImage.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(pageActivity, widgetViewHolder.binding.primaryTextImage, getPresentationData().primaryTextImage);
        }
    }

    /**
     * Wraps an already inflated binding, for callers that inflate the layout themselves.
     */
    public ViewHolder createViewHolder(ViewBasicDialogBinding binding) {
        return new ViewHolder(binding);
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, WidgetViewHolderCreator.ViewHolderConfig viewHolderConfig) {
        return new ViewHolder(ViewBasicDialogBinding.inflate(inflater, parent, attachToParent));
    }


    public static class PresentationData {
        private String primaryText;
        private String secondaryText;
        private String imageUrl;
        private String qrCodeUrl;
        private String primaryTextImage;
    }

    public static class ViewHolder extends WidgetViewHolder {
        private final ViewBasicDialogBinding binding;

        public ViewHolder(final ViewBasicDialogBinding viewBinding) {
            super(viewBinding.getRoot());
            this.binding = viewBinding;
        }
    }
}
