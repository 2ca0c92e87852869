/*
 * Pre-builds widget view holders for each presentation type and hands them to RecyclerView ahead
 * of normal creation, next to a shared recycled pool whose size limits are set per type. Both
 * components key everything by ClientPresentationType ordinal, which is the adapter view type.
 * initialize must run before getViewForPositionAndType returns anything. It makes one throwaway
 * widget per type that has a nonzero precache count, inflates holders through a temporary
 * WidgetAdapter, and queues them. Each lookup removes one holder, so a pre-built view is used at
 * most once until initialize runs again.
 */
package com.amazon.gamehub.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.gamehub.adapters.WidgetAdapter;
import com.amazon.gamehub.adapters.WidgetViewHolder;
import com.amazon.gamehub.settings.Settings;
import com.amazon.gamehub.widgets.ClientPresentationType;
import com.amazon.gamehub.widgets.Widget;
import com.amazon.gamehub.widgets.collections.Carousel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

import lombok.Builder;
import lombok.Data;
import timber.log.Timber;

public class ViewCache {

    private final GHRecycledViewPool sharedRecyclerPool;
    private final GHViewCacheExtension viewCacheExtension;

    public ViewCache(Settings settings) {
        sharedRecyclerPool = new GHRecycledViewPool(settings);
        viewCacheExtension = new GHViewCacheExtension(settings);

        // Setup the expected shared cache sizes
        for ( ClientPresentationType cpt : ClientPresentationType.values()  ) {
            ViewCacheConfig config = cpt.getViewCacheConfig();
            if ( config != null ) {
                sharedRecyclerPool.setMaxRecycledViews(cpt.ordinal(), config.getRecycledViewPoolSize());
            }
        }
    }

    public GHRecycledViewPool getRecycledViewPool() {
        return sharedRecyclerPool;
    }

    public GHViewCacheExtension getViewCacheExtension() {
        return viewCacheExtension;
    }

    /**
     * numViewsToPreCache is how many holders initialize builds (zero skips the type).
     * recycledViewPoolSize caps the shared pool for that type. dependsOnCarousel makes the holders
     * get a carousel's horizontal grid as their parent instead of the vertical grid.
     */
    @Builder
    @Data
    public static class ViewCacheConfig {
        private final int numViewsToPreCache;
        private final int recycledViewPoolSize;
        private final boolean dependsOnCarousel;
    }

    public static class GHViewCacheExtension extends RecyclerView.ViewCacheExtension {
        /**
         * One FIFO queue per type, filled only by initialize and drained by
         * getViewForPositionAndType; queues are never refilled between initialize calls.
         */
        private final Map<ClientPresentationType, Queue<WidgetViewHolder>> precache = new HashMap<>();
        /**
         * Static, so the reflective lookup happens once per process and is shared by every
         * extension; if the lookup fails it stays null and initialize keeps returning early.
         */
        private static Field mViewHolderField;
        private final Settings settings;

        public GHViewCacheExtension(Settings settings) {
            this.settings = settings;
        }

        @Override
        public View getViewForPositionAndType(RecyclerView.Recycler recycler, int position, int viewType) {
            // A null return, either from a type with no queue or from an empty one, makes
            // RecyclerView fall back to its pool and then to adapter creation.
            ClientPresentationType cpt = ClientPresentationType.values()[viewType];
            if ( precache.get(cpt) == null ) {
                return null;
            }

            WidgetViewHolder ret = precache.get(cpt).poll();

            if (ret == null) {
                return null;
            }

            if (settings.isEnhancedLoggingEnabled()) {
                Timber.d("CPT: %s precache %d", cpt, precache.get(cpt).size());
            }

            // RecyclerView recovers the holder from this view's layout params, which
            // createViewHolder filled in; without that the returned view would be rejected.
            return ret.itemView;
        }

        public void initialize(WidgetVerticalGridView verticalGridView) {
            Timber.d("GHRecycledViewPool Starting");

            // Find field and make it accessible
            if ( mViewHolderField == null ) {
                try {
                    mViewHolderField = RecyclerView.LayoutParams.class.getDeclaredField("mViewHolder");
                    mViewHolderField.setAccessible(true);
                } catch ( Exception e ) {
                    Timber.e(e, "Failed to initialize view holder field.");
                    // Returning here skips the clear below, so queues from an earlier successful
                    // run stay in use.
                    return;
                }
            }

            // Clear out all of the old data
            precache.clear();

            // Create all temp widgets
            Map<ClientPresentationType, Widget<?,?>> tempWidgets = new HashMap<>(ClientPresentationType.values().length);
            for ( ClientPresentationType cpt : ClientPresentationType.values() ) {
                try {
                    ViewCacheConfig config = cpt.getViewCacheConfig();
                    // A null config or a count of zero leaves the type without a temp widget, and
                    // therefore without a queue.
                    if ( config == null || config.getNumViewsToPreCache() == 0 ) {
                        continue;
                    }

                    // Needs a public no-argument constructor; on failure the type is logged and
                    // skipped. The override makes the widget report this type even when its class
                    // serves several.
                    Widget widget = (Widget) cpt.getWidgetClass().newInstance();
                    widget.setClientPresentationTypeOverride(cpt);
                    tempWidgets.put(cpt, widget);
                } catch ( Exception exp ) {
                    Timber.e(exp, "Failed to create temp widget: %s", cpt.name());
                }
            }

            // Create an adapter to use, with the page activity from the main adapter
            WidgetAdapter tempAdapter = new WidgetAdapter(verticalGridView.getWidgetAdapter().getPageActivity());
            tempAdapter.setUseSharedRecycledViewPool(false);
            tempAdapter.replaceWidgets( new ArrayList<>( tempWidgets.values() ));

            // Supply a carousel in case its needed for a cache
            Carousel.ViewHolder carouselViewHolder =
                (Carousel.ViewHolder) createViewHolder(tempAdapter, verticalGridView, ClientPresentationType.CAROUSEL);

            // Only types that got a temp widget reach this loop. Their queue is registered before
            // the carousel check, so a carousel-dependent type with no carousel ends up with an
            // empty queue.
            for ( ClientPresentationType cpt : tempWidgets.keySet() ) {
                ViewCacheConfig config = cpt.getViewCacheConfig();
                Queue<WidgetViewHolder> cached = new LinkedList<>();
                precache.put(cpt, cached);

                RecyclerView parent = verticalGridView;
                // For example, a type with dependsOnCarousel and a count of 3 gets three holders
                // parented to the carousel's horizontal grid.
                if ( config.isDependsOnCarousel() ) {
                    if ( carouselViewHolder == null ) {
                        continue;
                    }
                    parent = carouselViewHolder.getHorizontalGridView();
                }
                cache(tempAdapter, parent, cached, cpt);
            }

            Timber.d("GHRecycledViewPool Done");
        }

        private void cache(WidgetAdapter adapter,
                           RecyclerView poolParent,
                           Queue<WidgetViewHolder> cacheBucket,
                           ClientPresentationType cpt) {

            ViewCacheConfig config = cpt.getViewCacheConfig();
            if ( settings.isEnhancedLoggingEnabled() ) {
                Timber.d("Caching %d views for: %s", config.getNumViewsToPreCache(), cpt.name());
            }

            // Failed creations are dropped: with a count of 3 and one failure, the queue holds 2.
            for ( int i=0; i < config.getNumViewsToPreCache(); i++ ) {
                WidgetViewHolder cachedViewHolder = createViewHolder(adapter, poolParent, cpt);
                if ( cachedViewHolder != null ) {
                    cacheBucket.add(cachedViewHolder);
                }
            }
        }

        private WidgetViewHolder createViewHolder(
                WidgetAdapter adapter,
                RecyclerView poolParent,
                ClientPresentationType cpt) {
            WidgetViewHolder toReturn;

            try {
                // The ordinal is used as the view type so the adapter inflates the matching widget
                // layout.
                toReturn = adapter.createViewHolder(poolParent, cpt.ordinal());
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) toReturn.itemView.getLayoutParams();
                // Stores the holder in the params' private field so RecyclerView can map the
                // returned itemView back to its holder; setLayoutParams reattaches the params.
                mViewHolderField.set(lp, toReturn);
                toReturn.itemView.setLayoutParams(lp);
                if ( settings.isEnhancedLoggingEnabled() ) {
                    Timber.d("Created cached view for: %s", cpt.name());
                }
            } catch ( Exception exp ) {
                Timber.e(exp, "Failed to create view holder for widget: %s", cpt.name());
                // Any failure, including a bad layout-params cast, yields null, which callers
                // skip.
                toReturn = null;
            }

            return toReturn;
        }
    }

    public static class GHRecycledViewPool extends RecyclerView.RecycledViewPool {

        private final Settings settings;

        public GHRecycledViewPool(Settings settings) {
            this.settings = settings;
        }

        @Override
        public RecyclerView.ViewHolder getRecycledView(int cptAsInt) {
            RecyclerView.ViewHolder ret = super.getRecycledView(cptAsInt);

            if (settings.isEnhancedLoggingEnabled()) {
                // Maps the int back through the enum, so view types must be valid ordinals
                // whenever enhanced logging is on.
                ClientPresentationType cpt = ClientPresentationType.values()[cptAsInt];
                boolean recycledView = ret != null;
                Timber.d("Getting Recycled Widget View for: %s return: %b", cpt.name(), recycledView);
            }

            return ret;
        }
    }
}
