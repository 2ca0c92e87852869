package com.amazon.firecard.template.textstyles;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;

/**
 * A class modeling a style to be applied to a line of a character sequence, optionally limited
 * to a range between start and end points.
 *
 * @param <T> Type modeling value that style is applied with.
 */
public class StyleSpan<T> implements Comparable<StyleSpan> {

    /**
     * Special symbol to indicate that StyleSpan end position is all of the text
     */
    public static final int TO_ENDPOINT = -1;

    private int line;

    private int start;

    private int end;

    private String type;

    private T value;

    private StyleSpan() {
    }

    /**
     * Styles the entire line.
     *
     * @param line     Line to be styled.
     * @param styler   Styler class.
     * @param value    Value to apply to styler.
     */
    public StyleSpan(int line, Class<? extends Styler> styler, T value) {
        this(line, 0, TO_ENDPOINT, styler, value);
    }

    /**
     * Styles a specific part of the line between start and end points.
     *
     * @param line Line to be styled.
     * @param start Starting point for styling.
     * @param end Ending point for styling. May be TO_ENDPOINT to style rest of line.
     * @param styler Styler class.
     * @param value Value to apply to styler.
     */
    public StyleSpan(int line, int start, int end, Class<? extends Styler> styler, T value) {
        this.line = line;
        this.start = (start == TO_ENDPOINT || start < 0) ? 0 : start;
        this.end = (end == TO_ENDPOINT) ? TO_ENDPOINT : Math.max(0, end);
        this.type = Styler.getTypeString(styler);
        this.value = value;
    }

    /**
     * Retrieves the subset of StyleSpans between the specified start and end lines.
     * @param styleSpans Sorted set of StyleSpans that will be queried.
     * @param start Starting line for subset.
     * @param end Ending line for subset (range end is exclusive).
     * @return Set of StyleSpans in the range specified.
     */
    @SuppressWarnings("unchecked")
    public static Set<StyleSpan<?>> subSet(SortedSet<StyleSpan<?>> styleSpans, int start, int end) {
        if (styleSpans == null || styleSpans.isEmpty()) {
            return Collections.emptySet();
        }

        // boundary spans used only for comparison by line
        return styleSpans.subSet(boundary(start), boundary(end));
    }

    private static StyleSpan<?> boundary(int line) {
        StyleSpan<Object> span = new StyleSpan<>(line, Styler.class, null);
        span.type = null;
        return span;
    }

    public int getLine() {
        return line;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public String getType() {
        return type;
    }

    public T getValue() {
        return value;
    }

    @Override
    public int compareTo(StyleSpan other) {
        int lineDiff = line - other.line;
        if (lineDiff != 0) {
            return lineDiff;
        }
        int startDiff = start - other.start;
        if (startDiff != 0) {
            return startDiff;
        }
        int endDiff = end - other.end;
        if (endDiff != 0) {
            return endDiff;
        }
        if (type == null || other.type == null) {
            return type == null ? (other.type == null ? 0 : -1) : 1;
        }
        return type.compareTo(other.type);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final StyleSpan other = (StyleSpan) obj;
        return line == other.line
                && start == other.start
                && end == other.end
                && Objects.equals(type, other.type)
                && Objects.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        int result = line;
        result = 31 * result + start;
        result = 31 * result + end;
        result = 31 * result + type.hashCode();
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return String.format("%s(%s, %s, %s, %s, %s)", this.getClass().getSimpleName(), line, start, end, type, value);
    }

}
