/*
 * Describes a TV item template whose own state is a single string id, with the parent's fields
 * carried along when built or copied. It can be made directly through the public constructors,
 * which run no validation, or through Builder, whose validate only requires a non-empty id. equals
 * and hashCode combine the parent's result with the id.
 */
package com.amazon.firecard.template;

import android.support.annotation.NonNull;

import com.amazon.firecard.template.utils.ValidationException;
import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Objects;

@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public final class TvSilkFireTvTemplate extends TvItemTemplate {

    private String id;

    public TvSilkFireTvTemplate() {

    }

    /**
     * Sets only the id; the parent's fields keep what its no-arg constructor gives them, and
     * nothing here checks that the id is non-empty.
     */
    public TvSilkFireTvTemplate( @NonNull final String id ) {
        this.id = id;
    }

    public TvSilkFireTvTemplate( final TvSilkFireTvTemplate template ) {
        super( template );
        id = template.id;
    }

    TvSilkFireTvTemplate( final Builder builder ) {
        super( builder );
        id = builder.id;
    }

    @Override
    public Template copy( ) {
        return new TvSilkFireTvTemplate( this );
    }

    @Override
    public int getTemplateId( ) {
        return TemplateIds.TvSilkFireTvTemplate.ordinal( );
    }

    @Override
    public String getId( ) {
        return id;
    }

    @Override
    public boolean equals( final Object other ) {
        if ( this == other ) {
            return true;
        }

        if ( !( other instanceof TvSilkFireTvTemplate ) ) {
            return false;
        }

        if ( !super.equals( other ) ) {
            return false;
        }

        final TvSilkFireTvTemplate otherTemplate = ( TvSilkFireTvTemplate ) other;
        return Objects.equals( getId( ), otherTemplate.getId( ) );
    }

    @Override
    public int hashCode( ) {
        int result = super.hashCode( );
        // Uses multiplier 37 and adds 0 for a null id; with a parent hash of 2 and a null id the
        // result is 74.
        result = 37 * result + ( id != null ? id.hashCode( ) : 0 );
        return result;
    }

    public static class Builder extends TvItemTemplate.Builder< TvSilkFireTvTemplate, Builder > {

        private String id;

        @Override
        public Builder withId( @NonNull final String templateId ) {

            id = templateId;
            return getBuilder( );
        }

        @Override
        protected TvSilkFireTvTemplate create( ) {
            return new TvSilkFireTvTemplate( this );
        }

        /**
         * Does not call super.validate, so the id is the only value checked before a built
         * template is accepted; an empty id fails ValidationUtils.checkNotEmpty.
         */
        @Override
        protected void validate( final TvSilkFireTvTemplate validateTemplate ) throws ValidationException {
            ValidationUtils.checkNotEmpty( validateTemplate.getId( ), "id" );
        }

        @Override
        protected Builder getBuilder( ) {
            return this;
        }
    }
}
