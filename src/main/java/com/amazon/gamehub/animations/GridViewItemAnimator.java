/*
 * Decides, for each view holder, whether the bound grid's normal item animation is replaced by a
 * removal animation. Replacement happens only when fading while scrolling is enabled, the grid is
 * a GHVerticalGridView, and the holder's adapter position lies above the grid's selected position.
 */
package com.amazon.gamehub.animations;

import androidx.leanback.widget.BaseGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.gamehub.views.GHVerticalGridView;

import timber.log.Timber;

public class GridViewItemAnimator extends AbstractItemAnimator {

    private final BaseGridView boundBaseGridView;
    private final boolean fadeWhileScrolling;

    public GridViewItemAnimator(BaseGridView boundBaseGridView, boolean fadeWhileScrolling) {
        this.boundBaseGridView = boundBaseGridView;
        this.fadeWhileScrolling = fadeWhileScrolling;
    }

    /**
     * Suppresses the animation of items above the selected position and animates their removal instead.
     */
    @Override
    public boolean suppressAnimation(RecyclerView.ViewHolder viewHolder) {
        // The checks run in order and the first one that fails returns false, so the type and
        // position checks are skipped when fading is off.
        if (!fadeWhileScrolling) {
            Timber.d("Did not suppress animation, fadeWhileScrolling disabled");
            return false;
        }

        if (!(boundBaseGridView instanceof GHVerticalGridView)) {
            Timber.d("Did not suppress animation, boundBaseGridView was not of type SPVerticalGridView");
            return false;
        }

        // Only items above the currently selected one are suppressed.
        if (viewHolder.getAdapterPosition() < boundBaseGridView.getSelectedPosition()) {
            // For example, with selected position 5, a holder at adapter position 3 takes this
            // path, while holders at 5 or 7 return false.
            Timber.d("Suppressed animation");
            animateRemove(viewHolder);
            return true;
        } else {
            Timber.d("Did not suppress animation, adapter position is greater than or equal to selected position");
            return false;
        }
    }
}
