/*
 * Leanback vertical grid configured from layout attributes, with an optional wrap-content height
 * and an item animator that can scroll back to the top when it finishes. The constructor reads
 * spacing, alignment, accessibility and animation flags, applies them to the grid, and installs a
 * GridViewItemAnimator. The animator's finish listeners are managed through the two listener
 * methods. onMeasure can shrink the measured height to the summed height of freshly created item
 * views.
 */
package com.amazon.gamehub.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.gamehub.R;
import com.amazon.gamehub.animations.AbstractItemAnimator;
import com.amazon.gamehub.animations.GridViewItemAnimator;

import timber.log.Timber;

public class GHVerticalGridView extends VerticalGridView {
    /**
     * Indexed by the windowAlignment attribute, so that attribute must be 0 to 3; the default 0
     * selects low-edge alignment.
     */
    private static final int[] WINDOW_ALIGNMENT_VALUES = new int[]{WINDOW_ALIGN_LOW_EDGE, WINDOW_ALIGN_HIGH_EDGE, WINDOW_ALIGN_BOTH_EDGE, WINDOW_ALIGN_NO_EDGE};
    /**
     * Wrap-content measuring stops applying at this item count, because every item is built from a
     * new view holder.
     */
    private static final int MAX_ITEM_COUNT_MEASURE_SIZE = 30;

    private final AbstractItemAnimator itemAnimator;
    private final boolean enableWrapContentHeight, resetPositionAfterAnimating, fadeWhileScrolling;
    private final int verticalSpacing;

    @SuppressLint("RestrictedApi")
    public GHVerticalGridView(final Context c, final AttributeSet a) {
        super(c, a);
        boolean enableWrapContentHeight, enableAccessibility, resetPositionAfterAnimating, fadeWhileScrolling;
        int windowAlignment, extraLayoutSpace, horizontalSpacing, verticalSpacing;
        float windowAlignmentOffsetPercent;

        TypedArray attributes = c.obtainStyledAttributes(a, R.styleable.GHVerticalGridView);
        try {
            enableWrapContentHeight = attributes.getBoolean(0, false);
            extraLayoutSpace = attributes.getDimensionPixelSize(1, 0);
            fadeWhileScrolling = attributes.getBoolean(2, false);
            horizontalSpacing = attributes.getDimensionPixelSize(3, 0);
            enableAccessibility = attributes.getBoolean(4, false);
            resetPositionAfterAnimating = attributes.getBoolean(6, false);
            windowAlignmentOffsetPercent = attributes.getFloat(7, 100.0F);
            verticalSpacing = attributes.getDimensionPixelSize(8, 0);
            windowAlignment = attributes.getInt(9, 0);
        } finally {
            attributes.recycle();
        }

        // Prefetch is turned on only if the superclass has already created a layout manager.
        RecyclerView.LayoutManager layout = getLayoutManager();
        if (layout != null) {
            layout.setItemPrefetchEnabled(true);
        }

        this.enableWrapContentHeight = enableWrapContentHeight;
        this.resetPositionAfterAnimating = resetPositionAfterAnimating;
        this.fadeWhileScrolling = fadeWhileScrolling;
        this.verticalSpacing = verticalSpacing;

        // Children and padding are not clipped, so items can draw beyond the grid's bounds and
        // padding.
        setClipChildren(false);
        setClipToPadding(false);
        setExtraLayoutSpace(extraLayoutSpace);
        setFocusScrollStrategy(FOCUS_SCROLL_ALIGNED);
        setHorizontalSpacing(horizontalSpacing);
        setImportantForAccessibility(enableAccessibility ? View.IMPORTANT_FOR_ACCESSIBILITY_YES : View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        setVerticalSpacing(verticalSpacing);
        setWindowAlignment(WINDOW_ALIGNMENT_VALUES[windowAlignment]);
        setWindowAlignmentOffsetPercent(windowAlignmentOffsetPercent);

        // The animator must exist before the listener below is added, since
        // addOnAnimationFinishedListener forwards to this field.
        itemAnimator = new GridViewItemAnimator(this, this.fadeWhileScrolling);
        setItemAnimator(itemAnimator);

        // Registered on every instance, but it scrolls only when resetPositionAfterAnimating is
        // set. It then sends the grid back to item 0 each time the animator reports that it has
        // finished.
        addOnAnimationFinishedListener(() -> {
            if (this.resetPositionAfterAnimating) {
                smoothScrollToPosition(0);
            }
        });
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The superclass measure runs first, so that getMeasuredWidth is available and the default
        // height stays whenever a check below returns early.
        super.onMeasure(widthSpec, heightSpec);
        if (!enableWrapContentHeight) {
            return;
        }

        int heightMode = MeasureSpec.getMode(heightSpec);
        // Only AT_MOST is resized; EXACTLY and UNSPECIFIED keep the default height.
        if (heightMode != MeasureSpec.AT_MOST) {
            Timber.w("enableWrapContentHeight enabled, but height is set to MATCH_PARENT");
            return;
        }

        Adapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        // A missing or empty adapter gives a height of 0, with no padding added.
        if (count <= 0) {
            setMeasuredDimension(getMeasuredWidth(), 0);
            return;
        }

        if (count >= MAX_ITEM_COUNT_MEASURE_SIZE) {
            // Too many items to measure up front; keep the default measurement
            return;
        }

        // Holders are created but not bound. An item's height comes from a fixed height in its
        // layout params, or, when that is 0 or a negative match/wrap constant, from measuring the
        // new view with the grid's own specs.
        int size = 0;
        for (int i = 0; i < count; i++) {
            ViewHolder holder = adapter.createViewHolder(this, adapter.getItemViewType(i));
            int h = holder.itemView.getLayoutParams().height;
            if (h <= 0) {
                holder.itemView.measure(widthSpec, heightSpec);
                h = holder.itemView.getMeasuredHeight();
            }
            size += h;
        }

        // Example: 3 items of 100px, 10px top and bottom padding and verticalSpacing 8 give 300 +
        // 20 + 16 = 336, which is then capped to an AT_MOST limit of 320, giving 320.
        size += getPaddingTop() + getPaddingBottom() + verticalSpacing * (count - 1);
        size = Math.min(size, MeasureSpec.getSize(heightSpec));
        setMeasuredDimension(getMeasuredWidth(), size);
    }

    /**
     * Listeners go to the item animator built in the constructor; the constructor itself calls
     * this after assigning itemAnimator.
     */
    public void addOnAnimationFinishedListener(final AbstractItemAnimator.GHAnimationFinishedListener listener) {
        itemAnimator.addOnAnimationFinishedListener(listener);
    }

    public void removeOnAnimationFinishedListener(final AbstractItemAnimator.GHAnimationFinishedListener listener) {
        itemAnimator.removeOnAnimationFinishedListener(listener);
    }
}
