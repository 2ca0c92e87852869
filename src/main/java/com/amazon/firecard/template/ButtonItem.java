/*
 * Item that carries an optional button style string, with getters generated by lombok. Instances
 * come from the builder, whose validate step checks that a primary action is set, or from copy,
 * which carries the style across. Equality and hashing add the style to the parent's result.
 */
package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.ValidationException;
import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import lombok.Getter;

import java.util.Objects;

/**
 * A button used to denote an action.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
@Getter
public class ButtonItem extends Item {

    /**
     * A free-form style name, null when the builder never set one.
     */
    private String buttonStyle;

    /**
     * Empty constructor for Jackson deserialization.
     */
    protected ButtonItem() { }

    private ButtonItem(final ButtonItem copyFrom) {
        super(copyFrom);
        this.buttonStyle = copyFrom.buttonStyle;
    }

    private ButtonItem(final ButtonItem.Builder builder) {
        super(builder);
        this.buttonStyle = builder.buttonStyle;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ButtonItem && super.equals(obj)) {
            ButtonItem that = (ButtonItem) obj;
            // After the type and parent checks pass, the style is compared null-safely.
            return Objects.equals(buttonStyle, that.buttonStyle) && super.equals(that);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the parent hash together with the style, so a null style still yields a defined
        // value.
        return Objects.hash(super.hashCode(), buttonStyle);
    }

    @Override
    public ButtonItem copy() {
        return new ButtonItem(this);
    }

    public static final class Builder extends Item.Builder<ButtonItem, Builder> {

        private String buttonStyle;

        public Builder withButtonStyle(String buttonStyle) {
            this.buttonStyle = buttonStyle;
            return this;
        }

        @Override
        protected ButtonItem create() {
            return new ButtonItem(this);
        }

        @Override
        protected void validate(final ButtonItem item) throws ValidationException {
            // Only the primary action is checked, so a button with no style still passes
            // validation.
            ValidationUtils.checkNotNull(item.getPrimaryAction(), "primaryAction");
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }
    }
}
