/*
 * Configures a BaseGridView as a vertically scrolling grid for a 2D list. The constructors set the
 * layout manager's orientation, then read the column count, the column width and a default header
 * height from XML attributes. styleAs2DList installs the alignment offsets, a
 * FireTvVerticalScrollingLayoutTransform and extra layout space. When vertical scrolling is
 * enabled, it also installs a FireTvScroller built from the supplied properties. Collapse and
 * partial-visibility calls are forwarded to the installed layout transform, so they reach it only
 * after styleAs2DList or another setLayoutTransform call. setCanScrollVertically only stores a
 * flag, which the next styleAs2DList call applies.
 */
package com.amazon.gamehub.leanback.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;

import com.amazon.gamehub.leanback.R;
import com.amazon.gamehub.leanback.scrolling.CollapsibleTransform;
import com.amazon.gamehub.leanback.scrolling.FireTvVerticalScrollingLayoutTransform;
import com.amazon.gamehub.leanback.scrolling.IPartialItemVisibility;
import com.amazon.gamehub.leanback.scrolling.LayoutTransform;

/**
 * A subclass of {@link BaseGridView} that is vertically oriented to be used as a grid view for Fire
 * TV.
 */
public class VerticalGridView extends BaseGridView implements IPartialItemVisibility {

    private static final String TAG = VerticalGridView.class.getSimpleName();

    private static final int GAMEHUB_VERTICAL_WINDOW_ALIGNMENT_OFFSET = 0;
    /**
     * Multiplied into the caller's scroll duration scale when the scroller is built, so at 1 it
     * leaves that scale unchanged.
     */
    private static final float GAMEHUB_SCROLL_DURATION_SCALE = 1f;
    /**
     * Passed to setExtraLayoutSpace each time styleAs2DList runs.
     */
    private static final int GAMEHUB_EXTRA_LAYOUT_SPACE = 400;

    /**
     * A value of -1 means no header height was provided, so the item alignment offset falls back
     * to mDefaultHeaderHeightPixels.
     */
    private int mProvidedHeaderSizePixels = -1;
    /**
     * Read from the rowHeaderHeightPixels attribute in initAttributes, and 0 when that attribute
     * is absent.
     */
    private int mDefaultHeaderHeightPixels = 0;

    /**
     * These two flags are stored by the three-argument styleAs2DList and reused by its
     * one-argument overload; the layout transform receives them when it is constructed.
     */
    private boolean mCollapsible = false;
    private boolean mCollapsed = true;

    /**
     * This should basically always be true for 2D lists.
     */
    private boolean mCanScrollVertically = true;

    /**
     * A factory to help the caller generate an object to feed into
     * {@link VerticalGridView#styleAs2DList(VerticalGridViewProperties)}.
     */
    public static class VerticalGridViewProperties {
        /**
         * Builder fields default to 0 when unset. styleAs2DList maps a duration of 0 or less to
         * 400 ms, but it keeps a scale of 0, since it replaces only negative scales.
         */
        private final float scrollDurationScale;
        private final int scrollDurationMs;

        VerticalGridViewProperties(float scrollDurationScale, int scrollDurationMs) {
            this.scrollDurationScale = scrollDurationScale;
            this.scrollDurationMs = scrollDurationMs;
        }

        public static VerticalGridViewPropertiesBuilder builder() {
            return new VerticalGridViewPropertiesBuilder();
        }

        public float getScrollDurationScale() {
            return scrollDurationScale;
        }

        public int getScrollDurationMs() {
            return scrollDurationMs;
        }

        public static class VerticalGridViewPropertiesBuilder {

            private float scrollDurationScale;
            private int scrollDurationMs;

            VerticalGridViewPropertiesBuilder() {}

            public VerticalGridViewProperties build() {
                return new VerticalGridViewProperties(this.scrollDurationScale, this.scrollDurationMs);
            }

            public VerticalGridViewPropertiesBuilder scrollDurationMs(int scrollDurationMs) {
                this.scrollDurationMs = scrollDurationMs;
                return this;
            }

            public VerticalGridViewPropertiesBuilder scrollDurationScale(float scrollDurationScale) {
                this.scrollDurationScale = scrollDurationScale;
                return this;
            }

            @Override
            public String toString() {
                return "VerticalGridView.VerticalGridViewProperties.VerticalGridViewPropertiesBuilder"
                        + "(scrollDurationScale="
                        + this.scrollDurationScale
                        + ", scrollDurationMs="
                        + this.scrollDurationMs
                        + ")";
            }
        }
    }

    public VerticalGridView(Context context) {
        this(context, null);
    }

    public VerticalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 1 = vertical orientation
        mLayoutManager.setOrientation(1);
        initAttributes(context, attrs);
    }

    /**
     * The item alignment offset is the negated header height: a 120 px header gives an offset of
     * -120. Passing -1 makes the offset fall back to the attribute default again.
     */
    public void setHeaderPixelSize(int headerHeight) {
        this.mProvidedHeaderSizePixels = headerHeight;

        // Apply the spacing to account for the header.
        // If we are provided a height size, go with that.
        // Otherwise, stick to the default header height.
        setItemAlignmentOffset(
                -(mProvidedHeaderSizePixels == -1 ? mDefaultHeaderHeightPixels : mProvidedHeaderSizePixels));
    }

    public void styleAs2DList(VerticalGridViewProperties properties) {
        styleAs2DList(mCollapsible, mCollapsed, properties);
    }

    /**
     * Rereads the header height on every call, so the offset reflects the latest
     * setHeaderPixelSize value or the attribute default.
     */
    public void styleAs2DList(
            boolean collapsible, boolean collapsed, VerticalGridViewProperties properties) {
        this.mCollapsible = collapsible;
        this.mCollapsed = collapsed;

        // Make sure to honor the spacing accounting for the header.
        setItemAlignmentOffset(
                -(mProvidedHeaderSizePixels == -1 ? mDefaultHeaderHeightPixels : mProvidedHeaderSizePixels));
        setItemAlignmentOffsetPercent(-1);

        setWindowAlignmentOffset(GAMEHUB_VERTICAL_WINDOW_ALIGNMENT_OFFSET);
        setWindowAlignmentOffsetPercent(-1);
        // 1 = align to the low edge
        setWindowAlignment(1);

        // A new transform is built on each call from the collapsible and collapsed values just
        // stored, then handed to setLayoutTransform.
        final FireTvVerticalScrollingLayoutTransform layoutTransform =
                new FireTvVerticalScrollingLayoutTransform(this, collapsible, collapsed);
        setExtraLayoutSpace(GAMEHUB_EXTRA_LAYOUT_SPACE);
        setLayoutTransform(layoutTransform);

        // Granular control over vertical scrolling speed.
        int scrollDurationMs =
                properties.getScrollDurationMs() <= 0
                        ? 400
                        : properties.getScrollDurationMs();
        // Only negative scales are replaced: -1 becomes 2.0, while 0.5 stays 0.5 and, multiplied
        // by GAMEHUB_SCROLL_DURATION_SCALE, reaches the scroller as 0.5.
        float scrollDurationScale =
                properties.getScrollDurationScale() < 0
                        ? 2.0f
                        : properties.getScrollDurationScale();

        // With vertical scrolling off, this method leaves the current scroller unchanged.
        if (mCanScrollVertically) {
            Log.i(
                    TAG,
                    "Setting minimum vertical scroll duration of: "
                            + scrollDurationMs
                            + ", scroll duration scale of: "
                            + scrollDurationScale);
            setScroller(
                    new FireTvScroller(
                            getContext(),
                            this,
                            true,
                            2,
                            scrollDurationMs,
                            scrollDurationScale * GAMEHUB_SCROLL_DURATION_SCALE));
        }

        // Pushed to the layout manager on every call, so a flag changed through
        // setCanScrollVertically is applied here rather than at the time it is set.
        mLayoutManager.setCanScrollVertically(mCanScrollVertically);

        // Disable item animations so that items can be added, changed or removed without any
        // fade/translate animation.
        setItemAnimator(null);
    }

    /**
     * The state is stored even when no transform exists; the collapse or expand event string goes
     * to handleEvent only when a layout transform is installed.
     */
    public void setCollapsed(boolean collapsed) {
        this.mCollapsed = collapsed;
        if (getLayoutTransform() != null) {
            getLayoutTransform()
                    .handleEvent(mCollapsed ? "VerticalGridViewCollapse" : "VerticalGridViewExpand");
        }
    }

    public boolean isCollapsed() {
        return mCollapsed;
    }

    public boolean isCollapsible() {
        return mCollapsible;
    }

    /**
     * Only a CollapsibleTransform receives the new value. The stored flag still feeds the next
     * one-argument styleAs2DList call, which builds a fresh transform from it.
     */
    public void setCollapsible(boolean collapsible) {
        this.mCollapsible = collapsible;
        LayoutTransform transform = getLayoutTransform();
        if (transform instanceof CollapsibleTransform) {
            ((CollapsibleTransform) transform).setCollapsible(mCollapsible);
        }
    }

    /**
     * Forwarded only when the installed transform implements IPartialItemVisibility; otherwise the
     * call has no effect.
     */
    @Override
    public void setShowPartiallyVisibleItems(boolean showPartiallyVisibleItems) {
        LayoutTransform layoutTransform = getLayoutTransform();
        if (layoutTransform instanceof IPartialItemVisibility) {
            ((IPartialItemVisibility) layoutTransform)
                    .setShowPartiallyVisibleItems(showPartiallyVisibleItems);
        }
    }

    /**
     * Reports false when no transform is installed or the installed one does not implement
     * IPartialItemVisibility.
     */
    @Override
    public boolean showPartiallyVisibleItems() {
        LayoutTransform layoutTransform = getLayoutTransform();
        return layoutTransform instanceof IPartialItemVisibility
                && ((IPartialItemVisibility) layoutTransform).showPartiallyVisibleItems();
    }

    /**
     * Base grid attributes are read first, then the grid's own styleable; each TypedArray is
     * recycled right after its values are read. The column count defaults to 1.
     */
    protected void initAttributes(Context context, AttributeSet attrs) {
        initBaseGridViewAttributes(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.lbVerticalGridView);
        setColumnWidth(a);
        setNumColumns(a.getInt(R.styleable.lbVerticalGridView_numberOfColumns, 1));
        a.recycle();

        // A one-element attribute array, so index 0 in getDimensionPixelSize refers to
        // rowHeaderHeightPixels.
        final int[] attrs_to_obtain = {R.attr.rowHeaderHeightPixels};
        TypedArray typedArrayForSize =
                context.obtainStyledAttributes(attrs, attrs_to_obtain);
        mDefaultHeaderHeightPixels = typedArrayForSize.getDimensionPixelSize(0, 0);
        typedArrayForSize.recycle();
    }

    /**
     * peekValue skips an unset attribute, so the layout manager's existing row height is not
     * overwritten with the fallback 0.
     */
    void setColumnWidth(TypedArray array) {
        int index = R.styleable.lbVerticalGridView_columnWidth;
        if (array.peekValue(index) != null) {
            setColumnWidth(array.getLayoutDimension(index, 0));
        }
    }

    /**
     * Sets the number of columns in the grid.
     *
     * @param numColumns The number of columns in the grid.
     */
    public void setNumColumns(int numColumns) {
        // Column settings go to the layout manager's row setters, and requestLayout lets the
        // change show on the next layout pass.
        mLayoutManager.setNumRows(numColumns);
        requestLayout();
    }

    /**
     * Sets the width of grid's columns.
     *
     * @param columnWidth The width used by the grid's columns in pixels.
     */
    public void setColumnWidth(int columnWidth) {
        mLayoutManager.setRowHeight(columnWidth);
        requestLayout();
    }

    /**
     * Takes effect only at the next styleAs2DList call, which installs the scroller and pushes the
     * flag to the layout manager.
     */
    public void setCanScrollVertically(boolean canScrollVertically) {
        this.mCanScrollVertically = canScrollVertically;
    }

    /**
     * Unlike the vertical flag, this one goes straight to the layout manager and applies without a
     * styleAs2DList call.
     */
    public void setCanScrollHorizontally(boolean canScrollHorizontally) {
        mLayoutManager.setCanScrollHorizontally(canScrollHorizontally);
    }
}
