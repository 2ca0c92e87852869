/*
 * Writes a producer's cards directly into the card provider through ContentResolver calls on one
 * fixed content URI. push converts the producer's own cards to ContentValues and inserts them in
 * one bulkInsert; replaceAll builds a single batch that first deletes every row for this producer
 * and then inserts each owned card. Every delete path filters on this producer's producer_id using
 * "=?" placeholders with bound arguments, and generateWhereStringForIds with WhereArgs builds the
 * producer and card-id selection shared by replaceAll, delete and deleteAll. Card conversion
 * failures are logged and dropped; only an oversized batch in replaceAll is reported to the caller
 * as an exception.
 */
package com.amazon.firecard.producer;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.RemoteException;
import android.os.TransactionTooLargeException;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.firecard.Card;
import com.amazon.firecard.ProcessingException;
import com.amazon.firecard.cda.contract.CardContentValueUtils;
import com.amazon.firecard.utility.FireLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

class UnsafeProviderProducerClient extends CardProducerClient {
    private static final String TAG = FireLog.getTag(UnsafeProviderProducerClient.class);

    /**
     * Both CDA_URI and the applyBatch call in replaceAll use this authority, so the two always
     * address the same provider.
     */
    private static final String PROVIDER_AUTHORITY = "com.amazon.firecard.deviceagent.provider";

    /**
     * Selections are built only from these fixed fragments and "?" placeholders, so caller values
     * travel as selection arguments and never enter the SQL text.
     */
    private static final String AND = " AND ";
    private static final String EQUALS = "=?";

    private static final String ACTOR_WHERE =
            "actor_id" + EQUALS;

    private static final String PRODUCER_WHERE =
            "producer_id" + EQUALS;

    private static final String TARGET_WHERE =
            "target" + EQUALS;

    private static final String DELETE_TARGET_SELECTION =
            PRODUCER_WHERE + AND + TARGET_WHERE;

    /**
     * Expands to "producer_id=? AND target=? AND actor_id=?"; the argument array passed with it
     * must follow that producer, target, actor order.
     */
    private static final String DELETE_TARGET_ACTOR_SELECTION =
            PRODUCER_WHERE + AND + TARGET_WHERE + AND + ACTOR_WHERE;

    private static final String DELETE_ACTOR_SELECTION =
            PRODUCER_WHERE + AND + ACTOR_WHERE;

    private static final Uri CDA_URI =
            new Uri.Builder()
                    .scheme(ContentResolver.SCHEME_CONTENT)
                    .authority(PROVIDER_AUTHORITY)
                    .build();

    private final Context context;
    private final String producerId;

    /**
     * Creates a card producer client.
     *
     * @param context the context in which the client will be used
     * @param producerId a unique identifier for the use of the client, such as the producer package name
     * @throws IllegalArgumentException if the context is null or the producer ID is null or empty
     */
    UnsafeProviderProducerClient(Context context, String producerId) {
        // The constructor checks guarantee a non-null, non-empty producer ID, which every
        // selection built later depends on.
        if (context == null) {
            throw new IllegalArgumentException("Cannot use null Context");
        }

        if (TextUtils.isEmpty(producerId)) {
            throw new IllegalArgumentException("Cannot use empty producer ID");
        }

        this.context = context.getApplicationContext();
        this.producerId = producerId;
    }

    @Override
    public String getProducerId() {
        return producerId;
    }

    @Override
    public void push(List<Card> cards) throws CardProducerClientException {
        try {
            List<ContentValues> cardValuesList = new ArrayList<>();
            for (Card card: cards) {
                if (!isCardOwner(card)) {
                    continue;
                }
                // Conversion happens inside the loop, so one card that fails to convert ends the
                // whole push before anything is inserted.
                cardValuesList.add(CardContentValueUtils.toCardContentValues(card));
            }
            // When every card belonged to another producer, no provider call is made at all.
            if (cardValuesList.isEmpty()) {
                return;
            }

            // Insert all cards in one bulk operation.
            int count = context.getContentResolver().bulkInsert(CDA_URI, cardValuesList.toArray(
                    new ContentValues[cardValuesList.size()]));

            // The count is compared with the full input size, including skipped cards; for
            // example, 5 cards with 1 foreign card and 4 rows inserted logs "only 4 ... 5".
            if (count != cards.size()) {
                if (FireLog.isLoggable(TAG, Log.INFO)) {
                    FireLog.i(TAG, "only " + count + " cards were added when " + cards.size() +
                            " cards should have been added");
                }
            }
        } catch (ProcessingException | IOException e) {
            if (FireLog.isLoggable(TAG, Log.ERROR)) {
                FireLog.e(TAG, "cannot convert passed in cards to content values. Ignoring push", e);
            }
        }
    }

    /**
     * Only this producer's own cards are written; another producer's card is logged and skipped.
     */
    private boolean isCardOwner(Card card) {
        // A card whose producer ID is null never matches, because this client's ID is never null.
        if (!Objects.equals(getProducerId(), card.getProducerId())) {
            if (FireLog.isLoggable(TAG, Log.ERROR)) {
                FireLog.e(TAG, "Expected producer id: " + getProducerId() + " is different from " + card.getProducerId() +
                        " . WARNING: Proxy producers are not supported by this class");
            }
            return false;
        }
        return true;
    }

    @Override
    public void replaceAll(List<Card> cards) throws CardProducerClientException {
        try {
            ArrayList<ContentProviderOperation> operations = new ArrayList<>();
            // With no card IDs this yields "producer_id=? " with arguments {producerId}, matching
            // every row this producer owns.
            WhereArgs whereArgs = generateWhereStringForIds(getProducerId(), null);
            operations.add(ContentProviderOperation.newDelete(CDA_URI)
                    .withSelection(whereArgs.getWhere(), whereArgs.getSelectionArgs())
                    .build());

            // A null list is treated as empty, so replaceAll(null) still runs the delete and
            // leaves the producer with no cards.
            for (Card card : cards != null ? cards : new ArrayList<Card>()) {
                if (!isCardOwner(card)) {
                    continue;
                }
                // just add the operation to a batch
                operations.add(ContentProviderOperation.newInsert(CDA_URI)
                        .withValues(CardContentValueUtils.toCardContentValues(card))
                        .build());
            }
            // Delete and inserts are applied together as one batch.
            context.getContentResolver().applyBatch(PROVIDER_AUTHORITY, operations);
        } catch (RemoteException | OperationApplicationException e) {
            // Remote and batch failures are logged here and, except for the case below, do not
            // reach the caller.
            Log.wtf(TAG, "exception when applying batch to cda", e);
            // though we are not doing anything about the exception, we can atleast let the producer
            // know, if it was a result of transactionTooLarge exception.
            if (e instanceof TransactionTooLargeException ||
                    (e.getCause() instanceof TransactionTooLargeException)) {
                // The exception and its cause are both checked, so an oversized transaction is
                // surfaced whether it is thrown directly or wrapped.
                throw new CardProducerClientException("Transaction too large", e);
            }
        } catch (ProcessingException | IOException e) {
            // there is no action that can be taken by the producer in this case.
            Log.wtf(TAG, "cannot convert passed in cards to content values. Ignoring replaceAll", e);
        }
    }

    @Override
    public void delete(List<String> cardIds) throws CardProducerClientException {
        // This guard matters because an empty ID list would build a selection on producer_id alone
        // and delete all of this producer's cards.
        if (cardIds == null || cardIds.isEmpty()) {
            if (FireLog.isLoggable(TAG, Log.ERROR)) {
                FireLog.e(TAG, "cannot remove any cards as no id was provided");
            }
            return;
        }

        // For example, IDs ["a","b"] give "producer_id=? AND card_id IN (?,?)" with arguments
        // {producerId, "a", "b"}.
        WhereArgs whereArgs = generateWhereStringForIds(getProducerId(), cardIds);
        int noOfEffectedRows = context.getContentResolver().delete(CDA_URI,
                whereArgs.getWhere(),
                whereArgs.getSelectionArgs());
        // Fewer rows than IDs means some IDs were absent or owned by another producer; the
        // mismatch is only logged.
        if (noOfEffectedRows != cardIds.size()) {
            if (FireLog.isLoggable(TAG, Log.ERROR)) {
                FireLog.e(TAG, "number of rows effected " + noOfEffectedRows + " is not equal to number of cards " + cardIds.size() + " being deleted.");
            }
        }
    }

    @Override
    public void deleteAllFromActor(@NonNull String actor) throws CardProducerClientException {
        // An empty actor would otherwise run a delete on actor_id matching the empty string.
        if (actor == null || actor.isEmpty()) {
            if (FireLog.isLoggable(TAG, Log.ERROR)) {
                FireLog.e(TAG, "cannot remove any cards as no actor was provided");
            }
            return;
        }

        // The argument order matches DELETE_ACTOR_SELECTION: producer first, then actor.
        int noOfEffectedRows = this.context.getContentResolver().delete(
                CDA_URI,
                DELETE_ACTOR_SELECTION,
                new String[] { getProducerId(), actor });

        if (FireLog.isLoggable(TAG, Log.DEBUG)) {
            FireLog.d(TAG, "number of rows effected " + noOfEffectedRows);
        }
    }

    @Override
    public void deleteAllFromTarget(String target) throws CardProducerClientException {
        if (target == null || target.isEmpty()) {
            if (FireLog.isLoggable(TAG, Log.ERROR)) {
                FireLog.e(TAG, "cannot remove any cards as no target was provided");
            }
            return;
        }

        int noOfEffectedRows = this.context.getContentResolver().delete(
                CDA_URI,
                DELETE_TARGET_SELECTION,
                new String[] { getProducerId(), target });

        if (FireLog.isLoggable(TAG, Log.DEBUG)) {
            FireLog.d(TAG, "number of rows effected " + noOfEffectedRows);
        }
    }

    @Override
    public void deleteAllFromTargetForActor(@NonNull String target, @NonNull String actor)
            throws CardProducerClientException {
        // The actor is validated before the target, so when both are missing only the actor error
        // is logged.
        if (actor == null || actor.isEmpty()) {
            if (FireLog.isLoggable(TAG, Log.ERROR)) {
                FireLog.e(TAG, "cannot remove any cards as no actor was provided");
            }
            return;
        }

        if (target == null || target.isEmpty()) {
            if (FireLog.isLoggable(TAG, Log.ERROR)) {
                FireLog.e(TAG, "cannot remove any cards as no target was provided");
            }
            return;
        }

        int noOfEffectedRows = this.context.getContentResolver().delete(
                CDA_URI,
                DELETE_TARGET_ACTOR_SELECTION,
                new String[] { getProducerId(), target, actor });

        if (FireLog.isLoggable(TAG, Log.DEBUG)) {
            FireLog.d(TAG, "number of rows effected " + noOfEffectedRows);
        }
    }

    @Override
    public void deleteAll() throws CardProducerClientException {
        // Deletes every row for this producer in one call; the returned row count is ignored.
        WhereArgs whereArgs = generateWhereStringForIds(getProducerId(), null);
        this.context.getContentResolver().delete(CDA_URI, whereArgs.getWhere(), whereArgs.getSelectionArgs());
    }

    @Override
    public boolean isFeatureSupported(String key) throws CardProducerClientException {
        // A switch on a String throws NullPointerException for a null key.
        switch (key) {
            case "FEATURE_DELETE_ALL_FROM_TARGET":
            case "FEATURE_ACTOR":
                // Both feature keys fall through to true; every other key reports as unsupported.
                return true;
        }

        return false;
    }

    /**
     * Generate String sql conditional phrase, and its string [] bind arguments,
     * for multiple IDs, for the use of 'producerId = who AND cardId IN (UUID)'
     *
     * <p>The <code>WHERE</code> key word is not included in the String whereClasue.
     *
     * @param producerId producerId column in database for filter
     * @param cardIds list of Uuids
     * @return a WhereArgs
     */
    static WhereArgs generateWhereStringForIds(String producerId, List<String> cardIds) {
        // With neither filter present, null is returned for both the clause and the arguments
        // instead of an empty clause.
        if (producerId == null && (cardIds == null || cardIds.isEmpty())) {
            return new WhereArgs(null, null);
        }
        String selectionClause = "";
        int selectionArgsSize = 0;
        // One slot is reserved for the producer ID, plus one for each card ID.
        if (producerId != null) {
            selectionArgsSize += 1;
            if (cardIds != null) {
                selectionArgsSize += cardIds.size();
            }
        } else {
            // This branch is reached only when cardIds is non-empty, because the early return has
            // already handled a null producer with no IDs.
            selectionArgsSize += cardIds.size();
        }
        String[] selectionArgs = new String[selectionArgsSize];
        int argsCounter = 0;
        if (producerId != null) {
            selectionArgs[argsCounter++] = producerId;
            // The trailing space lets "AND " follow directly when card IDs are appended.
            selectionClause += "producer_id" + "=? ";
        }
        if (cardIds != null && !cardIds.isEmpty()) {
            // With no producer ID the clause starts directly with "card_id IN (".
            selectionClause += (producerId != null ? "AND " : "") + "card_id" + " IN (";
            for (String cardId : cardIds) {
                selectionClause += "?,";
                selectionArgs[argsCounter++] = cardId;
            }
            // Removes the comma left by the final "?,"; for example, "IN (?,?," becomes "IN (?,?"
            // before ")" is added.
            selectionClause = selectionClause.substring(0, selectionClause.length() - 1);
            selectionClause += ")";
        }

        return new WhereArgs(selectionClause, selectionArgs);
    }

    /**
     * @hide
     */
    public static class WhereArgs {
        /**
         * Holds a selection clause together with the arguments that fill its placeholders in
         * order.
         */
        private final String where;
        private final String[] selectionArgs;

        public WhereArgs(String where, String[] selectionArgs) {
            this.where = where;
            this.selectionArgs = selectionArgs;
        }

        public String getWhere() {
            return where;
        }

        public String[] getSelectionArgs() {
            return selectionArgs;
        }
    }
}
