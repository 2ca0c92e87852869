/*
 * A star-rating item that holds a maximum value, a current value, a step, a rating count and an
 * optional description text. Instances come from the nested Builder, which starts from defaults
 * (max 5, step 0.1, count 0, value 0) and whose validate method checks the numeric ranges of the
 * built item. copy goes through the copy constructor. equals and hashCode cover the inherited Item
 * state plus all five fields.
 */
package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.ValidationException;
import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Objects;

/**
 * This class represents a rating star item.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class RatingItem extends Item {
    private int maxValue;
    private float value;
    private float step;
    private int ratingCount;
    private TextItem description;

    /**
     * Leaves every field at its Java default; being private, it can only be reached from inside
     * this class or by reflection.
     */
    private RatingItem() {
        super();
    }

    private RatingItem(Builder builder) {
        // Item fields are filled by the superclass from the same builder before the
        // rating-specific values are taken.
        super(builder);
        maxValue = builder.maxValue;
        value = builder.value;
        step = builder.step;
        ratingCount = builder.ratingCount;
        description = builder.description;
    }

    /**
     * Copies field by field; the description reference is shared, so a copy and its original point
     * to the same TextItem.
     */
    private RatingItem(RatingItem ratingItem) {
        super(ratingItem);
        maxValue = ratingItem.maxValue;
        value = ratingItem.value;
        step = ratingItem.step;
        ratingCount = ratingItem.ratingCount;
        description = ratingItem.description;
    }

    @Override
    public RatingItem copy() {
        return new RatingItem(this);
    }

    /**
     * Returns the maximum value of the rating.
     */
    public int maxValue() {
        return maxValue;
    }

    /**
     * Returns the step increment of the rating.
     */
    public float step() {
        return step;
    }

    /**
     * Returns the rating value of this RatingItem.
     */
    public float value() {
        return value;
    }

    /**
     * Returns the total count of ratings left.
     */
    public int ratingCount() {
        return ratingCount;
    }

    /**
     * Returns the description associated with this RatingItem.
     */
    public TextItem description() {
        return description;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means an instance of a subclass is never
        // equal to a plain RatingItem.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        RatingItem that = (RatingItem) o;
        // Objects.equals boxes the primitives, so the floats are compared with Float.equals: NaN
        // equals NaN, and 0.0f is not equal to -0.0f.
        return
                Objects.equals(maxValue, that.maxValue) &&
                Objects.equals(value, that.value) &&
                Objects.equals(step, that.step) &&
                Objects.equals(ratingCount, that.ratingCount) &&
                Objects.equals(description, that.description);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), maxValue, value, step, ratingCount, description);
    }

    public static final class Builder extends Item.Builder<RatingItem, Builder> {
        private static final int DEFAULT_MAX_VALUE = 5;
        private static final int DEFAULT_RATING_COUNT = 0;
        private static final float DEFAULT_STEP = 0.1f;
        private int maxValue;
        private float value;
        private float step;
        private int ratingCount;
        private TextItem description;

        /**
         * value gets no default here, so it stays 0f unless withValue is called.
         */
        public Builder() {
            maxValue = DEFAULT_MAX_VALUE;
            step = DEFAULT_STEP;
            ratingCount = DEFAULT_RATING_COUNT;
        }

        @Override
        protected RatingItem create() {
            return new RatingItem(this);
        }

        public Builder withMaxValue(int maxValue) {
            this.maxValue = maxValue;
            return this;
        }

        public Builder withValue(float value) {
            this.value = value;
            return this;
        }

        public Builder withStep(float step) {
            this.step = step;
            return this;
        }

        public Builder withRatingCount(int ratingCount) {
            this.ratingCount = ratingCount;
            return this;
        }

        public Builder withDescription(TextItem description) {
            this.description = description;
            return this;
        }

        /**
         * Enforces maxValue > 0, 0 <= value <= maxValue and 0 < step < maxValue, feeding each
         * compare result's sign to ValidationUtils. With the defaults (max 5, step 0.1),
         * withValue(4.5f) passes, withValue(6f) fails the maxValue-versus-value check, and
         * withMaxValue(0) fails the first range check.
         */
        @Override
        protected void validate(RatingItem subject) throws ValidationException {
            ValidationUtils.checkNotNull(subject.value, "value");
            ValidationUtils.checkGreaterComparedTo(Integer.compare(subject.maxValue, 0), "maxValue", "0");
            ValidationUtils.checkGreaterOrEqualComparedTo(Float.valueOf(subject.value).compareTo(0f), "value", "0");
            // maxValue is widened to float so that it can be compared with a fractional value such
            // as 4.5.
            ValidationUtils.checkGreaterOrEqualComparedTo(Float.valueOf(subject.maxValue).compareTo(subject.value), "maxValue", "value");
            ValidationUtils.checkGreaterComparedTo(Float.valueOf(subject.maxValue).compareTo(subject.step), "maxValue", "step");
            ValidationUtils.checkGreaterComparedTo(Float.valueOf(subject.step).compareTo(0f), "step", "zero");
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }
    }
}
