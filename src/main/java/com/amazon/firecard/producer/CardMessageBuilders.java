/*
 * Factory for the CardMessageBuilder subclasses that turn a producer's push, replace or delete
 * request into an Android Message. Each builder passes a fixed message code and the producer ID to
 * the base constructor. buildMessage then puts that code in Message.what and the producer ID in
 * the message's data Bundle. Push and replace share one implementation that also attaches the
 * cards as a list of CardTransport parcelables, while delete attaches an optional array of card
 * IDs. None of the builders keeps sync state, so getHash returns null for each.
 */
package com.amazon.firecard.producer;

import android.os.Bundle;
import android.os.Message;

import com.amazon.firecard.Card;
import com.amazon.firecard.CardTransport;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds push, replace, and delete messages.
 */
final class CardMessageBuilders {

    private CardMessageBuilders() { }

    static CardMessageBuilder newPush(String producerId, List<Card> cards) {
        return new PushBuilder(producerId, cards);
    }

    static CardMessageBuilder newReplace(String producerId, List<Card> cards) {
        return new ReplaceBuilder(producerId, cards);
    }

    static CardMessageBuilder newDelete(String producerId) {
        // A null ID list means no CARD_IDS entry is added to the delete message.
        return newDelete(producerId, null);
    }

    static CardMessageBuilder newDelete(String producerId, List<String> cardIds) {
        return new DeleteBuilder(producerId, cardIds);
    }

    /** Builds push/replace messages, which have most of their logic in common. */
    private static abstract class AddOrReplaceBuilder extends CardMessageBuilder {

        private final List<Card> cards;

        AddOrReplaceBuilder(int messageHash, String producerId, List<Card> cards) {
            super(messageHash, producerId);
            this.cards = cards;
        }

        @Override
        Message buildMessage(int messageHash, String producerId) {
            // Convert Card -> CardTransport
            final ArrayList<CardTransport> transports = new ArrayList<>(cards.size());
            // Each Card is wrapped in a CardTransport so the list can be stored as parcelables in
            // the Bundle; cards must not be null, since cards.size() is called before this loop.
            for (Card card : cards) {
                transports.add(new CardTransport(card));
            }

            // Build and return message
            final Message message = Message.obtain();
            message.what = messageHash;
            final Bundle data = message.getData();
            data.putString("com.amazon.firecard.key.PRODUCER_ID", producerId);
            data.putParcelableArrayList("com.amazon.firecard.key.CARDS", transports);
            return message;
        }

        @Override
        byte[] getHash(int transportHash) {
            return null; /* no sync state managed */
        }
    }

    /** Builds push messages. */
    private static final class PushBuilder extends AddOrReplaceBuilder {

        PushBuilder(String producerId, List<Card> cards) {
            super(819, producerId, cards);
        }
    }

    /** Builds replace messages. */
    private static final class ReplaceBuilder extends AddOrReplaceBuilder {

        ReplaceBuilder(String producerId, List<Card> cards) {
            super(1365, producerId, cards);
        }
    }

    /** Build delete message. */
    private static class DeleteBuilder extends CardMessageBuilder {

        private final List<String> cardIds;

        DeleteBuilder(String producerId, List<String> cardIds) {
            super(1092, producerId);
            this.cardIds = cardIds;
        }

        @Override
        Message buildMessage(int messageHash, String producerId) {
            // Build and return message
            final Message message = Message.obtain();
            message.what = messageHash;
            final Bundle data = message.getData();
            data.putString("com.amazon.firecard.key.PRODUCER_ID", producerId);
            // Both a null list and an empty list leave the CARD_IDS key out, so a delete with an
            // empty list builds the same message as newDelete(producerId).
            if (cardIds != null && cardIds.size() > 0) {
                data.putStringArray("com.amazon.firecard.key.CARD_IDS", cardIds.toArray(new String[cardIds.size()]));
            }
            return message;
        }

        @Override
        byte[] getHash(int transportHash) {
            return null; /* no sync state managed */
        }
    }
}
