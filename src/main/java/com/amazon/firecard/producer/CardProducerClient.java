/*
 * Public entry point through which a producer app pushes, replaces and deletes cards and asks
 * which features are supported. Both public create methods take the application context, wrap it
 * in a BasicProducerContext and return a ProducerClientCompatibilityWrapper, which forwards each
 * abstract operation to an implementation it chooses later. The one-argument form uses the app's
 * package name as the producer ID. The two-argument form accepts any ID, but only from packages
 * that ProducerIdUtils accepts as proxy producers.
 */
package com.amazon.firecard.producer;

import android.content.Context;
import android.support.annotation.NonNull;

import com.amazon.firecard.Card;
import com.amazon.firecard.producer.context.BasicProducerContext;
import com.amazon.firecard.producer.context.ProducerContext;
import com.amazon.firecard.producer.contract.ProducerIdUtils;

import java.util.List;
import java.util.Objects;

/**
 * Provides access to the Card Delivery Agent for Producers.
 */
public abstract class CardProducerClient {

    public static CardProducerClient create(@NonNull Context context) {
        // The producer ID is always the caller's own package name
        Objects.requireNonNull(context);
        // The application context is kept instead of the given one, which may be a shorter-lived
        // Activity, so the returned client can be held without keeping that context alive.
        final Context androidContext = context.getApplicationContext();
        return create(new BasicProducerContext(androidContext), androidContext.getPackageName());
    }

    public static CardProducerClient create(@NonNull Context context, @NonNull String producerId) {
        Objects.requireNonNull(context);
        // The package check runs before any client is built, so a caller that is not a proxy
        // producer gets an IllegalArgumentException here instead of a client.
        final Context androidContext = assertProxyProducer(context.getApplicationContext());
        return create(new BasicProducerContext(androidContext), producerId);
    }

    /* package private */ static CardProducerClient create(@NonNull final ProducerContext producerContext,
                                                           @NonNull final String producerId) {
        // No null checks happen here; the wrapper stores both values as given and does no work
        // until its first operation.
        return new ProducerClientCompatibilityWrapper(producerContext, producerId);
    }

    /**
     * Assert the caller is authorized to pass an arbitrary producer ID.
     * @return the same context
     */
    private static Context assertProxyProducer(final Context androidContext) {
        if (!ProducerIdUtils.isProxyProducerPackage(androidContext.getPackageName())) {
            throw new IllegalArgumentException("Package " + androidContext.getPackageName() +
                    " must use CardProducerClient#create(Context) instead");
        }
        return androidContext;
    }

    public abstract String getProducerId();

    public abstract void push(List<Card> insertCards)
            throws CardProducerClientException;

    public abstract void replaceAll(List<Card> insertCards)
            throws CardProducerClientException;

    public abstract void delete(List<String> cardIds)
            throws CardProducerClientException;

    public abstract void deleteAll()
            throws CardProducerClientException;

    public abstract void deleteAllFromActor(@NonNull final String actor)
            throws CardProducerClientException;

    public abstract void deleteAllFromTarget(final String target)
            throws CardProducerClientException;

    public abstract void deleteAllFromTargetForActor(@NonNull final String target,
                                                     @NonNull final String actor)
            throws CardProducerClientException;

    public abstract boolean isFeatureSupported(String feature)
            throws CardProducerClientException;
}
