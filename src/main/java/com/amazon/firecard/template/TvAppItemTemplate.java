package com.amazon.firecard.template;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.amazon.firecard.template.utils.ValidationException;
import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Template for some types of TV items, like Apps.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public final class TvAppItemTemplate extends TvItemTemplate {
    private boolean isIconSixteenByNine;
    private boolean isAdultAsin;

    private String miniDetailsBackgroundImageUrl;
    private String miniDetailsTitleImageUrl;

    private Integer miniDetailsRatings;
    private Integer miniDetailsRatingCount;

    private String miniDetailsListPrice;
    private String miniDetailsOurPrice;

    private String miniDetailsGameControllerImageUrl;
    private String miniDetailsGameControllerText;

    private String miniDetailsTrophiesImageUrl;
    private String miniDetailsTrophiesCount;

    private String miniDetailsFriendsImageUrl;
    private String miniDetailsFriendsCount;

    private AppStateBadgeItem stateBadge;
    private String itemId;
    private String refId;
    private boolean isNotificationPresent;

    // Default constructor for serializing/deserializing
    private TvAppItemTemplate() {
    }

    private TvAppItemTemplate(@NonNull Builder builder) {
        super(builder);

        this.isIconSixteenByNine = builder.isIconSixteenByNine;
        this.isAdultAsin = builder.isAdultAsin;

        this.miniDetailsBackgroundImageUrl = builder.miniDetailsBackgroundImageUrl;
        this.miniDetailsTitleImageUrl = builder.miniDetailsTitleImageUrl;

        this.miniDetailsRatings = builder.miniDetailsRatings;
        this.miniDetailsRatingCount = builder.miniDetailsRatingCount;

        this.miniDetailsListPrice = builder.miniDetailsListPrice;
        this.miniDetailsOurPrice = builder.miniDetailsOurPrice;

        this.miniDetailsGameControllerImageUrl = builder.miniDetailsGameControllerImageUrl;
        this.miniDetailsGameControllerText = builder.miniDetailsGameControllerText;

        this.miniDetailsTrophiesImageUrl = builder.miniDetailsTrophiesImageUrl;
        this.miniDetailsTrophiesCount = builder.miniDetailsTrophiesCount;

        this.miniDetailsFriendsImageUrl = builder.miniDetailsFriendsImageUrl;
        this.miniDetailsFriendsCount = builder.miniDetailsFriendsCount;

        this.stateBadge = builder.stateBadge;
        this.itemId = builder.itemId;
        this.refId = builder.refId;
        this.isNotificationPresent = builder.isNotificationPresent;
    }

    /**
     * Makes a copy of a TvAppItemTemplate.
     *
     * @param itemTemplate The TvAppItemTemplate to make a copy of.
     */
    public TvAppItemTemplate(@NonNull TvAppItemTemplate itemTemplate) {
        super(itemTemplate);

        isIconSixteenByNine = itemTemplate.isIconSixteenByNine;
        isAdultAsin = itemTemplate.isAdultAsin;

        miniDetailsBackgroundImageUrl = itemTemplate.miniDetailsBackgroundImageUrl;
        miniDetailsTitleImageUrl = itemTemplate.miniDetailsTitleImageUrl;

        miniDetailsRatings = itemTemplate.miniDetailsRatings;
        miniDetailsRatingCount = itemTemplate.miniDetailsRatingCount;
        miniDetailsListPrice = itemTemplate.miniDetailsListPrice;
        miniDetailsOurPrice = itemTemplate.miniDetailsOurPrice;

        miniDetailsGameControllerImageUrl = itemTemplate.miniDetailsGameControllerImageUrl;
        miniDetailsGameControllerText = itemTemplate.miniDetailsGameControllerText;

        miniDetailsTrophiesImageUrl = itemTemplate.miniDetailsTrophiesImageUrl;
        miniDetailsTrophiesCount = itemTemplate.miniDetailsTrophiesCount;

        miniDetailsFriendsImageUrl = itemTemplate.miniDetailsFriendsImageUrl;
        miniDetailsFriendsCount = itemTemplate.miniDetailsFriendsCount;

        stateBadge = itemTemplate.stateBadge;
        itemId = itemTemplate.itemId;
        refId = itemTemplate.refId;
        isNotificationPresent = itemTemplate.isNotificationPresent;
    }

    /**
     * Returns whether the icon's desired aspect ratio is 16x9.
     *
     * @return whether the icon's desired aspect ratio is 16x9
     */
    public boolean getIsIconSixteenByNine() {
        return isIconSixteenByNine;
    }

    /**
     * Returns true if the app is intended for an adult audience.
     *
     * @return whether the app is intended for an adult audience
     */
    public boolean getIsAdultAsin() {
        return isAdultAsin;
    }

    /**
     * Returns the mini details background image URL.
     *
     * @return the mini details background image URL
     */
    @Nullable
    public String getMiniDetailsBackgroundImageUrl() {
        return miniDetailsBackgroundImageUrl;
    }

    /**
     * Returns the mini details background title image URL.
     *
     * @return the mini details title image URL
     */
    @Nullable
    public String getMiniDetailsTitleImageUrl() {
        return miniDetailsTitleImageUrl;
    }

    /**
     * Returns the applications's rating.
     *
     * @return The rating of the application. [1, 10] inclusively.
     */
    @IntRange(from = 1, to = 10)
    @Nullable
    public Integer getMiniDetailsRatings() {
        return miniDetailsRatings;
    }

    /**
     * Returns the total number of ratings that contributed to <code>miniDetailsRatings</code>
     * field.
     *
     * @return The total number of ratings that contributed to <code>miniDetailsRatings</code> field.
     *         <code>null</code> if there is no rating.
     */
    @Nullable
    public Integer getMiniDetailsRatingCount() {
        return miniDetailsRatingCount;
    }

    /**
     * Returns the price of the item before any deals are applied. Must be provided with miniDetailsOurPrice.
     *
     * @return the price of the item before the deal
     */
    @Nullable
    public String getMiniDetailsListPrice() {
        return miniDetailsListPrice;
    }

    /**
     * Returns the price of the item.
     *
     * @return the price of the item
     */
    @Nullable
    public String getMiniDetailsOurPrice() {
        return miniDetailsOurPrice;
    }

    /**
     * Returns the URL to the image of the game controller.
     *
     * @return game controller image URL
     */
    @Nullable
    public String getMiniDetailsGameControllerImageUrl() {
        return miniDetailsGameControllerImageUrl;
    }

    /**
     * Returns a string denoting game controller information.
     *
     * @return game controller information
     */
    @Nullable
    public String getMiniDetailsGameControllerText() {
        return miniDetailsGameControllerText;
    }

    /**
     * Returns image URL for the trophies icon.
     *
     * @return trophies image URL
     */
    @Nullable
    public String getMiniDetailsTrophiesImageUrl() {
        return miniDetailsTrophiesImageUrl;
    }

    /**
     * Returns a string denote the progress on trophies.
     *
     * @return trophy count
     */
    @Nullable
    public String getMiniDetailsTrophiesCount() {
        return miniDetailsTrophiesCount;
    }

    /**
     * Returns image URL for the friends icon.
     *
     * @return friends image URL
     */
    @Nullable
    public String getMiniDetailsFriendsImageUrl() {
        return miniDetailsFriendsImageUrl;
    }

    /**
     * Returns a string that denotes the number of friends when relevant.
     *
     * @return friend count
     */
    @Nullable
    public String getMiniDetailsFriendsCount() {
        return miniDetailsFriendsCount;
    }

    /**
     * Returns the app state item metadata.
     *
     * @return the app state item metadata
     */
    @Nullable
    public AppStateBadgeItem getStateBadge() {
        return stateBadge;
    }

    /**
     * Returns the product ID of the item.
     *
     * @return the product ID of the item
     */
    public String getItemId() {
        return itemId;
    }

    /**
     * Returns a piece of refid.
     *
     * @return a piece of refid
     */
    public String getRefId() {
        return refId;
    }

    /**
     * Returns whether notification is present.
     *
     * @return whether notification is present
     */
    public boolean getIsNotificationPresent() {
        return isNotificationPresent;
    }

    @Override
    @NonNull
    public TvAppItemTemplate copy() {
        return new TvAppItemTemplate(this);
    }

    @Override
    public int getTemplateId() {
        return TemplateIds.TvAppItemTemplate.ordinal();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof TvAppItemTemplate)) {
            return false;
        } else if (!super.equals(obj)) {
            return false;
        }

        TvAppItemTemplate that = (TvAppItemTemplate) obj;

        return this.isIconSixteenByNine == that.isIconSixteenByNine &&
                this.isAdultAsin == that.isAdultAsin &&

                (this.miniDetailsBackgroundImageUrl != null ? this.miniDetailsBackgroundImageUrl.equals(that.miniDetailsBackgroundImageUrl) : that.miniDetailsBackgroundImageUrl == null) &&
                (this.miniDetailsTitleImageUrl != null ? this.miniDetailsTitleImageUrl.equals(that.miniDetailsTitleImageUrl) : that.miniDetailsTitleImageUrl == null) &&

                (this.miniDetailsRatings != null ? this.miniDetailsRatings.equals(that.miniDetailsRatings) : that.miniDetailsRatings == null) &&
                (this.miniDetailsRatingCount != null ? this.miniDetailsRatingCount.equals(that.miniDetailsRatingCount) : that.miniDetailsRatingCount == null) &&
                (this.miniDetailsListPrice != null ? this.miniDetailsListPrice.equals(that.miniDetailsListPrice) : that.miniDetailsListPrice == null) &&
                (this.miniDetailsOurPrice != null ? this.miniDetailsOurPrice.equals(that.miniDetailsOurPrice) : that.miniDetailsOurPrice == null) &&

                (this.miniDetailsTrophiesImageUrl != null ? this.miniDetailsTrophiesImageUrl.equals(that.miniDetailsTrophiesImageUrl) : that.miniDetailsTrophiesImageUrl == null) &&
                (this.miniDetailsGameControllerImageUrl != null ? this.miniDetailsGameControllerImageUrl.equals(that.miniDetailsGameControllerImageUrl) : that.miniDetailsGameControllerImageUrl == null) &&
                (this.miniDetailsGameControllerText != null ? this.miniDetailsGameControllerText.equals(that.miniDetailsGameControllerText) : that.miniDetailsGameControllerText == null) &&
                (this.miniDetailsTrophiesCount != null ? this.miniDetailsTrophiesCount.equals(that.miniDetailsTrophiesCount) : that.miniDetailsTrophiesCount == null) &&

                (this.miniDetailsFriendsImageUrl != null ? this.miniDetailsFriendsImageUrl.equals(that.miniDetailsFriendsImageUrl) : that.miniDetailsFriendsImageUrl == null) &&
                (this.miniDetailsFriendsCount != null ? this.miniDetailsFriendsCount.equals(that.miniDetailsFriendsCount) : that.miniDetailsFriendsCount == null) &&

                (this.stateBadge != null ? this.stateBadge.equals(that.stateBadge) : that.stateBadge == null) &&

                (this.itemId != null ? this.itemId.equals(that.itemId) : that.itemId == null) &&
                (this.refId != null ? this.refId.equals(that.refId) : that.refId == null) &&
                this.isNotificationPresent == that.isNotificationPresent;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + Boolean.valueOf(isIconSixteenByNine).hashCode();
        result = prime * result + Boolean.valueOf(isAdultAsin).hashCode();
        result = prime * result + (miniDetailsBackgroundImageUrl == null ? 0 : miniDetailsBackgroundImageUrl.hashCode());
        result = prime * result + (miniDetailsTitleImageUrl == null ? 0 : miniDetailsTitleImageUrl.hashCode());
        result = prime * result + (miniDetailsRatings == null ? 0 : miniDetailsRatings.hashCode());
        result = prime * result + (miniDetailsRatingCount == null ? 0 : miniDetailsRatingCount.hashCode());
        result = prime * result + (miniDetailsListPrice == null ? 0 : miniDetailsListPrice.hashCode());
        result = prime * result + (miniDetailsOurPrice == null ? 0 : miniDetailsOurPrice.hashCode());
        result = prime * result + (miniDetailsTrophiesImageUrl == null ? 0 : miniDetailsTrophiesImageUrl.hashCode());
        result = prime * result + (miniDetailsTrophiesCount == null ? 0 : miniDetailsTrophiesCount.hashCode());
        result = prime * result + (miniDetailsGameControllerImageUrl == null ? 0 : miniDetailsGameControllerImageUrl.hashCode());
        result = prime * result + (miniDetailsGameControllerText == null ? 0 : miniDetailsGameControllerText.hashCode());
        result = prime * result + (miniDetailsFriendsImageUrl == null ? 0 : miniDetailsFriendsImageUrl.hashCode());
        result = prime * result + (miniDetailsFriendsCount == null ? 0 : miniDetailsFriendsCount.hashCode());
        result = prime * result + (stateBadge == null ? 0 : stateBadge.hashCode());
        result = prime * result + (itemId == null ? 0 : itemId.hashCode());
        result = prime * result + (refId == null ? 0 : refId.hashCode());
        result = prime * result + Boolean.valueOf(isNotificationPresent).hashCode();
        return result;
    }

    /**
     * Builder for creating TvAppItemTemplate objects.
     */
    public static class Builder extends TvItemTemplate.Builder<TvAppItemTemplate, Builder> {
        private boolean isIconSixteenByNine;
        private boolean isAdultAsin;

        private String miniDetailsBackgroundImageUrl;
        private String miniDetailsTitleImageUrl;

        private Integer miniDetailsRatings;
        private Integer miniDetailsRatingCount;
        private String miniDetailsListPrice;
        private String miniDetailsOurPrice;

        private String miniDetailsGameControllerImageUrl;
        private String miniDetailsGameControllerText;
        private String miniDetailsTrophiesImageUrl;
        private String miniDetailsTrophiesCount;
        private String miniDetailsFriendsImageUrl;
        private String miniDetailsFriendsCount;

        private AppStateBadgeItem stateBadge;
        private String itemId;
        private String refId;
        private boolean isNotificationPresent;

        /**
         * Sets the desired aspect ratio of the icon image.
         *
         * @param isIconSixteenByNine The desired aspect ratio of the icon image.
         * @return The builder object
         */
        public Builder withIsIconSixteenByNine(boolean isIconSixteenByNine) {
            this.isIconSixteenByNine = isIconSixteenByNine;
            return this;
        }

        /**
         * Sets if the app is intended for an adult audience.
         *
         * @param isAdultAsin if the app is intended for an adult audience
         * @return The builder
         */
        public Builder withIsAdultAsin(boolean isAdultAsin) {
            this.isAdultAsin = isAdultAsin;
            return this;
        }

        /**
         * Sets the mini details background image URL.
         *
         * @param miniDetailsBackgroundImageUrl the mini details background image URL
         * @return The builder
         */
        public Builder withMiniDetailsBackgroundImageUrl(@Nullable String miniDetailsBackgroundImageUrl) {
            this.miniDetailsBackgroundImageUrl = miniDetailsBackgroundImageUrl;
            return this;
        }

        /**
         * Sets the mini details background title image URL.
         *
         * @param miniDetailsTitleImageUrl the mini details title image URL
         * @return The builder
         */
        public Builder withMiniDetailsTitleImageUrl(@Nullable String miniDetailsTitleImageUrl) {
            this.miniDetailsTitleImageUrl = miniDetailsTitleImageUrl;
            return this;
        }

        /**
         * Sets the applications's rating.
         *
         * @param miniDetailsRatings The rating of the application. [1, 10] inclusively. If
         *        <code>miniDetailsRatings</code> parameter is <code>null</code>, then the
         *        <code>miniDetailsRatingCount</code> parameter must also be null.
         * @return The builder object
         */
        public Builder withRatings(@IntRange(from = 1, to = 10) @Nullable Integer miniDetailsRatings) {
            this.miniDetailsRatings = miniDetailsRatings;
            return this;
        }

        /**
         * Sets the total number of ratings that contributed to <code>miniDetailsRatings</code>
         * field.
         *
         * @param miniDetailsRatingCount The total number of ratings that contributed to
         *        <code>miniDetailsRatings</code> parameter. Must be <code>null</code> if
         *        <code>miniDetailsRatings</code> is <code>null</code>.
         * @return The builder object
         */
        public Builder withRatingCount(@Nullable Integer miniDetailsRatingCount) {
            this.miniDetailsRatingCount = miniDetailsRatingCount;
            return this;
        }

        /**
         * Sets the price of the item before any deals are applied. Must be provided with miniDetailsOurPrice.
         *
         * @param miniDetailsListPrice the price of the item before the deal
         * @return The builder
         */
        public Builder withMiniDetailsListPrice(@Nullable String miniDetailsListPrice) {
            this.miniDetailsListPrice = miniDetailsListPrice;
            return this;
        }

        /**
         * Sets the price of the item.
         *
         * @param miniDetailsOurPrice the price of the item
         * @return The builder
         */
        public Builder withMiniDetailsOurPrice(@Nullable String miniDetailsOurPrice) {
            this.miniDetailsOurPrice = miniDetailsOurPrice;
            return this;
        }

        /**
         * Sets the URL to the image of the game controller. Must be provided with miniDetailsGameControllerText.
         *
         * @param miniDetailsGameControllerImageUrl game controller image URL
         * @return The builder
         */
        public Builder withMiniDetailsGameControllerImageUrl(@Nullable String miniDetailsGameControllerImageUrl) {
            this.miniDetailsGameControllerImageUrl = miniDetailsGameControllerImageUrl;
            return this;
        }

        /**
         * Sets the string denoting game controller information. Must be provided with miniDetailsGameControllerImageUrl.
         *
         * @param miniDetailsGameControllerText game controller information
         * @return The builder
         */
        public Builder withMiniDetailsGameControllerText(@Nullable String miniDetailsGameControllerText) {
            this.miniDetailsGameControllerText = miniDetailsGameControllerText;
            return this;
        }

        /**
         * Sets image URL for the trophies icon. Must be provided with miniDetailsTrophiesCount.
         *
         * @param miniDetailsTrophiesImageUrl trophies image URL
         * @return The builder
         */
        public Builder withMiniDetailsTrophiesImageUrl(@Nullable String miniDetailsTrophiesImageUrl) {
            this.miniDetailsTrophiesImageUrl = miniDetailsTrophiesImageUrl;
            return this;
        }

        /**
         * Sets the trophy count. Must be provided with miniDetailsTrophiesImageUrl.
         *
         * @param miniDetailsTrophiesCount trophy count
         * @return The builder
         */
        public Builder withMiniDetailsTrophiesCount(@Nullable String miniDetailsTrophiesCount) {
            this.miniDetailsTrophiesCount = miniDetailsTrophiesCount;
            return this;
        }

        /**
         * Sets the image URL for the friends icon. Must be provided with miniDetailsFriendsCount.
         *
         * @param miniDetailsFriendsImageUrl friends image URL
         * @return The builder
         */
        public Builder withMiniDetailsFriendsImageUrl(@Nullable String miniDetailsFriendsImageUrl) {
            this.miniDetailsFriendsImageUrl = miniDetailsFriendsImageUrl;
            return this;
        }

        /**
         * Sets a string that denotes the number of friends when relevant. Must be provided with miniDetailsFriendsImageUrl.
         *
         * @param miniDetailsFriendsCount friend count
         * @return The builder
         */
        public Builder withMiniDetailsFriendsCount(@Nullable String miniDetailsFriendsCount) {
            this.miniDetailsFriendsCount = miniDetailsFriendsCount;
            return this;
        }

        /**
         * Sets the app state item metadata.
         *
         * @param stateBadge the app state item metadata
         * @return The builder
         */
        public Builder withStateBadge(@Nullable AppStateBadgeItem stateBadge) {
            this.stateBadge = stateBadge;
            return this;
        }

        /**
         * Sets the product ID of the item.
         *
         * @param itemId the product ID of the item
         * @return The builder
         */
        public Builder withItemId(String itemId) {
            this.itemId = itemId;
            return this;
        }

        /**
         * Sets a piece of refid.
         *
         * @param refId a piece of refid
         * @return The builder
         */
        public Builder withRefId(String refId) {
            this.refId = refId;
            return this;
        }

        /**
         * Sets what notification is present.
         *
         * @param isNotificationPresent whether notification is present
         * @return The builder
         */
        public Builder withIsNotificationPresent(boolean isNotificationPresent) {
            this.isNotificationPresent = isNotificationPresent;
            return this;
        }

        @Override
        protected TvAppItemTemplate create() {
            return new TvAppItemTemplate(this);
        }

        @Override
        protected void validate(TvAppItemTemplate amazonMetaItemTemplate) throws ValidationException {
            super.validate(amazonMetaItemTemplate);
            ValidationUtils.checkNotEmpty(amazonMetaItemTemplate.getImageUrl(), "imageUrl");

            validateRatings(amazonMetaItemTemplate.miniDetailsRatings, amazonMetaItemTemplate.miniDetailsRatingCount);

            validatePrice(amazonMetaItemTemplate.miniDetailsListPrice, amazonMetaItemTemplate.miniDetailsOurPrice);

            validateGameController(amazonMetaItemTemplate.miniDetailsGameControllerImageUrl, amazonMetaItemTemplate.miniDetailsGameControllerText);

            validateTrophies(amazonMetaItemTemplate.miniDetailsTrophiesImageUrl, amazonMetaItemTemplate.miniDetailsTrophiesCount);

            validateFriends(amazonMetaItemTemplate.miniDetailsFriendsImageUrl, amazonMetaItemTemplate.miniDetailsFriendsCount);

            ValidationUtils.checkNotNull(amazonMetaItemTemplate.getMetricMetadata(), "metricMetadata");
        }

        private void validateRatings(Integer miniDetailsRatings, Integer miniDetailsRatingCount) throws ValidationException {
            if (miniDetailsRatings != null) {
                if (miniDetailsRatings < 1 || miniDetailsRatings > 10) {
                    throw new ValidationException("Ratings must be between [1, 10] inclusively. For empty ratings, use null");
                }
            } else {
                if (miniDetailsRatingCount != null) {
                    throw new ValidationException("Rating count must be null for empty ratings");
                }
            }
        }

        private void validatePrice(String miniDetailsListPrice, String miniDetailsOurPrice) throws ValidationException {
            if (miniDetailsListPrice != null && !miniDetailsListPrice.isEmpty() && (miniDetailsOurPrice == null || miniDetailsOurPrice.isEmpty())) {
                throw new ValidationException("A miniDetailsListPrice was specified, but miniDetailsOurPrice was null/empty. Must specify miniDetailsOurPrice when using miniDetailsListPrice");
            }
        }

        private void validateTrophies(String miniDetailsTrophiesImageUrl, String miniDetailsTrophiesCount) throws ValidationException {
            if (miniDetailsTrophiesImageUrl != null && !miniDetailsTrophiesImageUrl.isEmpty() && (miniDetailsTrophiesCount == null || miniDetailsTrophiesCount.isEmpty())) {
                throw new ValidationException("A miniDetailsTrophiesImageUrl was specified, but miniDetailsTrophiesCount was null/empty. Must specify miniDetailsTrophiesCount when using miniDetailsTrophiesImageUrl");
            }

            if (miniDetailsTrophiesCount != null && !miniDetailsTrophiesCount.isEmpty() && (miniDetailsTrophiesImageUrl == null || miniDetailsTrophiesImageUrl.isEmpty())) {
                throw new ValidationException("A miniDetailsTrophiesCount was specified, but miniDetailsTrophiesImageUrl was null/empty. Must specify miniDetailsTrophiesImageUrl when using miniDetailsTrophiesCount");
            }
        }

        private void validateFriends(String miniDetailsFriendsImageUrl, String miniDetailsFriendsCount) throws ValidationException {
            if (miniDetailsFriendsImageUrl != null && !miniDetailsFriendsImageUrl.isEmpty() && (miniDetailsFriendsCount == null || miniDetailsFriendsCount.isEmpty())) {
                throw new ValidationException("A miniDetailsFriendsImageUrl was specified, but miniDetailsFriendsCount was null/empty. Must specify miniDetailsFriendsCount when using miniDetailsFriendsImageUrl");
            }

            if (miniDetailsFriendsCount != null && !miniDetailsFriendsCount.isEmpty() && (miniDetailsFriendsImageUrl == null || miniDetailsFriendsImageUrl.isEmpty())) {
                throw new ValidationException("A miniDetailsFriendsCount was specified, but miniDetailsFriendsImageUrl was null/empty. Must specify miniDetailsFriendsImageUrl when using miniDetailsFriendsCount");
            }
        }

        private void validateGameController(String miniDetailsGameControllerImageUrl, String miniDetailsGameControllerText) throws ValidationException {
            if (miniDetailsGameControllerImageUrl != null && !miniDetailsGameControllerImageUrl.isEmpty() && (miniDetailsGameControllerText == null || miniDetailsGameControllerText.isEmpty())) {
                throw new ValidationException("A miniDetailsGameControllerImageUrl was specified, but miniDetailsGameControllerText was null/empty. Must specify miniDetailsGameControllerText when using miniDetailsGameControllerImageUrl");
            }

            if (miniDetailsGameControllerText != null && !miniDetailsGameControllerText.isEmpty() && (miniDetailsGameControllerImageUrl == null || miniDetailsGameControllerImageUrl.isEmpty())) {
                throw new ValidationException("A miniDetailsGameControllerText was specified, but miniDetailsGameControllerImageUrl was null/empty. Must specify miniDetailsGameControllerImageUrl when using miniDetailsGameControllerText");
            }
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }
    }
}
