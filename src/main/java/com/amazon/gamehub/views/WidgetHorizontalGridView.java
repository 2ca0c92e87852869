package com.amazon.gamehub.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.gamehub.R;
import com.amazon.gamehub.adapters.WidgetAdapter;
import com.amazon.gamehub.adapters.WidgetViewHolder;
import com.amazon.gamehub.leanback.scrolling.CollapsibleTransform;
import com.amazon.gamehub.leanback.scrolling.IPartialItemVisibility;
import com.amazon.gamehub.leanback.scrolling.LayoutTransform;
import com.amazon.gamehub.leanback.widget.FireTvScroller;
import com.amazon.gamehub.leanback.widget.HorizontalGridView;
import com.amazon.gamehub.utils.KeyEventUtils;
import com.amazon.gamehub.widgets.Widget;
import com.google.common.base.Preconditions;

import timber.log.Timber;

/**
 * A {@link HorizontalGridView} for use in {@link com.amazon.gamehub.widgets.Widget}s
 *
 */
public class WidgetHorizontalGridView extends HorizontalGridView implements IPartialItemVisibility,
        ViewTreeObserver.OnGlobalFocusChangeListener {

    /**
     * The scroll constants are passed to FireTvScroller in styleAsRow. MAX_SCROLL_ANIMATION_COUNT
     * also goes to jumpTo on back.
     */
    private static final int MINIMUM_SCROLL_DURATION = 400;
    private static final float DURATION_SCALE = 2;

    private static final int LOOK_AHEAD_LIMIT = 2;

    private static final int MAX_SCROLL_ANIMATION_COUNT = 3;

    /**
     * In pixels. Replaced by the styled attribute when one is given.
     */
    private int extraLayoutSpace = LAYOUT_EXTRA_SPACE_DEFAULT;

    private HorizontalGridViewProperties currentProperties;

    private boolean mCollapsible = false;

    private boolean mCollapsed = true;

    private boolean styledAsRow = false;

    private Widget<? extends WidgetViewHolder, ?> globalFocusChangedListener;

    private static final int FIRST_ITEM_INDEX = 0;

    private static final int LAYOUT_EXTRA_SPACE_DEFAULT = 400;

    public WidgetHorizontalGridView(Context context) {
        super(context);
        init(context, null);
    }

    public WidgetHorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public WidgetHorizontalGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Back is consumed only when not already on the first item and not animating. During an
        // animation it falls through to other handlers.
        setOnKeyInterceptListener((event) -> {
            // Handle back key: jump back to the first item
            if ( KeyEventUtils.isBackKeyEvent(event) && !isFirstItemSelected() ) {
                if ( !isAnimating() ) {
                    jumpTo(FIRST_ITEM_INDEX, MAX_SCROLL_ANIMATION_COUNT);
                    return true;
                }
            }

            return false;
        });

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WidgetHorizontalGridView) ;
            try {
                // Index 0 is the first attribute in the WidgetHorizontalGridView styleable.
                // Recycling happens in finally, so the TypedArray is released even if the read
                // throws.
                extraLayoutSpace = a.getDimensionPixelSize(0, LAYOUT_EXTRA_SPACE_DEFAULT);
            } finally {
                a.recycle();
            }
        }

        Timber.d("Extra layout space: %d", extraLayoutSpace);

        // Children may draw past the grid's bounds and padding.
        setClipChildren(false);
        setClipToPadding(false);
        setHasFixedSize(true);
        setItemAnimator(null);
        // With no per-view cache, holders scrolled off screen go straight to the recycled pool.
        setItemViewCacheSize(0);
        setExtraLayoutSpace(extraLayoutSpace);
    }

    /**
     * @return boolean that indicates if the first item position is selected
     */
    private boolean isFirstItemSelected() {
        return getSelectedPosition() == FIRST_ITEM_INDEX;
    }

    /**
     * @see HorizontalGridView#styleAsRow(boolean, HorizontalGridViewProperties)
     */
    @Override
    public void styleAsRow(
            boolean alignParentTop,
            HorizontalGridViewProperties properties) {
        // Only style the row once
        if (styledAsRow) {
            // Only the first call counts. Later properties are ignored, and no second scroller is
            // created.
            return;
        }
        styledAsRow = true;

        this.currentProperties = properties;

        super.styleAsRow(alignParentTop, currentProperties);

        // Initialize fire scroller
        FireTvScroller fireTvScroller = new FireTvScroller(
                this.getContext(),
                this,
                false,
                LOOK_AHEAD_LIMIT,
                MINIMUM_SCROLL_DURATION,
                DURATION_SCALE);
        setScroller(fireTvScroller);
        // Applied again so the value read in init stays in effect after super.styleAsRow.
        setExtraLayoutSpace(extraLayoutSpace);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Throws IllegalArgumentException for any other adapter. getWidgetAdapter therefore
        // returns null only when no adapter is set.
        Preconditions.checkArgument(
                adapter instanceof WidgetAdapter || adapter == null,
                "Must be widget adapter."
        );

        super.setAdapter(adapter);
    }

    /**
     * Gets the widget adapter if present.
     * If the adapter is not a widget adapter, it returns null.
     */
    public WidgetAdapter getWidgetAdapter() {
        Adapter adapter = getAdapter();
        return adapter instanceof WidgetAdapter ? (WidgetAdapter) adapter : null;
    }

    /**
     * Gets the widget bound at the given adapter position, or null if there is none
     */
    public Widget<?, ?> getWidgetAtPosition(final int position) {
        // Null for positions with no laid-out holder, such as items off screen.
        RecyclerView.ViewHolder viewHolder = this.findViewHolderForAdapterPosition(position);

        if (!(viewHolder instanceof WidgetViewHolder)) {
            return null;
        }

        return ((WidgetViewHolder) viewHolder).getBoundWidget();
    }

    /**
     * Set whether or not the view should be collapsed.
     *
     * @param collapsed whether the view should be collapsed
     */
    public void setCollapsed(boolean collapsed) {
        // The flag is stored even when there is no transform to notify.
        this.mCollapsed = collapsed;
        if (getLayoutTransform() != null) {
            getLayoutTransform()
                    .handleEvent(collapsed ? "VerticalGridViewCollapse" : "VerticalGridViewExpand");
            getLayoutTransform().notifyListener();
        }
    }

    /**
     * Get whether the view is currently collapsed or not.
     *
     * @return whether the view is currently collapsed
     */
    public boolean isCollapsed() {
        return mCollapsed;
    }

    /**
     * Set whether the view should have its collapsible state enabled.
     *
     * @param collapsible whether the view should be collapsible
     */
    public void setCollapsible(boolean collapsible) {
        this.mCollapsible = collapsible;
        // Only a CollapsibleTransform receives the value. With any other transform, only the field
        // changes.
        if (getLayoutTransform() instanceof CollapsibleTransform) {
            ((CollapsibleTransform) getLayoutTransform()).setCollapsible(collapsible);
            getLayoutTransform().notifyListener();
        }
    }

    /**
     * Get whether the view is currently collapsible or not.
     *
     * @return whether this view is collapsible
     */
    public boolean isCollapsible() {
        return mCollapsible;
    }

    @Override
    public void setShowPartiallyVisibleItems(boolean showPartiallyVisibleItems) {
        final LayoutTransform layoutTransform = getLayoutTransform();
        // Ignored when the transform does not support partial visibility.
        if (layoutTransform instanceof IPartialItemVisibility) {
            ((IPartialItemVisibility) layoutTransform)
                    .setShowPartiallyVisibleItems(showPartiallyVisibleItems);
            layoutTransform.notifyListener();
        }
    }

    /**
     * Determines whether the LayoutTransform will have partially visible items in a non-collapsed state
     */
    @Override
    public boolean showPartiallyVisibleItems() {
        final LayoutTransform layoutTransform = getLayoutTransform();
        // False when there is no transform or it lacks partial-visibility support.
        return layoutTransform instanceof IPartialItemVisibility && ((IPartialItemVisibility) layoutTransform).showPartiallyVisibleItems();
    }

    public void setParentWidgetFocusChangedListener(Widget<? extends WidgetViewHolder, ?> listener) {
        // Throws on null. The observer is registered only once; a later call just swaps the
        // listener.
        Preconditions.checkArgument(listener != null);
        // register global focus listener if not registered already
        if (this.globalFocusChangedListener == null) {
            getViewTreeObserver().addOnGlobalFocusChangeListener(this);
        }
        this.globalFocusChangedListener = listener;
    }

    public void clearParentWidgetFocusChangedListener() {
        // Safe to call even when nothing was registered; the listener is simply absent from the
        // observer.
        getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
        this.globalFocusChangedListener = null;
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        if (globalFocusChangedListener == null) {
            return;
        }

        // Either view may be null. Only entering or leaving the grid notifies; focus moving inside
        // the grid does not.
        boolean oldFocusInThisHorizontalGrid = isAncestor(oldFocus);
        boolean newFocusInThisHorizontalGrid = isAncestor(newFocus);

        if (!oldFocusInThisHorizontalGrid && newFocusInThisHorizontalGrid) {
            // newly got focus
            globalFocusChangedListener.onFocusChanged(true);
        } else if (oldFocusInThisHorizontalGrid && !newFocusInThisHorizontalGrid) {
            // newly lost focus
            globalFocusChangedListener.onFocusChanged(false);
        }
    }
}
