package com.amazon.gamehub.animations;

import android.animation.ValueAnimator;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.gamehub.R;
import com.amazon.gamehub.adapters.ListRowViewHolder;
import com.amazon.gamehub.leanback.scrolling.CollapsibleTransform;
import com.amazon.gamehub.leanback.scrolling.GridState;
import com.amazon.gamehub.leanback.scrolling.IAlphaAnimator;
import com.amazon.gamehub.leanback.scrolling.LayoutState;
import com.amazon.gamehub.leanback.scrolling.LayoutTransform;
import com.amazon.gamehub.leanback.widget.HorizontalGridView;
import com.amazon.gamehub.views.WidgetVerticalGridView;

/**
 * Drives per-row alpha and vertical translation in a vertical grid of list rows, and collapses or
 * expands row headers through the grid state's collapsed level (0 expanded, 1 collapsed).
 */
public class FireTvVerticalScrollingLayoutTransform extends CollapsibleTransform implements IAlphaAnimator {
  /**
   * A row's horizontal LayoutTransform may implement this; each result then replaces the built-in
   * formula wherever an instanceof check selects it.
   */
  public interface ICustomMargins {
    // Calculates how much to remove from a container between header and row
    float getDistanceBetweenHeaderAndRowToRemove(float containerRowMarginAlreadyRemoved, float rowExtraHeightRemovedOnSelection, float removeFromUnselected, float directionInterpolatorToSelected);

    // Calculates how much the row margin at the bottom of a list row should be
    float getBottomMargin(float unselectedMarginSize, float transitionStatus);

    // Calculates how much to remove from the top margin of the header itself when the item in the above row is selected
    float getHeaderTopMarginToRemove(float headerTopMarginDesiredRemoval, float collapsedLevel);

    // Calculates how much room to remove under the bottom margin of a container between header and row
    float getBottomPaddingToRemove(float bottomMarginRemovalForDefaultBehavior, float rowExtraHeightRemovedOnSelection, float removeFromUnselected, float directionInterpolatorToSelected);
  }

  /**
   * Consulted only when the transform does not also implement ICustomMargins.
   */
  public interface ICustomTranslations {
    // Calculates how much above the previous row the list row can move (translate) when selecting items in the above row
    float getMaxTranslationToPreviousRowOffset(float directionInterpolatorToSelected, float effectiveAnimatedSelect);
  }

  /**
   * Matched with equals in handleEvent, and acted on only while the grid state is collapsible.
   */
  public static final String VERTICAL_GRIDVIEW_EXPAND_EVENT = "VerticalGridViewExpand";
  public static final String VERTICAL_GRIDVIEW_COLLAPSE_EVENT = "VerticalGridViewCollapse";

  private static final int EXPAND_GRID_VIEW_ANIMATION_MS = 500;

  /**
   * The scale and height fields are reset at the top of every update call, so the helpers are only
   * valid when called from within update.
   */
  static class AlphaAndTranslationUpdater {
    private static final float EPSILON = 0.05f;
    /**
     * Tolerance for sameVicinity; distances closer than this count as equal.
     */
    private static final float VICINITY_MAX_FLOAT_DISTANCE = 0.007843138f;

    private static final float SCALED_MARGIN_CATCHUP_PX = 10.0f;

    // Bottom margin of the hardware accelerated row container in expanded state.
    private static final float ROW_CONTAINER_HARDWARE_ACCELERATION_BOTTOM_MARGIN = 15.0f;

    private static final float ROW_HEADER_COLLAPSE_TRANSLATION = -20.0f;
    private static final float FADE_AWAY_ROW_TRANSLATE_RATIO = 0.8f;

    private final float DIMMED_OPACITY = 0.0f;
    private final float REGULAR_OPACITY = 1.0f;

    private final WidgetVerticalGridView mRecyclerView;
    private final float mExpandedRowHeaderTopMargin;
    private final float mExpandedRowHeaderBottomMargin;

    private final float mHeaderTopMarginToDesiredRowSpacingCatchup;

    private float mMaxTranslationToTitle;
    private final float mRowItemDefaultHeight;
    private final float mRowItemBorderWidth;


    private float mSelectScaleUpFactor;
    private float mRowItemHeight;
    private float mScaledUpItemExtraHeightHalf;

    /**
     * headerTopMarginToDesiredRowSpacingCatchup is the header top margin minus the row margin,
     * e.g. 40 - 16 = 24 px.
     */
    AlphaAndTranslationUpdater(WidgetVerticalGridView recyclerView, float headerTopMarginToDesiredRowSpacingCatchup, float expandedRowHeaderTopMargin, int expandedRowHeaderBottomMargin) {
      mRecyclerView = recyclerView;
      mHeaderTopMarginToDesiredRowSpacingCatchup = headerTopMarginToDesiredRowSpacingCatchup;
      mExpandedRowHeaderTopMargin = expandedRowHeaderTopMargin;
      mExpandedRowHeaderBottomMargin = expandedRowHeaderBottomMargin;

      mRowItemDefaultHeight = recyclerView.getResources().getDimension(R.dimen.lb_browse_row_item_default_height);
      mRowItemBorderWidth = recyclerView.getResources().getDimensionPixelSize(R.dimen.lb_browse_row_item_border_width);
    }


    /*
    * Sets the alpha and the vertical translation of a list row and its horizontal grid view.
    * The vertical translation of the row view is the sum of:
    * 1. Header translation - caused by vertical collapsing and expanding of the grid view.
    * 2. Translation between row and header as a result of the scale up of a selected item.
    * 3. The cumulative catchup of the rows above it, kept in the grid state.
    * */
    public void update(View view, float distanceToSelected, GridState gridState, boolean useAlphaAnimation) {
      ListRowViewHolder rowViewHolder = getRowViewHolder(view);

      if (rowViewHolder == null) {
        return;
      }

      HorizontalGridView horizontalGridView = rowViewHolder.getHorizontalGridView();

      if (horizontalGridView == null) {
        return;
      }

      LayoutTransform horizontalLayoutTransform = horizontalGridView.getLayoutTransform();


      // A vertical scale of 1.15 gives 0.15 extra; with no transform the row adds no extra height.
      mSelectScaleUpFactor = horizontalLayoutTransform == null ? 0 : (horizontalLayoutTransform.getVerticalScaleFactor() - 1.0f);

      // Calculate actual space needed to compensate for the extra space created by the item scaling
      mRowItemHeight = horizontalGridView.getItemHeight();

      // E.g. a 200 px item at 0.15 grows by 30 px, so half of that is 15 px.
      mScaledUpItemExtraHeightHalf = (mRowItemHeight * mSelectScaleUpFactor) / 2.0f;

      // Clamped to 0..1 and sign-free, e.g. -0.4 becomes 0.4.
      final float distanceToDimmedState = Math.min(Math.abs(distanceToSelected), 1.0f);
      // True when the grid as a whole sits at its selected position.
      final boolean inDimmedState = sameVicinity(gridState.getDistanceToSelected(), 0.0f);
      // The larger distance wins, e.g. grid 0.2 and row 0.4 give 0.4, so
      // directionInterpolatorToSelected is 0.6.
      final float effectiveDistance = Math.max(gridState.getDistanceToSelected(), distanceToDimmedState);

      // Progress towards the selected state
      final float directionInterpolatorToSelected = 1.0f - effectiveDistance;

      if (rowViewHolder.getHeader() != null) {
        mMaxTranslationToTitle = ((ViewGroup.MarginLayoutParams) rowViewHolder.getHeader().getLayoutParams()).bottomMargin - SCALED_MARGIN_CATCHUP_PX;
      }

      // Shifts the row right by up to one border width as it nears selection, e.g. 4 px at 0.5
      // gives 2 px.
      horizontalGridView.setTranslationX(mRowItemBorderWidth * directionInterpolatorToSelected);

      if (!useAlphaAnimation) {
        //Reset alpha to regular
        view.setAlpha(REGULAR_OPACITY);
      }

      // We will be going into the dimmed state
      if (distanceToSelected > EPSILON && horizontalLayoutTransform != null) {
        // Only rows more than EPSILON below the selection, and only when they have a transform,
        // fade away; every other row takes the catchup path.
        if (useAlphaAnimation) {
          hideRow(view, gridState, rowViewHolder, horizontalLayoutTransform, distanceToDimmedState, directionInterpolatorToSelected, inDimmedState);
        } else {
          view.setTranslationY(shrinkRow(rowViewHolder, gridState, horizontalLayoutTransform, distanceToDimmedState, directionInterpolatorToSelected, effectiveDistance));
        }
      } else {
        if (useAlphaAnimation) {
          // Drops any hardware layer left by hideRow so the row draws normally at full alpha.
          final boolean animated = view.getLayerType() != View.LAYER_TYPE_NONE;

          if (animated) {
            view.setLayerType(View.LAYER_TYPE_NONE, null);
          }

          view.setAlpha(REGULAR_OPACITY);
        }

        final float rowCatchup = shrinkRow(rowViewHolder, gridState, horizontalLayoutTransform, distanceToDimmedState, directionInterpolatorToSelected,
            effectiveDistance);


        // This row moves up by the catchup of the rows above it, then adds its own for the rows
        // below. E.g. 30 accumulated and 12 own gives translationY -30 and 42 for the next row, so
        // rows must be updated from the top down.
        float cumulativeRowCatchup = gridState.getCumulativeRowCatchup();
        view.setTranslationY(-cumulativeRowCatchup);
        gridState.setCumulativeRowCatchup(cumulativeRowCatchup + rowCatchup);
      }
    }

    private ListRowViewHolder getRowViewHolder(View view) {
      RecyclerView.ViewHolder rowViewHolder = mRecyclerView.getChildViewHolder(view);

      if (!(rowViewHolder instanceof ListRowViewHolder)) {
        return null;
      }

      return (ListRowViewHolder) rowViewHolder;
    }

    /**
     * Fades a row below the selection to alpha 0 and slides it down by up to 80% of its height,
     * e.g. 300 px at distance 1 gives 240 px.
     */
    private void hideRow(View view, GridState gridState, ListRowViewHolder listRowViewHolder, LayoutTransform horizontalLayoutTransform, float distanceToMinSelection,
                         float directionInterpolatorToSelected, boolean inDimmedState) {
      final boolean animated = view.getLayerType() != View.LAYER_TYPE_HARDWARE;

      // Runs once per entry into the dimmed state: after the layer becomes hardware, this branch
      // is skipped. The horizontal transform is reset to distance 0 and the grid is pinned at its
      // fully selected offset.
      if (inDimmedState && animated) {
        if (horizontalLayoutTransform != null) {
          final LayoutState layoutState = horizontalLayoutTransform.getLayoutState();

          layoutState.setDistanceToSelected(0.0f);
          horizontalLayoutTransform.setLayoutState(layoutState);
        }

        listRowViewHolder.getHorizontalGridView().setTranslationY(-calculateTranslationToTitle(horizontalLayoutTransform, 1.0f));
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
      }

      view.setAlpha(DIMMED_OPACITY);
      view.setTranslationY(view.getHeight() * FADE_AWAY_ROW_TRANSLATE_RATIO * distanceToMinSelection);

      if (horizontalLayoutTransform instanceof ICustomMargins) {
        final ICustomMargins customMargins = (ICustomMargins) horizontalLayoutTransform;
        // Replaces the accumulated catchup rather than adding to it.
        gridState.setCumulativeRowCatchup(customMargins.getBottomPaddingToRemove(mExpandedRowHeaderBottomMargin, mRowItemBorderWidth, SCALED_MARGIN_CATCHUP_PX, directionInterpolatorToSelected));
      } else {
        // E.g. at 0.5 progress the catchup is 7.5 px.
        gridState.setCumulativeRowCatchup((directionInterpolatorToSelected) * ROW_CONTAINER_HARDWARE_ACCELERATION_BOTTOM_MARGIN);
      }
    }

    /**
     * Returns this row's title shift plus the catchup owed to the rows below it; the caller
     * applies the row's own translation.
     */
    private float shrinkRow(ListRowViewHolder listRowViewHolder, GridState gridState, LayoutTransform horizontalLayoutTransform, float distanceToDimmedState, float directionInterpolatorToSelected,
                            float animatedSelect) {

      // Holds the total vertical movements needed to compensate for the items positioning as result of selection scale up
      final float titleShiftIfNotShrunk = calculateTranslationToTitle(horizontalLayoutTransform, directionInterpolatorToSelected);

      dispatchSelectionState(horizontalLayoutTransform, gridState, distanceToDimmedState);

      final float rowCatchup = calculateRowCatchupBellow(listRowViewHolder, gridState, horizontalLayoutTransform, directionInterpolatorToSelected, animatedSelect);

      // Holds also the total vertical movements needed to compensate for header presence and its top margins
      final float rowTranslationForHeader = getRowTranslationForHeader(gridState, listRowViewHolder);

      // Holds the total vertical translation caused by collapsing and by the selection of the row
      final float expectedTitleShift = titleShiftIfNotShrunk + rowTranslationForHeader + (animatedSelect * mRowItemBorderWidth * (1.0f - gridState.getCollapsedLevel()));

      // Only the horizontal grid moves here, upward by the full shift.
      listRowViewHolder.getHorizontalGridView().setTranslationY(-expectedTitleShift);

      return expectedTitleShift + rowCatchup;
    }

    /**
     *
     * @param listRowViewHolder
     * @param gridState
     * @param horizontalLayoutTransform
     * @param directionInterpolatorToSelected
     * @param animatedSelect
     * @return atomic catchup needed for the next row that sits bellow the current row being animated
     */
    private float calculateRowCatchupBellow(ListRowViewHolder listRowViewHolder, GridState gridState, LayoutTransform horizontalLayoutTransform, float directionInterpolatorToSelected,
                                            float animatedSelect) {
      // Worked default case: collapsed 0, half growth 15, no suppression gives (30 + 15 - 10) *
      // 0.4 = 14, plus 0.6 * (4 + 15) = 11.4, for 25.4 px in total.
      float rowCatchup;

      if (horizontalLayoutTransform instanceof ICustomMargins) {
        final ICustomMargins customMargins = (ICustomMargins) horizontalLayoutTransform;

        // The row catchup size to pay for selecting an item
        rowCatchup = customMargins.getBottomMargin(mRowItemBorderWidth + ROW_CONTAINER_HARDWARE_ACCELERATION_BOTTOM_MARGIN - SCALED_MARGIN_CATCHUP_PX, directionInterpolatorToSelected);
      } else {
        final float rowMarginBottomCatchupSuppression = horizontalLayoutTransform instanceof ICustomTranslations ?
            ((ICustomTranslations) horizontalLayoutTransform).getMaxTranslationToPreviousRowOffset(directionInterpolatorToSelected, animatedSelect) : 0;

        // 1. Catchup for the scale up of the selected item, reduced by the collapsed level
        final float verticalGrowCatchup = (1.0f - gridState.getCollapsedLevel()) * ((mScaledUpItemExtraHeightHalf * 2) + ROW_CONTAINER_HARDWARE_ACCELERATION_BOTTOM_MARGIN - SCALED_MARGIN_CATCHUP_PX + rowMarginBottomCatchupSuppression) * animatedSelect;

        // 2. Catchup for the progress towards the selected state
        final float startingRowCatchup = directionInterpolatorToSelected * (mRowItemBorderWidth + ROW_CONTAINER_HARDWARE_ACCELERATION_BOTTOM_MARGIN + rowMarginBottomCatchupSuppression);

        rowCatchup = startingRowCatchup + verticalGrowCatchup;
      }

      return rowCatchup + getCatchupForHeader(listRowViewHolder, gridState, horizontalLayoutTransform);
    }

    /**
     *
     * @param gridState
     * @param listRowViewHolder
     * @return the vertical translation needed as part of the translation needed for the list row container
     */
    private float getRowTranslationForHeader(GridState gridState, ListRowViewHolder listRowViewHolder) {
      // Returns 0 when the grid is not collapsible or the row has no header.
      float expectedTitleShift = 0;
      final View header = listRowViewHolder.getHeader();

      if (gridState.isCollapsible()) {
        final float collapsedLevel = gridState.getCollapsedLevel();

        if (header != null) {
          // Title shift - moves the row up over the collapsing header
          expectedTitleShift += (header.getHeight() + ((ViewGroup.MarginLayoutParams) listRowViewHolder.getHeader().getLayoutParams()).bottomMargin + SCALED_MARGIN_CATCHUP_PX) * collapsedLevel;

          // Fade the title as demanded
          header.setAlpha((1.0f - collapsedLevel) * (1.0f - collapsedLevel));

          // Move the header upwards
          header.setTranslationY(collapsedLevel * ROW_HEADER_COLLAPSE_TRANSLATION);
        }
      }

      return expectedTitleShift;
    }

    /**
     *
     * @param listRowViewHolder
     * @param gridState
     * @param horizontalLayoutTransform
     * @return vertical catchup needed to be paid in order to compensate for the vertical translation needed due to collapse / expand row state
     */
    private float getCatchupForHeader(ListRowViewHolder listRowViewHolder, GridState gridState, LayoutTransform horizontalLayoutTransform) {
      if (gridState.isCollapsible()) {
        final float collapsedLevel = gridState.getCollapsedLevel();

        if (listRowViewHolder.getHeader() != null) {
          if (horizontalLayoutTransform instanceof ICustomMargins) {
            return ((ICustomMargins) horizontalLayoutTransform).getHeaderTopMarginToRemove(mHeaderTopMarginToDesiredRowSpacingCatchup, collapsedLevel);
          }

          // E.g. a 24 px catchup at level 0.5 gives 12 px.
          return mHeaderTopMarginToDesiredRowSpacingCatchup * collapsedLevel;
        }
      }

      return 0;
    }

    /**
     * Mutates the transform's own LayoutState and sets it back, then hands it the grid state as
     * its parent.
     */
    private void dispatchSelectionState(LayoutTransform horizontalLayoutTransform, GridState gridState, float distanceFromCollection) {
      if (horizontalLayoutTransform != null) {

        final LayoutState layoutState = horizontalLayoutTransform.getLayoutState();

        layoutState.setDistanceToSelected(distanceFromCollection);
        horizontalLayoutTransform.setLayoutState(layoutState);
        horizontalLayoutTransform.setParentLayoutState(gridState);
      }
    }

    /**
     *
     * @param horizontalLayoutTransform
     * @param directionInterpolatorToSelected
     * @return vertical translation needed to translate the row container due to scale up of the selected item underneath the header
     */
    private float calculateTranslationToTitle(LayoutTransform horizontalLayoutTransform, float directionInterpolatorToSelected) {
      if (horizontalLayoutTransform instanceof ICustomMargins) {
        return ((ICustomMargins) horizontalLayoutTransform).getDistanceBetweenHeaderAndRowToRemove(mExpandedRowHeaderBottomMargin, mRowItemBorderWidth, SCALED_MARGIN_CATCHUP_PX,
            directionInterpolatorToSelected);
      }

      // Negative, so the grid moves down; e.g. 200 px at 0.15 and full selection with a 4 px
      // border gives -(15 + 4) = -19 px.
      return -((((mRowItemHeight * mSelectScaleUpFactor) * directionInterpolatorToSelected) / 2) + mRowItemBorderWidth);
    }

    private boolean sameVicinity(float from, float to) {
      return Math.abs(from - to) < VICINITY_MAX_FLOAT_DISTANCE;
    }

    private static float lerp(float from, float to, float progress) {
      return from * (1.0f - progress) + to * progress;
    }
  }

  private final AlphaAndTranslationUpdater mAlphaAndTranslationUpdater;
  private boolean mUseAlphaAnimation = true;

  /**
   * Writes each animated collapsed level into the shared grid state and calls notifyListener so
   * rows are transformed again at the new level.
   */
  private final ValueAnimator.AnimatorUpdateListener mVerticalGridViewExpandAnimator = new ValueAnimator.AnimatorUpdateListener() {
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
      mLayoutState.setCollapsedLevel((Float) animation.getAnimatedValue());
      notifyListener();
    }
  };

  /**
   * The default 1 to 0 range spans the full 500 ms. No animation runs without a state or when the
   * grid is not collapsible.
   */
  private final LayoutValueAnimator mExpandAnimator = new LayoutValueAnimator(1.0f, 0.0f, EXPAND_GRID_VIEW_ANIMATION_MS, mVerticalGridViewExpandAnimator) {
    @Override
    protected boolean shouldAnimate() {
      return mLayoutState != null && mLayoutState.isCollapsible();
    }
  };


  public FireTvVerticalScrollingLayoutTransform(WidgetVerticalGridView verticalGridView, boolean isCollapsible, boolean fullyCollapsed,
                                                int rowHeaderMarginTop, int rowMargin) {
    this(verticalGridView, isCollapsible, rowHeaderMarginTop, rowMargin, new GridState(1.0f, fullyCollapsed ? 1.0f : 0.0f));
  }

  public FireTvVerticalScrollingLayoutTransform(WidgetVerticalGridView verticalGridView, boolean isCollapsible,
                                                int rowHeaderMarginTop, int rowMargin,
                                                GridState layoutState) {
    super(isCollapsible, layoutState);

    final int[] attrs = new int[] {
        R.attr.rowHeaderMarginTop,
        R.attr.rowHeaderMarginBottom
    };

    TypedArray ta = verticalGridView.getContext().obtainStyledAttributes(attrs);

    // Negative arguments mean the value is read from the theme; a missing attribute yields 0 px.
    if (rowHeaderMarginTop < 0) {
      rowHeaderMarginTop = ta.getDimensionPixelSize(0, 0);
    }
    final int rowHeaderMarginBottom = ta.getDimensionPixelSize(1, 0);
    ta.recycle();

    if (rowMargin < 0) {
      // Falls back to index 2 of the styleable, then to the dimension resource; the int cast drops
      // fractional pixels.
      ta = verticalGridView.getContext().obtainStyledAttributes(com.amazon.gamehub.leanback.R.styleable.lbVerticalGridView);

      rowMargin = (int) ta.getDimension(2,
          verticalGridView.getContext().getResources().getDimension(R.dimen.lb_vertical_grid_view_row_margin));

      ta.recycle();
    }

    mAlphaAndTranslationUpdater = new AlphaAndTranslationUpdater(verticalGridView, rowHeaderMarginTop -
        rowMargin, rowHeaderMarginTop, rowHeaderMarginBottom);
  }

  @Override
  public void transformItemView(View v, float distanceToSelected, float unclampedDistanceToSelected, int position) {
    // The base transform runs first; the unclamped distance keeps its sign, so the updater can
    // tell rows above from rows below.
    super.transformItemView(v, distanceToSelected, unclampedDistanceToSelected, position);
    mAlphaAndTranslationUpdater.update(v, unclampedDistanceToSelected, mLayoutState, mUseAlphaAnimation);
  }

  @Override
  public void handleEvent(String event) {
    super.handleEvent(event);

    if (mLayoutState != null && mLayoutState.isCollapsible()) {
      if (VERTICAL_GRIDVIEW_EXPAND_EVENT.equals(event)) {
        // Starts from the current level, so an interrupted collapse or expand continues from where
        // it stopped.
        mExpandAnimator.animate(mLayoutState.getCollapsedLevel(), 0.0f);
      } else if (VERTICAL_GRIDVIEW_COLLAPSE_EVENT.equals(event)) {
        mExpandAnimator.animate(mLayoutState.getCollapsedLevel(), 1.0f);
      }
    }
  }

  @Override
  public void setUseAlphaAnimation(boolean useAlphaAnimation) {
    mUseAlphaAnimation = useAlphaAnimation;
  }
}
