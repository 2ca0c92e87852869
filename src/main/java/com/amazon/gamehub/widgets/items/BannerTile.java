/*
 * Shows a banner row: a row header carrying the banner's title, above a horizontal grid that holds
 * one focusable inner tile drawing the banner image. The outer BannerTile is not focusable.
 * createViewHolder gives the grid its own WidgetAdapter, row styling and a custom layout
 * transform. bind pushes the current presentation data into one reused BannerTileInnerWidget, then
 * hands that widget to the adapter on the next animation frame. carouselState is injected when the
 * widget attaches to an activity and stays null before that.
 */
package com.amazon.gamehub.widgets.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.os.TraceCompat;

import com.amazon.gamehub.R;
import com.amazon.gamehub.accessibility.AccessibilityConfiguration;
import com.amazon.gamehub.adapters.ListRowViewHolder;
import com.amazon.gamehub.adapters.WidgetAdapter;
import com.amazon.gamehub.adapters.WidgetViewHolder;
import com.amazon.gamehub.animations.FireTvVerticalScrollingLayoutTransform;
import com.amazon.gamehub.databinding.ViewBannerTileBinding;
import com.amazon.gamehub.databinding.ViewBannerTileContainerBinding;
import com.amazon.gamehub.leanback.scrolling.ScaleSelectedTransform;
import com.amazon.gamehub.leanback.widget.HorizontalGridView;
import com.amazon.gamehub.proxy.model.page.WidgetResponse;
import com.amazon.gamehub.state.CarouselState;
import com.amazon.gamehub.utils.ImageLoader;
import com.amazon.gamehub.utils.ResourceUtils;
import com.amazon.gamehub.views.WidgetHorizontalGridView;
import com.amazon.gamehub.widgets.ClientPresentationType;
import com.amazon.gamehub.widgets.Widget;
import com.amazon.gamehub.widgets.WidgetViewHolderCreator;
import com.amazon.gamehub.widgets.actions.Action;
import com.amazon.gamehub.widgets.models.MiniDetails;
import com.bumptech.glide.Priority;
import com.google.common.collect.ImmutableList;

import java.util.List;

import javax.inject.Inject;

public class BannerTile extends ItemNotFocusable<BannerTile.ViewHolder, BannerTile.PresentationData> {
    private static final int MINIMUM_SCROLL_DURATION_MS = 500;
    private static final float DURATION_SCALE = 2.0f;
    /**
     * The same value goes into both the grid properties and AdRowTransform.
     */
    private static final float SCALE_FACTOR_FOCUS = 1.0f;
    private RowHeader rowHeader;
    /**
     * Created on first bind and reused afterwards. bannerTileInnerWidgetWrapped is the one-element
     * list handed to the inner grid's adapter.
     */
    private BannerTileInnerWidget bannerTileInnerWidget;
    private List<Widget<? extends WidgetViewHolder, ?>> bannerTileInnerWidgetWrapped;
    @Inject
    CarouselState carouselState;

    @Override
    protected void onAttachToActivity() {
        super.onAttachToActivity();
        getDependencyComponent().inject(this);
    }

    private boolean isWithin2DList() {
        return carouselState.carouselConfiguration.getValue().isWithin2DList();
    }

    @Override
    protected void bind() {
        // Only the first bind allocates the inner widget and its list. Later binds of the same
        // BannerTile update that same instance through setData.
        if (bannerTileInnerWidget == null) {
            bannerTileInnerWidget = new BannerTileInnerWidget();
            bannerTileInnerWidgetWrapped = ImmutableList.<Widget<? extends WidgetViewHolder, ?>>of(bannerTileInnerWidget);
        }
        rowHeader = RowHeader.builder()
                .title(getPresentationData().title).build();

        // Keep the header's pivot at its left edge
        widgetViewHolder.binding.rowHeader.getRoot().setPivotX(0.0f);

        // The inner widget receives a copy of this widget's server response with an id suffix,
        // this banner's actions, and the image, mini details and title from the presentation data.
        bannerTileInnerWidget.setData(getPdsWidget(), getActions(), getPresentationData().image, getPresentationData().miniDetails, getPresentationData().title);
        bindBanner();
    }

    private void bindBanner() {
        // Trace sections nest: the outer BindBanner section encloses configureHeader and
        // ReplaceWidgets. Each beginSection is matched by an endSection on the same thread.
        TraceCompat.beginSection("BindBanner");
        TraceCompat.beginSection("BindBanner: configureHeader");
        rowHeader.configureHeader(widgetViewHolder.binding.rowHeader, pageActivity);
        TraceCompat.endSection();
        {
            TraceCompat.beginSection("BindBanner: ReplaceWidgets");
            WidgetHorizontalGridView bannerTileContentHorizontalGridView = widgetViewHolder.binding.bannerTileContent;

            // The id is captured now so the deferred task can tell whether this widget is still
            // the one bound to the view.
            final int itemId = getId();
            // The adapter update waits for the next animation frame. By then the holder may have
            // been unbound or bound to another widget, so the task replaces widgets only if the
            // view is still bound and getId() still equals the captured id.
            widgetViewHolder.itemView.postOnAnimation(() -> {
                if (isViewBound() && itemId == getId()) {
                    bannerTileContentHorizontalGridView.getWidgetAdapter().replaceWidgets(bannerTileInnerWidgetWrapped, true);
                }
            });
            TraceCompat.endSection();
        }
        TraceCompat.endSection();
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, final WidgetViewHolderCreator.ViewHolderConfig viewHolderConfig) {
        ViewBannerTileContainerBinding binding = ViewBannerTileContainerBinding.inflate(inflater, parent, attachToParent);
        // Each container gets its own WidgetAdapter, which bindBanner later fills through
        // getWidgetAdapter().
        binding.bannerTileContent.swapAdapter(new WidgetAdapter(viewHolderConfig.getPageActivity()), false);

        WidgetHorizontalGridView bannerTileContentHorizontalGridView = binding.bannerTileContent;
        HorizontalGridView.HorizontalGridViewProperties horizontalGridViewProperties = HorizontalGridView.HorizontalGridViewProperties.builder()
                .itemHeight(ResourceUtils.getDimensionFromResource(viewHolderConfig.getPageActivity(), R.dimen.banner_tile_height))
                .scrollDurationScale(DURATION_SCALE)
                .scrollDurationMs(MINIMUM_SCROLL_DURATION_MS)
                .itemHeightScaleFactor(SCALE_FACTOR_FOCUS)
                .build();
        // The row-styling flag is the inverse of isWithin2DList. It is read from the carousel
        // state in viewHolderConfig, not from the injected carouselState field.
        bannerTileContentHorizontalGridView.styleAsRow(!viewHolderConfig.getCarouselState().carouselConfiguration.getValue().isWithin2DList(), horizontalGridViewProperties);
        float carouselTileHeightPx = ResourceUtils.getDimensionFromResource(viewHolderConfig.getPageActivity(), R.dimen.carousel_tile_height);
        float bannerTileHeightPx = ResourceUtils.getDimensionFromResource(viewHolderConfig.getPageActivity(), R.dimen.banner_tile_height);

        // Both heights come from resources so the transform can offset the row by the difference
        // between a carousel tile and the banner tile.
        bannerTileContentHorizontalGridView.setLayoutTransform(new AdRowTransform(SCALE_FACTOR_FOCUS, carouselTileHeightPx, bannerTileHeightPx));
        return new ViewHolder(binding);
    }

    /**
     * Layout transform for the banner's grid. It scales the selected item as
     * ScaleSelectedTransform does and also supplies a custom offset toward the previous row.
     */
    private static class AdRowTransform extends ScaleSelectedTransform implements FireTvVerticalScrollingLayoutTransform.ICustomTranslations {
        private final float carouselTileHeight;
        private final float bannerTileHeight;

        AdRowTransform(float mScaleFactor, float carouselTileHeight, float bannerTileHeight) {
            super(mScaleFactor);
            this.carouselTileHeight = carouselTileHeight;
            this.bannerTileHeight = bannerTileHeight;
        }

        /**
         * Offset to the previous row, accounting for the size difference between the banner and a carousel item.
         */
        @Override
        public float getMaxTranslationToPreviousRowOffset(float fraction, float rowFraction) {
            // Sum of a term proportional to rowFraction and the carousel tile height, and a term
            // proportional to fraction and the height difference. Example: carousel 300, banner
            // 200, fraction 1, rowFraction 0 gives 100 * 1.33 / 2 = 66.5. With rowFraction 1 and
            // fraction 0 it gives about 99. A banner taller than a carousel tile makes the second
            // term negative.
            return rowFraction * 0.33000004f * carouselTileHeight
                    + fraction * ((carouselTileHeight - bannerTileHeight) * 1.33f / 2.0f);
        }
    }

    /**
     * Implements ListRowViewHolder by returning the row header's root view and the banner content
     * grid.
     */
    public static class ViewHolder extends WidgetViewHolder implements ListRowViewHolder {
        private final ViewBannerTileContainerBinding binding;

        public ViewHolder(ViewBannerTileContainerBinding viewBinding) {
            super(viewBinding.getRoot());
            this.binding = viewBinding;
        }

        @Override
        public View getHeader() {
            return binding.rowHeader.getRoot();
        }

        @Override
        public HorizontalGridView getHorizontalGridView() {
            return binding.bannerTileContent;
        }
    }

    /**
     * The single focusable tile inside the banner's grid. It reads its image, mini details and
     * title from fields that setData fills, not from its own presentation data.
     */
    public static class BannerTileInnerWidget extends Widget<BannerTileInnerWidget.BannerTileViewHolder, PresentationData> {
        private final ImageLoader.ImageProperties imageProperties = ImageLoader.ImageProperties.builder()
                .priority(Priority.LOW)
                .build();
        private String image;
        private MiniDetails miniDetails;
        private String title;

        public void setData(WidgetResponse widgetResponse, List<Action> actions, String image, MiniDetails miniDetails, String title) {
            setPdsWidget(widgetResponse.toBuilder()
                    .id(widgetResponse.getId() + "_inner").build());
            setActions(actions);
            this.image = image;
            this.miniDetails = miniDetails;
            this.title = title;
        }

        @Override
        public ClientPresentationType getClientPresentationType() {
            return ClientPresentationType.BANNER_TILE_INNER;
        }

        @Override
        protected void bind() {
            // Only the background image is bound here. The title and mini details are used for
            // accessibility and getMiniDetails.
            ImageLoader.loadImage(pageActivity, widgetViewHolder.binding.backgroundImage, image, imageProperties);
        }

        @Override
        public MiniDetails getMiniDetails() {
            return miniDetails;
        }

        @Override
        public AccessibilityConfiguration getAccessibilityConfiguration() {
            // Without mini details there is no accessibility configuration. Otherwise the
            // descriptors are the banner title, a " . " separator, and then the mini details'
            // title and description.
            if (miniDetails == null) {
                return null;
            }
            return AccessibilityConfiguration.builder()
                    .contentDescriptors(new String[]{title, " . ", miniDetails.getTitle(), miniDetails.getDescription()})
                    .build();
        }

        @Override
        public BannerTileViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, WidgetViewHolderCreator.ViewHolderConfig viewHolderConfig) {
            // Inflates with attachToParent false, regardless of the argument passed in.
            ViewBannerTileBinding binding = ViewBannerTileBinding.inflate(inflater, parent, false);
            return new BannerTileViewHolder(binding);
        }

        @Override
        public boolean isFocusable() {
            return true;
        }

        public static class BannerTileViewHolder extends WidgetViewHolder {
            private final ViewBannerTileBinding binding;

            public BannerTileViewHolder(ViewBannerTileBinding viewBinding) {
                super(viewBinding.getRoot());
                this.binding = viewBinding;
            }
        }
    }

    /**
     * image, title and miniDetails are read through getPresentationData() and forwarded to the
     * inner widget on each bind.
     */
    public static final class PresentationData {
        private String image;
        private String title;
        private MiniDetails miniDetails;
    }
}
