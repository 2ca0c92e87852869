/*
 * Provides the abstract base for TV item templates, holding a display name, image and
 * focused-image URLs, mini-details text, metric metadata and a free-form metadata map. Subclass
 * builders extend the generic Builder, whose setters return the concrete builder type through
 * getBuilder so chained calls keep their subclass methods. The constructors copy all six fields by
 * reference from a builder or another template. equals and hashCode cover five of the fields but
 * not the additional metadata map. The item-list accessors return fixed empty answers.
 */
package com.amazon.firecard.template;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;

import com.amazon.firecard.template.utils.ValidationException;
import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.List;
import java.util.Map;

/*
    Parent abstract class for all item template objects.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public abstract class TvItemTemplate extends Template {

    // Metric metadata defined by caller to attach to an item.
    private MetricMetadata metricMetadata;

    // Additional metadata map supplied by the caller
    private Map<String, String> additionalMetadata;

    /**
     * The only field the base validate requires to be non-empty.
     */
    private String displayName;

    /**
     * Optional at this level; some subclasses, such as TvInputItemTemplate, require it.
     */
    private String imageUrl;

    private String focusedImageUrl;

    private String miniDetailsText;

    protected TvItemTemplate() {

    }

    /**
     * Package-private, so only builders in this package can build through it. The metadata map
     * reference is shared with the builder, so later changes to the caller's map show through.
     */
    TvItemTemplate (final Builder<? extends TvItemTemplate,
            ? extends Builder> builderTemplate) {
        super (builderTemplate);
        this.metricMetadata = builderTemplate.metricMetadata;
        this.displayName = builderTemplate.displayName;
        this.imageUrl = builderTemplate.imageUrl;
        this.focusedImageUrl = builderTemplate.focusedImageUrl;
        this.miniDetailsText = builderTemplate.miniDetailsText;
        this.additionalMetadata = builderTemplate.additionalMetadata;
    }

    /**
     * Shallow copy: the metricMetadata object and the metadata map are shared with the source, not
     * duplicated.
     */
    protected TvItemTemplate(final TvItemTemplate tvItemTemplate) {
        super(tvItemTemplate);

        this.metricMetadata = tvItemTemplate.metricMetadata;
        this.displayName = tvItemTemplate.displayName;
        this.imageUrl = tvItemTemplate.imageUrl;
        this.focusedImageUrl = tvItemTemplate.focusedImageUrl;
        this.miniDetailsText = tvItemTemplate.miniDetailsText;
        this.additionalMetadata = tvItemTemplate.additionalMetadata;
    }

    @NonNull
    @Size(min = 1)
    public String getDisplayName() {
        return displayName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getFocusedImageUrl() { return focusedImageUrl; }

    public String getMiniDetailsText() { return miniDetailsText; }

    @Nullable
    public MetricMetadata getMetricMetadata () {
        return metricMetadata;
    }

    /**
     * @return The additional metadata information set in the builder.
     */
    @Nullable
    public Map<String, String> getAdditionalMetadata() {
        return additionalMetadata;
    }

    /**
     * Compares five fields null-safely after the parent's state; additionalMetadata is left out,
     * so templates that differ only in that map are equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof TvItemTemplate)) {
            return false;
        }

        if (!super.equals(o)) {
            return false;
        }

        final TvItemTemplate template = (TvItemTemplate) o;

        if (displayName != null ? !displayName.equals(template.displayName) : template.displayName != null) {
            return false;
        }

        if (imageUrl != null ? !imageUrl.equals(template.imageUrl) : template.imageUrl != null) {
            return false;
        }

        if (focusedImageUrl != null ? !focusedImageUrl.equals(template.focusedImageUrl) : template.focusedImageUrl != null) {
            return false;
        }

        if (miniDetailsText != null ? !miniDetailsText.equals(template.miniDetailsText) : template.miniDetailsText != null) {
            return false;
        }

        if (metricMetadata != null ? !metricMetadata.equals(template.metricMetadata) : template.metricMetadata != null) {
            return false;
        }

        return true;
    }

    /**
     * Covers the same five fields as equals, so equal templates hash alike; additionalMetadata
     * does not affect the result.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (displayName != null ? displayName.hashCode() : 0);
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + (focusedImageUrl != null ? focusedImageUrl.hashCode() : 0);
        result = 31 * result + (miniDetailsText != null ? miniDetailsText.hashCode() : 0);
        result = 31 * result + (metricMetadata != null ? metricMetadata.hashCode() : 0);
        return result;
    }

    /**
     * Items have no footer, header, images or child items, so these overrides return null, null,
     * null, 0 and false.
     */
    @Nullable
    @Override
    public TextItem getFooter() {
        return null;
    }

    @Nullable
    @Override
    public String getHeader() {
        return null;
    }

    @Nullable
    @Override
    public List<ImageItem> getImages() {
        return null;
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public boolean removeItem(final Item item) {
        return false;
    }

    /**
     * B is the concrete builder subclass; each setter returns getBuilder() so that, for example,
     * new TvInputItemTemplate.Builder().withImageUrl(u).withInputId(i) still compiles.
     */
    public static abstract class Builder<T extends TvItemTemplate, B extends Builder>
            extends Template.Builder<T, B> {

        // Metric metadata defined by caller to attach to an item
        private MetricMetadata metricMetadata;

        protected String imageUrl;

        private String focusedImageUrl;

        private String miniDetailsText;

        private String displayName;

        // Additional metadata map supplied by the caller
        private Map<String, String> additionalMetadata;


        /**
         * Stored as given; an empty or null name is rejected only when validate runs.
         */
        public B withDisplayName (@NonNull @Size(min = 1) final String displayName) {
            this.displayName = displayName;
            return getBuilder();
        }

        public B withImageUrl(final String imageUrl) {
            this.imageUrl = imageUrl;
            return getBuilder();
        }


        public B withFocusedImageUrl(final String focusedImageUrl) {
            this.focusedImageUrl = focusedImageUrl;
            return getBuilder();
        }


        public B withMiniDetailsText(final String miniDetailsText) {
            this.miniDetailsText = miniDetailsText;
            return getBuilder();
        }


        /**
         * May be null here. TvFeaturedItemTemplate's validate rejects null, while other item types
         * accept it.
         */
        public B withMetricMetadata(@Nullable final MetricMetadata metricMetadata) {
            this.metricMetadata = metricMetadata;
            return getBuilder();
        }
        /**
         * Sets a arbitrary additional metadata information dictionary.
         *
         * @param additionalMetadata a Map<String, String> of additional extra information.
         */
        public B withAdditionalMetadata (@Nullable final Map<String, String> additionalMetadata) {
            // Keeps the caller's map reference rather than a copy.
            this.additionalMetadata = additionalMetadata;
            return getBuilder();
        }

        /**
         * Subclasses keep this check only if they call super.validate. TvInputItemTemplate does,
         * and TvDirectionItemTemplate inherits it unchanged. TvFeaturedItemTemplate overrides it
         * without calling super, so a featured item need not have a displayName.
         */
        @Override
        protected void validate(final T tvItemTemplate) throws ValidationException {
            ValidationUtils.checkNotEmpty(tvItemTemplate.getDisplayName(), "displayName");
        }

    }

}
