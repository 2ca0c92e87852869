/*
 * Holds up to three ready-to-display text items in primary, secondary and tertiary positions. They
 * are built through the nested Builder, whose validate step requires only the primary text; the
 * other two may stay null. The builder path stores the given TextItem references as they are,
 * while copy runs each text through CopyUtils.copy, so a copy does not share those references with
 * its source. equals and hashCode use all three texts.
 */
package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.BaseBuilder;
import com.amazon.firecard.template.utils.CopyUtils;
import com.amazon.firecard.template.utils.ValidationException;
import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Objects;

/**
 * Simple description that holds already formatted (ready to display) texts in different positions.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class SimpleDescription implements Description {
    private TextItem primaryText;
    private TextItem secondaryText;
    private TextItem tertiaryText;

    /**
     * Leaves all three texts null; being private, it is reachable only from within the class or by
     * reflection.
     */
    private SimpleDescription() {
        super();
    }

    private SimpleDescription(Builder builder) {
        this.primaryText = builder.primaryText;
        this.secondaryText = builder.secondaryText;
        this.tertiaryText = builder.tertiaryText;
    }

    /**
     * Each text goes through CopyUtils.copy instead of being assigned directly, so later changes
     * to the copy's texts do not reach the source.
     */
    private SimpleDescription(SimpleDescription description) {
        this.primaryText = CopyUtils.copy(description.primaryText);
        this.secondaryText = CopyUtils.copy(description.secondaryText);
        this.tertiaryText = CopyUtils.copy(description.tertiaryText);
    }

    @Override
    public TextItem getPrimaryText() {
        return primaryText;
    }

    @Override
    public TextItem getSecondaryText() {
        return secondaryText;
    }

    @Override
    public TextItem getTertiaryText() {
        return tertiaryText;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An instanceof test is used, so an instance of a subclass can compare equal to a
        // SimpleDescription with the same three texts.
        if (!(o instanceof SimpleDescription)) return false;
        SimpleDescription that = (SimpleDescription) o;
        return  Objects.equals(primaryText, that.primaryText) &&
                Objects.equals(secondaryText, that.secondaryText) &&
                Objects.equals(tertiaryText, that.tertiaryText);
    }

    @Override
    public int hashCode() {
        return Objects.hash(primaryText, secondaryText, tertiaryText);
    }

    @Override
    public SimpleDescription copy() {
        return new SimpleDescription(this);
    }

    public static final class Builder extends BaseBuilder<SimpleDescription, Builder> {
        private TextItem primaryText;
        private TextItem secondaryText;
        private TextItem tertiaryText;

        /**
         * Shortcut for the common case: it delegates with null secondary and tertiary texts, which
         * the with methods can fill later.
         */
        public Builder(final TextItem primaryText) {
            this(primaryText, null, null);
        }

        public Builder(final TextItem primaryText,
                       final TextItem secondaryText,
                       final TextItem tertiaryText) {
            super();
            this.primaryText = primaryText;
            this.secondaryText = secondaryText;
            this.tertiaryText = tertiaryText;
        }

        /**
         * The with methods overwrite whatever the constructor set, so the last value given for a
         * position wins.
         */
        public Builder withPrimaryText(final TextItem primaryText) {
            this.primaryText = primaryText;
            return this;
        }

        public Builder withSecondaryText(final TextItem secondaryText) {
            this.secondaryText = secondaryText;
            return this;
        }

        public Builder withTertiaryText(final TextItem tertiaryText) {
            this.tertiaryText = tertiaryText;
            return this;
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }

        @Override
        protected SimpleDescription create() {
            return new SimpleDescription(this);
        }

        @Override
        protected void validate(final SimpleDescription subject) throws ValidationException {
            // Only the primary text is mandatory; a description built with null secondary and
            // tertiary texts passes validation.
            ValidationUtils.checkNotNull(subject.primaryText, "primaryText");
        }
    }
}
