/*
 * Converts a page response from the proxy API into client Page, widget and action objects. getPage
 * maps each member group to a list of widgets. For each widget response, getWidgetInternal
 * resolves a ClientPresentationType, instantiates the widget class and parses presentation data
 * and actions through the shared Gson instance. For collection types it recurses into the child
 * responses. Anything unrecognized, filtered or failing yields null, which the list builders skip,
 * so bad entries drop out instead of failing the page.
 */
package com.amazon.gamehub.widgets;

import com.amazon.gamehub.adapters.WidgetViewHolder;
import com.amazon.gamehub.dagger.GameHubAppScope;
import com.amazon.gamehub.pcon.ParentalControlsManager;
import com.amazon.gamehub.proxy.api.GetPageResponse;
import com.amazon.gamehub.proxy.model.page.ActionResponse;
import com.amazon.gamehub.proxy.model.page.PageMemberGroupResponse;
import com.amazon.gamehub.proxy.model.page.WidgetResponse;
import com.amazon.gamehub.utils.CollectionUtils;
import com.amazon.gamehub.widgets.actions.Action;
import com.amazon.gamehub.widgets.actions.ActionTarget;
import com.amazon.gamehub.widgets.actions.conditions.ActionClientCondition;
import com.amazon.gamehub.widgets.collections.Collection;
import com.amazon.gamehub.widgets.gson.ActionClientConditionDeserializer;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

@GameHubAppScope
public class WidgetFactory {

    /**
     * Shared by all instances and by the static parsing methods; it is built once in the static
     * block below.
     */
    private static final Gson GSON;

    static {
        GsonBuilder builder = new GsonBuilder();
        // Any ActionClientCondition met while reading a payload or presentation data goes through
        // this custom deserializer instead of Gson's reflective one.
        builder.registerTypeAdapter(ActionClientCondition.class, new ActionClientConditionDeserializer());
        // This only changes what toJson writes; the fromJson calls in this class are not affected
        // by it.
        builder.disableHtmlEscaping();
        GSON = builder.create();
    }

    private final ParentalControlsManager parentalControlsManager;

    public WidgetFactory(ParentalControlsManager parentalControlsManager) {
        this.parentalControlsManager = parentalControlsManager;
    }

    /**
     * A prefetch builds a page holding only the parsed actions. Analytics, context, member groups
     * and presentation data stay unset, no widget is created, and parental controls are not
     * consulted.
     */
    public Page getPage(GetPageResponse pageResponse, boolean isPreFetch) {
        if (isPreFetch) {
            return Page.builder()
                    .actions(getActions(pageResponse.getActions()))
                    .build();
        }

        return Page.builder()
                .actions(getActions(pageResponse.getActions()))
                .analytics(pageResponse.getAnalytics())
                .pageContext(pageResponse.getPageContext())
                .pageMemberGroups(buildPageMemberGroups(pageResponse.getPageMemberGroups()))
                .presentationData(pageResponse.getPresentationData())
                .build();
    }

    private Map<String, PageMemberGroup> buildPageMemberGroups(
            Map<String, PageMemberGroupResponse> rawGroups) {

        // Capacity equal to the entry count with load factor 1 lets all n groups fit without a
        // resize; group keys are kept as they are.
        Map<String, PageMemberGroup> groups = new HashMap<>(rawGroups.size(), 1.f);
        for (Map.Entry<String, PageMemberGroupResponse> entry : rawGroups.entrySet()) {
            groups.put(entry.getKey(),
                       PageMemberGroup.builder()
                               .widgets(buildWidgets(entry.getValue().getWidgets()))
                               .build());
        }

        return groups;
    }

    /**
     * Keeps the response order and drops each widget that getWidget returns as null, so for 5
     * responses with one unknown type the list holds 4.
     */
    private List<Widget<? extends WidgetViewHolder, ?>> buildWidgets(List<WidgetResponse> responses) {
        List<Widget<? extends WidgetViewHolder, ?>> widgetList = new ArrayList<>(responses.size());
        for (WidgetResponse pdsWidget : responses) {
            Widget<? extends WidgetViewHolder, ?> widget = getWidget(pdsWidget);

            if (widget == null) {
                continue;
            }

            widgetList.add(widget);
        }
        return widgetList;
    }

    /**
     * Reads the current parental controls setting once per call. Any exception from building this
     * widget or its nested children, including the type check, becomes a logged null.
     */
    public Widget<? extends WidgetViewHolder, ?> getWidget(WidgetResponse pdsWidget) {
        try {
            return getWidgetInternal(pdsWidget, parentalControlsManager.isParentalControlsOn());
        } catch (Exception e) {
            Timber.e(e, "Failed to create widget %s", pdsWidget.getId());
        }
        return null;
    }

    /**
     * Returns null for an unknown type, a filtered type, a failed instantiation or a collection
     * left without children. Nested children come back through this method directly, so an
     * exception thrown for one child ends the whole top-level widget in getWidget.
     */
    private Widget<? extends WidgetViewHolder, ?> getWidgetInternal(final WidgetResponse pdsWidget,
                                                                    final boolean parentalControlsOn) {
        String pdsType = pdsWidget.getType();
        ClientPresentationType type = ClientPresentationType.from(pdsType);
        if (type == null) {
            Timber.w("Unrecognized ClientPresentationType %s", pdsType);
            return null;
        }

        // With parental controls on, this type is dropped here at any nesting depth, since
        // collections call back into this method for each child.
        if (parentalControlsOn && type == ClientPresentationType.TWITCH_STREAM) {
            Timber.d("Filtering out twitch tile because parental controls is on.");
            return null;
        }

        Class<? extends Widget> widgetClass = type.getWidgetClass();
        Widget<? extends WidgetViewHolder, ?> widget;
        try {
            // Needs an accessible no-argument constructor; a failure here returns null without
            // logging.
            widget = widgetClass.newInstance();
        } catch (Exception e) {
            return null;
        }

        // Types with deferred parsing get their presentation data parsed later.
        Type clientPresentationDataType = type.getClientPresentationDataType();
        if (!type.isDeferredParsing() && clientPresentationDataType != null) {
            parseWidgetData(pdsWidget, widget);
        }

        // Collection types get their children built and attached; a collection left with no
        // children is dropped as a whole.
        if (Collection.class.isAssignableFrom(widgetClass)) {
            widget = createCollection(widget, widgetClass, pdsWidget, parentalControlsOn);
            if (widget == null) {
                return null;
            }
        }

        widget.setPdsWidget(pdsWidget);
        // The widget class must report the same type that selected it; a mismatch throws
        // IllegalStateException, which getWidget catches and logs.
        Preconditions.checkState(type == widget.getClientPresentationType(), "Invalid client presentation type for widget.");

        return widget;
    }

    /**
     * Static so that widgets with deferred parsing can be filled later from their stored response.
     * It resolves the type again from the response's type string, so it expects a type that
     * ClientPresentationType.from recognizes and that has a data type.
     */
    public static void parseWidgetData(WidgetResponse pdsWidget, Widget<? extends WidgetViewHolder, ?> widget) {
        String pdsType = pdsWidget.getType();
        ClientPresentationType type = ClientPresentationType.from(pdsType);
        Type clientPresentationDataType = type.getClientPresentationDataType();

        // Presentation data and actions are set together, so a deferred widget also gets its
        // actions only when this runs.
        widget.setPresentationData(GSON.fromJson(pdsWidget.getPresentationData(), clientPresentationDataType));
        widget.setActions(getActions(pdsWidget.getActions()));
    }

    /**
     * Returns a shared immutable empty list when CollectionUtils reports the input empty.
     * Otherwise it returns a new list in input order with unresolvable actions left out.
     */
    private static List<Action> getActions(List<ActionResponse> actionsResponseList) {

        if (CollectionUtils.isEmpty(actionsResponseList)) {
            return Collections.emptyList();
        }

        ArrayList<Action> actions = new ArrayList<>(actionsResponseList.size());
        for (ActionResponse pdsAction : actionsResponseList) {
            Action action = getAction(pdsAction);

            if (action == null) {
                continue;
            }
            actions.add(action);
        }

        return actions;
    }

    /**
     * Returns null when the target string is unknown, when the action cannot be built, or when the
     * built action reports another target; each of these is logged.
     */
    private static Action getAction(ActionResponse pdsActionResponse) {
        ActionTarget target = ActionTarget.from(pdsActionResponse.getTarget());
        if (target == null) {
            Timber.w("Unrecognized ActionTarget %s", pdsActionResponse.getTarget());
            return null;
        }

        try {
            Class<? extends Action> actionClass = target.getActionClass();

            Action action;
            // Without a payload, the action class is built with its no-argument constructor; with
            // one, Gson fills its fields from the payload.
            if (pdsActionResponse.getPayload() == null) {
                action = actionClass.newInstance();
            } else {
                action = GSON.fromJson(pdsActionResponse.getPayload(), actionClass);
            }

            // fromJson can yield null, and that action is then dropped like one with an unknown
            // target.
            if (action == null) return null;

            action.setActionResponse(pdsActionResponse);

            // A mismatch throws here and lands in the catch below, so only the action is dropped,
            // not the widget.
            Preconditions.checkState(target == action.getTarget(), "Invalid target for action.");

            return action;

        } catch (Exception e) {
            Timber.e(e, "Failed to create action %s", target);
        }

        return null;
    }

    /**
     * Builds every child through getWidgetInternal, so collections may nest. For example, a
     * collection of three tiles, all of the type filtered under parental controls, ends with no
     * children when controls are on and returns null.
     */
    private Collection createCollection(Widget<? extends WidgetViewHolder, ?> widget,
                                        Class<? extends Widget> widgetClass,
                                        WidgetResponse pdsWidget,
                                        boolean parentalControlsOn) {
        Collection collection;
        if (widget == null) {
            try {
                Class<? extends Widget> clazz = widgetClass;
                collection = (Collection) clazz.newInstance();
            } catch (Exception e) {
                Timber.e("Failed to instantiate collection");
                return null;
            }
        } else {
            collection = (Collection) widget;
        }

        List<WidgetResponse> pdsWidgets = pdsWidget.getWidgets();
        // A collection with no child responses is dropped rather than shown empty.
        if (CollectionUtils.isEmpty(pdsWidgets)) {
            Timber.e("WidgetsResponse list for collection is empty");
            return null;
        }

        List<Widget> collectionWidgets = new ArrayList<>(pdsWidgets.size());
        for (WidgetResponse tile : pdsWidgets) {
            Widget<? extends WidgetViewHolder, ?> tileWidget = getWidgetInternal(tile, parentalControlsOn);

            if (tileWidget == null) {
                continue;
            }

            collectionWidgets.add(tileWidget);
        }

        // Children may all fail or be filtered even when responses exist; the collection is then
        // dropped as well.
        if (CollectionUtils.isEmpty(collectionWidgets)) {
            Timber.e("Could not parse any widgets for collection %s", collection.getId());
            return null;
        }

        collection.setWidgets(collectionWidgets);
        return collection;
    }
}
