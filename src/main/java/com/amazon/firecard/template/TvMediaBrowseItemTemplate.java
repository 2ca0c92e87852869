/*
 * Extends the TV item template with two optional strings, a reference id and a series reference,
 * which the nested Builder collects through chained setters. create() hands the builder to the
 * constructor, which reads both fields after the base constructor has taken the common state.
 * copy() makes a new instance through the copy constructor. This Builder adds no checks of its
 * own, so either field may stay null.
 */
package com.amazon.firecard.template;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * <p>
 * A {@link TvItemTemplate} that represents an object that media can be browsed or
 * searched under.
 * </p>
 *
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class TvMediaBrowseItemTemplate extends TvItemTemplate {

    private String refId;

    private String seriesRef;

    /**
     * Leaves refId and seriesRef null.
     */
    TvMediaBrowseItemTemplate() {
    }

    TvMediaBrowseItemTemplate(TvMediaBrowseItemTemplate template) {
        super(template);
        this.refId = template.refId;
        this.seriesRef = template.seriesRef;
    }

    TvMediaBrowseItemTemplate(TvMediaBrowseItemTemplate.Builder builder) {
        super(builder);
        this.refId = builder.refId;
        this.seriesRef = builder.seriesRef;
    }


    /**
     * Builds the copy with the copy constructor, which also passes the source to super so the base
     * state is copied.
     */
    @Override
    public Template copy() {
        return new TvMediaBrowseItemTemplate(this);
    }

    @Override
    public int getTemplateId() {
        // The id is the ordinal of the matching TemplateIds constant, so reordering that enum
        // changes the id.
        return TemplateIds.TvMediaBrowseItemTemplate.ordinal();
    }

    public String getRefId() {
        return refId;
    }

    public String getSeriesRef() {
        return seriesRef;
    }

    public static class Builder
            extends TvItemTemplate.Builder<TvMediaBrowseItemTemplate, TvMediaBrowseItemTemplate.Builder> {
        private String refId;
        private String seriesRef;

        @Override
        protected TvMediaBrowseItemTemplate create() {
            return new TvMediaBrowseItemTemplate(this);
        }

        /**
         * Returns this, so the base builder's chained setters return this subtype.
         */
        @Override
        protected TvMediaBrowseItemTemplate.Builder getBuilder() {
            return this;
        }

        public TvMediaBrowseItemTemplate.Builder withRefId(String refId) {
            this.refId = refId;
            return this;
        }

        public TvMediaBrowseItemTemplate.Builder withSeriesRef(String seriesRef) {
            this.seriesRef = seriesRef;
            return this;
        }
    }
}
