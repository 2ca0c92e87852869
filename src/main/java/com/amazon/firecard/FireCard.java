/*
 * Implements Card as a value built from Card.Builder and checked by validate before the
 * constructor returns. When the producer gives no instance ID or creation time, the getters fall
 * back to one timestamp taken at construction. Cards sort by their CardOrder, with cards lacking
 * one placed last. Equality and hashing cover the producer-set fields and the presentation bytes
 * but leave out the extras and the fallback timestamps.
 */
package com.amazon.firecard;

import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class FireCard implements Card {

    private String producerId;         // Producer ID
    private String cardId;             // Card ID
    private String actorId;            // Card Actor ID
    private String groupId;            // Card Group ID
    private byte[] presentationData;   // Presentation data
    private Integer cardRank;          // Rank assigned by Card author
    private Long instanceId;           // Instance ID set by the producer
    /**
     * Both fallbacks are set once by the private constructor and have no setters; they are read
     * only when instanceId or createTime is null.
     */
    private Long instanceIdInternal;   // Internal instance ID, used when none is set
    private Long expiry;               // Expiry for the card
    private Long createTime;           // creation time set by the producer
    private Long createTimeInternal;   // Internal creation time, used when none is set
    private CardOrder cardOrder;       // Order values for the card
    private String target;             // Target ID
    private Map<String, Object> extras; //represents a set of extras
    /**
     * Null means no version was set; getPresentationVersion then reports PRESENTATION_DEFAULT.
     */
    private Integer presentationVersion;
    private boolean isAggregate;

    /**
     * The builder constructor runs this first, so the fallback timestamps are set before any field
     * is copied.
     */
    private FireCard() {
        producerId = null;
        cardId = null;
        actorId = null;
        groupId = null;
        instanceId = null;
        instanceIdInternal = null;
        expiry = null;
        createTime = null;
        createTimeInternal = null;
        presentationData = null;
        target = null;
        cardRank = null;
        extras = null;
        cardOrder = null;
        // One clock reading serves both fallbacks, so an unset instance ID equals the unset
        // creation time in milliseconds; two cards built in the same millisecond get the same
        // fallback instance ID.
        final long now = System.currentTimeMillis();
        // Set internal instance ID to 'now' in milliseconds
        instanceIdInternal = now;
        // Set creation time to 'now' in milliseconds
        createTimeInternal = now;
    }

    FireCard(final Builder builder) throws CardValidationException {
        // The no-argument constructor runs first to set the fallbacks, then the builder's values
        // overwrite the fields.
        this();

        this.producerId = builder.producerId;
        this.cardId = builder.cardId;
        this.actorId = builder.actorId;
        this.groupId = builder.groupId;
        this.expiry = builder.expiry;
        this.instanceId = builder.instanceId;
        this.createTime = builder.createTime;
        this.cardRank = builder.cardRank;
        this.presentationData = builder.presentationData;
        this.presentationVersion = builder.presentationVersion;
        this.isAggregate = builder.isAggregate;
        this.target = builder.target;
        // Copies the builder's map, so later builder calls do not change this card.
        this.extras = builder.extras != null ? new LinkedHashMap<>(builder.extras) : null;
        // Validation runs last, so a card that breaks a rule is never returned; the exception
        // propagates out of Card.Builder.build.
        validate();
    }

    @Override
    public void validate() throws CardValidationException {
        ValidationUtils.checkNotNull(producerId, "producerId");

        ValidationUtils.checkNotNull(cardId, "cardId");
        // IDs containing ':' or '/' are rejected, for example "news:1".
        if (cardId.contains(":") || cardId.contains("/")) {
            throw new CardValidationException("Invalid Card ID. ID must not contain ':' or '/'");
        }

        ValidationUtils.checkNotNull(actorId, "actorId");
        // These two checks pass for every constructed card, since the private constructor sets
        // both values.
        ValidationUtils.checkNotNull(instanceIdInternal, "instanceIdInternal");
        ValidationUtils.checkNotNull(createTimeInternal, "createTimeInternal");
        // Expiry is checked against creation time only when the producer set both; the sign of
        // compareTo is passed on, so expiry 2000 with createTime 1000 gives the check 1.
        if (expiry != null && createTime != null) {
            ValidationUtils.checkGreaterComparedTo(expiry.compareTo(createTime), "expiry", "createTime");
        }
        // Rank is held boxed, so this check can catch a missing value; getCardRank unboxes it.
        ValidationUtils.checkNotNull(cardRank, "cardRank");
        ValidationUtils.checkNotNull(presentationData, "presentations");
        ValidationUtils.checkNotNull(target, "target");

    }

    @Override
    public String getCardId() {
        return cardId;
    }

    @Override
    public String getProducerId() {
        return producerId;
    }

    @Override
    public String getActorId() {
        return actorId;
    }

    @Override
    public String getGroupId() {
        return groupId;
    }

    @Override
    public Long getInstanceId() {
        // A producer-set instance ID wins; otherwise the construction-time value is returned, so
        // the result is never null.
        return instanceId != null ? instanceId : instanceIdInternal;
    }

    @Override
    public Date getExpiry() {
        // A new Date on each call keeps callers from changing the stored millisecond value.
        return expiry != null ? new Date(expiry) : null;
    }

    @Override
    public Date getCreateTime() {
        // Same fallback rule as getInstanceId, so the result is never null.
        return (createTime != null) ? new Date(createTime) : new Date(createTimeInternal);
    }

    @Override
    public int getCardRank() {
        return cardRank;
    }

    @Override
    public CardOrder getCardOrder() {
        return cardOrder;
    }

    @Override
    public void setCardOrder(CardOrder cardOrder) {
        this.cardOrder = cardOrder;
    }

    @Override
    public byte[] getPresentationData() {
        // A copy is returned so callers cannot change the card's bytes.
        return this.presentationData != null ? Arrays.copyOf(this.presentationData, this.presentationData.length) : null;
    }

    @JsonIgnore
    @Override
    public InputStream getPresentationDataStream() {
        // The stream reads the stored array directly, without copying; @JsonIgnore keeps Jackson
        // from writing it as a property.
        return this.presentationData != null ? new ByteArrayInputStream(this.presentationData) : null;
    }

    @Override
    public int getPresentationVersion() {
        return this.presentationVersion == null ? PRESENTATION_DEFAULT : this.presentationVersion;
    }

    @Override
    public String getTarget() {
        return target;
    }

    @Override
    public boolean isAggregate() {
        return isAggregate;
    }

    @JsonIgnore
    @Override
    public Object getExtra(final String key) {
        // Returns null both for a missing key and for a card with no extras.
        return extras != null ? extras.get(key) : null;
    }

    @Override
    public Map<String, Object> getExtras() {
        // The view is read-only, and because the map is the card's own copy, builder changes made
        // after build do not show up in it.
        return extras != null ? Collections.unmodifiableMap(extras) : null;
    }

    @Override
    public int compareTo(Card o) {
        // A non-null card sorts before null.
        if (o == null)
            return -1;

        // Cards without an order sort after cards with one, and two cards without an order tie.
        if (cardOrder == null && o.getCardOrder() == null)
            return 0;
        if (cardOrder == null)
            return 1;
        if (o.getCardOrder() == null)
            return -1;
        // Otherwise CardOrder decides: group values first, then card values, lower rank first and
        // newer first-seen time on a tie.
        return cardOrder.compareTo(o.getCardOrder());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof FireCard))
            return false;
        FireCard other = (FireCard) obj;
        // Equality compares the explicit instanceId and createTime, not the getters' fallbacks, so
        // two cards built without them at different times can still be equal; extras are not
        // compared.
        return !(!Objects.equals(this.cardId, other.cardId) || !Objects.equals(this.producerId, other.producerId)
                || !Objects.equals(this.actorId, other.actorId)
                || !Objects.equals(this.groupId, other.groupId)
                || !Objects.equals(this.instanceId, other.instanceId)
                || !Objects.equals(this.expiry, other.expiry)
                || !Objects.equals(this.createTime, other.createTime)
                || !Objects.equals(this.cardRank, other.cardRank)
                || !Objects.equals(this.cardOrder, other.cardOrder)
                || !Arrays.equals(this.presentationData, other.presentationData)
                || !Objects.equals(this.presentationVersion, other.presentationVersion)
                || !Objects.equals(this.isAggregate, other.isAggregate)
                || !Objects.equals(this.target, other.target));
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, with the array hashed by content to agree with
        // Arrays.equals.
        int result = Objects.hash(cardId, producerId, actorId, groupId, instanceId,
                expiry, createTime, cardRank, cardOrder, presentationVersion, isAggregate, target);
        result = 31 * result + Arrays.hashCode(presentationData);
        return result;
    }

}
