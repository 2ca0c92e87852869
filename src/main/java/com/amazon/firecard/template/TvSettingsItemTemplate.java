package com.amazon.firecard.template;

import android.support.annotation.NonNull;
import android.support.annotation.Size;

import com.amazon.firecard.template.utils.ValidationException;
import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Arrays;

/**
 * SettingsItem Template is a TvItemTemplate that describes an item that launches a setting.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class TvSettingsItemTemplate extends TvItemTemplate {
    private String packageName;
    private String sharedElementId;
    private byte[] imageBytes;
    private boolean isParentalControlProtected;
    private String imageMD5;
    private String imageExtension;

    // Private constructor for Jackson deserialization
    private TvSettingsItemTemplate() {
        super();
    }

    private TvSettingsItemTemplate(final Builder builder) {
        super(builder);
        this.packageName = builder.packageName;
        this.sharedElementId = builder.sharedElementId;
        this.imageBytes = builder.imageBytes;
        this.isParentalControlProtected = builder.isParentalControlProtected;
        this.imageMD5 = builder.imageMD5;
        this.imageExtension = builder.imageExtension;
    }

    public TvSettingsItemTemplate(final TvSettingsItemTemplate template) {
        super(template);
        this.packageName = template.packageName;
        this.sharedElementId = template.sharedElementId;
        this.imageBytes = template.imageBytes;
        this.isParentalControlProtected = template.isParentalControlProtected;
        this.imageMD5 = template.imageMD5;
        this.imageExtension = template.imageExtension;
    }

    /**
     * @return The package name of the settings item application
     */
    @NonNull
    @Size(min = 1)
    public String getPackageName() {
        return packageName;
    }

    /**
     * @return The identifier of the shared element to be animated
     */
    @NonNull
    @Size(min = 1)
    public String getSharedElementId() {
        return sharedElementId;
    }

    /**
     * @return The image of the settings item in byte array form
     */
    @NonNull
    public byte[] getImageBytes() {
        return imageBytes;
    }

    /**
     * Indicates whether or not the setting is parental control protected.
     *
     * @return The flag for parental control protection
     */
    public boolean isParentalControlProtected() {
        return isParentalControlProtected;
    }

    /**
     * @return The MD5 of the image to be displayed
     */
    @NonNull
    @Size(min = 1)
    public String getImageMD5() {
        return imageMD5;
    }

    /**
     * @return The extension of the image to be displayed
     */
    @NonNull
    @Size(min = 1)
    public String getImageExtension() {
        return imageExtension;
    }

    @Override
    public Template copy() {
        return new TvSettingsItemTemplate(this);
    }

    @Override
    public int getTemplateId() {
        return TemplateIds.TvSettingsItemTemplate.ordinal();
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        TvSettingsItemTemplate that = (TvSettingsItemTemplate) o;

        if (!Arrays.equals(imageBytes, that.imageBytes)) {
            return false;
        }
        if (isParentalControlProtected != that.isParentalControlProtected) {
            return false;
        }
        if (packageName != null ? !packageName.equals(that.packageName) : that.packageName != null) {
            return false;
        }
        if (sharedElementId != null ? !sharedElementId.equals(that.sharedElementId) : that.sharedElementId != null) {
            return false;
        }
        if (imageMD5 != null ? !imageMD5.equals(that.imageMD5) : that.imageMD5 != null) {
            return false;
        }

        return imageExtension != null ? imageExtension.equals(that.imageExtension) : that.imageExtension == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (packageName != null ? packageName.hashCode() : 0);
        result = 31 * result + (sharedElementId != null ? sharedElementId.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(imageBytes);
        result = 31 * result + Boolean.valueOf(isParentalControlProtected).hashCode();
        result = 31 * result + (imageMD5 != null ? imageMD5.hashCode() : 0);
        result = 31 * result + (imageExtension != null ? imageExtension.hashCode() : 0);
        return result;
    }

    public static class Builder extends TvItemTemplate.Builder<TvSettingsItemTemplate, Builder> {
        private String packageName;
        private String sharedElementId;
        private byte[] imageBytes;
        private boolean isParentalControlProtected;
        private String imageMD5;
        private String imageExtension;

        /**
         * Sets the package name value.
         *
         * @param packageName the package name of the settings item application -- required
         * @return this builder
         */
        public Builder withPackageName(@NonNull @Size(min = 1) final String packageName) {
            this.packageName = packageName;
            return getBuilder();
        }

        /**
         * Sets the shared element id.
         *
         * @param sharedElementId the id of the shared element to be animated -- required
         * @return this builder
         */
        public Builder withSharedElementId(@NonNull @Size(min = 1) final String sharedElementId) {
            this.sharedElementId = sharedElementId;
            return getBuilder();
        }

        /**
         * Sets the image bytes value.
         *
         * @param imageBytes the image of the settings item in byte array form -- required
         * @return this builder
         */
        public Builder withImageBytes(@NonNull final byte[] imageBytes) {
            this.imageBytes = imageBytes;
            return getBuilder();
        }

        /**
         * Sets the is parental control protected.
         *
         * @param isParentalControlProtected the flag for parental control protection
         * @return The builder
         */
        public Builder withIsParentalControlProtected(final boolean isParentalControlProtected) {
            this.isParentalControlProtected = isParentalControlProtected;
            return getBuilder();
        }

        /**
         * Sets the image md5 value.
         *
         * @param imageMD5 the MD5 of the image to be displayed - required
         * @return this builder
         */
        public Builder withImageMD5(@NonNull @Size(min = 1) final String imageMD5) {
            this.imageMD5 = imageMD5;
            return getBuilder();
        }

        /**
         * Sets the image extension.
         *
         * @param imageExtension the extension of the image to be displayed - required
         * @return this builder
         */
        public Builder withImageExtension(@NonNull @Size(min = 1) final String imageExtension) {
            this.imageExtension = imageExtension;
            return getBuilder();
        }

        @Override
        protected TvSettingsItemTemplate create() {
            return new TvSettingsItemTemplate(this);
        }

        @Override
        protected void validate(final TvSettingsItemTemplate validateTemplate) throws ValidationException {
            super.validate(validateTemplate);

            ValidationUtils.checkNotEmpty(validateTemplate.packageName, "packageName");
            ValidationUtils.checkNotEmpty(validateTemplate.sharedElementId, "sharedElementId");
            ValidationUtils.checkNotNull(validateTemplate.imageBytes, "imageBytes");
            ValidationUtils.checkNotEmpty(validateTemplate.imageMD5, "imageMD5");
            ValidationUtils.checkNotEmpty(validateTemplate.imageExtension, "imageExtension");
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }
    }
}
