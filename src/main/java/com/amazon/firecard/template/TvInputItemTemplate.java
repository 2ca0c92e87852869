/*
 * Describes a TV input item carrying an input id, an input name and the inherited image URL.
 * Instances come from the Builder, from a three-argument shortcut constructor, from the copy
 * constructor or from the empty constructor. The builder's validate runs the parent displayName
 * check and then requires the id, the name and the image URL. equals matches only the exact same
 * class, unlike the parent's instanceof test.
 */
package com.amazon.firecard.template;

import android.support.annotation.NonNull;
import android.support.annotation.Size;

import com.amazon.firecard.template.utils.ValidationException;
import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Objects;

@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class TvInputItemTemplate extends TvItemTemplate {
    public static final String TEMPLATE_NAME = "TvInputItemTemplate";

    /**
     * Final fields, so every constructor must assign both, and the no-arg one sets them to null.
     */
    private final String inputId;

    private final String inputName;

    public TvInputItemTemplate() {
        inputId = null;
        inputName = null;
    }

    /**
     * Builds a temporary Builder holding only the image URL, then sets the id and name directly.
     * No validate runs on this path, and displayName stays null.
     */
    public TvInputItemTemplate(final String inputId, final String inputName,
                               final String imageUrl) {
        super(new Builder().withImageUrl(imageUrl));
        this.inputId = inputId;
        this.inputName = inputName;
    }

    public TvInputItemTemplate(final Builder builder) {
        super(builder);

        this.inputId = builder.inputId;
        this.inputName = builder.inputName;
    }

    /**
     * Reads the source through its getters, which return the raw fields, so nulls copy as nulls.
     */
    public TvInputItemTemplate(final TvInputItemTemplate tvInputItemTemplate) {
        super(tvInputItemTemplate);
        this.inputId = tvInputItemTemplate.getInputId();
        this.inputName = tvInputItemTemplate.getInputName();

    }

    @Override
    public Template copy() {
        return new TvInputItemTemplate(this);
    }

    @Override
    public int getTemplateId() {
        return TemplateIds.TvInputItemTemplate.ordinal();
    }

    @NonNull
    @Size(min = 1)
    public String getInputId() {
        return inputId;
    }

    @NonNull
    @Size(min = 1)
    public String getInputName() {
        return inputName;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        // The getClass test means a subclass instance never equals a TvInputItemTemplate, even
        // with the same fields.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        if (!super.equals(o)) {
            return false;
        }

        final TvInputItemTemplate that = (TvInputItemTemplate) o;
        return Objects.equals(inputId, that.inputId)
                && Objects.equals(inputName, that.inputName);
    }

    /**
     * Prints the input fields plus the parent's image URL; displayName and the other parent fields
     * are left out.
     */
    @Override
    public String toString() {
        return "TvInputItemTemplate{" +
                "inputId='" + inputId + '\'' +
                ", inputName='" + inputName + '\'' +
                ", imageUrl='" + getImageUrl() + '\'' +
                '}';
    }

    @Override
    public int hashCode() {
        // Extends the parent hash with the id and name, 0 for null, matching the fields equals
        // compares.
        int result = super.hashCode();
        result = 31 * result + (inputId != null ? inputId.hashCode() : 0);
        result = 31 * result + (inputName != null ? inputName.hashCode() : 0);
        return result;
    }


    public static class Builder extends TvItemTemplate.Builder<TvInputItemTemplate, Builder> {

        private String inputId;

        private String inputName;

        @Override
        protected TvInputItemTemplate create() {
            return new TvInputItemTemplate(this);
        }

        public Builder withInputId(@NonNull @Size(min = 1) final String inputId) {
            this.inputId = inputId;
            return this;
        }

        public Builder withInputName(@NonNull @Size(min = 1) final String inputName) {
            this.inputName = inputName;
            return this;
        }

        /**
         * Runs the parent displayName check first, then requires a non-empty id, name and image
         * URL; imageUrl is optional in TvItemTemplate but mandatory here.
         */
        @Override
        protected void validate(final TvInputItemTemplate tvInputItemTemplate)
                throws ValidationException {
            super.validate(tvInputItemTemplate);
            ValidationUtils.checkNotEmpty(tvInputItemTemplate.getInputId(), "inputId");
            ValidationUtils.checkNotEmpty(tvInputItemTemplate.getInputName(), "inputName");
            ValidationUtils.checkNotEmpty(tvInputItemTemplate.getImageUrl(), "imageUrl");
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }
    }
}
