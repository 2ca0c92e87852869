package com.amazon.firecard.template.textstyles;

import java.util.Objects;

/**
 * Abstract class modeling a styler operation for a generic character sequence. Defines common
 * methods for extending classes to implement styles.
 *
 * @param <T> Type modeling value that style is applied with.
 * @param <S> Type modeling character sequence that style is applied to.
 */
public abstract class Styler<T, S extends CharSequence> {

    /**
     * Type of styler.
     */
    private final String type;

    /**
     * Class type of style value.
     */
    private final Class<T> valueClass;

    /**
     * Creates an instance of Styler to apply to a character sequence.
     *
     * @param type Type of this Styler.
     * @param valueClass Class type of the value for this styler.
     */
    Styler(final String type, final Class<T> valueClass) {
        Objects.requireNonNull(type);
        this.type = type;
        Objects.requireNonNull(valueClass);
        this.valueClass = valueClass;
    }

    /**
     * Retrieves the type string for a given Styler class.
     *
     * @param stylerClass Class of the styler.
     * @return Type string for styler class. Can be used to check equality of styler types.
     */
    public static String getTypeString(final Class<? extends Styler> stylerClass) {
        return stylerClass.getName();
    }

    public final void style(S sequence, StyleSpan<?> styleSpan) {
        // check if that type is right for styler, otherwise skip and try to match with the next style
        if (!type.equals(styleSpan.getType())) {
            return;
        }

        // check that value is of appropriate class for styler, otherwise skip and try to match with the next style
        if (!valueClass.isInstance(styleSpan.getValue())) {
            return;
        }

        final int start = Math.max(0, styleSpan.getStart());
        final int end;
        // check if the style prescribes applying to the end of the line
        if (styleSpan.getEnd() < 0) {
            end = sequence.length();
        } else {
            end = Math.min(styleSpan.getEnd(), sequence.length());
        }

        if (start >= end) {
            // invalid start and end combination check
            return;
        }

        applyStyle(sequence, (T) styleSpan.getValue(), start, end);
    }

    protected abstract void applyStyle(S sequence, T value, int start, int end);

    public static abstract class ColorStyler<S extends CharSequence> extends Styler<Integer, S> {
        public ColorStyler() {
            super(Styler.getTypeString(ColorStyler.class), Integer.class);
        }
    }

    public static abstract class BoldStyler<S extends CharSequence> extends Styler<Boolean, S> {
        public BoldStyler() {
            super(Styler.getTypeString(BoldStyler.class), Boolean.class);
        }
    }

    public static abstract class ItalicStyler<S extends CharSequence> extends Styler<Boolean, S> {
        public ItalicStyler() {
            super(Styler.getTypeString(ItalicStyler.class), Boolean.class);
        }
    }

    public static abstract class BoldItalicStyler<S extends CharSequence> extends Styler<Boolean, S> {
        public BoldItalicStyler() {
            super(Styler.getTypeString(BoldItalicStyler.class), Boolean.class);
        }
    }

    public static abstract class UnderlineStyler<S extends CharSequence> extends Styler<Boolean, S> {
        public UnderlineStyler() {
            super(Styler.getTypeString(UnderlineStyler.class), Boolean.class);
        }
    }

    public static abstract class StrikethroughStyler<S extends CharSequence> extends Styler<Boolean, S> {
        public StrikethroughStyler() {
            super(Styler.getTypeString(StrikethroughStyler.class), Boolean.class);
        }
    }
}
