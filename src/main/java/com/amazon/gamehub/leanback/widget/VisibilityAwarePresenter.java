package com.amazon.gamehub.leanback.widget;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.leanback.widget.Presenter;

import com.amazon.gamehub.utils.Debouncer;

import java.lang.ref.WeakReference;

/**
 * A base class for Presenter that exposes callbacks for item view visibility changes.
 *
 * <p>Subclass it instead of {@link Presenter} and call
 * {@link ViewHolder#onStartTrackingVisibility()} on a view holder to start receiving visibility
 * callbacks; {@link #onUnbindViewHolder} stops tracking again.
 */
public abstract class VisibilityAwarePresenter extends Presenter {

    /**
     * Visibility callbacks are delayed by this many milliseconds through each holder's Debouncer,
     * which runs them on the main thread.
     */
    public static final int VISIBILITY_CHANGE_DEBOUNCE_TIME_MS = 150;


    /**
     * The {@link ViewHolder} class for a {@link VisibilityAwarePresenter}. This class is the
     * standard {@link Presenter.ViewHolder} class with functionality added for
     * {@link VisibilityAwarePresenter}.
     *
     * <p>Subclasses of {@link VisibilityAwarePresenter} should use this ViewHolder as its view
     * holder type.
     */
    public static class ViewHolder extends Presenter.ViewHolder {

        /**
         * Weak reference to the listener so that it is not kept alive by the view holder.
         */
        WeakReference<OnItemVisibilityChangedListener> mOnItemVisibilityChangedListenerWeakRef;

        float mCurrentVisibility;
        protected Object mItem;
        /**
         * MAX_VALUE is a sentinel that no real screen position matches, so the first layout after
         * tracking starts always counts as a move.
         */
        int[] mViewLocationOnScreen = new int[] {Integer.MAX_VALUE, Integer.MAX_VALUE};

        ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;

        private boolean mShouldTrackVisibility;

        private ViewTreeObserver mViewTreeObserver;

        protected Debouncer mDebouncer =
                new Debouncer(
                        VISIBILITY_CHANGE_DEBOUNCE_TIME_MS,
                        null,
                        new Handler(Looper.getMainLooper()));

        /**
         * The facet is guaranteed so the visibility listener can report a layout position; without
         * it, -1 would be reported.
         */
        public ViewHolder(View view) {
            super(view);

            // Enforce specific facet to be set here.
            if (getFacet(ItemLayoutPositionFacet.class) == null) {
                setFacet(ItemLayoutPositionFacet.class, new ItemLayoutPositionFacet());
            }
        }

        /**
         * Must be set before onStartTrackingVisibility, since attaching returns early with no
         * listener. The caller has to keep its own strong reference, or callbacks silently stop.
         */
        public void setOnItemVisibilityChangedListener(OnItemVisibilityChangedListener onItemVisibilityChangedListener) {
            // When listener is set, we keep a weak reference to it.
            mOnItemVisibilityChangedListenerWeakRef =
                    new WeakReference<OnItemVisibilityChangedListener>(onItemVisibilityChangedListener);
        }

        /**
         * Starts tracking visibility
         */
        public final void onStartTrackingVisibility() {
            // The flag is set first; otherwise onAttachedToWindow creates the listener but never
            // registers it.
            mShouldTrackVisibility = true;
            onAttachedToWindow();
        }

        /**
         * Unsets the listener and stops tracking visibility
         */
        public final void onStopTrackingVisibility() {
            // Detaching runs while the layout listener is still held, so it can be removed from
            // the observer before it is dropped.
            onDetachedFromWindow();
            mOnGlobalLayoutListener = null;
            mShouldTrackVisibility = false;
        }

        private void onAttachedToWindow() {
            if (mOnItemVisibilityChangedListenerWeakRef == null
                    || mOnItemVisibilityChangedListenerWeakRef.get() == null) {
                return;
            }
            if (mOnGlobalLayoutListener == null) {
                WeakReference<ViewHolder> layoutPresenterRef =
                        new WeakReference<ViewHolder>(this);
                mOnGlobalLayoutListener = new VisibilityChangeListener(layoutPresenterRef);
            }
            // Only tracks visibility if requested.
            if (mShouldTrackVisibility) {
                // The observer is kept so removal uses the same instance the listener was added
                // to.
                mViewTreeObserver = view.getViewTreeObserver();
                mViewTreeObserver.addOnGlobalLayoutListener(mOnGlobalLayoutListener);
            }
        }

        private void onDetachedFromWindow() {
            OnItemVisibilityChangedListener listener =
                    mOnItemVisibilityChangedListenerWeakRef == null
                            ? null
                            : mOnItemVisibilityChangedListenerWeakRef.get();
            // A holder that was visible reports 0 on detach, with position -1, so listeners are
            // not left believing it is still on screen.
            if (listener != null && mCurrentVisibility > 0) {
                mCurrentVisibility = 0;
                listener.onItemVisibilityChanged(mCurrentVisibility, mItem, -1);
            }
            if (mOnGlobalLayoutListener != null
                    && mViewTreeObserver != null
                    && mViewTreeObserver.isAlive()) {
                mViewTreeObserver.removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
            }
            // Resets the sentinel so the first layout after reattaching is treated as a move and
            // recalculated.
            mViewLocationOnScreen = new int[] {Integer.MAX_VALUE, Integer.MAX_VALUE};
        }
    }


    /**
     * Binds view holder to data item. Subclass has to override this to set data for a view in view
     * holder.
     *
     * @param viewHolder that is passed to bind
     * @param item an {@link Object} item that needs to be put into the {@code viewHolder}. This
     * object needs to be valid after {@link #onBindViewHolder(Presenter.ViewHolder, Object)} is
     * called because it will be passed onto
     * {@link OnItemVisibilityChangedListener#onItemVisibilityChanged}
     */
    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // Throws ClassCastException unless the holder was created as a
        // VisibilityAwarePresenter.ViewHolder.
        ViewHolder vh = (ViewHolder) viewHolder;
        vh.mItem = item;
    }

    /**
     * This method is called when the view holder is attached to window. Note the view might actually
     * not visible on screen.
     */
    @Override
    public void onViewAttachedToWindow(Presenter.ViewHolder viewHolder) {
        ViewHolder vh = (ViewHolder) viewHolder;
        vh.onAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(Presenter.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.onDetachedFromWindow();
    }

    /** Stops visibility tracking and clears the bound item. */
    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        ViewHolder vh = (ViewHolder) viewHolder;
        // Tracking is stopped before the item is cleared, so the final zero-visibility callback
        // still receives the bound item.
        vh.onStopTrackingVisibility();
        vh.mItem = null;
    }
}
