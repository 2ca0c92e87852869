/*
 * Fills a product detail page from one PresentationData object. bind first applies the landscape
 * background. When a video URL is present, it sets the shared TrailerState to that URL and resets
 * trailerPlayed to false. It then fills the publisher, year and title text and calls helpers that
 * build the game mode tags, genre tags, maturity rating, Metacritic score, description and
 * provider icons. Each list helper hides its container when its list is empty; otherwise it clears
 * the container and inflates one child view per entry. TrailerState is injected in
 * onAttachToActivity, which has to run before bind.
 */
package com.amazon.gamehub.widgets.items;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.gamehub.R;
import com.amazon.gamehub.accessibility.AccessibilityConfiguration;
import com.amazon.gamehub.activities.DescriptionActivity;
import com.amazon.gamehub.activities.PageActivity;
import com.amazon.gamehub.adapters.WidgetViewHolder;
import com.amazon.gamehub.databinding.ViewProductDetailBinding;
import com.amazon.gamehub.state.TrailerState;
import com.amazon.gamehub.utils.ActivityUtils;
import com.amazon.gamehub.utils.CollectionUtils;
import com.amazon.gamehub.utils.GlideImageScope;
import com.amazon.gamehub.utils.ImageLoader;
import com.amazon.gamehub.utils.ViewUtils;
import com.amazon.gamehub.views.EllipsizedTextView;
import com.amazon.gamehub.widgets.WidgetViewHolderCreator;
import com.amazon.gamehub.widgets.models.AgeRating;
import com.amazon.gamehub.widgets.models.GameMode;
import com.amazon.gamehub.widgets.models.Metacritic;
import com.google.common.base.Strings;

import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public class ProductDetail extends ItemNotFocusable<ProductDetail.ViewHolder, ProductDetail.PresentationData> {

    /**
     * Filled by the page activity's dependency component through ProductDetail_MembersInjector. It
     * stays null until onAttachToActivity has run.
     */
    @Inject
    TrailerState trailerState;

    @Override
    protected void onAttachToActivity() {
        super.onAttachToActivity();
        // Runs after super.onAttachToActivity(). bind dereferences trailerState whenever videoUrl
        // is non-blank, so attach must happen before bind.
        getPageActivity().getDependencyComponent().inject(this);
    }

    @Override
    public void bind() {

        // A blank or null background URL leaves whatever background the activity already has.
        if(StringUtils.isNotBlank(getPresentationData().backgroundImageLandscape)) {
            getPageActivity().applyBackground(getPresentationData().backgroundImageLandscape);
        }
        if(StringUtils.isNotBlank(getPresentationData().videoUrl)) {
            // The URL is set before trailerPlayed is cleared. A blank videoUrl skips both, so the
            // previous trailer state stays in place.
            trailerState.trailerUrl.setValue(getPresentationData().videoUrl);
            trailerState.trailerPlayed.setValue(false);
        }
        ViewProductDetailBinding binding = widgetViewHolder.binding;
        ViewUtils.showOrHideText(widgetViewHolder.binding.publishersText, getPresentationData().publishersText);
        ViewUtils.showOrHideText(widgetViewHolder.binding.releaseYearText, getPresentationData().releaseYear);
        ViewUtils.showOrHideText(widgetViewHolder.binding.title, getPresentationData().title);
        // The tag and icon helpers clear their group before inflating, so binding again replaces
        // earlier children instead of appending to them.
        bindGameTags(pageActivity, binding.gameModeTags);
        bindGenreTags(binding.genreTags);
        bindMaturityRating(pageActivity, binding);
        bindMetacritic(pageActivity, binding);
        bindProductDescription(widgetViewHolder.binding.description, pageActivity);
        bindProviderIcons(widgetViewHolder.binding.providers, pageActivity);
    }

    /**
     * Get Metacritic view and bind data from metacritic model
     *
     * @param pageActivity for loading image
     * @param binding description view
     */
    private void bindMetacritic(PageActivity pageActivity, ViewProductDetailBinding binding) {
        // A null model hides the whole Metacritic block. Otherwise the block is made visible
        // again, which matters when a view that was hidden by an earlier bind is bound with a
        // score.
        if (getPresentationData().metacritic == null) {
            binding.metacritic.getRoot().setVisibility(View.GONE);
            return;
        }
        binding.metacritic.getRoot().setVisibility(View.VISIBLE);
        ImageLoader.loadImage(pageActivity, binding.metacritic.logo, getPresentationData().metacritic.getLogoMobile());
        ViewUtils.setText(binding.metacritic.score, getPresentationData().metacritic.getScore());
        // Any exception from parsing the color string, including an unknown format or a null
        // value, is only logged. The score then keeps its previous background and the rest of bind
        // still runs.
        try {
            binding.metacritic.score.setBackgroundColor(Color.parseColor(getPresentationData().metacritic.getColor()));
        } catch (Exception e) {
            Timber.e(e, "Invalid color received %s", getPresentationData().metacritic.getColor());
        }

    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, WidgetViewHolderCreator.ViewHolderConfig viewHolderConfig) {
        return new ViewHolder(ViewProductDetailBinding.inflate(inflater, parent, attachToParent));
    }

    /**
     * Bind the game features tags details view with data
     *
     * @param group    to populate tags data
     */
    private void bindGameTags(GlideImageScope pageActivity, ViewGroup group) {
        // A null or empty list hides the group and returns before clearing it, so old tag views
        // remain inside the hidden group.
        if (CollectionUtils.isEmpty(getPresentationData().gameModes)) {
            group.setVisibility(View.GONE);
            return;
        }

        // The group is cleared before inflating so that repeated binds do not stack duplicate
        // tags.
        group.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(group.getContext());
        for (int i = 0; i < getPresentationData().gameModes.size(); i++) {
            GameMode gameMode = getPresentationData().gameModes.get(i);
            // Inflated with attachToRoot false so the group's layout params apply; the view is
            // added explicitly at the end of the loop.
            View rootView = inflater.inflate(R.layout.product_details_game_mode_tag, group, false);
            ViewUtils.setText((TextView) rootView.findViewById(R.id.text), gameMode.getText());

            ImageView icon = rootView.findViewById(R.id.icon);

            // An empty or null icon URL hides the icon and keeps the tag text. Otherwise the icon
            // is loaded through ImageLoader and made visible.
            if (Strings.isNullOrEmpty(gameMode.getIcon())) {
                icon.setVisibility(View.GONE);
            } else {
                ImageLoader.loadImage(pageActivity, icon, gameMode.getIcon());
                icon.setVisibility(View.VISIBLE);
            }


            // The background is chosen by position so the tags read as one segmented bar. With one
            // mode, the tag gets the single shape. With three, index 0 gets left, index 1 gets
            // center, and index 2 gets right (i + 1 = 3 reaches the size). With two, the tags get
            // left then right, and there is no center piece.
            if (getPresentationData().gameModes.size() == 1) {
                rootView.setBackgroundResource(R.drawable.product_detail_game_mode_tag_background_single);
            } else if (i == 0) {
                rootView.setBackgroundResource(R.drawable.product_detail_game_mode_tag_background_left);
            } else if (i + 1 >= getPresentationData().gameModes.size()) {
                rootView.setBackgroundResource(R.drawable.product_detail_game_mode_tag_background_right);
            } else {
                rootView.setBackgroundResource(R.drawable.product_detail_game_mode_tag_background_center);
            }
            group.addView(rootView);
        }
        group.setVisibility(View.VISIBLE);
    }

    /**
     * Bind the genre tags details view with data
     *
     * @param group    to populate tags data
     */
    private void bindGenreTags(ViewGroup group) {
        // Same pattern as the game mode tags: an empty list hides the group; otherwise the group
        // is cleared and refilled with one TextView per genre string, in list order.
        if (CollectionUtils.isEmpty(getPresentationData().genreTags)) {
            group.setVisibility(View.GONE);
            return;
        }

        group.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(group.getContext());
        for (String tag : getPresentationData().genreTags) {
            // The cast requires the root of product_details_genre_tag to be a TextView, or it
            // throws ClassCastException.
            TextView textView = (TextView) inflater.inflate(R.layout.product_details_genre_tag, group, false);
            ViewUtils.setText(textView, tag);
            group.addView(textView);
        }
        group.setVisibility(View.VISIBLE);
    }

    /**
     * Bind AgeRating view with data
     *
     * @param pageActivity  for loading image
     * @param binding      maturity rating view
     */
    private void bindMaturityRating(GlideImageScope pageActivity, ViewProductDetailBinding binding) {
        // A null rating returns without touching any rating view, so those views keep the
        // visibility set by the layout or by a previous bind.
        AgeRating ageRating = getPresentationData().ageRating;
        if (ageRating == null) {
            return;
        }
        List<String> contentDescription = ageRating.getContentDescription();
        List<String> interactiveElements = ageRating.getInteractiveElements();
        boolean hasContentDescription = !CollectionUtils.isEmpty(contentDescription);
        boolean hasInteractiveElements = !CollectionUtils.isEmpty(interactiveElements);
        // Each list is joined with a comma and a space; for example, [Violence, Blood] becomes
        // "Violence, Blood". An empty or null list gives null, so the matching view is handled as
        // having no text.
        String contentDescriptionStr = hasContentDescription? String.join(", ", contentDescription) : null;
        String interactiveElementsStr = hasInteractiveElements?  String.join(", ", interactiveElements) : null;

        // Text-only case: there is no category image and neither list has entries. The category
        // text goes into the descriptors view and the divider is hidden. The icon, interactive
        // elements and container views are not touched on this path.
        if (StringUtils.isEmpty(ageRating.getCategoryImageUrl()) && !hasContentDescription && !hasInteractiveElements) {
            ViewUtils.showOrHideText(binding.maturityRatingContentDescriptors, ageRating.getCategoryText());
            binding.maturityRatingContentDivider.setVisibility(View.GONE);
            return;
        }

        ViewUtils.showOrHideText(binding.maturityRatingContentDescriptors, contentDescriptionStr);
        ViewUtils.showOrHideText(binding.maturityRatingInteractiveElements, interactiveElementsStr);
        // This line is reached when there is an image URL or at least one non-empty list, so the
        // URL can still be empty here if only the lists are present.
        ImageLoader.loadImage(pageActivity, binding.maturityRatingIcon, ageRating.getCategoryImageUrl());

        // The container shows when either list has entries, and the divider only when both do. For
        // example, descriptors alone give a visible container with no divider.
        binding.maturityRatingContentContainer.setVisibility((!hasContentDescription && !hasInteractiveElements) ?
                View.GONE : View.VISIBLE);
        binding.maturityRatingContentDivider.setVisibility((hasContentDescription && hasInteractiveElements) ?
                View.VISIBLE : View.GONE);
    }

    /**
     * Bind product description data and set listener for ellipsizing
     *
     * @param description display the info of description
     * @param pageActivity navigate to new activity for more details
     */
    private void bindProductDescription(EllipsizedTextView description, PageActivity pageActivity) {

        // An empty or null description hides the view and sets no click listener.
        if (StringUtils.isEmpty(getPresentationData().description)) {
            description.setVisibility(View.GONE);
            return;
        }

        // Collapse newlines and double spaces into single spaces for display.
        String convertedDescription = getPresentationData().description.replace("\n", " ").replace("  ", " ");
        // The replacements make a single left-to-right pass each. So "a\n\nb" becomes "a b", but a
        // run of three spaces ends up as two.
        ViewUtils.showOrHideText(description, convertedDescription);
        // Tapping the ellipsis opens DescriptionActivity with the title and the original
        // description, not the converted one, so its line breaks reach that screen intact.
        description.setOnEllipsizeClickedListener(
                () -> ActivityUtils.startActivity(pageActivity, DescriptionActivity.createIntent(
                        pageActivity, getPresentationData().title, getPresentationData().description)));
    }

    /**
     * Get the provider Icons view and bind data to the view
     *
     * @param group      provider view
     */
    private void bindProviderIcons(ViewGroup group, PageActivity pageActivity) {
        // An empty list hides the group. Otherwise one image view per URL is inflated from
        // view_provider_icon and filled through ImageLoader, in list order.
        if (CollectionUtils.isEmpty(getPresentationData().providerIcons)) {
            group.setVisibility(View.GONE);
            return;
        }
        group.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(group.getContext());
        for (String url : getPresentationData().providerIcons) {
            ImageView imageView = (ImageView) inflater.inflate(R.layout.view_provider_icon, group, false);
            ImageLoader.loadImage(pageActivity, imageView, url);
            group.addView(imageView);
        }
        group.setVisibility(View.VISIBLE);
    }

    @Override
    public AccessibilityConfiguration getAccessibilityConfiguration() {
        // Returns null, so this item supplies no content descriptors, unlike the other items in
        // this package.
        return null;
    }

    public static class ViewHolder extends WidgetViewHolder {
        /**
         * Created by ViewProductDetailBinding.inflate. Its root is the holder's item view, and
         * bind reaches every child view through it.
         */
        private final ViewProductDetailBinding binding;

        public ViewProductDetailBinding getBinding() {
            return binding;
        }

        public ViewHolder(ViewProductDetailBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Private fields read by the outer class. A null or empty value makes bind skip or hide the
     * matching section, with the checks done in bind and its helpers.
     */
    public static class PresentationData {
        private String title;
        private String backgroundImageLandscape;
        private String description;
        private String publishersText;
        private String releaseYear;
        private Metacritic metacritic;
        private List<GameMode> gameModes;
        private AgeRating ageRating;
        private List<String> genreTags;
        private List<String> providerIcons;
        private String videoUrl;
    }
}
