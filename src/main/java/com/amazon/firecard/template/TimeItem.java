package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.ValidationException;
import com.amazon.firecard.template.utils.ValidationUtils;

import java.util.Objects;

/**
 * An {@link Item} that is composed of a string-formatted time.
 *
 */
public class TimeItem extends Item {
    private long time;
    private String stringFormat;

    protected TimeItem() {
    }

    TimeItem(final Builder builder) {
        super(builder);
        this.time = builder.time;
        this.stringFormat = builder.stringFormat;
    }

    /**
     * Create a shallow copy from the provided {@link TimeItem} instance.
     * Note: For getters that return none-primitive objects, the returned object reference is
     *       linked to the original object, thus changing these objects will also effect the original instance.
     * @param another - a source object from which to copy instance members
     */
    TimeItem(final TimeItem another) {
        // Both fields are a primitive and an immutable String, so this copy leaves no shared
        // mutable state.
        super(another);
        this.time = another.time;
        this.stringFormat = another.stringFormat;
    }

    @Override
    public Item copy() {
        return new TimeItem(this);
    }

    public long getTime() {
        return time;
    }

    public String getStringFormat() {
        return stringFormat;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) { return true; }
        if (obj == null || getClass() != obj.getClass()) { return false; }
        TimeItem that = (TimeItem) obj;
        // Objects.equals boxes the longs and compares their values. The superclass check runs
        // last.
        return Objects.equals(this.time, that.time) && Objects.equals(this.stringFormat, that.stringFormat) &&
                super.equals(obj);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), time, stringFormat);
    }

    public static final class Builder extends Item.Builder<TimeItem, Builder> {
        private long time;
        private String stringFormat;

        /**
         * No range check on time here; zero and negative values are accepted.
         */
        public Builder(final long time, final String stringFormat) {
            this.time = time;
            this.stringFormat = stringFormat;
        }

        @Override
        protected TimeItem create() {
            return new TimeItem(this);
        }

        @Override
        protected void validate(TimeItem item) throws ValidationException {
            // Only stringFormat can fail here: time is a primitive and boxes to a non-null Long.
            ValidationUtils.checkNotNull(item.time, "time");
            ValidationUtils.checkNotNull(item.stringFormat, "stringFormat");
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }
    }
}
