package com.amazon.gamehub.widgets;

import android.os.AsyncTask;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.leanback.widget.OnChildViewHolderSelectedListener;

import com.amazon.gamehub.accessibility.AccessibilityConfiguration;
import com.amazon.gamehub.activities.PageActivity;
import com.amazon.gamehub.adapters.WidgetEventListener;
import com.amazon.gamehub.adapters.WidgetViewHolder;
import com.amazon.gamehub.contextmenu.ContextMenuFactory;
import com.amazon.gamehub.dagger.GameHubActivitySubComponent;
import com.amazon.gamehub.dagger.WidgetModule;
import com.amazon.gamehub.fragments.PageFragment;
import com.amazon.gamehub.leanback.widget.IBorderedView;
import com.amazon.gamehub.metrics.dcm.MetricsConstants;
import com.amazon.gamehub.metrics.dcm.MinervaMetricsHelper;
import com.amazon.gamehub.proxy.model.page.WidgetResponse;
import com.amazon.gamehub.settings.Settings;
import com.amazon.gamehub.state.MiniDetailsState;
import com.amazon.gamehub.utils.CollectionUtils;
import com.amazon.gamehub.utils.Debouncer;
import com.amazon.gamehub.utils.KeyEventUtils;
import com.amazon.gamehub.utils.ViewUtils;
import com.amazon.gamehub.widgets.actions.Action;
import com.amazon.gamehub.widgets.models.MiniDetails;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenu;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import javax.inject.Inject;

import lombok.Getter;
import timber.log.Timber;

/**
 * Base of all widgets. V is the view holder type and P the presentation data type. bindView leads
 * to onWidgetReady, either at once, debounced or after an async load. onWidgetReady runs bind,
 * accessibility setup and listener attachment. unbind drops every view and activity reference.
 */
public abstract class Widget<V extends WidgetViewHolder, P> extends OnChildViewHolderSelectedListener
        implements WidgetViewHolderCreator<V> {

    /**
     * Binds lasting at least this many milliseconds are recorded as a long-binding metric.
     */
    private static final int LONG_WIDGET_BIND_TIME_MS = 3;
    protected PageActivity pageActivity;
    protected PageFragment pageFragment;
    protected ViewHolderConfig viewHolderConfiguration;
    protected WidgetEventListener widgetEventListener;
    protected V widgetViewHolder;
    private final BaseWidgetInjectorHelper baseWidgetInjectorHelper = new BaseWidgetInjectorHelper();
    @Getter
    private WidgetResponse pdsWidget;
    /**
     * Volatile because AsyncDataLoader reads it on an executor thread while the main thread sets
     * and reads it.
     */
    private volatile P presentationData;
    protected List<Action> actions;
    private Debouncer debouncer;
    private AsyncDataLoader asyncPresentationDataLoader;
    /**
     * Run by the debouncer after its quiet period. The widget may have been unbound since the call
     * was scheduled, so binding is checked again.
     */
    private final Runnable bindRunnable = () -> {
        if (!isViewBound()) {
            return;
        }

        if (baseWidgetInjectorHelper.getSettings().isEnhancedLoggingEnabled()) {
            Timber.d("Binding: %s", getIdString());
        }
        onWidgetReady();
    };
    /**
     * -1 means the hash has not been computed yet. A widget whose id really hashes to -1 simply
     * recomputes it on each call.
     */
    private int id = -1;
    private String idString = null;
    /**
     * Stops listeners being attached twice across repeated onWidgetReady calls. Only
     * detachListeners resets it.
     */
    private boolean listenersAttached = false;
    protected boolean isSelected = false;
    protected List<Action> contextMenuActions;

    /** When set, {@link #getClientPresentationType()} will return the value of this member instead
     * of the normal value inferred through the PDS widget. */
    private ClientPresentationType clientPresentationTypeOverride;

    public void setPdsWidget(WidgetResponse widget){
        pdsWidget = widget;
    }

    public List<Action> getActions(){
        return actions;
    }

    public void setActions(List<Action> actions){
        this.actions = actions;
    }

    public PageActivity getPageActivity() {
        return pageActivity;
    }

    public PageFragment getPageFragment() {
        return pageFragment;
    }

    public ViewHolderConfig getViewHolderConfiguration() {
        return viewHolderConfiguration;
    }

    public WidgetEventListener getWidgetEventListener() {
        return widgetEventListener;
    }

    public V getWidgetViewHolder() {
        return widgetViewHolder;
    }

    public boolean isSelected(){
        return isSelected;
    }

    public P getPresentationData() {
        return presentationData;
    }

    public void setPresentationData(P presentationData) {
        this.presentationData = presentationData;
    }


    public Widget() {
    }

    /**
     * Create the WidgetViewHolder and assign it
     *
     * @param parent ViewGroup into which the new View will be added after it is bound to an adapter.
     * @return V The new WidgetViewHolder instance.
     */
    public final V createViewHolder(ViewGroup parent, ViewHolderConfig config) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return createViewHolder(inflater, parent, false, config);
    }

    /**
     * Return the client presentation Type for this widget. This is derived from the
     * PDS layout widget type
     *
     * @return The widgetType to be used by the client.
     */
    public ClientPresentationType getClientPresentationType() {
        // An override takes precedence, so the PDS widget is not needed while one is set.
        if (clientPresentationTypeOverride != null) {
            return clientPresentationTypeOverride;
        }
        // Throws IllegalStateException when there is neither an override nor a PDS widget, or when
        // the PDS type maps to no registered ClientPresentationType.
        Preconditions.checkState(pdsWidget != null);
        ClientPresentationType cpt = ClientPresentationType.from(pdsWidget.getType());
        Preconditions.checkState(cpt != null, "Invalid/unregistered ClientPresentationType");
        return cpt;
    }

    /** Sets or clears the client presentation type override.  To reset to the default from the PDS
     * widget, pass in {@code null}.
     *
     * @see #clientPresentationTypeOverride */
    public void setClientPresentationTypeOverride(
            ClientPresentationType clientPresentationTypeOverride) {
        this.clientPresentationTypeOverride = clientPresentationTypeOverride;
    }


    /**
     * Get view type
     *
     * @return int enum value of ClientPresentationType. Cannot be null
     */
    public final int getViewType() {
        // The enum ordinal is used as the view type, so reordering ClientPresentationType
        // constants changes every view type.
        return getClientPresentationType().ordinal();
    }

    /**
     * Binds the data from the specific WidgetViewHolder to this instance of widget.
     * <p/>
     * Binding is either debounced, deferred to an asynchronous data load, or done immediately,
     * depending on the client presentation type.
     */
    public final void bindView(WidgetViewHolder widgetViewHolder, ViewHolderConfig viewHolderConfiguration,
                               PageActivity pa, PageFragment pf, WidgetEventListener widgetEventListener) {
        // Clears the previous holder's back-reference, so that holder no longer reports this
        // widget as bound.
        if (this.widgetViewHolder != null) {
            this.widgetViewHolder.setBoundWidget(null);
        }

        this.widgetViewHolder = (V) widgetViewHolder;
        this.viewHolderConfiguration = viewHolderConfiguration;
        widgetViewHolder.setBoundWidget(this);

        // Injection runs only when the activity or fragment differs from the last bind. unbind
        // nulls both, so a rebind always re-injects. The injector helper's fields stay null until
        // this has run once, and the lines below call getSettings().
        if (pa != pageActivity || pf != pageFragment) {
            pageActivity = pa;
            pageFragment = pf;
            onAttachToActivity();
        }

        // Cleared back to -1 in unbind.
        widgetViewHolder.itemView.setId(getId());

        this.widgetEventListener = widgetEventListener;

        ClientPresentationType clientPresentationType = getClientPresentationType();
        if (baseWidgetInjectorHelper.getSettings().isEnhancedLoggingEnabled()) {
            Timber.d("WidgetLoadingConfig for %s: %s", clientPresentationType.name(),
                    clientPresentationType.getWidgetLoadingConfig());
        }

        // The debouncer is created once, on the first bind of a type with a debounce period. From
        // then on every bind of this widget goes through it.
        if (debouncer == null && clientPresentationType.getBindDebouncedPeriod() != null) {
            debouncer = new Debouncer(clientPresentationType.getBindDebouncedPeriod().intValue(), bindRunnable,
                    baseWidgetInjectorHelper.getHandler());
        }

        if (debouncer != null) {
            if (baseWidgetInjectorHelper.getSettings().isEnhancedLoggingEnabled()) {
                Timber.d("Scheduling bind: %s", getIdString());
            }
            debouncer.call();
        } else if ((presentationData == null || clientPresentationType.isUsesAsyncBind()) && !(this instanceof LocalWidget)
                && clientPresentationType.isDeferredParsing()) {
            asyncPresentationDataLoader = new AsyncDataLoader();
            asyncPresentationDataLoader.executeOnExecutor(baseWidgetInjectorHelper.executorService,
                    new WidgetResponse[]{pdsWidget});
        } else {
            onWidgetReady();
        }
    }

    /**
     * Can run after the widget was unbound, from the debouncer or the loader, hence the bound
     * check.
     */
    private void onWidgetReady() {
        if (!isViewBound()) {
            return;
        }

        long start = System.currentTimeMillis();
        bind();
        setAccessibilityConfiguration();
        attachListeners();
        // Elapsed bind time in ms. A 5 ms bind is recorded as 5; a 2 ms bind is below the
        // threshold and not recorded.
        long end = System.currentTimeMillis() - start;
        if (end >= LONG_WIDGET_BIND_TIME_MS) {
            MinervaMetricsHelper.recordTime(MetricsConstants.METRIC_LONG_BINDING_TIME, end);
        }
    }

    private void attachListeners() {
        if (!isViewBound()) {
            Timber.e("Tried to attach listeners to unbound widget.");
            return;
        }

        if (listenersAttached) {
            return;
        }

        // detachListeners asks for this view again. An override should return the same view for as
        // long as the widget stays bound.
        View view = getViewToAttachForListeners();
        applyFocusListener(view);
        applyClickListener(view);
        applyKeyListener(view);
        attachAdditionalListeners();
        listenersAttached = true;

    }

    protected void attachAdditionalListeners () {
        //INHERITORS DEFINE THIS ONLY AS NEEDED
    }

    /**
     * Applies to the view and to every ancestor up to the root. Sibling views sharing those
     * ancestors are affected too.
     */
    protected void setClipChildren(View view, boolean clip) {

        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            vg.setClipChildren(clip);
            vg.setClipToPadding(clip);
        }

        ViewParent parent = view.getParent();
        while (parent != null) {
            if (parent instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) parent;
                vg.setClipChildren(clip);
                vg.setClipToPadding(clip);
            }
            parent = parent.getParent();
        }
    }

    /**
     * Unbinds the widget from any state or references it is holding. The owning RecyclerView must no longer access
     * this widget instance after calling this method.
     */
    public void unbind() {
        // A loader only counts as running once doInBackground has started. A task still queued is
        // not cancelled here, and its later onWidgetReady returns at the bound check. A cancelled
        // AsyncTask gets onCancelled instead of onPostExecute.
        if (asyncPresentationDataLoader != null && asyncPresentationDataLoader.isRunning) {
            asyncPresentationDataLoader.cancel(true);
        }
        if (debouncer != null) {
            if (baseWidgetInjectorHelper.getSettings().isEnhancedLoggingEnabled()) {
                Timber.d("Cancelling bind for %s: ", getIdString());
            }
            debouncer.cancel();
        }

        pageActivity = null;
        pageFragment = null;
        viewHolderConfiguration = null;
        // Listeners must be detached while widgetViewHolder is still set, because detachListeners
        // relies on isViewBound and the holder's view.
        if (widgetViewHolder != null) {
            detachListeners();
            clearWidgetView(widgetViewHolder);
            widgetViewHolder.itemView.setId(-1);
            widgetViewHolder.setBoundWidget(null);
            widgetViewHolder = null;
        }
        widgetEventListener = null;
        isSelected = false;
    }

    private void detachListeners() {
        if (!isViewBound()) {
            return;
        }

        if (!listenersAttached) {
            return;
        }

        View view = getViewToAttachForListeners();
        // Focus and click listeners are cleared only when present. The key listener is always
        // cleared.
        if (view.getOnFocusChangeListener() != null) {
            view.setOnFocusChangeListener(null);
        }
        if (view.hasOnClickListeners()) {
            view.setOnClickListener(null);
        }
        view.setOnKeyListener(null);
        detachAdditionalListeners();
        listenersAttached = false;

    }

    protected void detachAdditionalListeners () {
        //INHERITORS DEFINE THIS ONLY AS NEEDED
    }

    /**
     * Determines if the widget has been bound to a {@link WidgetViewHolder}
     * @return Whether the widget's {@link #getWidgetViewHolder()} is non-null
     */
    public final boolean isViewBound() {
        return widgetViewHolder != null;

    }

    /**
     * Returns the parent layout of the container view for the WidgetViewHolder's view.
     *
     * @return The parent view of the container view, or if not available {@code null}
     */
    protected View getContainerParentView() {
        if (!isViewBound()) {
            return null;
        }

        ViewParent containerParent = widgetViewHolder.itemView.getParent();
        // The parent is null before attachment, and a non-View at the root of the hierarchy.
        if (!(containerParent instanceof View)) {
            // Container not (yet) attached to the view hierarchy, silently return.
            return null;
        }

        return (View) containerParent;
    }

    /**
     * Returns the view for the WidgetViewHolder's view.
     *
     * @return The WidgetViewHolder's item view, or if not available {@code null}
     */
    protected View getContainer() {
        if (!isViewBound()) {
            return null;
        }

        return widgetViewHolder.itemView;
    }

    protected abstract void bind();

    public abstract AccessibilityConfiguration getAccessibilityConfiguration();

    /**
     * By default, any time the parent activity changes, we inject using that new activity
     * Override this behavior if you'd like.
     */
    protected void onAttachToActivity() {
        // Requires pageActivity to be non-null, because injectFrom calls getDependencyComponent on
        // it.
        baseWidgetInjectorHelper.injectFrom(pageActivity);
    }

    protected GameHubActivitySubComponent getDependencyComponent() {
        if (isViewBound() && pageActivity != null) {
            return pageActivity.getDependencyComponent();
        }
        return null;
    }

    protected void clearWidgetView(V viewHolder) {
    }

    public final int getId() {
        // Cached hash of the PDS widget id.
        if (id == -1) {
            // Requires a PDS widget with an id. Different ids can hash to the same value.
            id = getPdsWidget().getId().hashCode();
        }

        return id;
    }

    /**
     * Providing the string version of the widget id for logging purposes.
     * @return The string version of the widget id (wid)
     */
    public String getIdString() {
        if (idString != null) {
            return idString;
        }
        // Cached on first call. Without a PDS widget, the fallback needs a presentation type
        // override, otherwise getClientPresentationType throws.
        if (pdsWidget != null) {
            idString = pdsWidget.getId();
        } else {
            idString = getClientPresentationType() + ":" + this;
        }
        return idString;
    }

    /**
     * Return the enabled/supported context menu actions for this given {@link Widget}
     */
    public final List<Action> getContextMenuActions() {
        // Built once and cached. A later setActions does not change the returned list.
        if (contextMenuActions == null) {
            contextMenuActions = buildContextMenuActions();
        }

        return contextMenuActions;
    }

    /**
     * Returns true if this widget type is scrollable
     *
     * @return true if widget scrollable
     */
    public boolean isScrollable() {
        return false;
    }

    /**
     * Defaults to true so that if the view is not scrollable it is assumed to return true
     *
     * @return if scrolled to start
     */
    public boolean isScrolledToStart() {
        return true;
    }

    /**
     * Defaults to true so that if the view is not scrollable it is assumed to return true
     *
     * @return if scrolled to end
     */
    public boolean isScrolledToEnd() {
        return true;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    //Defaults.
    public void onFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // Publishes this widget's mini details, null by default, to the shared state on focus
            // gain. Losing focus leaves the last value in place.
            baseWidgetInjectorHelper.getMiniDetailsState().currentMiniDetails.setValue(getMiniDetails());
        }
    }

    public void onClick() {
        executePrimaryAction();
    }

    protected MiniDetails getMiniDetails() {
        return null;
    }

    public boolean onBackButtonPressed(){
        return false;
    }

    /**
     * Override this method to choose which Actions the widget supports for its context menu
     * Return a list of the supported Actions to allows those menu items in the ContextMenu
     */
    protected ArrayList<Action> buildContextMenuActions() {
        return buildDefaultContextMenuActions();
    }

    /**
     * Builds the default context list by keeping the Actions whose target is one of
     * {@link ContextMenuFactory#CONTEXT_MENU_SUPPORTED_ACTION_TYPES}.
     */
    protected ArrayList<Action> buildDefaultContextMenuActions() {
        // Null actions give an empty list. Matching actions keep their original order.
        if (actions == null) {
            return new ArrayList<>();
        } else {
            ArrayList<Action> result = new ArrayList<>(actions.size());

            for (Action action : actions) {
                // Add all supported Actions into the list
                if (ContextMenuFactory.CONTEXT_MENU_SUPPORTED_ACTION_TYPES.contains(action.getTarget())) {
                    result.add(action);
                }
            }

            return result;
        }
    }

    /**
     * Override if the listeners should be attached to another view than the item view of the
     * {@link #widgetViewHolder}.
     */
    protected View getViewToAttachForListeners() {
        // Assumes the widget is bound; itemView is read without a null check.
        return widgetViewHolder.itemView;
    }



    private void applyKeyListener(View view) {
        if (!isFocusable()) {
            view.setOnKeyListener(null);
            return;
        }
        // onKey runs first. The event listener is still called even when onKey consumed the event,
        // and the result is true if either consumed it.
        view.setOnKeyListener((v, keyCode, event) -> {

            // Preserve the event handling priority for the base class.
            boolean result = onKey(keyCode, event);

            if (widgetEventListener != null) {
                result |= widgetEventListener.onWidgetKeyEvent(widgetViewHolder, this, keyCode, event);
            }

            return result;
        });
    }

    private void applyFocusListener(View view) {
        if (!isFocusable()) {
            if (view.getOnFocusChangeListener() != null) {
                view.setOnFocusChangeListener(null);
            }
            return;
        }

        // The widget's own onFocusChanged runs before the event listener is told.
        view.setOnFocusChangeListener((v, hasFocus) -> {
            // Preserve the event handling priority for the base class.
            onFocusChanged(hasFocus);

            if (widgetEventListener != null) {
                widgetEventListener.onWidgetFocusChanged(widgetViewHolder, Widget.this, hasFocus);
            }
        });
    }

    /**
     * Sets a click listener on the given view to execute the primary Action and alert
     * the client of the Widget click.
     * <p>
     * If a view is not focusable then it is ignored.
     *
     * @param view The given View.
     */
    private void applyClickListener(final View view) {
        if (!isFocusable()) {
            if (view.hasOnClickListeners()) {
                view.setOnClickListener(null);
            }
            return;
        }

        Runnable primaryActionRunnable = () -> {
            // Execute primary action and alert client
            onClick();

            if (widgetEventListener != null) {
                widgetEventListener.onWidgetClicked(widgetViewHolder, Widget.this);
            }
        };

        // Bordered views get the click animation helper; other views run the action directly.
        if (view instanceof IBorderedView) {
            ViewUtils.setOnClickListenerWithAnimation(view.getContext(), view, primaryActionRunnable);
        } else {
            view.setOnClickListener(v -> primaryActionRunnable.run());
        }
    }

    public void onAttachedToWindow() {
        // no-op for base class
    }

    public void onDetachedFromWindow() {
        // no-op for base class
    }

    /**
     * Returns true to specify that the Widget can receive focus
     *
     * @return true to request focus
     */
    public abstract boolean isFocusable();

    /**
     * Focus on the View represented by the {@link #getViewToAttachForListeners()}.
     */
    public void requestFocus() {
        if (isViewBound() && isFocusable()) {
            View v = getViewToAttachForListeners();
            // Falls back to the item view when an override returns null.
            if (v == null) {
                v = widgetViewHolder.itemView;
            }
            v.requestFocus();
        }
    }

    /**
     * Generally indicates that this widget should update its UI to indicate program focus, or that a previously selected widget no longer has
     * program focus.
     *
     * @param selected         whether or not this widget is selected or not.
     * @param alertWidgetClient whether or not to alert the client presentation code about this update. In some cases
     *                         you may want to change the Widget UI without this
     */
    public final void setSelected(boolean selected, boolean alertWidgetClient) {
        // A repeated value does nothing. The flag is stored even while unbound, but no view is
        // updated then, and bindView does not apply it later.
        if (isSelected == selected) {
            return;
        }

        isSelected = selected;

        if (!isViewBound()) {
            return;
        }

        onSelectionChanged(isSelected);

        if (!alertWidgetClient) {
            return;
        }

        if (widgetEventListener != null) {
            widgetEventListener.onWidgetSelectionChanged(widgetViewHolder, this, isSelected);
        }
    }

    /**
     * Handles the internal state management/update needed if the widget wants to support being selected as a unit (has full
     * {@link WidgetViewHolder} control over the view) The default implementation sets the root View (itemView) to the selected state for client
     * styling, if needed-not all layouts need this.
     * <p>
     * This is the main trigger to indicate that a widget is visually focused by the app/user.
     */
    public void onSelectionChanged(boolean selected) {
        //UI cannot be updated, so it cannot be in "selected" state.
        V viewHolder = getWidgetViewHolder();
        if (viewHolder == null) {
            Timber.e("Cannot select widget without being bound.");
            return;
        }
        View rootView = viewHolder.itemView;
        rootView.setSelected(selected);
    }

    /**
     * Executes the callback for a specific key-press event
     *
     * @param keyCode the keyCode indicating the key event occurred
     * @param event   containing other event metadata about the key event occurred
     * @return if the event was consumed in this callback.
     */
    public boolean onKey(int keyCode, KeyEvent event) {
        // The menu key is checked before the back key. Any other key is left unconsumed.
        if (KeyEventUtils.isMenuKeyEvent(event)) {
            return onMenuButtonPressed();
        } else if (KeyEventUtils.isBackKeyEvent(event)) {
            return onBackButtonPressed();
        }

        return false;
    }

    public boolean onMenuButtonPressed() {
        if (!isViewBound()) {
            return false;
        }
        ContextMenuFactory cmf = baseWidgetInjectorHelper.getContextMenuFactory();
        ContextMenu menu = cmf.create(pageActivity, this);
        // A null menu from the factory means the key is not consumed.
        if (menu == null) {
            Timber.e("Failed generate context menu.");
            return false;
        }
        menu.show();
        return true;
    }


    protected <T extends Action> T getPrimaryAction() {

        if (!hasActions()) {
            Timber.e("Widget does not have an action");

            return null;
        }

        // A primary action needs exactly one action. Zero or several actions yield null, and
        // nothing is executed.
        if (actions.size() > 1) {
            Timber.e("Widget has more than 1 action for click.");
            return null;
        }
        return (T) actions.get(0);
    }

    protected void executePrimaryAction() {
        Action action = getPrimaryAction();
        if (action == null) {
            Timber.e("Widget does not have a primary action, nothing to execute.");
            return;
        }
        action.execute(pageActivity);
    }

    public boolean hasActions() {
        return CollectionUtils.isNotEmpty(actions);
    }

    protected void onLoadDataNeededForBind() {
    }

    private void setAccessibilityConfiguration() {
        AccessibilityConfiguration accessibilityConfiguration = getAccessibilityConfiguration();
        if (accessibilityConfiguration == null) {
            return;
        }
        // Only reached from onWidgetReady after the bound check, so the holder is non-null here.
        View itemView = widgetViewHolder.itemView;
        if (accessibilityConfiguration.hasContentDescriptor()) {
            itemView.setContentDescription(accessibilityConfiguration.getContentDescriptor());
        }
        if (accessibilityConfiguration.hasDescribedByViews()) {
            itemView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.getExtras().putString("com.amazon.accessibility.describedBy",
                            accessibilityConfiguration.getDescribedByViews());
                    info.setEnabled(host.isEnabled());
                }
            });
        }
    }

    /**
     * Identity semantics: two widget instances are never equal, whatever their data. These methods
     * are final, so subclasses cannot change that.
     */
    @Override
    public final int hashCode() {
        return super.hashCode();
    }

    @Override
    public final boolean equals(Object o) {
        return this == o;
    }


    /**
     * Runs on the injected widget executor. onLoadDataNeededForBind is called on every path in the
     * background, and onWidgetReady is called afterwards on the main thread.
     */
    private final class AsyncDataLoader extends AsyncTask<WidgetResponse, Void, Void> {
        private boolean isRunning = false;
        /**
         * Fixed when the loader is constructed in bindView, so the wait covers time queued on the
         * executor. Example: created at 1000 and started at 1040, it records 40 ms. A wait of 0 is
         * skipped.
         */
        private final long startTime = System.currentTimeMillis();

        @Override
        protected Void doInBackground(WidgetResponse... params) {
            isRunning = true;
            WidgetResponse widget = params[0];
            // Data may have been set between scheduling and execution; if so, no parsing or wait
            // metric happens.
            if (getPresentationData() != null) {
                onLoadDataNeededForBind();
                return null;
            }

            long dataWaitTime = (System.currentTimeMillis() - startTime);
            if (dataWaitTime > 0) {
                MinervaMetricsHelper.recordTime(MetricsConstants.METRIC_LONG_PARSING_WAIT_TIME, dataWaitTime);
            }

            if (widget == null) {
                onLoadDataNeededForBind();
                Timber.e("WidgetResponse is null for Widget, nothing to parse");
                return null;
            }

            WidgetFactory.parseWidgetData(widget, Widget.this);

            onLoadDataNeededForBind();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            isRunning = false;
            onWidgetReady();
        }
    }

    /**
     * Fields stay null until injectFrom runs from onAttachToActivity.
     */
    public static class BaseWidgetInjectorHelper {
        @Inject
        @WidgetModule.WidgetExecutor ExecutorService executorService;

        @Inject
        Handler handler;

        @Inject
        Settings settings;

        @Inject
        MiniDetailsState miniDetailsState;

        @Inject
        ContextMenuFactory contextMenuFactory;

        public ContextMenuFactory getContextMenuFactory() {
            return contextMenuFactory;
        }

        public ExecutorService getExecutorService() {
            return executorService;
        }

        public Handler getHandler() {
            return handler;
        }

        public MiniDetailsState getMiniDetailsState() {
            return miniDetailsState;
        }

        public Settings getSettings() {
            return settings;
        }

        public void injectFrom(PageActivity activity) {
            activity.getDependencyComponent().inject(this);
        }
    }
}
