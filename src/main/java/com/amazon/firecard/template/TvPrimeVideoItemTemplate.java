/*
 * Represents a Prime Video TV item identified by one id string on top of the TvItemTemplate state.
 * It can be made by the Builder, whose validate checks the id, or directly through the id or
 * no-argument constructors, which skip that check. copy(), equals and hashCode all take the id
 * into account together with the superclass state.
 */
package com.amazon.firecard.template;

import android.support.annotation.NonNull;

import com.amazon.firecard.template.utils.ValidationException;
import com.amazon.firecard.template.utils.ValidationUtils;

import java.util.Objects;

public class TvPrimeVideoItemTemplate extends TvItemTemplate {

    @SuppressWarnings("WeakerAccess")
    private String id;

    public TvPrimeVideoItemTemplate() {

    }

    /**
     * Sets only the id; the TvItemTemplate part comes from its no-argument constructor.
     */
    public TvPrimeVideoItemTemplate(final @NonNull String id) {
        this.id = id;
    }

    @SuppressWarnings("WeakerAccess")
    public TvPrimeVideoItemTemplate(final TvPrimeVideoItemTemplate that) {
        super(that);
        this.id = that.id;
    }

    @SuppressWarnings("WeakerAccess")
    TvPrimeVideoItemTemplate(final TvPrimeVideoItemTemplate.Builder builder) {
        super(builder);
        this.id = builder.id;
    }

    @Override
    public Template copy() {
        return new TvPrimeVideoItemTemplate(this);
    }

    @Override
    public int getTemplateId() {
        // The id is the ordinal of the TemplateIds constant, so it depends on that constant's
        // position in the enum.
        return TemplateIds.TvPrimeVideoItemTemplate.ordinal();
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TvPrimeVideoItemTemplate)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        final TvPrimeVideoItemTemplate that = (TvPrimeVideoItemTemplate) o;
        // Reads the other id through getId, and Objects.equals treats two null ids as equal.
        return Objects.equals(id, that.getId());
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (id != null ? id.hashCode() : 0);
        return result;
    }

    @SuppressWarnings("WeakerAccess")
    public static class Builder extends TvItemTemplate.Builder<TvPrimeVideoItemTemplate, TvPrimeVideoItemTemplate.Builder> {

        private String id;

        @Override
        public TvPrimeVideoItemTemplate.Builder withId(final @NonNull String id) {
            this.id = id;
            return getBuilder();
        }

        @Override
        protected TvPrimeVideoItemTemplate create() {
            return new TvPrimeVideoItemTemplate(this);
        }

        @Override
        protected void validate(final TvPrimeVideoItemTemplate templateToValidate) throws ValidationException {
            // Checks the id read back from the built template, so it sees what the constructor
            // copied; the check is labelled id.
            ValidationUtils.checkNotEmpty(templateToValidate.getId(), "id");
        }

        @Override
        protected TvPrimeVideoItemTemplate.Builder getBuilder() {
            return this;
        }
    }
}
