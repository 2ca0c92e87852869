/*
 * Builds the context menu for a selected widget. create keeps only the widget's actions whose
 * targets are supported, adds the connect-controller action if it is absent, and passes the
 * resulting target list to the menu builder along with a handler that holds the target-to-action
 * map. Each option gets a translated label and its target's id. When an option is selected, the
 * handler turns that id back into a target and runs the mapped action against the activity.
 */
package com.amazon.gamehub.contextmenu;

import android.app.Activity;

import com.amazon.gamehub.activities.PageActivity;
import com.amazon.gamehub.dagger.GameHubAppScope;
import com.amazon.gamehub.proxy.model.page.StringId;
import com.amazon.gamehub.translations.TranslationManager;
import com.amazon.gamehub.utils.CollectionUtils;
import com.amazon.gamehub.widgets.Widget;
import com.amazon.gamehub.widgets.actions.Action;
import com.amazon.gamehub.widgets.actions.ActionTarget;
import com.amazon.gamehub.widgets.actions.DeeplinkControllerSettingsAction;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenu;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.IContextMenuHandler;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

@GameHubAppScope
public class ContextMenuFactory {
  /**
   * The list of supported action targets that will be included in context menu if present within a
   * widget.
   */
  public static final Set<ActionTarget> CONTEXT_MENU_SUPPORTED_ACTION_TYPES = ImmutableSet.of(
          ActionTarget.APPSTORE_DETAILS_DEEPLINK,
          ActionTarget.DEEPLINK_CONTROLLER_SETTINGS,
          ActionTarget.DETAIL_PAGE,
          ActionTarget.DIALOG_OPEN_OTHER_WAYS_TO_PLAY,
          ActionTarget.PLAY_TWITCH_STREAM,
          ActionTarget.WATCH_TRAILER);

  /**
   * Source of the option labels, which are looked up again each time a menu is generated.
   */
  private final TranslationManager translationManager;

  public ContextMenuFactory(TranslationManager translationManager) {
    this.translationManager = translationManager;
  }

  /**
   * Creates a context menu with only the default options.
   *
   * @param activity reference to {@link PageActivity}
   */
  public ContextMenu create(PageActivity activity) {
    // A null widget yields an empty action list, so this menu holds only the connect-controller
    // option.
    return create(activity, null);
  }

  /**
   * Creates a context menu for the {@link Widget}.
   *
   * @param activity reference to {@link Activity}
   * @param widget the {@link Widget} that was selected
   */
  public ContextMenu create(PageActivity activity, Widget<?, ?> widget) {
    // Throws IllegalArgumentException on a null activity before any menu work starts.
    Preconditions.checkArgument(activity != null);

    List<Action> contextMenuActions = getContextMenuActions(widget);

    // The list keeps the widget's order for the menu, and the map lets the handler find the Action
    // for a selected target. A target that appears twice is listed twice, but the map keeps only
    // the later Action.
    List<ActionTarget> actions = new ArrayList<>(contextMenuActions.size());
    Map<ActionTarget, Action> actionTargetActionMap = new HashMap<>(contextMenuActions.size());
    for (Action contextMenuAction : contextMenuActions) {
      ActionTarget target = contextMenuAction.getTarget();
      // Unsupported targets get neither a menu option nor a map entry.
      if (!CONTEXT_MENU_SUPPORTED_ACTION_TYPES.contains(target)) {
        continue;
      }

      actionTargetActionMap.put(target, contextMenuAction);
      actions.add(target);
    }

    // always include the connect-controller action
    if (!actionTargetActionMap.containsKey(ActionTarget.DEEPLINK_CONTROLLER_SETTINGS)) {
      // This runs only when the widget supplied no controller-settings action of its own, so the
      // option appears once. When it is added here, it comes last.
      actionTargetActionMap.put(
          ActionTarget.DEEPLINK_CONTROLLER_SETTINGS,
          new DeeplinkControllerSettingsAction(ActionTarget.DEEPLINK_CONTROLLER_SETTINGS));
      actions.add(ActionTarget.DEEPLINK_CONTROLLER_SETTINGS);
    }

    return generateContextMenu(
        activity, new ActionBasedContextMenuHandler(activity, actionTargetActionMap), actions);
  }

  /**
   * Always returns a non-null list: empty for a null widget or when CollectionUtils.isEmpty
   * reports the widget's actions as empty.
   */
  private static List<Action> getContextMenuActions(Widget<?, ?> widget) {
    if (widget == null) {
      return Collections.emptyList();
    }

    List<Action> actions = widget.getContextMenuActions();
    return CollectionUtils.isEmpty(actions) ? Collections.emptyList() : actions;
  }

  private static class ActionBasedContextMenuHandler implements IContextMenuHandler {
    private final PageActivity activity;
    private final Map<ActionTarget, Action> actionTargetActionMap;

    public ActionBasedContextMenuHandler(
        PageActivity activity, Map<ActionTarget, Action> actionTargetActionMap) {
      this.activity = activity;
      this.actionTargetActionMap = actionTargetActionMap;
    }

    @Override
    public void onMenuOptionSelected(int id) {
      Timber.i("Processing context menu selection.");

      try {
        // The option id is used as an index into ActionTarget.values(), so it must equal the
        // target's position in declaration order. An id outside that range throws, and the catch
        // below logs it.
        ActionTarget actionTarget = ActionTarget.values()[id];
        Action action = actionTargetActionMap.get(actionTarget);
        // A target with no mapped Action is logged and ignored rather than thrown.
        if (action == null) {
          Timber.e("No action for action target.");
          return;
        }

        // An exception from the action itself is caught and logged too, so it does not reach the
        // menu widget.
        action.execute(activity);
      } catch (Exception e) {
        Timber.e(e, "Failed to execution action for context menu.");
      }
    }

    @Override
    public void onMenuCanceled() {
      Timber.i("Context menu cancelled.");
    }
  }

  /**
   * Generates a {@link ContextMenu} based on the input {@link ActionTarget}s.
   *
   * @param actions the actions to generate context menu options for.
   * @param activity the activity.
   * @param contextMenuHandler handles selection of context menu.
   */
  private ContextMenu generateContextMenu(
      Activity activity, IContextMenuHandler contextMenuHandler, List<ActionTarget> actions) {

    ContextMenu.Builder builder = new ContextMenu.Builder(activity);

    // Options are added in list order. A target whose label is null or empty is skipped, but its
    // Action stays in the handler's map.
    for (int i = 0; i < actions.size(); ++i) {
      ActionTarget action = actions.get(i);
      String displayName = getDisplayNameForOption(action);
      if (Strings.isNullOrEmpty(displayName)) {
        Timber.e("Failed to get display name for context menu option, skipping.");
      } else {
        // The id given here is the value that onMenuOptionSelected later receives and maps back to
        // a target.
        builder.addOption(displayName, action.getId());
      }
    }

    builder.setMenuHandler(contextMenuHandler);
    return builder.create();
  }

  /**
   * APPSTORE_DETAILS_DEEPLINK and DETAIL_PAGE share the more-info label. Any other target returns
   * null, which generateContextMenu treats as a skip.
   */
  private String getDisplayNameForOption(ActionTarget actionTarget) {
    switch (actionTarget) {
      case APPSTORE_DETAILS_DEEPLINK:
        return translationManager.getString(StringId.CONTEXT_MENU_MORE_INFO);
      case DIALOG_OPEN_OTHER_WAYS_TO_PLAY:
        return translationManager.getString(StringId.CONTEXT_MENU_OTHER_WAYS_TO_PLAY);
      case DETAIL_PAGE:
        return translationManager.getString(StringId.CONTEXT_MENU_MORE_INFO);
      case DEEPLINK_CONTROLLER_SETTINGS:
        return translationManager.getString(StringId.CONTEXT_MENU_CONNECT_GAME_CONTROLLER);
      case PLAY_TWITCH_STREAM:
        return translationManager.getString(StringId.PLAY_TWITCH_STREAM);
      case WATCH_TRAILER:
        return translationManager.getString(StringId.WATCH_TRAILER);
      default:
        return null;
    }
  }
}
