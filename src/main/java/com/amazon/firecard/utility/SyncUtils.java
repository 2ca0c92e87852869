package com.amazon.firecard.utility;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.amazon.firecard.Card;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

public final class SyncUtils {

    private static final String TAG = FireLog.getTag(SyncUtils.class);

    private static final int PRIME = 31;

    private static final String HASH_SEPARATOR = ":";

    private static final String SYNC_HASH_FILE_NAME = "sync_hash";

    private static final int BUFFER_SIZE = 1024;
    private static final int BYTE_SIZE = 8;

    /**
     * Generate hash based on order version, cardId, and instanceId of passed in card.
     * Returns a hash of null ids if card is null.
     * @param orderVersion order version
     * @param card  card to be hashed
     * @return hash for passed in card
     */
    public static int generateHash(final int orderVersion, final Card card) {
        return card != null
                ? generateHash(orderVersion, card.getCardId(), card.getInstanceId())
                : generateHash(orderVersion, (String) null, (Long) null);
    }

    /**
     * Generate hash based on order version, cardId, and instanceId of passed in card.
     * Returns a hash of null ids if card is null.
     * @param orderVersion order version
     * @param card  card to be hashed
     * @return hash for passed in card
     */
    public static byte[] generateCompatHash(final int orderVersion, final Card card) {
        return card != null
                ? generateCompatHash(orderVersion, card.getCardId(), card.getInstanceId())
                : generateCompatHash(orderVersion, null, null);
    }

    /**
     * Generate hash based on order version, cardId, and instanceId.
     * Null is treated as 0 for comparing card ids and instance ids.
     * @param orderVersion  order version
     * @param cardId        id of card
     * @param instanceId    instance id of card
     * @return              hash based on inputs
     */
    public static int generateHash(final int orderVersion, final String cardId,
                                   final Long instanceId) {
        return ((((Integer.valueOf(orderVersion).hashCode()) * PRIME
                + (cardId != null ? cardId.hashCode() : 0)) * PRIME
                + (instanceId != null ? instanceId.hashCode() : 0)));
    }

    /**
     * Generate hash based on order version, cardId, and instanceId.
     * Null ids are left out; the instance id is only added when a card id is present.
     * @param orderVersion  order version
     * @param cardId        id of card
     * @param instanceId    instance id of card
     * @return              hash based on inputs
     */
    public static byte[] generateCompatHash(final int orderVersion, final String cardId,
                                            final Long instanceId) {
        final StringBuilder sb = new StringBuilder();
        sb.append(orderVersion);
        if (cardId != null) {
            sb.append(HASH_SEPARATOR).append(cardId);
            if (instanceId != null) {
                sb.append(HASH_SEPARATOR).append(instanceId);
            }
        }

        return sb.toString().getBytes();
    }

    /**
     * Generate hash based on list of card descriptors.
     * @param orderVersion  order version
     * @param descriptors   card descriptors to hash
     * @param icReader      object used to get card id and instance id of a descriptor
     * @param <T>           CardDescriptor type
     * @return              combined hash of the non-null descriptors
     */
    @SuppressWarnings("WeakerAccess")
    public static <T> int generateHash(final int orderVersion,
                                       final List<T> descriptors,
                                       @NonNull final CardReader<T> icReader) {

        if (icReader == null && FireLog.isLoggable(TAG, Log.WARN)) {
            FireLog.w(TAG, "Passed a null card reader.", new Exception());
        }

        if (icReader == null || descriptors == null || descriptors.size() < 1) {
            return generateHash(orderVersion, (String) null, (Long) null);
        }

        int hash = 0;
        for (final T descriptor : descriptors) {
            if (descriptor == null) {
                continue;
            }

            hash = hash * PRIME + generateHash(
                    orderVersion,
                    icReader.getCardId(descriptor),
                    icReader.getInstanceId(descriptor));
        }

        return hash;
    }

    @SuppressWarnings("WeakerAccess")
    public static int generateHashFromIds(final int orderVersion, final List<String> ids) {
        return generateHash(orderVersion, ids, CARD_ID_READER);
    }

    /**
     * Writes sync hash to the app's files dir.
     * @param context   context of app
     * @param syncHash  hash to write to file
     * @throws IOException if hash could not be written to file
     */
    public static void saveSyncHash(
            final Context context,
            final Integer syncHash) throws IOException {
        saveSyncHash(context, null, syncHash);
    }

    /**
     * Writes sync hash to the app's files dir.
     * @param context       context of app
     * @param syncHashBytes hash to write to file
     * @throws IOException if hash could not be written to file
     */
    public static void saveSyncHash(
            final Context context,
            final byte[] syncHashBytes) throws IOException {
        saveSyncHash(context, syncHashBytes, null);
    }

    private static void saveSyncHash(final Context context, final byte[] syncHashBytes,
                                     final Integer syncHash) throws IOException {
        if (syncHashBytes == null && syncHash == null) {
            return;
        }
        DataOutputStream dataOutputStream = null;
        try {
            dataOutputStream =
                    new DataOutputStream(context.openFileOutput(SYNC_HASH_FILE_NAME, 0));
            if (syncHashBytes != null) {
                dataOutputStream.write(syncHashBytes);
            } else {
                dataOutputStream.writeInt(syncHash);
            }
        } finally {
            if (dataOutputStream != null) {
                dataOutputStream.close();
            }
        }
    }

    /**
     * Load sync hash from the file in the app's files dir.
     * @param context   context of app
     * @return          sync hash in the file
     * @throws IOException if file could not be opened or read
     */
    public static byte[] loadSyncHash(final Context context) throws IOException {
        if (context == null) {
            throw new IllegalArgumentException("Cannot save sync hash with null Context");
        }
        FileInputStream fileInputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            fileInputStream = context.openFileInput(SYNC_HASH_FILE_NAME);
            byteArrayOutputStream = new ByteArrayOutputStream();
            int nRead = 0;
            byte[] buffer = new byte[BUFFER_SIZE];

            while ((nRead = fileInputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, nRead);
            }

            return byteArrayOutputStream.toByteArray();
        } finally {
            if (fileInputStream != null) {
                fileInputStream.close();
            }
            if (byteArrayOutputStream != null) {
                byteArrayOutputStream.close();
            }
        }
    }

    /**
     * Convert Integer to byte array.
     * @param syncHash  hash to convert
     * @return null if syncHash is null, hash as byte[] otherwise
     */
    public static byte[] convertHash(Integer syncHash) {
        if (syncHash == null) {
            return null;
        } else {
            return ByteBuffer.allocate(Integer.SIZE / BYTE_SIZE).putInt(syncHash).array();
        }
    }

    /**
     * Convert byte array into a hash.
     * @param syncHashBytes byte representation of a hash.
     * @return null if syncHashBytes is null, the int it holds if it is 4 bytes long,
     *         otherwise Arrays.hashCode of the bytes
     */
    public static Integer convertHash(byte[] syncHashBytes) {
        if (syncHashBytes == null) {
            return null;
        } else if (syncHashBytes.length == (Integer.SIZE / BYTE_SIZE)) {
            return ByteBuffer.wrap(syncHashBytes).asIntBuffer().get();
        } else {
            return Arrays.hashCode(syncHashBytes);
        }
    }

    public interface CardReader<CardDescriptor> {
        @Nullable
        String getCardId(@Nullable CardDescriptor descriptor);
        @Nullable
        Long getInstanceId(@Nullable CardDescriptor descriptor);
    }

    private static final CardReader<String> CARD_ID_READER = new CardReader<String>() {
        @Nullable @Override public String getCardId(@Nullable String descriptor) {
            return descriptor;
        }

        @Nullable @Override public Long getInstanceId(@Nullable String descriptor) {
            return null;
        }
    };

    private SyncUtils() {

    }
}
