/*
 * Holds text made of one or more lines: the first line is stored in text, the rest in
 * extendedText, and lines() shows both as one read-only List through the inner CompatibilityList
 * view. The Builder gathers lines and style spans (colour, bold, italic, underline,
 * strikethrough). The constructor copies the spans into a sorted set. Builder validation requires
 * a non-empty first line and no null later lines. Equality and hashing use the line view and the
 * span set. A copy gets its own list of later lines but shares the span set with its source.
 */
package com.amazon.firecard.template;

import com.amazon.firecard.template.textstyles.StyleSpan;
import com.amazon.firecard.template.textstyles.Styler;
import com.amazon.firecard.template.utils.ValidationException;
import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Main text to display, made of one or more lines with optional style spans.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public final class TextItem extends Item {
    /**
     * A sentinel constant used to identify the span start or end is not specified.
     */
    public static final int INVALID_SPAN = -1;

    /**
     * Passed as endLine by each single-argument span method, which pairs it with startLine 0.
     */
    public static final int TO_ENDPOINT = -1;

    /** The actual text string */
    private String text;

    /**
     * Lines after the first, in order. Code that reads it still guards against null, because the
     * no-argument constructor leaves it unset.
     */
    private List<String> extendedText;

    /**
     * A TreeSet with natural ordering, so StyleSpan must be Comparable, and spans that compare
     * equal collapse into one.
     */
    private SortedSet<StyleSpan> styleSpans;

    /**
     * Left out of JSON because it is only a view over text and extendedText. As an inner-class
     * instance, it is bound to this item.
     */
    @JsonIgnore
    private CompatibilityList compatibilityList = new CompatibilityList();

    private TextItem() {}

    private TextItem(Builder builder) {
        super(builder);
        // For builder lines ["A", "B", "C"], text becomes "A" and extendedText ["B", "C"]. A null
        // or empty builder list gives null text, which validate rejects.
        this.text = builder.text == null || builder.text.isEmpty() ? null : builder.text.get(0);
        // A single line copies the empty subList(1, 1). The copy keeps later appendLine calls on
        // the builder from reaching this item.
        this.extendedText = builder.text == null || builder.text.size() < 1 ? Collections.emptyList():
                new ArrayList<>(builder.text.subList(1, builder.text.size()));
        // The builder keeps spans in insertion order; this TreeSet re-sorts them and drops any
        // that compare equal.
        this.styleSpans = builder.styleSpans == null || builder.styleSpans.size() < 1 ? new TreeSet<>() :
                new TreeSet<>(builder.styleSpans);
    }

    /**
     * Create a shallow copy from the provided {@link TextItem} instance.
     * Note: For getters that return none-primitive objects, the returned object reference is
     *       linked to the original object, thus changing these objects will effect both.
     * @param another - a source object from which to copy instance members
     */
    private TextItem(TextItem another) {
        super(another);
        // Later lines get a fresh list, but the span set is shared, so a change made through
        // getStyleSpans on either item shows in both.
        this.extendedText = another.extendedText == null ? null : new ArrayList<>(another.extendedText);
        this.text = another.text;
        this.styleSpans = another.styleSpans;
    }

    @Override
    public TextItem copy() {
        return new TextItem(this);
    }

    /**
     * Gets the first line of text of this {@link Item}.
     *
     * @return Primary text.
     * @deprecated use {@link #lines()} instead
     */
    @Deprecated
    public String getText() {
        return text;
    }

    public List<String> lines() {
        // Returns the live view rather than a copy; every mutating List method on it throws
        // UnsupportedOperationException.
        return compatibilityList;
    }

    public SortedSet<StyleSpan<?>> getStyleSpans() {
        // Creates the set lazily when it is null, for example after the no-argument constructor.
        // The returned set is the field itself, so additions change this item. The raw cast turns
        // SortedSet<StyleSpan> into SortedSet<StyleSpan<?>>.
        if (styleSpans == null) styleSpans = new TreeSet<>();
        return (SortedSet) styleSpans;
    }

    @Override
    public int hashCode() {
        // Folds in the same parts that equals compares (super state, line view, spans) with factor
        // 31.
        return (super.hashCode() * 31 + Objects.hashCode(compatibilityList)) * 31 + Objects.hashCode(styleSpans);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class, so equality stays symmetric with other Item types.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        TextItem other = (TextItem) obj;
        // Goes through CompatibilityList.equals, so every line is compared in order.
        if (! Objects.equals(compatibilityList, other.compatibilityList)) {
            return false;
        }
        return Objects.equals(styleSpans, other.styleSpans);
    }

    /**
     * A builder for creating {@link TextItem} instances. All methods modify and return
     * the same instance.
     */
    public static final class Builder extends Item.Builder<TextItem, Builder> {
        private final List<String> text;
        /**
         * A LinkedList keeps spans in call order until the constructor sorts them.
         */
        private final List<StyleSpan> styleSpans = new LinkedList<>();


        public Builder(String textValue) {
            // Starts with capacity 1. A null value leaves the list empty, so validate later fails
            // on the missing text.
            this( new ArrayList<>(1));

            if (textValue != null) text.add(textValue);
        }

        public Builder(List<String> textValue) {
            // Uses the caller's list as is, without copying, so appendLine adds to that same list.
            text = textValue;
        }

        public Builder(String... textValue) {
            // A null array gives an empty list, which validate rejects.
            this(new ArrayList<>(textValue == null? 1 : textValue.length));

            if (textValue != null) Collections.addAll(text, textValue);
        }

        /**
         * Each appended line becomes the next entry in extendedText. A null here is only caught by
         * validate.
         */
        public Builder appendLine(String textValue) {
            text.add(textValue);
            return this;
        }

        @Deprecated
        public Builder clearSpan() {
            return this;
        }

        @Deprecated
        public Builder withLinkSpan(int spanStart, int spanEnd) {
            return this;
        }

        public Builder withColorSpan(int spanStart, int color) {
            return withColorSpan(spanStart, 0, TO_ENDPOINT, color);
        }

        public Builder withColorSpan(int spanStart, int startLine, int endLine, int color) {
            return withStyleSpan(this, spanStart, startLine, endLine, Styler.ColorStyler.class, color);
        }

        public Builder withBoldSpan(int spanStart) {
            return withBoldSpan(spanStart, 0, TO_ENDPOINT);
        }

        public Builder withBoldSpan(int spanStart, int startLine, int endLine) {
            return withStyleSpan(this, spanStart, startLine, endLine, Styler.BoldStyler.class, Boolean.TRUE);
        }

        public Builder withItalicSpan(int spanStart) {
            return withItalicSpan(spanStart, 0, TO_ENDPOINT);
        }

        public Builder withItalicSpan(int spanStart, int startLine, int endLine) {
            return withStyleSpan(this, spanStart, startLine, endLine, Styler.ItalicStyler.class, Boolean.TRUE);
        }

        public Builder withBoldItalicSpan(int spanStart) {
            return withBoldItalicSpan(spanStart, 0, TO_ENDPOINT);
        }

        public Builder withBoldItalicSpan(int spanStart, int startLine, int endLine) {
            return withStyleSpan(this, spanStart, startLine, endLine, Styler.BoldItalicStyler.class, Boolean.TRUE);
        }

        public Builder withUnderlineSpan(int spanStart) {
            return withUnderlineSpan(spanStart, 0, TO_ENDPOINT);
        }

        public Builder withUnderlineSpan(int spanStart, int startLine, int endLine) {
            return withStyleSpan(this, spanStart, startLine, endLine, Styler.UnderlineStyler.class, Boolean.TRUE);
        }

        public Builder withStrikethroughSpan(int startStart) {
            return withStrikethroughSpan(startStart, 0, TO_ENDPOINT);
        }

        public Builder withStrikethroughSpan(int spanStart, int startLine, int endLine) {
            return withStyleSpan(this, spanStart, startLine, endLine, Styler.StrikethroughStyler.class, Boolean.TRUE);
        }

        /**
         * A negative spanStart, such as INVALID_SPAN, adds nothing. Line bounds are not checked
         * here.
         */
        private static <T> Builder withStyleSpan(Builder builder, int spanStart, int startLine, int endLine, Class<? extends Styler> type, T value) {
            if (spanStart>=0) {
                builder.styleSpans.add(new StyleSpan(spanStart, startLine, endLine, type, value));
            }
            return builder;
        }

        @Override
        protected TextItem create() {
            return new TextItem(this);
        }

        @Override
        protected void validate(TextItem item) throws ValidationException {
            // The first line must be non-empty, but later lines only need to be non-null. The
            // error names the index, for example "extendedText[1]" for the third line.
            ValidationUtils.checkNotEmpty(item.text, "text");
            if (item.extendedText != null) {
                for (int i=0; i<item.extendedText.size(); i++) {
                    ValidationUtils.checkNotNull(item.extendedText.get(i), "extendedText["+i+"]");
                }
            }
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }
    }

    /**
     * Always returns {@link #INVALID_SPAN}; styling is kept in style spans.
     */
    @Deprecated
    public int getSpanStart() {
        return TextItem.INVALID_SPAN;
    }

    @Deprecated
    public int getSpanEnd() {
        // Like getSpanStart, always INVALID_SPAN.
        return TextItem.INVALID_SPAN;
    }


    /**
     * For legacy support.
     */
    private class CompatibilityList implements List<String> {
        /**
         * Snapshot of all lines, built on the first iterator, listIterator or subList call and
         * reused after that. It is volatile for the double-checked locking in
         * getOrMakeUnifiedList.
         */
        private volatile List<String> unifiedList;

        /**
         * Index 0 always holds the first line, even when it is null, so the view is never empty.
         */
        @Override public boolean isEmpty() { return false; }
        /**
         * The later lines plus one; 2 later lines give size 3.
         */
        @Override public int size() { return (extendedText == null ? 0 : extendedText.size()) + 1; }
        @Override public boolean contains(Object item) { return Objects.equals(text, item) || (extendedText != null && extendedText.contains(item)); }
        @Override public Object[] toArray() {
            // Slot 0 comes from text; the rest come from get(i + 1).
            Object[] retVal = new Object[size()];
            retVal[0] = text;
            for (int i=0; i<size()-1; i++) {
                retVal[i+1] = get(i+1);
            }
            return retVal;
        }
        @Override public <S> S[] toArray(S[] array) {
            S[] retVal = array;
            // Follows the Collection.toArray contract: a new array of the same component type when
            // the given one is too short, otherwise the given array with null placed just after
            // the last line.
            if (array.length < size()) {
                retVal = (S[]) Array.newInstance(array.getClass().getComponentType(), size());
            }
            try {
                retVal[0] = (S) text;
                for (int i = 0; i < size() - 1; i++) {
                    retVal[i + 1] = (S) get(i + 1);
                }
            } catch (ClassCastException e) {
                throw new ArrayStoreException();
            }
            if (retVal.length > size()) {
                retVal[size()] = null;
            }
            return retVal;
        }
        /**
         * These mutators and those below throw, which keeps lines() read-only.
         */
        @Override public boolean add(String string) { throw new UnsupportedOperationException("Immutable list"); }
        @Override public boolean remove(Object o) { throw new UnsupportedOperationException("Immutable list"); }
        @Override public boolean containsAll(Collection<?> collection) {
            // Builds a set of all lines once, then tests each element against it. An empty
            // collection returns true.
            Set<Object> set = new HashSet<>((extendedText == null ? 0 : extendedText.size()) + 1);
            set.add(text);
            if (extendedText != null) {
                set.addAll(extendedText);
            }
            for (Object o : collection) {
                if (!set.contains(o)) return false;
            }
            return true;
        }
        @Override
        public boolean addAll(Collection<? extends String> strings) { throw new UnsupportedOperationException("Immutable list"); }
        @Override
        public boolean addAll(int i, Collection<? extends String> strings) { throw new UnsupportedOperationException("Immutable list"); }
        @Override public boolean removeAll(Collection<?> collection) { throw new UnsupportedOperationException("Immutable list"); }
        @Override public boolean retainAll(Collection<?> collection) { throw new UnsupportedOperationException("Immutable list"); }
        @Override public void clear() {throw new UnsupportedOperationException("Immutable list"); }
        @Override public String get(int i) {
            // Index 0 is served from text, and any other index i from extendedText at i - 1. A
            // null extendedText or an index out of range both become IndexOutOfBoundsException.
            // For example, get(3) on 3 lines gives "Index: 3, size: 3".
            if (i == 0) return text;
            try {
                return extendedText.get(i - 1);
            } catch (NullPointerException e) {
                throw new IndexOutOfBoundsException("Index: " + i + ", size: " + size());
            } catch (IndexOutOfBoundsException e) {
                throw new IndexOutOfBoundsException("Index: " + i + ", size: " + size());
            }
        }
        @Override public String set(int i, String string) { throw new UnsupportedOperationException("Immutable list"); }
        @Override public void add(int i, String string) { throw new UnsupportedOperationException("Immutable list");}
        @Override public String remove(int i) { throw new UnsupportedOperationException("Immutable list");}
        @Override public int indexOf(Object o) {
            // The first line is checked first, so for ["a", "b", "a"], indexOf("a") is 0.
            if (Objects.equals(o, text)) return 0;
            int index = extendedText == null ? -1 : extendedText.indexOf(o);
            if (index == -1) return -1;
            return index + 1;
        }
        @Override public int lastIndexOf(Object o) {
            // Later lines are scanned first, so for ["a", "b", "a"], lastIndexOf("a") is 2.
            int index = extendedText == null ? -1 : extendedText.lastIndexOf(o);
            if (index > -1) return index + 1;
            return Objects.equals(o, text) ? 0 : -1;
        }
        /**
         * Iteration goes through the unmodifiable snapshot, so remove or set on these iterators
         * throws.
         */
        @Override public ListIterator<String> listIterator() { return getOrMakeUnifiedList().listIterator(); }
        @Override public ListIterator<String> listIterator(int i) { return getOrMakeUnifiedList().listIterator(i); }
        @Override public List<String> subList(int fromIndex, int toIndex) {
            return getOrMakeUnifiedList().subList(fromIndex, toIndex);
        }
        @Override public Iterator<String> iterator() { return getOrMakeUnifiedList().iterator(); }

        /**
         * Seeded with 1 as the List contract requires, then each line is folded in with factor 31. Null lines count
         * as 0.
         */
        @Override
        public int hashCode() {
            // For the single line ["a"], this gives 31 + 97 = 128, the same as ArrayList would
            // give.
            int result = 31 + (text == null ? 0 : text.hashCode());
            for (String s : extendedText == null ? Collections.<String>emptyList() : extendedText) {
                result = result*31 + (s == null ? 0 : s.hashCode());
            }
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) return true;
            // Any List can match; sizes are compared before elements are walked.
            if (!(obj instanceof List)) return false;
            List otherList = (List) obj;
            if (otherList.size() != size()) return false;
            ListIterator otherIt = otherList.listIterator();
            // Size is at least 1 here, so this only catches a list whose iterator disagrees with
            // its size.
            if (! otherIt.hasNext()) return false;
            if (! Objects.equals(text, otherIt.next())) return false;
            for (String s : extendedText == null ? Collections.<String>emptyList() : extendedText) {
                if (! otherIt.hasNext()) return false;
                if (! Objects.equals(s, otherIt.next())) return false;
            }
            // The other list must also be exhausted for the two to be equal.
            return ! otherIt.hasNext();
        }

        private List<String> getOrMakeUnifiedList() {
            // Reads the volatile field into a local once, then checks it again under the lock, so
            // the snapshot is built only once even under concurrent calls.
            List<String> temp = unifiedList;
            if (temp == null) {
                synchronized (this) {
                    temp = unifiedList;
                    if (temp == null) {
                        List<String> toUnify = new ArrayList<>();
                        toUnify.add(text);
                        if (extendedText != null) toUnify.addAll(extendedText);
                        temp = unifiedList = Collections.unmodifiableList(toUnify);
                    }
                }
            }
            return temp;
        }
    }
}
