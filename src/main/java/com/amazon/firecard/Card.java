package com.amazon.firecard;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Jackson deserializes any Card as a FireCard, so JSON input always produces a FireCard instance.
 */
@JsonDeserialize(as = FireCard.class)
public interface Card extends Comparable<Card> {
    /**
     * Value of actor ID reserved for actor-less cards.
     */
    String GLOBAL_ACTOR_ID = "global";

    String FALLBACK_ACTOR_ID = "fallback";

    /**
     * The stack rank of a highest ranked card.
     */
    int RANK_HERO = 250000000;

    /**
     * The stack rank of a high ranked card.
     */
    int RANK_HIGH = 500000000;

    /**
     * The stack rank of a mid ranked card.
     */
    int RANK_MID = 750000000;
    /**
     * The stack rank of a low ranked card.
     */
    int RANK_LOW = 1000000000;

    /**
     * Presentation version reported when the builder never set one; FireCard returns it for a null
     * version.
     */
    int PRESENTATION_DEFAULT = 0;

    /**
     * Gets the instance ID associated with this instance of the card.
     * <p>
     * If no instance ID was provided, the one generated when the Card was created is returned.
     *
     * @return The instance ID associated with this Card.
     */
    Long getInstanceId();

    /**
     * Gets the card ID assigned by this Card's producer.
     *
     * @return The card's ID.
     */
    String getCardId();

    /**
     * Gets the ID of the producer of this Card.
     *
     * @return The Card's producer ID.
     */
    String getProducerId();

    /**
     * Gets the ID of the actor or 'role' of this card.
     *
     * @return The actor ID.
     */
    String getActorId();

    /**
     * Gets the Group ID of this Card.
     * @return The Group ID of this Card.
     */
    String getGroupId();

    /**
     * Get the expiry time of the Card.
     *
     * @return The expiry time for this card as a {@link Date} or null if the card does not expire.
     */
    Date getExpiry();

    /**
     * The time that this card was created.
     *
     * @return The creation time for this card as a {@link Date}. Cannot be null.
     */
    Date getCreateTime();

    /**
     * Gets the rank that the producer of this Card has assigned to this Card.
     *
     * @return The producer rank.
     */
    int getCardRank();

    /**
     * The builder sets no order; it is attached after construction, as CardTransport.getCard does.
     * Null means unordered, and FireCard.compareTo sorts such cards after ordered ones.
     */
    CardOrder getCardOrder();

    void setCardOrder(CardOrder order);

    /**
     * Gets the presentation data of the Card.
     *
     * @return The presentation data of this Card
     */
    byte[] getPresentationData();

    /**
     * Get presentation data stream of Card
     *
     * @return the presentation data stream
     */
    InputStream getPresentationDataStream();

    /**
     * @return the version of the presentation data. If no version is present, 0 will be returned.
     */
    int getPresentationVersion();

    /**
     * Gets the target which this card should be sent to
     *
     * @return Target value
     */
    String getTarget();

    /**
     * Indicates if the card is an aggregate card.
     *
     * @return true if the Card is an aggregate, false otherwise.
     */
    boolean isAggregate();

    /**
     * Get an extra from the card.
     *
     * @param key A key that identifies an extra value.
     * @return The value assigned to the given key, or null if the key does not exist.
     */
    Object getExtra(String key);

    /**
     * Get all extras in the card.
     *
     * @return The map of keys to values in the card, or null if the card contains no extras.
     */
    Map<String, Object> getExtras();

    /**
     * Validates the integrity of the card.
     */
    void validate() throws CardValidationException;

    /**
     * A fluent builder for the Card interface.
     */
    class Builder {

        /**
         * Required values, fixed at construction. Null checks happen only in build(), through
         * FireCard.validate.
         */
        final String cardId;
        final String producerId;
        final byte[] presentationData;
        final int cardRank;
        final String target;

        /**
         * A null instance ID or create time makes FireCard use its own construction time in
         * milliseconds.
         */
        Long instanceId = null;
        Long createTime = null;
        Long expiry = null;
        /**
         * Left null unless set, in which case the card reports PRESENTATION_DEFAULT.
         */
        Integer presentationVersion;
        String actorId = GLOBAL_ACTOR_ID;
        String groupId = null;
        boolean isAggregate;
        /**
         * Stays null until an extra is added, so a card built without extras returns null from
         * getExtras, not an empty map.
         */
        Map<String, Object> extras = null;

        public Builder(final String producerId, final String cardId, final String target, final byte[] presentationData, final int cardRank) {
            this.cardId = cardId;
            this.producerId = producerId;
            this.target = target;
            // The copy keeps later changes to the caller's array out of the card. Null becomes an
            // empty array, so the non-null presentation check in validate passes.
            this.presentationData = presentationData == null ? new byte[0] : Arrays.copyOf(presentationData, presentationData.length);
            this.cardRank = cardRank;
        }

        /**
         * Sets the time when the card was created by producer
         *
         * @param createTimeMs time in millis since the epoch.
         * @return This builder instance.
         */
        public Builder withCreateTime(Long createTimeMs) {
            this.createTime = createTimeMs;
            return this;
        }

        /**
         * Sets a instance ID explicitly for the card.
         * <p>
         * If no instance ID is provided, a new instance ID will be generated when the Card is created.
         *
         * @param instanceId The instance ID to provide.
         * @return This builder instance.
         */
        public Builder withInstanceId(Long instanceId) {
            this.instanceId = instanceId;
            return this;
        }

        /**
         * Set the card actor id explicitly.
         * <p>
         * If not set, the card actor will default to a global card.
         *
         * @param actorId String indicating the actor ID of this card, or {@code GLOBAL_ACTOR_ID} to indicate this is a global card.
         * @return This builder instance.
         */
        public Builder withActorId(String actorId) {
            this.actorId = actorId;
            return this;
        }

        /**
         * Sets the group ID
         *
         * @return This builder instance.
         */
        public Builder withGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        /**
         * Provide an expiration time for the card.
         *
         * @param expiry A time in milliseconds indicating when this card should expire.
         * @return This builder instance.
         */
        public Builder withExpiry(Long expiry) {
            this.expiry = expiry;
            return this;
        }

        /**
         * Sets the version for the presentation.
         * @param version The presentation version.
         * @return This builder instance.
         */
        public Builder withPresentationVersion(final int version) {
            this.presentationVersion = version;
            return this;
        }

        /**
         * Declares if a card is an aggregate card. By default, cards are declared as non aggregates
         * @param isAggregate Flag to indicate if this card is an aggregate (true) or not (false)
         * @return This builder instance.
         */
        public Builder isAggregate(final boolean isAggregate) {
            this.isAggregate = isAggregate;
            return this;
        }

        /**
         * Adds an extra value to the builder.
         *
         * @param key   A String key that will identify the value in the map.
         * @param value Value associated with the key
         * @return This builder instance.
         */
        public Builder withExtra(final String key, final Object value) {
            // A repeated key overwrites the earlier value; insertion order is kept.
            ensureExtras();
            this.extras.put(key, value);
            return this;
        }

        /**
         * Adds all of the key-value pairs in the provided map. Adding a null map is a no-op.
         *
         * @param extras A map that contains a set of key-value pairs that represent the extras for this card.
         * @return This builder instance.
         */
        public Builder withExtras(final Map<String, Object> extras) {
            if (extras != null) {
                ensureExtras();
                this.extras.putAll(extras);
            }
            return this;
        }

        /**
         * Created lazily so that "no extras" stays null rather than an empty map.
         */
        private void ensureExtras() {
            if (extras == null) {
                extras = new LinkedHashMap<>();
            }
        }

        /**
         * Replaces the extras of the builder. Setting the extras to null clears them.
         *
         * @param extras A map that contains a set of key-value pairs that represent the extras for this card.
         * @return This builder instance.
         */
        public Builder setExtras(final Map<String, Object> extras) {
            // The old map is dropped, and the given extras go into a new one.
            if (this.extras != null) {
                this.extras = null;
            }
            // With a null argument the extras stay null.
            return this.withExtras(extras);
        }

        /**
         * Clears the extras in the builder.
         *
         * @return This builder instance.
         */
        public Builder clearExtras() {
            return setExtras(null);
        }

        /**
         * Builds an instance of an object that implements the {@link Card} interface.
         *
         * @return An instance conforming to the {@link Card} interface.
         */
        public Card build() throws CardValidationException {
            // Each call builds a new card with its own internal instance ID and creation time. It
            // throws if any required value is null or the card ID is invalid.
            return new FireCard(this);
        }
    }

}
