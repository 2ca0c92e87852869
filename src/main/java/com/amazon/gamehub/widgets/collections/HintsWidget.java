/*
 * Shows a rotating line of text hints taken from the collection's inner HintWidgetItem children,
 * and hides it while certain other screen states are active. bind() sets the HintView's timing and
 * builds hintTexts from the children's non-empty texts. When at least one text exists, bind()
 * starts the animation and subscribes to four shared states: activity lifecycle, filter-page
 * loading, featured rotator mode and mini-details video preview. Each change either hides the hint
 * or calls scheduleShowHint(), which starts the animation only when all of those states allow it.
 * Key presses restart the cycle, and unbind() removes the subscriptions.
 */
package com.amazon.gamehub.widgets.collections;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.amazon.gamehub.accessibility.AccessibilityConfiguration;
import com.amazon.gamehub.activities.GameHubActivity;
import com.amazon.gamehub.adapters.WidgetViewHolder;
import com.amazon.gamehub.databinding.ViewHintBinding;
import com.amazon.gamehub.state.ActivityState;
import com.amazon.gamehub.state.CategoryState;
import com.amazon.gamehub.state.FeaturedRotatorState;
import com.amazon.gamehub.state.MiniDetailsState;
import com.amazon.gamehub.utils.CollectionUtils;
import com.amazon.gamehub.widgets.Widget;
import com.amazon.gamehub.widgets.WidgetViewHolderCreator;
import com.amazon.gamehub.widgets.items.CollectionNoPresentationData;
import com.amazon.gamehub.widgets.items.HintWidgetItem;
import com.amazon.tv.caltrain.widget.HintView;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.apache.commons.lang3.text.translate.CharSequenceTranslator;
import org.apache.commons.lang3.text.translate.UnicodeUnescaper;

import timber.log.Timber;

public class HintsWidget extends CollectionNoPresentationData<HintsWidget.ViewHolder>
        implements GameHubActivity.GlobalKeyEventListener {

    /**
     * Timing values passed to HintView's setters in setupHintView(), all in milliseconds; the
     * first-hint delay, time per hint and gap between hints are all 4000 here.
     */
    private static final long TIME_TO_SHOW_FIRST_HINT_MS = 4000;
    private static final long TIME_PER_HINT_MS = 4000;
    private static final long DELAY_BETWEEN_HINTS_MS = 4000;
    /**
     * The fade-in lasts 667 ms and uses a DecelerateInterpolator with factor 1.7, which eases out
     * more sharply than the default factor of 1. The fade-out lasts 416 ms and runs at a constant
     * rate.
     */
    private static final long HINT_FADE_IN_DURATION_MS = 667;
    private static final float HINT_FADE_ANIMATION_DECELERATION_FACTOR = 1.7f;
    private static final long HINT_FADE_OUT_DURATION_MS = 416;

    @Inject
    ActivityState activityState;
    @Inject
    CategoryState categoryState;
    @Inject
    FeaturedRotatorState featuredRotatorState;
    @Inject
    MiniDetailsState miniDetailsState;
    /**
     * Filled by processHints() with the HintWidgetItem children whose text is not empty. It is
     * cleared at the start of each processHints() call.
     */
    private List<HintWidgetItem> hints = new ArrayList<>();
    /**
     * Stays null until processHints() finds at least one usable hint, so it is either null or
     * non-empty. areHintsAvailable() checks both cases.
     */
    private String[] hintTexts = null;

    public String[] getHintTexts() {
        return hintTexts;
    }

    @Override
    protected void onAttachToActivity() {
        super.onAttachToActivity();
        // Injection happens after super.onAttachToActivity(). bind() and the state callbacks
        // dereference the four injected fields, so injection has to happen before them.
        getDependencyComponent().inject(this);
    }

    private void setupHintView() {
        HintView hintView = widgetViewHolder.binding.hint;
        // Draws the hint on a hardware layer, which suits the repeated alpha fades it runs.
        hintView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        hintView.setFadeInDuration(HINT_FADE_IN_DURATION_MS, TimeUnit.MILLISECONDS);
        hintView.setFadeInInterpolator(new DecelerateInterpolator(HINT_FADE_ANIMATION_DECELERATION_FACTOR));
        hintView.setFadeOutDuration(HINT_FADE_OUT_DURATION_MS, TimeUnit.MILLISECONDS);
        hintView.setFadeOutInterpolator(new LinearInterpolator());

        hintView.setTimePerHint(TIME_PER_HINT_MS, TimeUnit.MILLISECONDS);
        hintView.setDelayBetweenHints(DELAY_BETWEEN_HINTS_MS, TimeUnit.MILLISECONDS);
        hintView.setTimeToShowFirstHint(TIME_TO_SHOW_FIRST_HINT_MS, TimeUnit.MILLISECONDS);
        hintView.setHintAnimationStopVisibility(false);

        // Starts hidden. hideHint() does nothing if no view is bound yet.
        hideHint();
    }

    private void processHints() {
        // Resets both outputs first so that a rebind with fewer hints, or none, cannot keep texts
        // from the previous bind.
        hintTexts = null;
        hints.clear();
        List<Widget<? extends WidgetViewHolder, ?>> widgets = getWidgets();

        if (CollectionUtils.isEmpty(widgets)) {
            Timber.i("No hints available.");
            return;
        }

        hints = new ArrayList<>(widgets.size());
        for (Widget<? extends WidgetViewHolder, ?> w : widgets) {
            if (w instanceof HintWidgetItem) {
                HintWidgetItem hintWidgetItem = (HintWidgetItem) w;
                // Children that are not hints, and hints with null or empty text, are skipped. For
                // example, the children [other widget, hint "", hint "Press A"] leave one entry,
                // so hintTexts becomes ["Press A"].
                if (!Strings.isNullOrEmpty(hintWidgetItem.getPresentationData().getText())) {
                    hints.add(hintWidgetItem);
                }
            }
        }

        if (hints.isEmpty()) {
            Timber.i("No hints available.");
            return;
        }

        hintTexts = new String[hints.size()];
        // UnicodeUnescaper replaces each escape sequence made of a backslash, u and four hex
        // digits with the single character it encodes. Other text passes through unchanged.
        CharSequenceTranslator unescapeUnicode = new UnicodeUnescaper();
        for (int i = 0; i < hints.size(); i++) {
            // Parse any unicode characters
            this.hintTexts[i] = unescapeUnicode.translate(hints.get(i).getPresentationData().getText());
        }
    }

    private boolean areHintsAvailable() {
        return getHintTexts() != null && getHintTexts().length > 0;
    }

    @Override
    protected void bind() {
        HintView hintView = widgetViewHolder.binding.hint;

        // Timing is reapplied and the hint hidden before the hints are rebuilt, so each bind
        // starts from a hidden view.
        setupHintView();
        processHints();

        if (areHintsAvailable()) {
            hintView.setHints(getHintTexts());
            hintView.setVisibility(View.VISIBLE);
            // Tries to start right away. If a blocking state is active, one of the observers below
            // calls scheduleShowHint() again once that state changes.
            scheduleShowHint();
            // Each of the four observers uses the page activity as its lifecycle owner and routes
            // every change to hideHint() or scheduleShowHint().
            activityState.activityLifeCycleState.observe(getPageActivity(), this::onActivityEvent);
            categoryState.isLoadingSelectedFilterPage.observe(getPageActivity(), this::onLoadingSelectedFilterPage);
            featuredRotatorState.featuredRotatorMode.observe(getPageActivity(), this::onFeaturedRotatorStateChanged);
            miniDetailsState.isVideoPreviewPlaying.observe(getPageActivity(), this::onMiniDetailsVideoPlayerStateChanged);
        } else {
            // remove all our observers
            activityState.activityLifeCycleState.removeLambdaObserverByOwner(this);
            categoryState.isLoadingSelectedFilterPage.removeLambdaObserverByOwner(this);
            featuredRotatorState.featuredRotatorMode.removeLambdaObserverByOwner(this);
            miniDetailsState.isVideoPreviewPlaying.removeLambdaObserverByOwner(this);

            // Hides the hint while the view is still bound, then sets it to GONE so it takes no
            // layout space.
            hideHint();
            hintView.setVisibility(View.GONE);
        }
    }

    @Override
    public void unbind() {
        // Runs the collection's unbind first, which may also unbind the child hint widgets. It
        // then makes the same four observer removals as the empty branch of bind().
        super.unbind();
        activityState.activityLifeCycleState.removeLambdaObserverByOwner(this);
        categoryState.isLoadingSelectedFilterPage.removeLambdaObserverByOwner(this);
        featuredRotatorState.featuredRotatorMode.removeLambdaObserverByOwner(this);
        miniDetailsState.isVideoPreviewPlaying.removeLambdaObserverByOwner(this);
    }

    protected void scheduleShowHint() {
        // Starts the animation only when all six checks pass: hints exist, a view is bound, the
        // status is RESUME, the rotator mode is neither NORMAL nor EXPANDED, and neither filter
        // loading nor video preview is TRUE. Null values pass the last three checks, because a
        // null mode matches neither constant and Boolean.TRUE.equals(null) is false. A null
        // lifecycle value fails the RESUME check.
        if (areHintsAvailable() &&
                isViewBound() &&
                activityState.activityLifeCycleState.getValue() == ActivityState.ActivityLifeCycleStatus.RESUME &&
                !isFeaturedRotatorNormalOrExpanded(featuredRotatorState.featuredRotatorMode.getValue()) &&
                !(Boolean.TRUE.equals(categoryState.isLoadingSelectedFilterPage.getValue())) &&
                !(Boolean.TRUE.equals(miniDetailsState.isVideoPreviewPlaying.getValue()))
        ) {
            widgetViewHolder.binding.hint.startAnimation();
        }
    }

    protected void hideHint() {
        // Returns without effect when no view is bound, so setupHintView() and the callbacks can
        // call it unconditionally.
        if (!isViewBound()) {
            return;
        }
        widgetViewHolder.binding.hint.hide();
    }


    private void onLoadingSelectedFilterPage(final Boolean isLoadingSelectedFilterPage) {
        // True hides the hint while a filter page loads. False only retries scheduleShowHint(),
        // which still checks every other condition.
        if (isLoadingSelectedFilterPage) {
            hideHint();
        } else {
            scheduleShowHint();
        }
    }

    private void onMiniDetailsVideoPlayerStateChanged(final Boolean isVideoPreviewPlaying) {
        // A playing preview hides the hint. When playback stops, showing the hint again still
        // depends on all the other conditions.
        if (isVideoPreviewPlaying) {
            hideHint();
        } else {
            scheduleShowHint();
        }
    }

    private void onFeaturedRotatorStateChanged(final FeaturedRotatorState.FeaturedRotatorMode featuredRotatorMode) {
        if (isFeaturedRotatorNormalOrExpanded(featuredRotatorMode)) {
            hideHint();
        } else {
            scheduleShowHint();
        }
    }

    private boolean isFeaturedRotatorNormalOrExpanded(final FeaturedRotatorState.FeaturedRotatorMode featuredRotatorMode) {
        // Any other mode, including null, counts as not blocking, and hints may show.
        return featuredRotatorMode == FeaturedRotatorState.FeaturedRotatorMode.EXPANDED
                || featuredRotatorMode == FeaturedRotatorState.FeaturedRotatorMode.NORMAL;
    }

    private void onActivityEvent(ActivityState.ActivityLifeCycleStatus status) {
        // Only RESUME can start hints; every other lifecycle status hides them.
        switch (status) {
            case RESUME:
                scheduleShowHint();
                break;
            default:
                hideHint();
                break;
        }
    }

    @Override
    public boolean onKeyEvent(final KeyEvent event) {
        // Outside RESUME the key event is ignored. Otherwise, hiding and then scheduling restarts
        // the hint cycle from the beginning on each key press. The method returns false in both
        // paths.
        if (activityState.activityLifeCycleState.getValue() != ActivityState.ActivityLifeCycleStatus.RESUME) {
            return false;
        }
        hideHint();
        scheduleShowHint();
        return false;
    }

    /**
     * Create view holder for this widget.
     *
     * @param inflater      the layout inflater to use
     * @param parent        the parent for the view holder to inflate
     * @param attachToRoot  should the inflated view attach to the parent during construction
     * @param viewHolderCfg the configuration for this view holder, see ViewHolderConfig
     * @return the newly created view holder
     */
    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot, WidgetViewHolderCreator.ViewHolderConfig viewHolderCfg) {
        return new ViewHolder(ViewHintBinding.inflate(inflater, parent, attachToRoot));
    }

    /**
     * Wraps a binding that is already inflated instead of inflating a new one.
     */
    public ViewHolder createViewHolder(ViewHintBinding binding) {
        return new ViewHolder(binding);
    }

    @Override
    public AccessibilityConfiguration getAccessibilityConfiguration() {
        // This widget supplies no accessibility configuration; callers receive null.
        return null;
    }

    /**
     * Because this class is nested, HintsWidget can read its private binding directly to reach the
     * HintView.
     */
    public static class ViewHolder extends WidgetViewHolder {
        private ViewHintBinding binding;

        public ViewHolder(ViewHintBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
