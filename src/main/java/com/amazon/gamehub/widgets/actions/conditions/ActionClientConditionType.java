/*
 * Maps condition type names to the ActionClientCondition class that each type stands for. The
 * static initializer fills a map once, keyed by each constant's name(), so from() can resolve a
 * string with one hash lookup.
 */
package com.amazon.gamehub.widgets.actions.conditions;

import java.util.HashMap;
import java.util.Map;

/**
 * Enum which represents all the different types of conditions GameHubClient should be capable of
 * generating.
 */
public enum ActionClientConditionType {
  PACKAGE_INSTALLED(PackageInstalledCondition.class),
  UNKNOWN(UnknownActionClientCondition.class);

  private static final Map<String, ActionClientConditionType> CLIENT_CONDITIONS = new HashMap<>();

  static {
    for (final ActionClientConditionType clientCondition : ActionClientConditionType.values()) {
      CLIENT_CONDITIONS.put(clientCondition.name(), clientCondition);
    }
  }

  private final Class<? extends ActionClientCondition> actionClientConditionClass;

  ActionClientConditionType(Class<? extends ActionClientCondition> actionClientConditionClass) {
    this.actionClientConditionClass = actionClientConditionClass;
  }

  public Class<? extends ActionClientCondition> getActionClientConditionClass() {
    return actionClientConditionClass;
  }

  /**
   * The id is the declaration position, so reordering or inserting constants changes the ids.
   */
  public int getId() {
    return ordinal();
  }

  /**
   * The match is exact and case-sensitive. An unlisted name, or null, returns null rather than
   * UNKNOWN.
   */
  public static ActionClientConditionType from(final String clientCondition) {
    return CLIENT_CONDITIONS.get(clientCondition);
  }
}
