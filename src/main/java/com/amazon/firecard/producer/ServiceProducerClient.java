package com.amazon.firecard.producer;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.firecard.Card;
import com.amazon.firecard.utility.FireLog;
import com.amazon.firecard.utility.RuntimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Provides a client interface to the card catalog for a specific card producer.
 *
 * This is the <em>service producer client</em> implementation of {@link CardProducerClient} which
 * sends card messages to the card catalog through {@link ProducerActionService}.
 */
class ServiceProducerClient extends CardProducerClient {
    private static final String TAG = FireLog.getTag(CardProducerClient.class);
    /**
     * Lists longer than this are split into several push messages of at most this many cards.
     */
    private static final int MAX_CARD_THRESHOLD = 3;

    private final Context context;
    private final String producerId;
    private final Integer profileId;

    /**
     * Creates a card producer client.
     * 
     * @param context the context in which the client will be used
     * @param producerId a unique identifier for the use of the client, such as the producer package name
     */
    ServiceProducerClient(Context context, String producerId) {
        this(context, producerId, null);
    }

    /**
     * Creates a <em>profile aware</em> card producer client.
     * 
     * @param context the context in which the client will be used
     * @param producerId a unique identifier for the use of the client, such as the producer package name
     * @param profileId the profile identifier that the client will affect, null if current profile
     */
    ServiceProducerClient(Context context, String producerId, Integer profileId) {
        // The arguments are checked before the application context is taken, so a null Context
        // fails here with a message.
        if (context == null) {
            throw new IllegalArgumentException("Cannot use null Context");
        }

        if (TextUtils.isEmpty(producerId)) {
            throw new IllegalArgumentException("Cannot use empty producer ID");
        }

        this.context = context.getApplicationContext();
        this.producerId = producerId;
        this.profileId = profileId;
    }

    @Override
    public String getProducerId() {
        return producerId;
    }
    
    @Override
    public void push(List<Card> cards) throws CardProducerClientException {
        // A null or empty list only logs; no message is sent.
        if (cards == null || cards.size() == 0) {
            if (FireLog.isLoggable(TAG, Log.WARN)) {
                FireLog.w(TAG, "Cannot add null or empty list of cards.");
            }
            return;
        }
        if (cards.size() > MAX_CARD_THRESHOLD) {
            thresholdPush(cards);
        } else {
            sendMessageToCda(CardMessageBuilders.newPush(producerId, new ArrayList<>(cards)));
        }
    }    
    
    @Override
    public void replaceAll(List<Card> cards) throws CardProducerClientException {
        // A null list is treated as empty, so it still sends a replace with no cards.
        List<Card> cardsCopy = cards == null ? Collections.<Card>emptyList() : new ArrayList<>(cards);
        if (cardsCopy.size() > MAX_CARD_THRESHOLD) {
            // Above the threshold, a replace becomes one delete-all message followed by several
            // push messages. The receiver never sees a single replace, and the producer's cards
            // are only partly present between those messages.
            deleteAll();
            thresholdPush(cardsCopy);
        } else {
            sendMessageToCda(CardMessageBuilders.newReplace(producerId, cardsCopy));
        }
    }

    @Override
    public void delete(List<String> cardIds) throws CardProducerClientException {
        if (cardIds == null || cardIds.size() == 0) {
            if (FireLog.isLoggable(TAG, Log.WARN)) {
                FireLog.w(TAG, "Cannot delete null or empty list of cards.");
            }
            return;
        }
        
        sendMessageToCda(CardMessageBuilders.newDelete(producerId, new ArrayList<>(cardIds)));
    }
    
    @Override
    public void deleteAll() throws CardProducerClientException {
        sendMessageToCda(CardMessageBuilders.newDelete(producerId));
    }

    @Override
    public void deleteAllFromActor(@NonNull String actorId) throws CardProducerClientException {
        // This client does not support actor or target deletes: these methods only log, throw
        // nothing and send nothing.
        if (FireLog.isLoggable(TAG, Log.ERROR)) {
            FireLog.e(TAG, "Cannot delete actor as method is not supported by CDA < 1.3.");
        }
    }

    @Override
    public void deleteAllFromTarget(String target) throws CardProducerClientException {
        if (FireLog.isLoggable(TAG, Log.ERROR)) {
            FireLog.e(TAG, "Cannot delete target as method is not supported by CDA < 1.3.");
        }
    }

    @Override
    public boolean isFeatureSupported(String key) throws CardProducerClientException {
        // Always false, consistent with the unsupported actor and target operations above.
        return false;
    }

    @Override
    public void deleteAllFromTargetForActor(@NonNull String target, @NonNull String actor)
            throws CardProducerClientException {
        if (FireLog.isLoggable(TAG, Log.ERROR)) {
            FireLog.e(TAG, "Cannot delete target and actor as method is not supported by CDA < 1.3.");
        }
    }

    private void sendMessageToCda(MessageBuilder builder) {
        Message message = builder.build(context);
        if (message != null) {
            final Intent intent = new Intent(this.context, ProducerActionService.class)
                    .putExtra("com.amazon.firecard.extra.MESSAGE", message);
            // The profile extra is added only when a profile was given; when it is absent, the
            // current profile applies.
            if (this.profileId != null) {
                intent.putExtra("com.amazon.firecard.extra.PROFILE_ID", this.profileId);
            }
            try {
                this.context.startService(intent);
            } catch (IllegalStateException ise) {
                // A service that cannot be started, for example from a background state that
                // rejects startService, is passed to warnOrDie instead of thrown to the caller.
                RuntimeUtils.warnOrDie(TAG, "Couldn't start CDA message queue service (ProducerActionService)", ise);
            }
        } else {
            RuntimeUtils.warnOrDie(TAG, "Trying to send null message to CDA");
        }
    }

    private void thresholdPush(List<Card> cardsCopy) {
        for (int i = 0; i < cardsCopy.size(); i += ServiceProducerClient.MAX_CARD_THRESHOLD) {
            // maxIndex is clamped to the list size. For example, 7 cards give the ranges [0,3),
            // [3,6) and [6,7), so three push messages carry 3, 3 and 1 cards.
            final int maxIndex = i + ServiceProducerClient.MAX_CARD_THRESHOLD <= cardsCopy.size() ? i + ServiceProducerClient.MAX_CARD_THRESHOLD : cardsCopy.size();
            sendMessageToCda(CardMessageBuilders.newPush(producerId, cardsCopy.subList(i, maxIndex)));
        }
    }
}
