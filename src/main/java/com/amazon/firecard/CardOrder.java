package com.amazon.firecard;

import java.util.Objects;

/**
 * Contains the card order values. Cards belong to content groups.
 *
 * We must first compare two cards by comparing their group values.
 * For each of these values we'll use ranking to find the winner, using first seen time as final the tie-breaker.
 * If this is insufficient to decide which group comes first, we will use the card values, using the same strategy.
 */

public class CardOrder implements Comparable<CardOrder> {

    /**
     * Contains the order values for the group and card.
     */
    private OrderValues cardValues;
    /**
     * Never null once built: without a group it refers to the card values.
     */
    private OrderValues groupValues;

    private CardOrder() {
        // prevent from creating with empty constructor
    }

    private CardOrder(Builder b) {
        cardValues = b.cardValues;
        // With no group given, the group comparison orders by the card values, and the card
        // comparison only decides ties among those.
        groupValues = b.groupValues == null ? b.cardValues : b.groupValues;
    }

    public long getCardRank() {
        return cardValues.rank;
    }

    public int getCardProducerRank() {
        return cardValues.producerRank;
    }

    public long getCardFirstSeenTime() {
        return cardValues.firstSeen;
    }

    public long getGroupRank() {
        return groupValues.rank;
    }

    public int getGroupProducerRank() {
        return groupValues.producerRank;
    }

    public long getGroupFirstSeenTime() {
        return groupValues.firstSeen;
    }

    @Override
    public int compareTo(CardOrder o) {
        // Compare group values first, then card values
        int grpResult = groupValues.compareTo(o.groupValues);
        // The group decides first. Card values matter only when the groups are fully equal. For
        // example, group rank 1 sorts before group rank 2 whatever the card ranks are.
        return grpResult == 0 ? cardValues.compareTo(o.cardValues) : grpResult;
    }

    @Override
    public int hashCode() {
        // Fields built through Builder are never null; the null checks keep this consistent with
        // equals, which uses the same two fields.
        int result = 31 + (cardValues == null ? 0 : cardValues.hashCode());
        result = 31 * result + (groupValues == null ? 0 : groupValues.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CardOrder)) {
            return false;
        }
        CardOrder other = (CardOrder) obj;
        return Objects.equals(this.cardValues, other.cardValues) &&
                Objects.equals(this.groupValues, other.groupValues);
    }

    /**
     * {@inheritDoc}
     * <p>
     * Includes the {@link OrderValues} within it.
     */
    @Override
    public String toString() {
        return "CardOrder [cardValues=" + cardValues + ", groupValues=" + groupValues + "]";
    }

    public static final class Builder {

        private final OrderValues cardValues;
        private OrderValues groupValues;

        /**
         * Creates this sub-builder using the card order values.
         */
        public Builder(long rank, int producerRank, long firstSeen) {
            cardValues = new OrderValues(rank, producerRank, firstSeen);
        }

        /**
         * Assigns the group order values.
         */
        public Builder withGroup(long rank, int producerRank, long firstSeen) {
            this.groupValues = new OrderValues(rank, producerRank, firstSeen);
            return this;
        }

        /**
         * Builds this CardOrder object.
         */
        public CardOrder build() {
            return new CardOrder(this);
        }

    }

    /**
     * A model object for ordering values.
     */
    private static final class OrderValues implements Comparable<OrderValues> {

        /**
         * Stack ranking value.
         */
        private long rank;

        /**
         * Producer ranking value.
         */
        private int producerRank;

        /**
         * The time the card was first seen.
         */
        private long firstSeen;

        private OrderValues() {
            // prevent from creating with empty constructor
        }

        private OrderValues(long rank, int producerRank, long firstSeen) {
            this.rank = rank;
            this.producerRank = producerRank;
            this.firstSeen = firstSeen;
        }

        /**
         * Comparison is done by ranking, producer ranking and firstSeen time, in this decreasing order of priority.
         */
        @Override
        public int compareTo(OrderValues o) {
            int result;
            // For ranking and pRank: lower number wins
            result = Long.compare(this.rank, o.rank);
            if (result == 0) {
                // producerRank is widened to long, so the comparison cannot overflow.
                result = Long.compare(this.producerRank, o.producerRank);
                // For firstSeen time: newer time wins
                if (result == 0) {
                    // Arguments are swapped so the larger time sorts first: firstSeen 2000 comes
                    // before firstSeen 1000.
                    result = Long.compare(o.firstSeen, this.firstSeen);
                }
            }
            return result;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + producerRank;
            // Folds each 64-bit value into an int the same way Long.hashCode does.
            result = prime * result + (int) (rank ^ (rank >>> 32));
            result = prime * result + (int) (firstSeen ^ (firstSeen >>> 32));
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof OrderValues)) {
                return false;
            }
            OrderValues other = (OrderValues) obj;
            return (this.rank == other.rank &&
                    this.producerRank == other.producerRank &&
                    this.firstSeen == other.firstSeen);
        }

        @Override
        public String toString() {
            return "OrderValues [rank=" + rank + ", pRank=" + producerRank + ", firstSeen=" + firstSeen + "]";
        }

    }

}
