package com.amazon.firecard.producer;

import android.content.Context;
import android.os.Message;

/**
 * Base of the card message builders: builds the message and adds its sync hash, if it has one.
 */
abstract class CardMessageBuilder implements MessageBuilder {

    private final int messageHash;
    private final String producerId;

    CardMessageBuilder(int messageHash, String producerId) {
        this.messageHash = messageHash;
        this.producerId = producerId;
    }

    @Override
    public Message build(Context context) {
        final Message message = buildMessage(messageHash, producerId);
        final byte[] hash = getHash(messageHash);
        if (hash != null) {
            // ProducerActionService saves it once the message is sent
            message.getData().putByteArray("com.amazon.firecard.key.SYNC_HASH", hash);
        }
        return message;
    }

    abstract Message buildMessage(int messageHash, String producerId);

    abstract byte[] getHash(int transportHash);
}
