package com.amazon.firecard.action;

import com.amazon.firecard.template.utils.BaseBuilder;
import com.amazon.firecard.template.utils.Copyable;
import com.amazon.firecard.template.utils.ValidationException;
import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Objects;

/**
 * An {@link Action} that can be attached to a {@link Card}.
 *
 * <p>From a functional standpoint, an Action represents an entity which
 * contains all the information needed to take some sort of action. This might
 * include a user interaction, like clicking on a link. Or it might include
 * background activity, like updating a value.</p>
 *
 * <p>The abstract Action class defines the contract that's shared among above
 * use cases, and Actions which have more specific intentions are created by
 * extending from this base.</p>
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public abstract class Action implements Copyable {
  private String actionType;
  private String displayText;
  private boolean enabled = true;

  /**
   * Construct the Action.
   * <p>
   * This is marked package private since it is only intended to be called by
   * Jackson during deserialization. External callers should use one of the
   * explicitly defined Action subclasses.
   * </p>
   */
  Action() {}

  /**
   * Construct the Action from the specified builder.
   *
   * @param builder The builder.
   */
  Action(Builder<? extends Action, ? extends Builder> builder) {
    actionType = builder.actionType;
    displayText = builder.displayText;
    enabled = builder.enabled;
  }

  /** Copy Constructor */
  Action(Action copy) {
    actionType = copy.actionType;
    displayText = copy.displayText;
    enabled = copy.enabled;
  }

  /**
   * Retrieve the Action's displayText.
   *
   * @return The Action's displayText.
   */
  public String getDisplayText() {
    return displayText;
  }

  /**
   * Retrieve the Action's actionType.
   *
   * @return The Action's actionType.
   */
  public String getActionType() {
    return actionType;
  }

  /**
   * Indicate whether the Action is enabled.
   *
   * @return {code true} if the Action is enabled, {@code false} otherwise.
   */
  public boolean isEnabled() {
    return enabled;
  }

  @Override
  public abstract Action copy();

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + ((actionType == null) ? 0 : actionType.hashCode());
    result = prime * result + ((displayText == null) ? 0 : displayText.hashCode());
    result = prime * result + (enabled ? 0 : 1);
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof Action)) return false;
    Action other = (Action) obj;
    if (actionType == null) {
      return other.actionType == null && Objects.equals(displayText, other.displayText) && enabled == other.enabled;
    } else {
      return actionType.equals(other.actionType) && Objects.equals(displayText, other.displayText) && enabled == other.enabled;
    }
  }

  public abstract static class Builder<A extends Action, B extends Builder> extends BaseBuilder<A, B> {
    private String actionType;
    private final String displayText;
    private boolean enabled = true;

    public B withActionType(String actionType) {
      this.actionType = actionType;
      return getBuilder();
    }

    public B withEnabled(boolean enabled) {
      this.enabled = enabled;
      return getBuilder();
    }

    public Builder(String displayText) {
      this.displayText = displayText;
    }

    @Override
    protected void validate(A action) throws ValidationException {
      ValidationUtils.checkNotEmpty(action.getDisplayText(), "display text");
    }
  }
}
