package com.amazon.firecard.action;

import com.amazon.firecard.template.utils.CopyUtils;
import com.amazon.firecard.template.utils.ValidationException;
import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonTypeInfo(use=JsonTypeInfo.Id.CLASS)
public final class NetworkDependentAction extends Action {

  private Action baseAction;

  /**
   * Construct the Action.
   * <p>
   * This is marked package private since it is only intended to be called by
   * Jackson during deserialization. External callers should use the explicit
   * NetworkDependentAction builder.
   * </p>
   */
  NetworkDependentAction() {}

  /**
   * Construct the Action from the specified builder.
   *
   * @param builder The builder.
   */
  private NetworkDependentAction(Builder builder) {
    super(builder);
    baseAction = builder.baseAction;
  }

  /**
   * Copy constructor.
   */
  private NetworkDependentAction(NetworkDependentAction copy) {
    super(copy);
    this.baseAction = CopyUtils.copy(copy.baseAction);
  }

  @Override
  public Action copy() {
    return new NetworkDependentAction(this);
  }

  /**
   * Get the base action.
   *
   * @return {@link Action}.
   */
  public Action getBaseAction() {
    return baseAction;
  }

  /**
   * A builder for making {@link NetworkDependentAction}s.
   */
  public static final class Builder
      extends Action.Builder<NetworkDependentAction, Builder> {
    private final Action baseAction;

    /**
     * Construct the builder.
     *
     * @param baseAction The base action.
     */
    public Builder(Action baseAction) {
      super(baseAction.getDisplayText());
      this.baseAction = baseAction;
    }

    @Override
    public Builder withActionType(String actionType) {
      throw new UnsupportedOperationException("Cannot define the actionType of a NetworkDependentAction");
    }

    @Override
    protected NetworkDependentAction create() {
      return new NetworkDependentAction(this);
    }

    @Override
    protected void validate(NetworkDependentAction action) throws ValidationException {
      ValidationUtils.checkNotNull(action.getBaseAction(), "base action");
    }

    @Override
    protected Builder getBuilder() {
      return this;
    }
  }
}
