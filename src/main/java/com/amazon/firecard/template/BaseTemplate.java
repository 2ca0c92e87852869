/*
 * Adds an integer template id on top of Template, taken from a builder or from another instance.
 * Equality requires the same runtime class, equality in the parent and the same id, and the hash
 * extends the parent hash by the id.
 */
package com.amazon.firecard.template;

/**
 * A base template which contains a template Id.
 */
public abstract class BaseTemplate extends Template {
    private int templateId;

    /**
     * Empty constructor for deserialization.
     */
    protected BaseTemplate() { }

    BaseTemplate(final BaseTemplate.Builder<? extends BaseTemplate, ? extends BaseTemplate.Builder> builder) {
        super(builder);
        this.templateId = builder.templateId;
    }

    BaseTemplate(final BaseTemplate copyFrom) {
        super(copyFrom);
        this.templateId = copyFrom.getTemplateId();
    }

    @Override
    public int getTemplateId() {
        return templateId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        if (!super.equals(other)) {
            return false;
        }
        BaseTemplate that = (BaseTemplate) other;
        return templateId == that.templateId;
    }

    @Override
    public int hashCode() {
        // For example, a parent hash of 5 and an id of 7 give 5 * 31 + 7 = 162.
        return super.hashCode() * 31 + templateId;
    }

    /**
     * Builder for a BaseTemplate.
     */
    abstract static class Builder<T extends BaseTemplate,
                                  B extends BaseTemplate.Builder> extends Template.Builder<T, B> {
        /**
         * Fixed when the builder is constructed; subclass builders pass the id up through their
         * own constructors.
         */
        final int templateId;
        Builder(final int templateId) {
            this.templateId = templateId;
        }
    }
}
