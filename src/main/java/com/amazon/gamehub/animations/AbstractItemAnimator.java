/*
 * Animates RecyclerView item changes by fading views: added and moved items fade in, removed items
 * fade out, and changes finish at once without any animation. Each animateX call first ends any
 * animation already on the holder. It then either reports the holder finished right away, when
 * suppressed, or queues it in a pendingItem list. runPendingAnimations starts the queued work and
 * moves each holder into the matching pendingAnim list until its animator ends. isRunning is true
 * while any of the six lists holds a holder, and dispatchFinishedWhenDone notifies RecyclerView
 * and the GHAnimationFinishedListener set once all six are empty.
 */
package com.amazon.gamehub.animations;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An abstract class that implements a default itemAnimator with an alpha animate-in when one
 * of the adapter items is added, alpha animate-out when one of the adapter items is removed and
 * animate-in animation while moving items
 */
public abstract class AbstractItemAnimator extends SimpleItemAnimator {
    /**
     * Static and lazily filled by resetAnimation, so it is shared by every instance of every
     * subclass.
     */
    private static TimeInterpolator defaultTimeInterpolator;
    /**
     * The pendingAnim lists hold holders whose animator has started but not yet ended; each end or
     * cancel callback removes its holder.
     */
    private final List<RecyclerView.ViewHolder> pendingAnimAdditions = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> pendingAnimMoves = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> pendingAnimRemovals = new ArrayList<>();
    /**
     * The pendingItem lists hold holders queued by animateAdd, animateMove or animateRemove and
     * not yet started; runPendingAnimations empties them.
     */
    private final List<RecyclerView.ViewHolder> pendingItemAdditions = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> pendingItemMoves = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> pendingItemRemovals = new ArrayList<>();
    private final Set<GHAnimationFinishedListener> animationFinishedListeners = new HashSet<>();
    /**
     * The suppress flags are read only when a holder is queued, so changing one does not affect
     * animations already queued or running.
     */
    private boolean suppressAllAnimations = false;
    private boolean suppressAddAnimation = false;
    private boolean suppressMoveAnimation = false;
    private boolean suppressRemoveAnimation = false;

    public void setSuppressAllAnimations(boolean suppressAllAnimations) {
        this.suppressAllAnimations = suppressAllAnimations;
    }

    public void setSuppressAddAnimation(boolean suppressAddAnimation) {
        this.suppressAddAnimation = suppressAddAnimation;
    }

    public void setSuppressMoveAnimation(boolean suppressMoveAnimation) {
        this.suppressMoveAnimation = suppressMoveAnimation;
    }

    public void setSuppressRemoveAnimation(boolean suppressRemoveAnimation) {
        this.suppressRemoveAnimation = suppressRemoveAnimation;
    }

    @Override
    public boolean animateAdd(final RecyclerView.ViewHolder holder) {
        // Ends any earlier animation on this holder first, so it never sits in two lists at once.
        resetAnimation(holder);
        // Only additions also consult the subclass hook suppressAnimation(holder).
        if (suppressAllAnimations || suppressAddAnimation || suppressAnimation(holder)) {
            dispatchAddFinished(holder);
            // Returning false tells RecyclerView that no runPendingAnimations call is needed for
            // this holder.
            return false;
        }
        // Hides the view so it stays invisible until its fade-in starts.
        holder.itemView.setAlpha(0);
        pendingItemAdditions.add(holder);
        return true;
    }

    @Override
    public boolean animateRemove(final RecyclerView.ViewHolder holder) {
        resetAnimation(holder);
        if (suppressAllAnimations || suppressRemoveAnimation) {
            dispatchRemoveFinished(holder);
            return false;
        }
        pendingItemRemovals.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        resetAnimation(holder);
        if (suppressAllAnimations || suppressMoveAnimation) {
            dispatchMoveFinished(holder);
            return false;
        }
        holder.itemView.setAlpha(0);
        pendingItemMoves.add(holder);
        return true;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 ItemHolderInfo preLayoutInfo, ItemHolderInfo postLayoutInfo) {
        // Bypasses SimpleItemAnimator's own animateChange handling and routes to the overload
        // below; the zero coordinates are unused there.
        animateChange(oldHolder, newHolder, 0, 0, 0, 0);
        return false;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromLeft, int fromTop, int toLeft, int toTop) {
        resetAnimation(oldHolder);
        resetAnimation(newHolder);
        // Changes are never animated. The new view is forced opaque, the old holder is reported
        // with true and the new one with false, and false is returned, so nothing is queued.
        newHolder.itemView.setAlpha(1);
        dispatchChangeFinished(oldHolder, true);
        dispatchChangeFinished(newHolder, false);
        return false;
    }

    @Override
    public void runPendingAnimations() {
        boolean additionsPending = !pendingItemAdditions.isEmpty();
        boolean movesPending = !pendingItemMoves.isEmpty();
        boolean removalsPending = !pendingItemRemovals.isEmpty();
        // Returns early when nothing is queued, which keeps repeated calls cheap.
        if (!additionsPending && !movesPending && !removalsPending) {
            return;
        }
        // Order is removals, then moves, then additions, all started in this one call with no
        // delay between them. Each list is cleared after its loop, because removing entries inside
        // a for-each would throw ConcurrentModificationException.
        for (final RecyclerView.ViewHolder holder : pendingItemRemovals) {
            runRemoveAnimation(holder);
        }
        pendingItemRemovals.clear();
        for (final RecyclerView.ViewHolder holder : pendingItemMoves) {
            runMoveAnimation(holder);
        }
        pendingItemMoves.clear();
        for (final RecyclerView.ViewHolder holder : pendingItemAdditions) {
            runAddAnimation(holder);
        }
        pendingItemAdditions.clear();
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder held) {
        View itemView = held.itemView;
        // Holders still queued were never started, so they get their alpha restored and a finished
        // dispatch here. For holders already animating, only the list entry is dropped, and their
        // finished dispatch is left to their animator's callbacks.
        itemView.animate().cancel();
        if (pendingItemAdditions.remove(held)) {
            itemView.setAlpha(1);
            dispatchAddFinished(held);
        }
        if (pendingItemMoves.remove(held)) {
            itemView.setAlpha(1);
            dispatchMoveFinished(held);
        }
        if (pendingItemRemovals.remove(held)) {
            itemView.setAlpha(1);
            dispatchRemoveFinished(held);
        }
        pendingAnimAdditions.remove(held);
        pendingAnimMoves.remove(held);
        pendingAnimRemovals.remove(held);
        // Because resetAnimation calls this method before every holder is queued, an idle animator
        // also reports finished at that point.
        dispatchFinishedWhenDone();
    }

    @Override
    public void endAnimations() {
        // Each loop walks backwards so that remove(i) does not shift the indices still to be
        // visited.
        for (int i = pendingItemAdditions.size() - 1; i >= 0; i--) {
            pendingItemAdditions.get(i).itemView.setAlpha(1);
            dispatchAddFinished(pendingItemAdditions.get(i));
            pendingItemAdditions.remove(i);
        }
        for (int i = pendingItemMoves.size() - 1; i >= 0; i--) {
            pendingItemMoves.get(i).itemView.setAlpha(1);
            dispatchMoveFinished(pendingItemMoves.get(i));
            pendingItemMoves.remove(i);
        }
        // Queued removals never had their alpha changed, so only the finished dispatch is needed.
        for (int i = pendingItemRemovals.size() - 1; i >= 0; i--) {
            dispatchRemoveFinished(pendingItemRemovals.get(i));
            pendingItemRemovals.remove(i);
        }
        // Once the queues are drained, nothing started means nothing left to cancel.
        if (!isRunning()) {
            return;
        }
        // Cancelling first lets the animators' own callbacks run. The loops below then finish any
        // holders those callbacks left in the lists. This path calls only
        // dispatchAnimationsFinished, not the GHAnimationFinishedListener set.
        cancelAllAnimations(pendingAnimAdditions);
        cancelAllAnimations(pendingAnimMoves);
        cancelAllAnimations(pendingAnimRemovals);
        for (int i = pendingAnimAdditions.size() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder holder = pendingAnimAdditions.get(i);
            holder.itemView.setAlpha(1);
            dispatchAddFinished(holder);
            pendingAnimAdditions.remove(i);
        }
        for (int i = pendingAnimMoves.size() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder item = pendingAnimMoves.get(i);
            item.itemView.setAlpha(1);
            dispatchMoveFinished(item);
            pendingAnimMoves.remove(i);
        }
        for (int i = pendingAnimRemovals.size() - 1; i >= 0; i--) {
            dispatchRemoveFinished(pendingAnimRemovals.get(i));
            pendingAnimRemovals.remove(i);
        }
        dispatchAnimationsFinished();
    }

    @Override
    public boolean isRunning() {
        return (!pendingAnimAdditions.isEmpty() || !pendingAnimMoves.isEmpty()
                || !pendingAnimRemovals.isEmpty() || !pendingItemAdditions.isEmpty()
                || !pendingItemMoves.isEmpty() || !pendingItemRemovals.isEmpty()
        );
    }

    /**
     * Add an {@link GHAnimationFinishedListener} to notify callbacks for the animations
     * completion
     *
     * @param onAnimationFinishedListener The {@code GHAnimationFinishedListener} to be set as a
     *                                    listener for animations completion
     */
    public void addOnAnimationFinishedListener(GHAnimationFinishedListener onAnimationFinishedListener) {
        // A null listener is ignored. Because the listeners are kept in a Set, adding the same one
        // twice registers it once.
        if (onAnimationFinishedListener == null) return;
        animationFinishedListeners.add(onAnimationFinishedListener);
    }

    /**
     * Call this method to remove the {@link GHAnimationFinishedListener}
     *
     * @param onAnimationFinishedListener The listener to be removed
     */
    public void removeOnAnimationFinishedListener(GHAnimationFinishedListener onAnimationFinishedListener) {
        if (onAnimationFinishedListener == null) return;
        animationFinishedListeners.remove(onAnimationFinishedListener);
    }

    /**
     * Package-private hook read only by animateAdd; returning true makes that holder appear
     * without a fade.
     */
    abstract boolean suppressAnimation(RecyclerView.ViewHolder holder);

    private void runAddAnimation(final RecyclerView.ViewHolder holder) {
        // The holder is tracked as running before the animator starts, so isRunning stays true
        // until onAnimationEnd removes it.
        pendingAnimAdditions.add(holder);
        AnimationUtils.fadeIn(
                holder.itemView,
                200L,
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        dispatchAddStarting(holder);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // Restores full opacity if the fade is cut short, so the view is not left
                        // partly transparent.
                        holder.itemView.setAlpha(1);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        dispatchAddFinished(holder);
                        pendingAnimAdditions.remove(holder);
                        // Called after the removal so the last holder to end triggers the finished
                        // notification.
                        dispatchFinishedWhenDone();
                    }
                });
    }

    private void runMoveAnimation(final RecyclerView.ViewHolder holder) {
        pendingAnimMoves.add(holder);
        AnimationUtils.fadeIn(
                holder.itemView,
                200L,
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        dispatchMoveStarting(holder);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        holder.itemView.setAlpha(1);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        dispatchMoveFinished(holder);
                        pendingAnimMoves.remove(holder);
                        dispatchFinishedWhenDone();
                    }
                });
    }

    private void runRemoveAnimation(final RecyclerView.ViewHolder holder) {
        pendingAnimRemovals.add(holder);
        AnimationUtils.fadeOut(
                holder.itemView,
                200L,
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        dispatchRemoveStarting(holder);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        holder.itemView.setAlpha(1);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The faded-out view is made opaque again before it is reported finished,
                        // because RecyclerView may reuse this holder for a later item.
                        holder.itemView.setAlpha(1);
                        dispatchRemoveFinished(holder);
                        pendingAnimRemovals.remove(holder);
                        dispatchFinishedWhenDone();
                    }
                });
    }

    private void resetAnimation(RecyclerView.ViewHolder holder) {
        if (defaultTimeInterpolator == null) {
            // Takes the interpolator a fresh ValueAnimator uses by default and caches it
            // statically.
            defaultTimeInterpolator = new ValueAnimator().getInterpolator();
        }
        // Puts the view's ViewPropertyAnimator back on that default, so an interpolator set by an
        // earlier animation does not carry into the next one.
        holder.itemView.animate().setInterpolator(defaultTimeInterpolator);
        endAnimation(holder);
    }

    private void cancelAllAnimations(List<RecyclerView.ViewHolder> items) {
        // Walks from the end because cancel callbacks may remove the current holder from this same
        // list.
        for (int i = items.size() - 1; i >= 0; i--) {
            items.get(i).itemView.animate().cancel();
        }
    }

    private void dispatchFinishedWhenDone() {
        // Does nothing while any of the six lists is non-empty. RecyclerView's own
        // dispatchAnimationsFinished is called before the custom listeners.
        if (isRunning()) {
            return;
        }
        dispatchAnimationsFinished();
        if (!animationFinishedListeners.isEmpty()) {
            // Copy the set into a list before looping, so a GHAnimationFinishedListener can be
            // removed from within an onAnimationsFinished execution
            List<GHAnimationFinishedListener> listeners =
                    new CopyOnWriteArrayList<>(animationFinishedListeners);
            for (GHAnimationFinishedListener listener : listeners) {
                listener.onAnimationsFinished();
            }
        }
    }

    public interface GHAnimationFinishedListener {
        /**
         * Trigger from the animation framework when all the pending animations are finished.
         */
        void onAnimationsFinished();
    }
}
