/*
 * Hosts widget rows in a vertical grid that accepts only a WidgetAdapter, and sets up scrolling,
 * the layout transform and focus notifications for them. Each constructor calls init, which turns
 * on prefetch, turns off clipping, item animation and the item view cache, and reads the extra
 * layout space used for precaching. The properties overload of styleAs2DList stores the item
 * margin and collapsed row spacing, then calls the other overload, which builds a FireTvScroller
 * and a FireTvVerticalScrollingLayoutTransform from those stored values. Key and focus events
 * reach caller listeners through small adapter methods.
 */
package com.amazon.gamehub.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.gamehub.R;
import com.amazon.gamehub.adapters.WidgetAdapter;
import com.amazon.gamehub.adapters.WidgetViewHolder;
import com.amazon.gamehub.animations.FireTvVerticalScrollingLayoutTransform;
import com.amazon.gamehub.leanback.widget.FireTvScroller;
import com.amazon.gamehub.leanback.widget.VerticalGridView;
import com.amazon.gamehub.widgets.Widget;
import com.google.common.base.Preconditions;

import lombok.Builder;
import lombok.Getter;
import timber.log.Timber;

@SuppressLint("RestrictedApi")
public class WidgetVerticalGridView extends VerticalGridView {
    /**
     * Handed to the FireTvScroller in styleAs2DList, together with the scroll-back range and
     * minimum duration below.
     */
    private static final float DURATION_SCALE = 2f;
    private static final int MAX_VERTICAL_SCROLLBACK_RANGE = 3;
    private static final int MINIMUM_SCROLL_DURATION = 500;
    /**
     * Default switch threshold for resetRowPosition(): selections past this row first jump to it
     * before the smooth scroll.
     */
    private static final int LOOK_AHEAD_LIMIT = 3;
    /**
     * Used when no attribute set is given or the attribute is absent; as the getDimensionPixelSize
     * default it is taken as pixels.
     */
    private static final int LAYOUT_EXTRA_SPACE_PRECACHE_DEFAULT = 400;

    /**
     * Stays 0 until styleAs2DList gets a positive item margin; passed into the layout transform.
     */
    private int itemMarginOverride = 0;
    /**
     * Same rule as itemMarginOverride: only a positive value from the properties replaces it.
     */
    private int collapsedRowSpacing = 0;
    /**
     * Applied in init and again after the parent styling in styleAs2DList, so this value is the
     * one left in force.
     */
    private int extraLayoutSpace = LAYOUT_EXTRA_SPACE_PRECACHE_DEFAULT;

    @Builder
    @Getter
    public static class WidgetVerticalGridViewProperties {
        private VerticalGridView.VerticalGridViewProperties verticalGridViewProperties;
        private int itemMargin;
        private int collapsedRowSpacing;
    }

    public WidgetVerticalGridView(final Context context) {
        super(context);
        init(context, /* attributeSet= */null);
    }

    public WidgetVerticalGridView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
    }

    public WidgetVerticalGridView(final Context context, final AttributeSet attributeSet, final int defStyle) {
        super(context, attributeSet, defStyle);
        init(context, attributeSet);
    }

    private void init(final Context context, final AttributeSet attributeSet) {
        // The layout manager may be null at this point, so prefetch is enabled only when it
        // exists.
        final RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager != null) {
            layoutManager.setItemPrefetchEnabled(true);
        }
        // Children may draw past their own bounds and into the padding area.
        setClipChildren(false);
        setClipToPadding(false);

        if (attributeSet != null) {
            // The TypedArray is recycled in finally so it is released even if reading the
            // dimension throws.
            TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.WidgetVerticalGridView);
            try {
                extraLayoutSpace = a.getDimensionPixelSize(R.styleable.WidgetVerticalGridView_extraLayoutSpace,
                        LAYOUT_EXTRA_SPACE_PRECACHE_DEFAULT);
            } finally {
                a.recycle();
            }
        }
        Timber.d("Extra layout space: %d", extraLayoutSpace);


        setExtraLayoutSpace(extraLayoutSpace);
        setHasFixedSize(true);
        setItemAnimator(null);
        // With a view cache of 0, detached item views skip the per-view cache and go to the
        // recycled view pool.
        setItemViewCacheSize(0);
    }

    /**
     * The properties object must be non-null. A margin or spacing of 0 or less keeps the earlier
     * value. The fields are set before the delegate call because the layout transform is built
     * from them there.
     */
    public void styleAs2DList(boolean scrollLoop,
                              boolean mustEnd,
                              WidgetVerticalGridViewProperties widgetVerticalGridViewProperties) {
        if (widgetVerticalGridViewProperties.getItemMargin() > 0) {
            this.itemMarginOverride = widgetVerticalGridViewProperties.getItemMargin();
            setVerticalMargin(itemMarginOverride);
        }
        if (widgetVerticalGridViewProperties.getCollapsedRowSpacing() > 0) {
            this.collapsedRowSpacing = widgetVerticalGridViewProperties.getCollapsedRowSpacing();
        }
        styleAs2DList(scrollLoop, mustEnd, widgetVerticalGridViewProperties.getVerticalGridViewProperties());
    }

    @Override
    public void styleAs2DList(boolean scrollLoop, boolean mustEnd,
                              final VerticalGridViewProperties verticalGridViewProperties) {
        // Parent styling runs first; the scroller, transform and extra layout space set after it
        // override whatever it set.
        super.styleAs2DList(scrollLoop, mustEnd, verticalGridViewProperties);
        setScroller(new FireTvScroller(this.getContext(), this, true, MAX_VERTICAL_SCROLLBACK_RANGE,
                MINIMUM_SCROLL_DURATION, DURATION_SCALE));
        setLayoutTransform(new FireTvVerticalScrollingLayoutTransform(
                this, scrollLoop, mustEnd, itemMarginOverride, collapsedRowSpacing));
        setItemAlignmentOffsetWithPadding(true);
        setExtraLayoutSpace(extraLayoutSpace);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // A null adapter is allowed so the grid can be cleared; any other non-WidgetAdapter throws
        // IllegalArgumentException.
        Preconditions.checkArgument(adapter instanceof WidgetAdapter || adapter == null,
                "Must be widget adapter.");
        super.setAdapter(adapter);
    }

    @Nullable
    public WidgetAdapter getWidgetAdapter() {
        RecyclerView.Adapter adapter = getAdapter();
        // Gives null both when no adapter is set and when the adapter is not a WidgetAdapter.
        return adapter instanceof WidgetAdapter ? (WidgetAdapter) adapter : null;
    }

    public interface WidgetVerticalGridViewOnKeyInterceptListener {
        boolean onInterceptKeyEvent(KeyEvent event);
    }

    public void setOnKeyInterceptListener(WidgetVerticalGridViewOnKeyInterceptListener listener) {
        if (listener == null) {
            super.setOnKeyInterceptListener(null);
        } else {
            // The lambda adapts the caller's listener to the parent's listener type; passing null
            // clears it.
            super.setOnKeyInterceptListener(event -> listener.onInterceptKeyEvent(event));
        }
    }

    public void setEnteredState(final boolean enteringState) {
        // Before styleAs2DList has installed a transform, entering or leaving does nothing.
        if (getLayoutTransform() != null) {
            getLayoutTransform().handleEvent(
                    enteringState ? "VerticalGridViewEnter" : "VerticalGridViewLeave");
        }
    }

    /**
     * True only when this grid is a strict ancestor of the view; the grid itself gives false. For
     * a view inside a row inside the grid, the row's parent equals this, so the recursion returns
     * true. The walk ends once a parent is not a View.
     */
    protected boolean isAncestor(@Nullable View view) {
        return view != null
                && (this.equals(view.getParent())
                || view.getParent() instanceof View && isAncestor((View) view.getParent()));
    }

    public interface ParentFocusChangedListener {
        void onFocusChanged(boolean isGainingFocus);
    }

    public void setParentFocusChangedListener(ParentFocusChangedListener listener) {
        // Each call adds a further global focus listener. It fires true only when focus moves from
        // outside the grid to inside it, and false for the reverse; moves within the grid or
        // entirely outside it fire nothing.
        getViewTreeObserver().addOnGlobalFocusChangeListener((oldFocus, newFocus) -> {
            final boolean oldFocusedIsAncestor = isAncestor(oldFocus);
            final boolean newFocusedIsAncestor = isAncestor(newFocus);
            if (!oldFocusedIsAncestor && newFocusedIsAncestor) {
                listener.onFocusChanged(true);
            } else if (oldFocusedIsAncestor && !newFocusedIsAncestor) {
                listener.onFocusChanged(false);
            }
        });
    }

    public boolean resetRowPosition() {
        return resetRowPosition(LOOK_AHEAD_LIMIT);
    }

    /**
     * Returns false when the selection is 0 or negative. With selection 10 and threshold 3, the
     * grid jumps to row 3 and a smooth scroll to 0 is posted, so only three rows animate. With
     * selection 2 it scrolls smoothly to 0 at once.
     */
    public boolean resetRowPosition(int switchThreshold) {
        if (getSelectedPosition() <= 0) {
            return false;
        }
        if (getSelectedPosition() > switchThreshold) {
            setSelectedPosition(switchThreshold);
            // Posting runs the smooth scroll after the current message, once the jump has been
            // applied.
            post(() -> setSelectedPositionSmooth(0));
        } else {
            setSelectedPositionSmooth(0);
        }
        return true;
    }

    public Widget<?, ?> getWidgetAtPosition(int index) {
        // The holder is null when the position is not laid out, so this returns null then, as it
        // does for non-widget holders.
        RecyclerView.ViewHolder viewHolder = findViewHolderForAdapterPosition(index);
        return !(viewHolder instanceof WidgetViewHolder) ? null : ((WidgetViewHolder) viewHolder).getBoundWidget();
    }
}
