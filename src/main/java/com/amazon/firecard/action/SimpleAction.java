package com.amazon.firecard.action;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/** A type of {@link Action} that represents a simple action to take. */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class SimpleAction extends Action {

  /**
   * Construct the Action.
   * <p>
   * This is marked private since it is only intended to be called by Jackson
   * during deserialization. External callers should use the explicit
   * SimpleAction builder.
   * </p>
   */
  private SimpleAction() {}

  /**
   * Construct the SimpleAction from the specified builder.
   *
   * @param builder The builder.
   */
  SimpleAction(Builder builder) {
    super(builder);
  }

  /** Copy Constructor */
  SimpleAction(Action copy) {
    super(copy);
  }

  @Override
  public Action copy() {
    return new SimpleAction(this);
  }

  /** A builder for making {@link SimpleAction}s. */
  public final static class Builder extends Action.Builder<SimpleAction, Builder> {

    /**
     * Construct the builder.
     *
     * @param displayText The display text for the simple action.
     */
    public Builder(String displayText) {
      super(displayText);
    }

    @Override
    protected SimpleAction create() {
      return new SimpleAction(this);
    }

    @Override
    protected Builder getBuilder() {
      return this;
    }
  }
}
