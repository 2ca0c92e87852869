package com.amazon.gamehub.widgets.actions.conditions;

import com.amazon.gamehub.activities.GameHubActivity;

/**
 * Interface for building Conditions on the GameHubClient
 */
public interface ActionClientCondition {
  /**
   * Each shown implementation returns the constant whose class is its own.
   */
  ActionClientConditionType getType();

  /**
   * Returns if the condition is true
   *
   * @return true for success
   */
  boolean evaluate(GameHubActivity pageActivity);
}
