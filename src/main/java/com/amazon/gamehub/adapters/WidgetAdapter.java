package com.amazon.gamehub.adapters;

import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.gamehub.activities.PageActivity;
import com.amazon.gamehub.fragments.PageFragment;
import com.amazon.gamehub.settings.Settings;
import com.amazon.gamehub.state.CarouselState;
import com.amazon.gamehub.utils.CollectionUtils;
import com.amazon.gamehub.views.ViewCache;
import com.amazon.gamehub.widgets.Widget;
import com.amazon.gamehub.widgets.WidgetViewHolderCreator;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * {@link WidgetAdapter} populates views under a recyclerview. Every view belongs to a
 * {@link Widget}.
 * <p>
 * Each view has an associated Widget that's bound with each ViewHolder. The bound Widget is also
 * notified by {@link #onViewAttachedToWindow(WidgetViewHolder)} and
 * {@link #onViewDetachedFromWindow(WidgetViewHolder)}.
 */
public class WidgetAdapter extends RecyclerView.Adapter<WidgetViewHolder>
        implements WidgetEventListener,
        AsyncListDiffer.ListListener<Widget<? extends WidgetViewHolder,?>> {

    // The widgets that belong to this adapter.
    private final AsyncListDiffer<Widget<? extends WidgetViewHolder, ?>> widgetDiffer;

    // Bound ViewHolders by widget Id, used to replace the widget instances we have in our
    // adapter with their newer-bound instances.
    private final Map<Integer, WidgetViewHolder> widgetIdToViewHolderMap;

    // Map of View Type to its associated ViewHolder creator
    private final Map<Integer, Widget<? extends WidgetViewHolder, ?>> viewTypeToViewHolderCreator;

    // The listener that'll listen for child widget events (focus changed, selection changed, clicked).
    private WidgetEventListener widgetEventListener;

    // Whether the RecyclerView uses the shared recycled view pool and view cache extension.
    private boolean useSharedRecycledViewPool;

    // Dependency injected settings.
    protected Settings settings;

    // Dependency injected view cache.
    protected ViewCache viewCache;

    // The carousel state provided by dependency injection whenever the PageActivity
    // dependency component is injected
    protected CarouselState carouselState;

    // The PageFragment passed to widgets when binding, may be null.
    private final PageFragment pageFragment;

    // The Activity passed to widgets when binding.
    private final PageActivity pageActivity;

    /**
     * Built once in the constructor after injection, so carouselState is already set. Every holder
     * this adapter creates and binds gets this same config.
     */
    private final WidgetViewHolderCreator.ViewHolderConfig viewHolderConfiguration;

    /**
     * For adapters with no PageFragment; widgets are then bound with a null fragment.
     */
    public WidgetAdapter(PageActivity pageActivity) {
        this(pageActivity, null);
    }

    public PageActivity getPageActivity() {
        return pageActivity;
    }



    /**
     * Takes effect only on the next onAttachedToRecyclerView or swapAdapter call. A RecyclerView
     * that is already attached keeps its current pool.
     */
    public void setUseSharedRecycledViewPool(boolean useSharedRecycledViewPool) {
        this.useSharedRecycledViewPool = useSharedRecycledViewPool;
    }

    /**
     * @param pageActivity #PageActivity that provides the dependency component and is passed to widgets.
     */
    public WidgetAdapter(@NonNull PageActivity pageActivity, @Nullable PageFragment pageFragment) {
        // Throws IllegalArgumentException on a null activity, before anything below uses it.
        Preconditions.checkArgument(pageActivity != null);

        this.widgetIdToViewHolderMap = new HashMap<>();
        this.viewTypeToViewHolderCreator = new HashMap<>();
        this.pageActivity = pageActivity;
        this.pageFragment = pageFragment;
        // The differ reports committed lists back to this adapter. It matches widgets by Id and
        // compares their getPdsWidget() values.
        this.widgetDiffer = new AsyncListDiffer<>(this, new WidgetDiffItemCallback());
        this.useSharedRecycledViewPool = true;

        // Stable ids come from Widget.getId(), so Ids must be unique within one list.
        setHasStableIds(true);
        widgetDiffer.addListListener(this);
        // Must run before the config build below, which reads carouselState. It also fills
        // settings and viewCache, which every callback uses.
        pageActivity.getDependencyComponent().inject(this);

        this.viewHolderConfiguration = WidgetViewHolderCreator.ViewHolderConfig
                .builder()
                .pageActivity(pageActivity)
                .carouselState(carouselState)
                .build();
        this.useSharedRecycledViewPool = true;
    }

    /**
     * Always the differ's committed list, which lags a submitted list until its diff is committed.
     */
    private List<Widget<? extends WidgetViewHolder, ?>> getCurrentList() {
        return widgetDiffer.getCurrentList();
    }

    /**
     * Set the listener that'll listen for child widget events (focus changed, selection changed, clicked).
     * @param widgetEventListener
     */
    public void setChildWidgetEventListener(@NonNull WidgetEventListener widgetEventListener) {
        this.widgetEventListener = widgetEventListener;
    }

    @Override
    public void onWidgetFocusChanged(WidgetViewHolder widgetViewHolder, Widget<?,?> widget, boolean hasFocus) {
        // Events are dropped until a child listener is set.
        if (widgetEventListener != null) {
            widgetEventListener.onWidgetFocusChanged(widgetViewHolder, widget, hasFocus);
        }
    }

    @Override
    public void onWidgetClicked(WidgetViewHolder widgetViewHolder, Widget<?,?> widget) {
        if (widgetEventListener != null) {
            widgetEventListener.onWidgetClicked(widgetViewHolder, widget);
        }
    }

    @Override
    public void onWidgetSelectionChanged(WidgetViewHolder widgetViewHolder, Widget<?, ?> widget, boolean isSelected) {
        if (widgetEventListener != null) {
            widgetEventListener.onWidgetSelectionChanged(widgetViewHolder, widget, isSelected);
        }
    }

    @Override
    public boolean onWidgetKeyEvent(WidgetViewHolder widgetViewHolder, Widget<?,?> widget, int keyCode, KeyEvent keyEvent) {
        // Without a child listener the interface default applies and the key is reported as
        // unhandled.
        if (widgetEventListener != null) {
            return widgetEventListener.onWidgetKeyEvent(widgetViewHolder, widget, keyCode, keyEvent);
        }
        return WidgetEventListener.super.onWidgetKeyEvent(widgetViewHolder, widget, keyCode, keyEvent);
    }

    @NonNull
    @Override
    public WidgetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any widget of this view type serves as the creator. If the type was never registered,
        // this is null.
        Widget<? extends WidgetViewHolder, ?> widget = this.viewTypeToViewHolderCreator.get(viewType);
        if (settings.isEnhancedLoggingEnabled()) {
            Timber.d("onCreateViewHolder: %s", widget.getClientPresentationType());
        }

        WidgetViewHolder holder = widget.createViewHolder(parent, viewHolderConfiguration);
        holder.setAttachedToRecyclerView(true);
        return holder;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (settings.isEnhancedLoggingEnabled()) {
            Timber.d("onAttachedToRecyclerView");
        }
        if (useSharedRecycledViewPool) {
            if (settings.isEnhancedLoggingEnabled()) {
                Timber.d("Using shared recycled view pool and view cache extension.");
            }
            // The pool and cache extension come from viewCache, so holders can be reused across
            // RecyclerViews. The pool is only set when it differs.
            if (recyclerView.getRecycledViewPool() != viewCache.getRecycledViewPool()) {
                recyclerView.setRecycledViewPool(viewCache.getRecycledViewPool());
            }
            recyclerView.setViewCacheExtension(viewCache.getViewCacheExtension());
        }
    }


    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);

        if (settings.isEnhancedLoggingEnabled()) {
            Timber.d("onDetachedFromRecyclerView");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull WidgetViewHolder holder, int position) {
        // A null entry is logged and skipped instead of bound.
        Widget widget = getCurrentList().get(position);
        if (widget == null) {
            Timber.e("Failed to bind, widget at position null");
            return;
        }
        if(settings.isEnhancedLoggingEnabled()) {
            Timber.d("Binding: %s", widget.getIdString());
        }

        // Unbind the widget previously bound to this view holder if it's a different one
        Widget boundWidget = holder.getBoundWidget();
        // A reused holder may still point at its earlier widget, which must release it first.
        // checkState throws if that widget no longer holds this holder.
        if (boundWidget != null && boundWidget != widget) {
            Preconditions.checkState(boundWidget.getWidgetViewHolder() == holder);
            boundWidget.unbind();
            if (this.widgetIdToViewHolderMap.get(boundWidget.getId()) == holder) {
                this.widgetIdToViewHolderMap.remove(boundWidget.getId());
            }
        }

        // A widget is bound to one holder at a time, so any earlier binding, even to this same
        // holder, is dropped before binding again.
        if (widget.isViewBound()) {
            widget.unbind();
        }

        // Now bind the new ViewHolder to the new Widget.
        widget.bindView(holder,
                viewHolderConfiguration,
                this.pageActivity,
                this.pageFragment,
                this);

        // Track the bound holder by widget Id
        this.widgetIdToViewHolderMap.put(widget.getId(), holder);
    }

    @Override
    public void onViewRecycled(@NonNull WidgetViewHolder holder) {
        super.onViewRecycled(holder);

        Widget boundWidget = holder.getBoundWidget();
        if (boundWidget != null) {

            // When a ViewHolder is recycled, we need to unbind whatever
            // widget binds to it
            Preconditions.checkState(boundWidget.getWidgetViewHolder() == holder);
            // Unbinding and map removal go together, so the Id map never points at a holder that
            // is being reused.
            boundWidget.unbind();
            this.widgetIdToViewHolderMap.remove(boundWidget.getId());
            if (settings.isEnhancedLoggingEnabled()) {
                Timber.d("Recycled: %s", boundWidget.getIdString());
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull WidgetViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The bound widget is held weakly; if it has been collected, the event is skipped.
        Widget boundWidget = holder.getBoundWidget();
        if(boundWidget != null) {
            boundWidget.onAttachedToWindow();
            if (settings.isEnhancedLoggingEnabled()) {
                Timber.d("onViewAttachedToWindow: %s", boundWidget.getIdString());
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull WidgetViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        Widget boundWidget = holder.getBoundWidget();
        if(boundWidget != null) {
            boundWidget.onDetachedFromWindow();
            if (settings.isEnhancedLoggingEnabled()) {
                Timber.d("onViewDetachedFromWindow: %s", boundWidget.getIdString());
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // This view type must have been registered in viewTypeToViewHolderCreator, or
        // onCreateViewHolder gets no creator.
        return getCurrentList().get(position).getViewType();
    }

    @Override
    public long getItemId(int position) {
        // The int Id widens to long for RecyclerView's stable ids.
        return getCurrentList().get(position).getId();
    }

    @Override
    public int getItemCount() {
        return getCurrentList().size();
    }

    @Override
    public void onCurrentListChanged(@NonNull List<Widget<? extends WidgetViewHolder, ?>> previousList,
                                     @NonNull List<Widget<? extends WidgetViewHolder, ?>> currentList) {
        // Update the view type -> ViewHolder creator map
        this.viewTypeToViewHolderCreator.clear();
        // Rebuilt from the committed list, so creators for types no longer present are dropped.
        // After clear() the map is empty.
        for (Widget<? extends WidgetViewHolder, ?> widget: currentList) {
            this.viewTypeToViewHolderCreator.put(widget.getViewType(), widget);
        }

        // Fires after every commit, including the empty list from clear().
        if (widgetEventListener != null) {
            widgetEventListener.onWidgetsReplaced();
        }
    }

    /**
     * @param position The non-negative index of the item.
     * @return the Widget (with the corresponding holder attached) at the specified position.
     */
    @Nullable
    public Widget<? extends WidgetViewHolder, ?> getWidgetAtPosition(int position) {
        List<Widget<? extends WidgetViewHolder, ?>> widgets = this.getCurrentList();
        // Returns null for an empty list or an out-of-range position instead of throwing.
        if (CollectionUtils.isEmpty(widgets)) {
            return null;
        }

        if (position < 0 || position >= widgets.size()) {
            return null;
        }

        Widget<? extends WidgetViewHolder, ?> widget = widgets.get(position);
        // Prefers the widget currently bound to a holder with this Id over the list instance. The
        // holder's weak reference can yield null.
        if (this.widgetIdToViewHolderMap.containsKey(widget.getId())) {
            return widgetIdToViewHolderMap.get(widget.getId()).getBoundWidget();
        }

        return widget;
    }

    /**
     * @return the current widgets, with each widget replaced by the instance bound to its
     * view holder where there is one.
     */
    @NonNull
    public List<Widget<? extends WidgetViewHolder, ?>> getWidgets() {
        // Copied so the replacements below never change the differ's list.
        List<Widget<? extends WidgetViewHolder, ?>> widgets = new ArrayList<>(this.getCurrentList());
        for(int i=0; i < widgets.size(); i++ ) {
            Widget<? extends WidgetViewHolder, ?> widget = widgets.get(i);
            if (this.widgetIdToViewHolderMap.containsKey(widget.getId())) {
                widgets.set(i, widgetIdToViewHolderMap.get(widget.getId()).getBoundWidget());
            }
        }
        return widgets;
    }

    /**
     * Clears this adapter of its existing data.
     */
    public final void clear() {
        // A null list makes the differ drop every item; onCurrentListChanged then runs with an
        // empty list.
        this.widgetDiffer.submitList(null);
    }

    public final void replaceWidgets(@NonNull List<Widget<? extends WidgetViewHolder, ?>> widgets) {
        this.replaceWidgets(widgets, false, null);
    }

    /**
     * Populates this adapter with the contents of widgets.
     *
     * @param widgets - list of widgets to set
     * @param clearFirst - whether to clear the existing widgets before submitting the new ones.
     */
    public final void replaceWidgets(@NonNull List<Widget<? extends WidgetViewHolder, ?>> widgets,
                              boolean clearFirst) {
        this.replaceWidgets(widgets, clearFirst, null);
    }

    public void swapAdapter(RecyclerView recyclerView) {
        // Existing views are recycled on swap only when the shared pool is off.
        recyclerView.swapAdapter(this, !useSharedRecycledViewPool);
    }

    /**
     * Replaces this adapter's widgets with another set of widgets and optionally runs
     * a commit callback after the list comparison diff has been committed and widgets have
     * been replaced.
     * @param widgets - The widgets to set in this adapter.
     * @param clearFirst - Whether to clear the existing widgets before submitting the new ones.
     * @param commitCallback - runs after the list diff is committed.
     */
    public final void replaceWidgets(@NonNull List<Widget<? extends WidgetViewHolder, ?>> widgets,
                                     boolean clearFirst,
                                     @Nullable Runnable commitCallback) {

        // With clearFirst the old list is emptied, so nothing is matched by Id and every widget is
        // inserted anew.
        if (clearFirst) {
            clear();
        }

        // Registers view types before the diff, so creators exist before onCurrentListChanged
        // rebuilds the map from the committed list.
        for (Widget<? extends WidgetViewHolder, ?> widget: widgets) {
            this.viewTypeToViewHolderCreator.put(widget.getViewType(), widget);
        }

        // commitCallback runs only if this list is committed; a newer submit can replace it first.
        this.widgetDiffer.submitList(widgets, commitCallback);
    }

    /**
     * Same item means same Id; same contents means equal getPdsWidget() values. A change outside
     * that value does not count as a content change.
     */
    private static class WidgetDiffItemCallback extends DiffUtil.ItemCallback<Widget<? extends WidgetViewHolder, ?>> {
        @Override
        public boolean areItemsTheSame(@NonNull Widget oldItem, @NonNull Widget newItem) {
            return  oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull Widget oldItem, @NonNull Widget newItem) {
            return oldItem.getPdsWidget().equals(newItem.getPdsWidget());
        }
    }

    @Override
    protected void finalize() throws Throwable {
        Timber.d("GHFinalize WidgetAdapter: " + this + " collected");
        super.finalize();
    }
}
