package com.amazon.gamehub.dagger;

import com.amazon.gamehub.activities.DeeplinkRoutingActivity;
import com.amazon.gamehub.activities.DetailPageActivity;
import com.amazon.gamehub.activities.DialogActivity;
import com.amazon.gamehub.activities.GameHubActivity;
import com.amazon.gamehub.activities.MainActivity;
import com.amazon.gamehub.activities.PageActivity;
import com.amazon.gamehub.adapters.WidgetAdapter;
import com.amazon.gamehub.fragments.CategoryFragment;
import com.amazon.gamehub.fragments.GameHubFragment;
import com.amazon.gamehub.widgets.Widget;
import com.amazon.gamehub.widgets.actions.CategoryFilterSelectAction;
import com.amazon.gamehub.widgets.actions.PlayTwitchStreamAction;
import com.amazon.gamehub.widgets.actions.WatchTrailerAction;
import com.amazon.gamehub.widgets.collections.Carousel;
import com.amazon.gamehub.widgets.collections.CategoryNav;
import com.amazon.gamehub.widgets.collections.CategoryRowsWidget;
import com.amazon.gamehub.widgets.collections.FeaturedRotator;
import com.amazon.gamehub.widgets.collections.HintsWidget;
import com.amazon.gamehub.widgets.items.BannerTile;
import com.amazon.gamehub.widgets.items.CategoryNavItem;
import com.amazon.gamehub.widgets.items.MiniDetailsWidget;
import com.amazon.gamehub.widgets.items.ProductDetail;

/**
 * Activity-scoped subcomponent listing the classes it can inject.
 */
@GameHubActivityScope
public interface GameHubActivitySubComponent {

    // Builds instances of this subcomponent
    interface Builder {
        /**
         * The builder declares no setters, so build() takes no per-activity values and every
         * dependency must already be bound where this subcomponent is created.
         */
        GameHubActivitySubComponent build();
    }

    // Specify what classes can be injected by this subcomponent
    void inject(DeeplinkRoutingActivity injectionTarget);
    /**
     * Dagger picks the members injector by the declared parameter type, so a subclass of any
     * target here needs its own overload or its own injected fields stay unset.
     */
    void inject(DetailPageActivity injectionTarget);
    void inject(DialogActivity injectionTarget);
    void inject(GameHubActivity injectionTarget);
    void inject(MainActivity injectionTarget);
    void inject(PageActivity injectionTarget);
    void inject(WidgetAdapter injectionTarget);

    // Specify what classes can be injected by this subcomponent
    void inject(CategoryFragment injectionTarget);
    void inject(GameHubFragment injectionTarget);

    // specify what classes can be injected by this subcomponent
    void inject(Widget.BaseWidgetInjectorHelper injectionTarget);

    // specify what classes can be injected by this subcomponent
    void inject(CategoryFilterSelectAction injectionTarget);
    void inject(PlayTwitchStreamAction injectionTarget);
    void inject(WatchTrailerAction injectionTarget);

    // specify what classes can be injected by this subcomponent
    void inject(Carousel injectionTarget);
    void inject(CategoryNav injectionTarget);
    void inject(CategoryRowsWidget injectionTarget);
    void inject(FeaturedRotator injectionTarget);
    void inject(HintsWidget injectionTarget);

    // specify what classes can be injected by this subcomponent
    void inject(BannerTile injectionTarget);
    void inject(CategoryNavItem injectionTarget);
    void inject(MiniDetailsWidget injectionTarget);
    void inject(ProductDetail injectionTarget);
}
