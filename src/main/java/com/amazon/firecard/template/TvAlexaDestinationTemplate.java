/*
 * Describes an Alexa destination card: on top of the inherited item fields it carries an event
 * name, namespace and payload, plus a background image URL. Values are set on the nested Builder,
 * whose create() passes the builder itself to the private constructor, which then copies each
 * field. The copy constructor and copy() duplicate an existing template field by field. The
 * Jackson type annotation records the class name in the serialized form, so the data reads back as
 * this class. getTemplateId links the class to its constant in TemplateIds.
 */
package com.amazon.firecard.template;

import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 *<p><b>Group</b><br> TV Card Templates</p>
 *<p><b>Description</b><br> Generic Template for All Mini Details Destinations. Mini Details cards will use this template to implement Launch of Destinations.</p>
 *<p><b>Top level elements</b> <br>
 * {@link Template}
 *                <table class="template-keys">
 *                  <tr><td>TvItemTemplate</td><td>{@link TvItemTemplate}</td><td>TvItemTemplate attributes pertaining to mini details</td></tr>
 *                  <tr><td>alexaEventName</td><td>String</td><td>Alexa Event Name, mandatory attribute</td></tr>
 *                  <tr><td>alexaEventPayload</td><td>String</td><td>Alexa Event Payload, mandatory attribute</td></tr>
 *                  <tr><td>alexaEventNamespace</td><td>String</td><td>Alexa Event Namespace, mandatory attribute</td></tr>
 *                  <tr><td>miniDetailsImageUrl</td><td>String</td><td>mini Details background image URL</td></tr>
 *                </table>
 */

@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public final class TvAlexaDestinationTemplate extends TvItemTemplate {


    @NonNull
    private String mAlexaEventName;
    @NonNull
    private String mAlexaEventNameSpace;
    @NonNull
    private String mAlexaEventPayload;
    @NonNull
    private String mMiniDetailsImageUrl;

    /**
     * Leaves all four strings null until something fills them in, for example reflection-based
     * deserialization.
     */
    private TvAlexaDestinationTemplate() {
        super();
    }

    private TvAlexaDestinationTemplate(final Builder builder) {
        super(builder);
        this.mAlexaEventName = builder.mAlexaEventName;
        this.mAlexaEventNameSpace = builder.mAlexaEventNameSpace;
        this.mAlexaEventPayload = builder.mAlexaEventPayload;
        this.mMiniDetailsImageUrl = builder.mMiniDetailsImageUrl;
    }

    /**
     * The strings are shared by reference, which is harmless because String is immutable.
     */
    public TvAlexaDestinationTemplate(final TvAlexaDestinationTemplate template) {
        super(template);
        this.mAlexaEventName = template.mAlexaEventName;
        this.mAlexaEventNameSpace = template.mAlexaEventNameSpace;
        this.mAlexaEventPayload = template.mAlexaEventPayload;
        this.mMiniDetailsImageUrl = template.mMiniDetailsImageUrl;
    }

    /**
     * Every with-method returns this builder so calls can be chained. getBuilder gives the generic
     * parent builder the concrete Builder type.
     */
    public static class Builder extends TvItemTemplate.Builder<TvAlexaDestinationTemplate, Builder> {
        @NonNull
        private String mAlexaEventName;
        @NonNull
        private String mAlexaEventNameSpace;
        @NonNull
        private String mAlexaEventPayload;
        @NonNull
        private String mMiniDetailsImageUrl;

        public Builder withAlexaEventNameSpace(@NonNull final String alexaEventNameSpace) {

            this.mAlexaEventNameSpace = alexaEventNameSpace;
            return this;
        }

        public Builder withAlexaEventName(@NonNull final String alexaEventName) {

            this.mAlexaEventName = alexaEventName;

            return this;
        }

        public Builder withAlexaEventPayload(@NonNull final String alexaEventPayload) {

            this.mAlexaEventPayload = alexaEventPayload;

            return this;
        }

        public Builder withMiniDetailsImageUrl(@NonNull final String minidetailsImageUrl) {

            this.mMiniDetailsImageUrl = minidetailsImageUrl;

            return this;
        }

        /**
         * The parent builder calls this to make the instance; passing this lets the constructor
         * read the builder's private fields.
         */
        @Override
        protected TvAlexaDestinationTemplate create() {
            return new TvAlexaDestinationTemplate(this);
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }

    }

    /**
     * The id is the enum constant's ordinal, so reordering the constants in TemplateIds changes
     * the value.
     */
    @Override
    public final int getTemplateId() {
        return TemplateIds.TvAlexaDestinationTemplate.ordinal();
    }

    /**
     * Delegates to the copy constructor, giving a new template with the same field values.
     */
    @Override
    public Template copy() {
        return new TvAlexaDestinationTemplate(this);
    }

    @NonNull
    public String getAlexaEventNameSpace() {
        return mAlexaEventNameSpace;
    }

    @NonNull
    public String getAlexaEventName() {
        return mAlexaEventName;
    }

    @NonNull
    public String getAlexaEventPayload() {
        return mAlexaEventPayload;
    }

    @NonNull
    public String getMiniDetailsImageUrl() {
        return mMiniDetailsImageUrl;
    }


}
