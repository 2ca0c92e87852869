package com.amazon.firecard.template.utils;

/**
 * Abstract builder base class for builder objects.
 *
 * @param <T> Type of the built object
 * @param <B> Type of the builder
 */
public abstract class BaseBuilder<T, B extends BaseBuilder> {
    /**
     * Creates an instance of the class {@link T}, validates it, and returns it.
     *
     * @return Instance of {@link T}
     */
    public final T build() throws ValidationException {
        final T instance = create();
        validate(instance);

        return instance;
    }

    /**
     * Returns an instance of the builder object for chaining setter methods.
     *
     * @return Instance of {@link B}.
     */
    protected abstract B getBuilder();

    /**
     * Creates the instance.
     *
     * @return The created instance.
     */
    protected abstract T create();

    /**
     * Verify that the created instance is valid.
     */
    protected abstract void validate(T object) throws ValidationException;
}
