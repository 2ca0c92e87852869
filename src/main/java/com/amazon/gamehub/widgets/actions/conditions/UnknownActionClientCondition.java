/*
 * Condition for the UNKNOWN type that never holds: evaluate returns false whatever the activity.
 */
package com.amazon.gamehub.widgets.actions.conditions;

import com.amazon.gamehub.activities.GameHubActivity;

public class UnknownActionClientCondition implements ActionClientCondition {
  @Override
  public ActionClientConditionType getType() {
    return ActionClientConditionType.UNKNOWN;
  }

  @Override
  public boolean evaluate(GameHubActivity pageActivity) {
    return false;
  }
}
