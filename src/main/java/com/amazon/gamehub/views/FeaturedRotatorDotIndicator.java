/*
 * Lottie view that animates a row of pagination dots for a set of rotating featured pages.
 * setItemCount stores the page count and loads a starting clip chosen by that count.
 * setCurrentPosition turns a zero-based position into a one-based page index, then picks a clip
 * from the previous index, the new index, the count and the forward flag. currentPageIndex is the
 * only state carried between calls, and it starts at -1. pageCount starts at 0, so no clip plays
 * until setItemCount has been called.
 */
package com.amazon.gamehub.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.amazon.gamehub.R;

public class FeaturedRotatorDotIndicator extends LottieAnimationView {
    /**
     * From this SDK level on, merge paths are switched on before each clip plays.
     */
    private static final int MIN_SDK_LOTTIE_MERGE_PATHS = 19;
    /**
     * Added to the zero-based position so that pages are numbered from 1.
     */
    private static final int FIRST_PAGE_INDEX = 1;
    /**
     * Means no page has been shown yet; the transition methods test for -1 to choose the first
     * clip.
     */
    private static final int INITIAL_PAGE_POSITION = -1;
    private static final int PAGINATION_DOTS_ZERO = 0;
    private static final int PAGINATION_DOTS_ONE = 1;
    private static final int PAGINATION_DOTS_TWO = 2;
    private static final int PAGINATION_DOTS_THREE = 3;
    private static final int PAGINATION_DOTS_FOUR = 4;

    private int currentPageIndex = INITIAL_PAGE_POSITION;
    private int pageCount;

    public FeaturedRotatorDotIndicator(Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Zero or one page loads no clip, and four or more pages share the general clip set.
     * setAnimation only loads the clip; nothing plays until setCurrentPosition.
     */
    public void setItemCount(int size) {
        this.pageCount = size;
        switch (size) {
            case PAGINATION_DOTS_ZERO:
            case PAGINATION_DOTS_ONE:
                break;
            case PAGINATION_DOTS_TWO:
                setAnimation(R.raw.auto_two_dots_pagination_dots_first_to_second);
                break;
            case PAGINATION_DOTS_THREE:
                setAnimation(R.raw.auto_three_dots_pagination_dots_first_to_second);
                break;
            default:
                setAnimation(R.raw.auto_pagination_dots_first_to_second);
        }
    }

    public void setCurrentPosition(int position, boolean forward) {
        // Example: position 0 becomes page 1, and position 3 becomes page 4.
        playPaginationAnimation(position + FIRST_PAGE_INDEX, pageCount, forward);
    }

    private void playPaginationAnimation(int currentPageIndex, int totalPages, boolean forward) {
        // Asking for the page already shown plays nothing and leaves the state unchanged.
        if (this.currentPageIndex == currentPageIndex) {
            return;
        }

        if (totalPages >= PAGINATION_DOTS_FOUR) {
            playAnimationFourDots(currentPageIndex, totalPages, forward);
        } else if (totalPages == PAGINATION_DOTS_THREE) {
            playAnimationThreeDots(currentPageIndex, totalPages, forward);
        } else if (totalPages == PAGINATION_DOTS_TWO) {
            playAnimationTwoDots(currentPageIndex, totalPages, forward);
        } else if (totalPages == PAGINATION_DOTS_ONE) {
            playAnimationOneDots(currentPageIndex, totalPages, forward);
        }

        // Recorded for every count, including 0 and 1, and for steps no branch handles, so the
        // next call compares against this page even when no clip played.
        this.currentPageIndex = currentPageIndex;
    }

    private void playAnimationFourDots(int currentPageIndex, int totalPages, boolean forward) {
        // Moving up with 5 pages: -1→1 and 1→2 use the first-to-second clip, 2→3 the middle clip
        // (3 <= 5-2), 3→4 the middle-to-second-last clip, and 4→5 the second-last-to-last clip. A
        // forward jump such as 1→3 also matches the middle test.
        if (currentPageIndex > this.currentPageIndex) {
            if (this.currentPageIndex == -1 && currentPageIndex == 1) {
                if (forward) {
                    playAnimationWithResourceId(R.raw.auto_pagination_dots_first_to_second);
                } else {
                    playAnimationWithResourceId(R.raw.cc_pagination_dots_first_to_second);
                }
            } else if (this.currentPageIndex == 1 && currentPageIndex == 2) {
                if (forward) {
                    playAnimationWithResourceId(R.raw.auto_pagination_dots_first_to_second);
                } else {
                    playAnimationWithResourceId(R.raw.cc_pagination_dots_first_to_second);
                }
            } else if (currentPageIndex <= (totalPages - 2)) {
                if (forward) {
                    playAnimationWithResourceId(R.raw.auto_pagination_dots_middle_page_transition);
                } else {
                    playAnimationWithResourceId(R.raw.cc_pagination_dots_middle_page_transition);
                }
            } else if (currentPageIndex == (totalPages - 1)) {
                if (forward) {
                    playAnimationWithResourceId(R.raw.auto_pagination_dots_middle_page_to_secondlast_page);
                } else {
                    playAnimationWithResourceId(R.raw.cc_pagination_dots_middle_page_to_secondlast_page);
                }
            } else if (currentPageIndex == totalPages) {
                if (forward) {
                    playAnimationWithResourceId(R.raw.auto_pagination_dots_second_last_page_to_last_page);
                } else {
                    playAnimationWithResourceId(R.raw.cc_pagination_dots_second_last_page_to_last_page);
                }
            }
        } else if (((currentPageIndex == 1) && (this.currentPageIndex == 2))) {
            if (!forward) {
                playAnimationWithResourceId(R.raw.cc_reverse_pagination_dots_second_to_first);
            }
        } else if (((currentPageIndex >= 2) && (currentPageIndex < (totalPages - 2)))) {
            if (!forward) {
                playAnimationWithResourceId(R.raw.cc_reverse_pagination_dots_middle_page_transition);
            }
        } else if ((currentPageIndex == (totalPages - 2))) {
            if (!forward) {
                playAnimationWithResourceId(R.raw.cc_reverse_pagination_dots_secondlast_page_to_middle_page);
            }
        } else if ((currentPageIndex == (totalPages - 1))) {
            if (!forward) {
                playAnimationWithResourceId(R.raw.cc_reverse_pagination_dots_last_page_to_second_to_last_page);
            }
        } else if (((this.currentPageIndex == totalPages) && (currentPageIndex == 1))) {
            if (forward) {
                playAnimationWithResourceId(R.raw.auto_pagination_dots_last_page_to_first_page);
            } else {
                playAnimationWithResourceId(R.raw.cc_pagination_dots_last_page_to_first_page);
            }
        }
    }

    /**
     * Three pages: -1→1 and 1→2 share the first-to-second clip, and 2→3 plays second-to-last.
     * Stepping back 2→1 or 3→2 plays a reverse clip only when forward is false, while the 3→1 wrap
     * plays in both directions.
     */
    private void playAnimationThreeDots(int currentPageIndex, int totalPages, boolean forward) {
        if (currentPageIndex > this.currentPageIndex) {
            if (this.currentPageIndex == -1 && currentPageIndex == 1) {
                if (forward) {
                    playAnimationWithResourceId(R.raw.auto_three_dots_pagination_dots_first_to_second);
                } else {
                    playAnimationWithResourceId(R.raw.cc_three_dots_pagination_dots_first_to_second);
                }
            } else if (this.currentPageIndex == 1 && currentPageIndex == 2) {
                if (forward) {
                    playAnimationWithResourceId(R.raw.auto_three_dots_pagination_dots_first_to_second);
                } else {
                    playAnimationWithResourceId(R.raw.cc_three_dots_pagination_dots_first_to_second);
                }
            } else if (this.currentPageIndex == 2 && currentPageIndex == totalPages) {
                if (forward) {
                    playAnimationWithResourceId(R.raw.auto_three_dots_pagination_dots_second_to_last);
                } else {
                    playAnimationWithResourceId(R.raw.cc_three_dots_pagination_dots_second_to_last);
                }
            }
        } else if ((currentPageIndex == 1 && this.currentPageIndex == 2)) {
            if (!forward) {
                playAnimationWithResourceId(R.raw.cc_reverse_three_dots_pagination_dots_second_to_first);
            }
        } else if ((currentPageIndex == 2 && this.currentPageIndex == totalPages)) {
            if (!forward) {
                playAnimationWithResourceId(R.raw.cc_reverse_three_dots_pagination_dots_last_to_second);
            }
        } else if ((currentPageIndex == 1 && this.currentPageIndex == totalPages)) {
            if (forward) {
                playAnimationWithResourceId(R.raw.auto_three_dots_pagination_dots_last_to_first);
            } else {
                playAnimationWithResourceId(R.raw.cc_three_dots_pagination_dots_last_to_first);
            }
        }
    }

    /**
     * Two pages: stepping from 1 to 2 uses the first-to-second clip, and stepping back to page 1
     * plays the reverse clip when forward is false, otherwise the last-to-first clip.
     */
    private void playAnimationTwoDots(int currentPageIndex, int totalPages, boolean forward) {
        if (currentPageIndex > this.currentPageIndex) {
            if (this.currentPageIndex == -1 && currentPageIndex == 1) {
                if (forward) {
                    playAnimationWithResourceId(R.raw.auto_two_dots_pagination_dots_first_to_second);
                } else {
                    playAnimationWithResourceId(R.raw.cc_two_dots_pagination_dots_first_to_second);
                }
            } else if (this.currentPageIndex == 1 && currentPageIndex == 2) {
                if (forward) {
                    playAnimationWithResourceId(R.raw.auto_two_dots_pagination_dots_first_to_second);
                } else {
                    playAnimationWithResourceId(R.raw.cc_two_dots_pagination_dots_first_to_second);
                }
            }
        } else if ((currentPageIndex == 1 && this.currentPageIndex == 2) && !forward) {
            playAnimationWithResourceId(R.raw.cc_reverse_two_dots_pagination_dots_last_to_first);
        } else if (currentPageIndex == 1 && this.currentPageIndex == totalPages) {
            if (forward) {
                playAnimationWithResourceId(R.raw.auto_two_dots_pagination_dots_last_to_first);
            } else {
                playAnimationWithResourceId(R.raw.cc_two_dots_pagination_dots_last_to_first);
            }
        }
    }

    /**
     * A running clip is cancelled before the next one is loaded, so two clips never run at once.
     * Render mode and merge paths are set again for each clip before it plays.
     */
    private void playAnimationWithResourceId(int animResourceID) {
        if (isAnimating()) {
            cancelAnimation();
        }

        setAnimation(animResourceID);
        setRenderMode(RenderMode.HARDWARE);
        if (Build.VERSION.SDK_INT >= MIN_SDK_LOTTIE_MERGE_PATHS) {
            enableMergePathsForKitKatAndAbove(true);
        }
        playAnimation();
    }

    /**
     * Present so that a one-page count can be dispatched; the caller still records the page index.
     */
    private void playAnimationOneDots(int currentPageIndex, int totalPages, boolean isForward) {
        // NO layout for only one dot.
    }
}
