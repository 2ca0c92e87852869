/*
 * Holds a card's fields, set once in the constructor except for the order, and serves them through
 * the Card interface. Times are stored as Long milliseconds and turned into a new Date on each
 * call, so callers never share a stored Date. Presentation data is kept as raw bytes and can also
 * be read as a stream. The actor id, presentation version and aggregate flag are fixed answers,
 * while extras, comparison and validation throw UnsupportedOperationException. Equality and
 * hashing cover every field except extraData, with presentation bytes compared by content.
 */
package com.amazon.firecard;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.Objects;

public final class MarshaledCard implements Card {
    private final String cardId;
    private final String producerId;
    private final String groupId;
    private final Long instanceId;
    private final Long expiry;
    private final Long createTime;
    private final int cardRank;
    private final String target;
    /**
     * The only non-final field, replaced by setCardOrder; it takes part in equals and hashCode, so
     * changing it while the card is a hash key or set member leaves it under its old hash.
     */
    private CardOrder cardOrder;
    private final byte[] presentationData;
    private final byte[] extraData;

    /**
     * Stores each argument as given with no null checks; the arrays are kept by reference, so
     * later changes by the caller show through the getters and equality.
     */
    public MarshaledCard(final String cardId, final String producerId, final String groupId,
                         final Long instanceId, final Long expiry, final Long createTime,
                         final int cardRank, final String target, final CardOrder cardOrder,
                         final byte[] presentationData, final byte[] extraData) {
        this.cardId = cardId;
        this.producerId = producerId;
        this.groupId = groupId;
        this.instanceId = instanceId;
        this.expiry = expiry;
        this.createTime = createTime;
        this.cardRank = cardRank;
        this.target = target;
        this.cardOrder = cardOrder;
        this.presentationData = presentationData;
        this.extraData = extraData;
    }

    public byte[] getExtraData() {
        return extraData;
    }

    @Override
    public byte[] getPresentationData() {
        return presentationData;
    }

    @Override
    public InputStream getPresentationDataStream() {
        // Returns null rather than an empty stream when there are no bytes; otherwise each call
        // gives a new stream over the same array, starting at position zero.
        InputStream inputStream = null;
        if (presentationData != null) {
            inputStream = new ByteArrayInputStream(presentationData);
        }
        return inputStream;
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
    public String getGroupId() {
        return groupId;
    }

    @Override
    public Long getInstanceId() {
        return instanceId;
    }

    @Override
    public Date getExpiry() {
        // An expiry of 1000 gives a Date one second after the epoch; a null expiry stays null.
        return expiry != null ? new Date(expiry) : null;
    }

    @Override
    public Date getCreateTime() {
        return createTime != null ? new Date(createTime) : null;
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
    public String getActorId() {
        // Every instance reports this same actor id, whatever was marshaled.
        return "global";
    }

    @Override
    public int getPresentationVersion() {
        return 0;
    }

    @Override
    public boolean isAggregate() {
        return false;
    }

    @Override
    public void setCardOrder(CardOrder order) {
        this.cardOrder = order;
    }

    @Override
    public String getTarget() {
        return target;
    }

    @Override
    public Object getExtra(String key) {
        // Extras aren't carried by this class, so both extras getters throw.
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, Object> getExtras() {
        throw new UnsupportedOperationException();
    }

    @Override
    public int hashCode() {
        // Hashes the same fields as equals, with the presentation data by content
        return Objects.hash(cardId, producerId, groupId, instanceId,
                expiry, createTime, cardRank, cardOrder, target, Arrays.hashCode(presentationData));
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof MarshaledCard)) {
            return false;
        }

        MarshaledCard card = (MarshaledCard)other;
        // extraData is left out, so two cards differing only in extra bytes are equal; cardOrder
        // is included, so reordering a card changes its equality.
        return Objects.equals(cardId, card.cardId)
                && Objects.equals(producerId, card.producerId)
                && Objects.equals(groupId, card.groupId)
                && Objects.equals(instanceId, card.instanceId)
                && Objects.equals(expiry, card.expiry)
                && Objects.equals(createTime, card.createTime)
                && cardRank == card.cardRank
                && Objects.equals(cardOrder, card.cardOrder)
                && Arrays.equals(presentationData, card.presentationData)
                && Objects.equals(target, card.target);
    }

    @Override
    public int compareTo(Card other) {
        // Comparison and validation throw, so these cards can't be sorted by natural order or
        // passed through validate.
        throw new UnsupportedOperationException();
    }

    @Override
    public void validate() throws CardValidationException {
        throw new UnsupportedOperationException();
    }
}
