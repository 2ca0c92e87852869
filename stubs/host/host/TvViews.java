/*
 * The host's part: where Robolectric's stand-ins for Android's views behave otherwise than a TV.
 * Registered for every run in robolectric.properties.
 */
package host;

import android.view.View;
import android.widget.ViewAnimator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.ShadowViewGroup;

public final class TvViews {
    private TvViews() {
    }

    /**
     * A TV has no touch screen, so its views are never in touch mode, also while they are not yet
     * attached to a window. Android reads the device's config_defaultInTouchMode for those (false
     * on TVs, true in Robolectric's framework resources), so a view that asks for focus as it is
     * bound, before it is added, would be refused.
     */
    @Implements(View.class)
    public static class NoTouch extends ShadowView {
        // Static, so Robolectric calls it for every view, whatever the shadow of its own class.
        @Implementation
        protected static boolean isInTouchMode() {
            return false;
        }
    }

    /**
     * Android's own ViewAnimator: Robolectric's keeps the shown child apart from the one
     * ViewSwitcher.getNextView reads, and skips the in and out animations.
     */
    @Implements(ViewAnimator.class)
    public static class RealViewAnimator extends ShadowViewGroup {
    }
}
