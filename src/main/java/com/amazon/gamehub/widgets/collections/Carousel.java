/*
 * Renders a titled horizontal row of child widgets and ties its focus to shared carousel state.
 * bind derives spacing from a tile height cached in a static field, builds the row header from
 * presentation data, and defers filling the grid's adapter to the next animation frame. unbind
 * clears that adapter. Focus events reach onFocusChanged from the grid through the listener set in
 * attachAdditionalListeners. Gaining focus un-collapses all carousels through globalCarouselState,
 * and outside a 2D list it slides the header up. carouselState is injected in onAttachToActivity
 * and must be present before bind or focus handling reads it.
 */
package com.amazon.gamehub.widgets.collections;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.os.TraceCompat;

import com.amazon.gamehub.R;
import com.amazon.gamehub.accessibility.AccessibilityConfiguration;
import com.amazon.gamehub.adapters.ListRowViewHolder;
import com.amazon.gamehub.adapters.WidgetAdapter;
import com.amazon.gamehub.adapters.WidgetEventListener;
import com.amazon.gamehub.adapters.WidgetViewHolder;
import com.amazon.gamehub.databinding.ViewCarouselBinding;
import com.amazon.gamehub.leanback.widget.HorizontalGridView;
import com.amazon.gamehub.state.CarouselState;
import com.amazon.gamehub.state.GHMutableLiveData;
import com.amazon.gamehub.utils.ResourceUtils;
import com.amazon.gamehub.views.WidgetHorizontalGridView;
import com.amazon.gamehub.widgets.WidgetViewHolderCreator;
import com.amazon.gamehub.widgets.items.RowHeader;

import javax.inject.Inject;

/**
 * Widget which renders a horizontal grid view of widgets.
 */
public class Carousel extends Collection<Carousel.ViewHolder, Carousel.PresentationData>
    implements WidgetEventListener {
  /**
   * How much a focused tile is enlarged. The grid's item-height scaling uses it, and so does the
   * extra top room computed in bind.
   */
  public static final float SCALE_FACTOR_FOCUS = 1.33f;

  private static final float BORDER_WIDTH = 7.5f;
  private static final int TITLE_ANIMATION_DURATION_MS = 150;

  private static final int MINIMUM_SCROLL_DURATION_MS = 400;
  private static final float DURATION_SCALE = 2.0f;

  /**
   * One value is shared by every Carousel. Whichever of createViewHolder or bind runs first reads
   * it from resources, and later calls reuse it.
   */
  private static transient Integer tileHeight;

  private transient int headerTranslationYFocused;
  private transient int paddingTop;
  private transient RowHeader rowHeader;

  @Inject
  CarouselState carouselState;

  @Override
  protected void onAttachToActivity() {
    super.onAttachToActivity();
    getDependencyComponent().inject(this);
  }

  @Override
  public void bind() {
    if (tileHeight == null) {
      tileHeight =
          ResourceUtils.getDimensionFromResource(pageActivity, R.dimen.carousel_tile_height);
    }
    // This is the extra height a focused tile needs. For example, a 200 px tile scales to 266 px,
    // which gives 66 px of top padding.
    paddingTop = (int) ((tileHeight * SCALE_FACTOR_FOCUS) - tileHeight);
    // Half the growth plus the border width, truncated and negated. With a 200 px tile: 66 / 2 +
    // 7.5 = 40.5, which truncates to 40, so the header moves up 40 px when focused.
    headerTranslationYFocused =
        -(int) ((((tileHeight * SCALE_FACTOR_FOCUS) - tileHeight) / 2) + BORDER_WIDTH);

    // Each bind starts at the first item, so isScrolledToStart reports true until the user moves.
    widgetViewHolder.binding.carouselContent.setSelectedPosition(0);

    rowHeader =
        RowHeader.builder().imageUrl(getPresentationData().imageUrl).title(getPresentationData().title)
            .build();
    widgetViewHolder.binding.rowHeader.headerTitle
        .setLabelFor(widgetViewHolder.binding.carouselContent.getId());

    bindCarousel();

    // Inside a 2D list the padding is left as it was, so no top room is added here for the
    // enlarged tile.
    if (!isWithin2DList()) {
      widgetViewHolder.itemView.setPadding(0, paddingTop, 0, 0);
    }
  }

  private void bindCarousel() {
    if (!isViewBound()) {
      return;
    }

    TraceCompat.beginSection("BindCarousel");

    TraceCompat.beginSection("BindCarousel: configureHeader");
    rowHeader.configureHeader(widgetViewHolder.binding.rowHeader, pageActivity);
    TraceCompat.endSection();

    final WidgetHorizontalGridView carouselContent = widgetViewHolder.binding.carouselContent;
    TraceCompat.beginSection("BindCarousel: CarouselReplaceWidgets");

    // The id is captured so the deferred task can detect whether this widget was unbound or given
    // another id before the frame ran. Without the check, a stale widget list could fill the
    // adapter.
    final int id = getId();
    widgetViewHolder.itemView.postOnAnimation(() -> {
      if (isViewBound() && id == getId()) {
        carouselContent.getWidgetAdapter().replaceWidgets(getWidgets(), true);
      }
    });
    TraceCompat.endSection();
    TraceCompat.endSection();
  }

  @Override
  public void unbind() {
    // The child adapter is emptied before the base unbind, so the grid no longer holds this
    // carousel's widgets.
    widgetViewHolder.binding.carouselContent.getWidgetAdapter().clear();
    super.unbind();
  }

  @Override
  protected void attachAdditionalListeners() {
    super.attachAdditionalListeners();
    widgetViewHolder.binding.carouselContent.setParentWidgetFocusChangedListener(this);
  }

  @Override
  protected void detachAdditionalListeners() {
    super.detachAdditionalListeners();
    widgetViewHolder.binding.carouselContent.clearParentWidgetFocusChangedListener();
  }

  @Override
  public AccessibilityConfiguration getAccessibilityConfiguration() {
    return AccessibilityConfiguration.builder()
        .contentDescriptors(new String[] { getPresentationData().title }).build();
  }

  private boolean isWithin2DList() {
    return carouselState.carouselConfiguration.getValue().isWithin2DList();
  }

  /**
   * Creates the ViewHolder and styles its grid as a row.
   */
  @Override
  public ViewHolder createViewHolder(final LayoutInflater inflater, final ViewGroup viewGroup,
      final boolean attachToRoot, WidgetViewHolderCreator.ViewHolderConfig viewHolderConfig) {
    final ViewCarouselBinding binding = ViewCarouselBinding.inflate(inflater, viewGroup, attachToRoot);

    // Each holder gets its own WidgetAdapter, which bindCarousel fills and unbind clears.
    binding.carouselContent
        .swapAdapter(new WidgetAdapter(viewHolderConfig.getPageActivity()), false);

    if (tileHeight == null) {
      tileHeight =
          ResourceUtils.getDimensionFromResource(viewHolderConfig.getPageActivity(),
              R.dimen.carousel_tile_height);
    }

    // The first argument is true only outside a 2D list, which matches the padding choice made in
    // bind.
    binding.carouselContent.styleAsRow(
        !viewHolderConfig.getCarouselState().carouselConfiguration.getValue().isWithin2DList(),
        HorizontalGridView.HorizontalGridViewProperties
            .builder()
            .itemHeight(tileHeight)
            .scrollDurationScale(DURATION_SCALE)
            .scrollDurationMs(MINIMUM_SCROLL_DURATION_MS)
            .itemHeightScaleFactor(Carousel.SCALE_FACTOR_FOCUS).build());

    return new ViewHolder(binding);
  }

  @Override
  public void onFocusChanged(final boolean isFocused) {
    if (!isViewBound()) {
      return;
    }

    if (isFocused) {
      // Expansion happens before the header checks below, so a focused carousel un-collapses the
      // row even when it has no header or sits inside a 2D list.
      notifyExpand();
    }

    if (!rowHeader.isAvailable()) {
      return;
    }

    if (isWithin2DList()) {
      return;
    }

    // Pivoting at the left edge, the header slides to headerTranslationYFocused on focus and back
    // to 0 on blur.
    widgetViewHolder.binding.rowHeader.getRoot().setPivotX(0);
    widgetViewHolder.binding.rowHeader.getRoot().animate()
        .withLayer()
        .translationY(isFocused ? headerTranslationYFocused : 0)
        .setDuration(TITLE_ANIMATION_DURATION_MS)
        .start();
  }

  private void notifyExpand() {
    // The value is written only while carousels are collapsed, so repeated focus events do not
    // post a fresh value to observers.
    if (!carouselState.globalCarouselState.getValue().isCarouselsCollapsed()) {
      return;
    }

    carouselState.globalCarouselState.setValue(
        carouselState.globalCarouselState.getValue().toBuilder().carouselsCollapsed(false).build());
  }

  @Override
  public boolean isScrolledToStart() {
    if (!isViewBound()) {
      return false;
    }

    return widgetViewHolder.binding.carouselContent.getSelectedPosition() == 0;
  }

  @Override
  public boolean isScrolledToEnd() {
    if (!isViewBound()) {
      return false;
    }

    // With no widgets the right side is -1, so the result is false unless the grid reports -1 as
    // selected.
    return widgetViewHolder.binding.carouselContent.getSelectedPosition() == getWidgets().size() - 1;
  }

  @Override
  public boolean isScrollable() {
    return true;
  }

  public static class ViewHolder extends WidgetViewHolder implements ListRowViewHolder {
    ViewCarouselBinding binding;

    public ViewHolder(final ViewCarouselBinding viewCarouselBinding) {
      super(viewCarouselBinding.getRoot());
      this.binding = viewCarouselBinding;
    }

    @Override
    public View getHeader() {
      return this.binding.rowHeader.getRoot();
    }

    @Override
    public HorizontalGridView getHorizontalGridView() {
      return this.binding.carouselContent;
    }
  }

  /**
   * Holds the header image URL and title that bind passes to RowHeader. The title also serves as
   * the accessibility content description.
   */
  public static class PresentationData {
    private String imageUrl;
    private String title;
  }
}
