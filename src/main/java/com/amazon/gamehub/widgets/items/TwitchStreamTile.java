/*
 * Presents a Twitch stream as a mini-details tile whose image is the stream thumbnail and whose
 * title text is the broadcaster name. During bind, the primary action, when present, receives a
 * stream description that carries only that broadcaster name. getMiniDetails tags the mini details
 * with the Twitch image URL type before returning them. The view holder wraps a generated data
 * binding inflated from the layout rather than a plain view.
 */
package com.amazon.gamehub.widgets.items;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.amazon.gamehub.accessibility.AccessibilityConfiguration;
import com.amazon.gamehub.activities.TwitchActivity;
import com.amazon.gamehub.adapters.WidgetViewHolder;
import com.amazon.gamehub.databinding.ViewTwitchStreamTileBinding;
import com.amazon.gamehub.utils.ImageLoader;
import com.amazon.gamehub.utils.ViewUtils;
import com.amazon.gamehub.widgets.WidgetViewHolderCreator;
import com.amazon.gamehub.widgets.actions.PlayTwitchStreamAction;
import com.amazon.gamehub.widgets.models.MiniDetails;
import com.amazon.gamehub.widgets.models.MiniDetailsTilePresentationData;
import com.google.gson.annotations.SerializedName;

public class TwitchStreamTile extends MiniDetailsTile<TwitchStreamTile.ViewHolder, TwitchStreamTile.PresentationData> {

    @Override
    TileConfig getTileConfig() {
        return TileConfig.builder()
                .imageUrl(getPresentationData().image)
                .imageView(widgetViewHolder.binding.backgroundImage)
                .build();
    }

    @Override
    protected void bind() {
        super.bind();
        ViewUtils.showOrHideText(widgetViewHolder.binding.title, getPresentationData().broadcasterName);
        // Any non-null primary action must be a PlayTwitchStreamAction, or this cast fails.
        PlayTwitchStreamAction primaryAction = (PlayTwitchStreamAction) getPrimaryAction();
        if (primaryAction != null) {
            primaryAction.setTwitchStream(TwitchActivity.TwitchStream.builder()
                    .broadcasterName(getPresentationData().broadcasterName)
                    .build());
        }
    }

    @Override
    public MiniDetails getMiniDetails() {
        if (getPresentationData() == null) {
            return null;
        }
        if (getPresentationData().getMiniDetails() != null) {
            // This mutates the stored mini details on every call, so the Twitch URL type stays set
            // on the same object that later callers receive.
            getPresentationData().getMiniDetails().setBackgroundImageUrlType(ImageLoader.ImageUrlType.TWITCH);
        }
        return getPresentationData().getMiniDetails();
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, WidgetViewHolderCreator.ViewHolderConfig viewHolderConfig) {
        return new ViewHolder(ViewTwitchStreamTileBinding.inflate(layoutInflater, viewGroup, attachToParent));
    }

    @Override
    public boolean isFocusable() {
        return true;
    }

    @Override
    public AccessibilityConfiguration getAccessibilityConfiguration() {
        // Screen readers get the broadcaster name as the content description, with the
        // mini-details views listed as describing this tile.
        return AccessibilityConfiguration.builder()
                .contentDescriptors(new String[]{getPresentationData().broadcasterName})
                .describedByViewIds(MiniDetailsWidget.DESCRIBED_BY_VIEWS)
                .build();
    }

    public static class PresentationData extends MiniDetailsTilePresentationData {
        protected String id;

        /**
         * Gson maps JSON "gameTitle" to title and "thumbnailUrl" to image. image is the URL that
         * getTileConfig hands over along with the background image view.
         */
        @SerializedName(value = "gameTitle")
        protected String title;

        @SerializedName(value = "thumbnailUrl")
        protected String image;
        protected String url;

        protected String broadcasterName;

        protected int viewCount;
    }

    public static class ViewHolder extends WidgetViewHolder {
        private final ViewTwitchStreamTileBinding binding;

        public ViewHolder(ViewTwitchStreamTileBinding view) {
            super(view.getRoot());
            this.binding = view;
        }
    }
}
