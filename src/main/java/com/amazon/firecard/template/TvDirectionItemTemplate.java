/*
 * Defines a TV item template that adds no fields to TvItemTemplate. Its builder supplies only the
 * create and self-return hooks, so it keeps the inherited validation, which requires a non-empty
 * displayName.
 */
package com.amazon.firecard.template;

public class TvDirectionItemTemplate extends TvItemTemplate {

    public TvDirectionItemTemplate () {

    }

    public TvDirectionItemTemplate(TvDirectionItemTemplate template) {
        super(template);
    }

    TvDirectionItemTemplate(Builder builder) {
        super(builder);
    }

    @Override
    public Template copy() {
        return new TvDirectionItemTemplate(this);
    }

    @Override
    public int getTemplateId() {
        // The id is this constant's ordinal position in TemplateIds, so reordering that enum
        // changes the value returned here.
        return TemplateIds.TvDirectionItemTemplate.ordinal();
    }

    public static class Builder extends TvItemTemplate.Builder<TvDirectionItemTemplate, Builder> {

        @Override
        protected TvDirectionItemTemplate create() {
            return new TvDirectionItemTemplate(this);
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }
    }
}
