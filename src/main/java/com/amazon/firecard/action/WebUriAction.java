/*
 * Holds one URI string as an Action subtype, built through its nested Builder, which checks the
 * URI before the action is handed out, and duplicated through the copy constructor. Equality and
 * hashing combine the base Action's result with the URI, while toString shows only the URI.
 */
package com.amazon.firecard.action;

import com.amazon.firecard.template.utils.ValidationException;
import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * An action which opens a web URI.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public final class WebUriAction extends Action {
    /**
     * Not final, so the no-argument constructor can leave it unset for Jackson to fill; it stays
     * null until then.
     */
    private String uri;

    /**
     * Used by jackson parser.
     */
    @SuppressWarnings("unused")
    WebUriAction() {}

    WebUriAction(Builder builder) {
        super(builder);
        this.uri = builder.uri;
    }

    /**
     * Copies only the string reference, which is enough because String is immutable.
     */
    WebUriAction(WebUriAction actionToCopy) {
        super(actionToCopy);
        this.uri = actionToCopy.uri;
    }

    /**
     * Creates a copy of the existing {@link WebUriAction}
     */
    @Override
    public WebUriAction copy() {
        return new WebUriAction(this);
    }

    /**
     * Returns the URI that should be opened as a String
     */
    public String getUri() {
        return uri;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        // Folds the URI into the base hash with the usual 31 multiplier, and uses 0 for a null URI
        // so that it agrees with equals, which treats two null URIs as equal.
        result = prime * result + ((uri == null) ? 0 : uri.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is also false for null, so equals(null) returns false before any field is
        // read.
        if (!(obj instanceof WebUriAction)) {
            return false;
        }

        if (super.equals(obj) == false) {
            return false;
        }
        WebUriAction other = (WebUriAction) obj;
        if (uri == null) {
            return other.uri == null;
        } else {
            return uri.equals(other.uri);
        }
    }

    @Override
    public String toString() {
        return "WebUriAction{" +
                "uri='" + uri + '\'' + '}';
    }

    public static final class Builder extends Action.Builder<WebUriAction, Builder> {
        private final String uri;

        /**
         * Creates a builder for a {@link WebUriAction} opening the given uri
         */
        public Builder(String uri, String actionId) {
            super(actionId);
            this.uri = uri;
        }

        @Override
        protected WebUriAction create() {
            return new WebUriAction(this);
        }

        @Override
        protected void validate(WebUriAction action) throws ValidationException {
            // Only the URI is checked here, and ValidationUtils reports a rejected value under the
            // field name "uri".
            ValidationUtils.checkNotEmpty(action.uri, "uri");
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }
    }
}
