/*
 * CardProducerClient that chooses, on first use, which concrete client to delegate to, based on
 * this app's producer API version and the version information of the CDA it detects.
 * getAvailableClient builds the delegate once under double-checked locking and caches it in a
 * volatile field, and every public operation except getProducerId forwards to it. When the CDA
 * requires a newer producer API, or is older than MIN_CDA_VERSION, the delegate is a
 * NullProducerClient that logs and drops each call. Otherwise CDA versions below PROVIDER_VERSION
 * get a ServiceProducerClient, and newer ones get one of two provider-based clients. The producer
 * version is cached in a static field and shared by every instance.
 */
package com.amazon.firecard.producer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.util.Log;

import com.amazon.firecard.Card;
import com.amazon.firecard.producer.context.ProducerContext;
import com.amazon.firecard.utility.BrazilVersion;
import com.amazon.firecard.utility.FireLog;
import com.amazon.firecard.utility.RuntimeUtils;

import java.util.List;
import java.util.Locale;

/**
 * Chooses the appropriate implementation of {@link CardProducerClient}
 * based on the version of CDA.
 */
/* package private */class ProducerClientCompatibilityWrapper extends CardProducerClient {

    /** The API full name. */
    static final String PRODUCER_API_BRAZIL_PACKAGE_NAME = "FireCardProducerApi";

    /** Current version of the producer API. */
    private static final BrazilVersion PRODUCER_VERSION = new BrazilVersion(1, 5);

    /** Minimum version of CDA. */
    private static final BrazilVersion MIN_CDA_VERSION = new BrazilVersion();

    private static final String TAG = FireLog.getTag(ProducerClientCompatibilityWrapper.class);

    private final ProducerContext context;
    private final String producerId;

    /** Lazy, thread-safe. */
    private volatile CardProducerClient cardProducerClient;

    /** Lazy, thread-safe. */
    private static volatile BrazilVersion producerVersion;

    /** Should only be set by {@link #getAvailableClient()}. */
    private ServerInfo serverInfo;

    public ProducerClientCompatibilityWrapper(ProducerContext context, @NonNull String producerId) {
        this.context = context;
        this.producerId = producerId;
    }

    @VisibleForTesting
    CardProducerClient getAvailableClient() {
        // The first check skips the lock once the delegate exists; the second check inside the
        // lock keeps two threads that both saw null from building two delegates.
        if (cardProducerClient == null) {
            synchronized (this) {
                if (cardProducerClient == null) {
                    final BrazilVersion version = getProducerVersion(context.getAndroidContext());

                    if (FireLog.isLoggable(TAG, Log.INFO)) {
                        FireLog.i(TAG, String.format(Locale.US, "Producer %s at API version %s.", producerId, version));
                    }

                    // ServerInfo is detected once, inside the lock, and kept in serverInfo; each
                    // check below reads minSupportedProducer and cdaVersion from this one
                    // snapshot.
                    serverInfo = ServerInfo.detect(context.getAndroidContext());

                    if (FireLog.isLoggable(TAG, Log.INFO)) {
                        FireLog.i(TAG, "Connected to " + serverInfo);
                    }

                    // A positive compareTo means the CDA's lowest accepted producer version ranks
                    // above ours; warnOrDie reports this first, and if it returns, the Null client
                    // is installed, so each later call is logged and dropped instead of failing.
                    if (serverInfo.minSupportedProducer.compareTo(version) > 0) {
                        RuntimeUtils.warnOrDie(TAG, "Connected to an incompatible version of CDA: "
                                + "producer version too low (" + version + " < " + serverInfo.minSupportedProducer + ").");
                        cardProducerClient = new NullProducerClient(producerId, version, serverInfo.cdaVersion);
                    } else if (serverInfo.cdaVersion.compareTo(MIN_CDA_VERSION) < 0) {
                        RuntimeUtils.warnOrDie(TAG, "Connected to an incompatible version of CDA: "
                                + "CDA version too low (" + serverInfo.cdaVersion + " < " + MIN_CDA_VERSION + ").");
                        cardProducerClient = new NullProducerClient(producerId, version, serverInfo.cdaVersion);
                    } else {
                        // This test runs first, so isSafeOrLocalProvider is only reached for
                        // versions at or above PROVIDER_VERSION, and each branch assigns exactly
                        // one delegate.
                        if (serverInfo.cdaVersion.compareTo(ServerInfo.PROVIDER_VERSION) < 0) {
                            cardProducerClient = new ServiceProducerClient(context.getAndroidContext(), producerId);
                        } else if (isSafeOrLocalProvider(serverInfo.cdaVersion)) {
                            cardProducerClient = new ProviderProducerClient(context, producerId);
                        } else {
                            // Reached for CDA versions at or above PROVIDER_VERSION that
                            // isSafeOrLocalProvider rejects.
                            cardProducerClient = new UnsafeProviderProducerClient(context.getAndroidContext(), producerId);
                        }
                    }
                }
            }
        }
        return cardProducerClient;
    }

    /** Using an API introduced in SAFE_PROVIDER_VERSION. */
    private boolean isSafeOrLocalProvider(BrazilVersion cdaVersion) {
        // True when the whole version ranks at or above SAFE_PROVIDER_VERSION; the second branch
        // also accepts a version whose major part ranks at or above that version's major part and
        // whose minor part is an empty string, even when the full comparison places it below. For
        // example, a CDA reporting only a major part equal to SAFE_PROVIDER_VERSION's is accepted
        // here.
        if (cdaVersion.compareTo(ServerInfo.SAFE_PROVIDER_VERSION) >= 0) {
            return true;
        } else if (cdaVersion.getMajorVersion().compareTo(ServerInfo.SAFE_PROVIDER_VERSION.getMajorVersion()) >= 0
                && cdaVersion.getMinorVersion().length() < 1) {
            return true;
        } else {
            return false;
        }
    }

    // ----------------------------------------------------------------------------------------------------
    //  Proxied methods
    // ----------------------------------------------------------------------------------------------------

    @Override
    public String getProducerId() {
        return producerId;
    }

    @Override
    public void push(List<Card> insertCards) throws CardProducerClientException {
        // The first forwarded call from any of these methods triggers the choice of delegate;
        // later calls reuse the cached one.
        getAvailableClient().push(insertCards);
    }

    @Override
    public void replaceAll(List<Card> insertCards) throws CardProducerClientException {
        getAvailableClient().replaceAll(insertCards);
    }

    @Override
    public void delete(List<String> cardIds) throws CardProducerClientException {
        getAvailableClient().delete(cardIds);
    }

    @Override
    public void deleteAll() throws CardProducerClientException {
        getAvailableClient().deleteAll();
    }

    @Override
    public void deleteAllFromActor(@NonNull String target) throws CardProducerClientException {
        getAvailableClient().deleteAllFromActor(target);
    }

    @Override
    public void deleteAllFromTarget(final String target) throws CardProducerClientException {
        getAvailableClient().deleteAllFromTarget(target);
    }

    @Override
    public void deleteAllFromTargetForActor(@NonNull String actor, @NonNull String target) throws CardProducerClientException {
        getAvailableClient().deleteAllFromTargetForActor(actor, target);
    }

    @Override
    public boolean isFeatureSupported(String feature) throws CardProducerClientException {
        // With a NullProducerClient delegate this is always false.
        return getAvailableClient().isFeatureSupported(feature);
    }

    // ----------------------------------------------------------------------------------------------------
    //  Util
    // ----------------------------------------------------------------------------------------------------

    /** Version of the producer API in use. */
    static BrazilVersion getProducerVersion(Context context) {
        // The first call with an empty cache computes the value from the given context; later
        // calls return the cached value and ignore the context passed in.
        if (producerVersion == null) {
            producerVersion = RuntimeUtils.getBrazilVersion(context, PRODUCER_API_BRAZIL_PACKAGE_NAME, PRODUCER_VERSION);
        }
        return producerVersion;
    }

    // ----------------------------------------------------------------------------------------------------
    //  Null impl
    // ----------------------------------------------------------------------------------------------------

    /** Null impl used if this instance not supported by the running CDA. */
    @VisibleForTesting
    static class NullProducerClient extends CardProducerClient {

        final String producerId;
        final BrazilVersion producerVersion;
        final BrazilVersion cdaVersion;

        /**
         * The two versions are kept only so dropAndLog can name them in its message.
         */
        public NullProducerClient(String producerId, BrazilVersion producerVersion, BrazilVersion cdaVersion) {
            this.producerId = producerId;
            this.producerVersion = producerVersion;
            this.cdaVersion = cdaVersion;
        }

        @Override
        public String getProducerId() {
            return this.producerId;
        }

        @Override
        public void push(List<Card> insertCards) {
            dropAndLog("push");
        }

        @Override
        public void replaceAll(List<Card> insertCards) {
            dropAndLog("replaceAll");
        }

        @Override
        public void delete(List<String> cardIds) {
            dropAndLog("delete");
        }

        @Override
        public void deleteAll() {
            dropAndLog("deleteAll");
        }

        @Override
        public void deleteAllFromTarget(final String target) {
            dropAndLog("deleteAllFromTarget");
        }

        @Override
        public void deleteAllFromActor(@NonNull String actor) {
            dropAndLog("deleteAllFromActor");
        }

        @Override
        public void deleteAllFromTargetForActor(@NonNull String actor, @NonNull String target) {
            dropAndLog("deleteAllFromTargetForActor");
        }

        private void dropAndLog(final String methodName) {
            // Each dropped call writes at most one error line, naming the operation, the producer
            // and both versions, and only when ERROR is loggable for TAG; nothing is thrown, so
            // the caller's call returns normally.
            if (FireLog.isLoggable(TAG, Log.ERROR)) {
                final String message = "Dropping " + methodName + " from " + producerId + " because API " +
                        producerVersion + " not supported by CDA " + cdaVersion;
                FireLog.e(TAG, message);
            }
        }

        @Override
        public boolean isFeatureSupported(final String feature) {
            // Reports every feature as unsupported, so a producer that checks isFeatureSupported
            // sees no feature available.
            return false;
        }
    }
}
