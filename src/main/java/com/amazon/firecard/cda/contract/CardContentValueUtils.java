package com.amazon.firecard.cda.contract;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.support.annotation.Nullable;
import android.util.Log;

import com.amazon.firecard.Card;
import com.amazon.firecard.CardOrder;
import com.amazon.firecard.CardValidationException;
import com.amazon.firecard.ProcessingException;
import com.amazon.firecard.cda.contract.CdaConstants.CardsColumns;
import com.amazon.firecard.cda.contract.CdaConstants.GroupsColumns;
import com.amazon.firecard.utility.FireLog;
import com.amazon.firecard.utility.SharedObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;
import com.fasterxml.jackson.databind.ObjectWriter;

import java.io.IOException;
import java.security.InvalidParameterException;
import java.util.Map;

/**
 * Converts between cards, cursors and ContentValues.
 */
public final class CardContentValueUtils {
    private CardContentValueUtils() {
    }

    // The producer rank is always written as 0.
    private static final int DEFAULT_PRODUCER_RANK = 0;
    /**
     * Placeholders bind by position. CARD_KEY_SELECTION joins these two as "(producer_id=?) AND
     * (card_id=?)", so its arguments must be the producer id followed by the card id.
     */
    private static final String CARD_SELECTION = CardsColumns.CARD_ID + "=?";
    private static final String PRODUCER_SELECTION = CardsColumns.PRODUCER_ID + "=?";
    // Please ensure that these selection matches the order of elements in CDA's getCardKeyArgs returns.
    private static final String CARD_KEY_SELECTION = DatabaseUtils.concatenateWhere(PRODUCER_SELECTION, CARD_SELECTION);
    private static final String TAG = FireLog.getTag(CardContentValueUtils.class);
    /**
     * Both the reader and the writer handle extras as Map<String, Object>. They are built once and
     * shared, since Jackson readers and writers are immutable.
     */
    private static final ObjectReader EXTRAS_READER = SharedObjectMapper.instance().readerFor(
            SharedObjectMapper.instance().getTypeFactory().constructMapType(Map.class, String.class, Object.class));
    private static final ObjectWriter EXTRAS_WRITER = SharedObjectMapper.instance().writerFor(
            SharedObjectMapper.instance().getTypeFactory().constructMapType(Map.class, String.class, Object.class));

    /**
     * Use this together with getCardKeyArgs, which supplies the matching argument array.
     */
    public static String getCardKeySelection() {
        return CARD_KEY_SELECTION;
    }

    /**
     * Changes the given values in place and returns the same instance, so calls can be chained.
     */
    public static ContentValues setFirstSeenTime(ContentValues card, long t) {
        card.put(CardsColumns.FIRST_SEEN, t);
        return card;
    }

    /**
     * The Long from getAsLong is unboxed, so a missing or non-numeric first-seen value throws
     * NullPointerException.
     */
    public static long getFirstSeenTime(ContentValues card) {
        return card.getAsLong(CardsColumns.FIRST_SEEN);
    }

    public static String getProducerId(ContentValues card) {
        return card.getAsString(CardsColumns.PRODUCER_ID);
    }

    public static String getCardId(ContentValues card) {
        return card.getAsString(CardsColumns.CARD_ID);
    }

    /**
     * Unboxing works the same way here, so the instance id must be present.
     */
    public static long getInstanceId(ContentValues card) {
        return card.getAsLong(CardsColumns.INSTANCE_ID);
    }

    public static String getActorId(ContentValues card) {
        return card.getAsString(CardsColumns.ACTOR_ID);
    }

    public static String getGroupId(ContentValues card) {
        return card.getAsString(CardsColumns.GROUP_ID);
    }

    public static String getGroupIdFromGroup(ContentValues values) {
        return values.getAsString(GroupsColumns.GROUP_ID);
    }

    /**
     * Returns {producerId, cardId} in the same order as the placeholders in CARD_KEY_SELECTION. If
     * either id is missing it throws instead of binding a null argument.
     */
    public static String[] getCardKeyArgs(ContentValues card) {
        String[] cardKeys = { card.getAsString(CardsColumns.PRODUCER_ID), card.getAsString(CardsColumns.CARD_ID) };
        if (cardKeys[0] == null || cardKeys[1] == null) {
            throw new InvalidParameterException("card's content values must have non null card-id and producer-id "
                    + "but producer-id=" + card.getAsString(CardsColumns.PRODUCER_ID)
                    + " card-id=" + card.getAsString(CardsColumns.CARD_ID));
        }
        return cardKeys;
    }

    /**
     * Sorts by instance id in ascending order. Both values must carry an instance id, or unboxing
     * throws NullPointerException.
     */
    public static int compareCardInstances(ContentValues cardA, ContentValues cardB) {
        long a = cardA.getAsLong(CardsColumns.INSTANCE_ID);
        long b = cardB.getAsLong(CardsColumns.INSTANCE_ID);
        return Long.compare(a, b);
    }

    /**
     * Compares two card-group ContentValues by their card order.
     *
     * @param cardGroupA card group content values.
     * @param cardGroupB card group content values.
     *
     * @return the result of comparing the card order of cardGroupA with that of cardGroupB.
     */
    public static int compareGroups(ContentValues cardGroupA, ContentValues cardGroupB) {
        // Both sides need group rank, producer rank and group first-seen values, such as those
        // made by either toGroupContentValues method.
        CardOrder cardOrderA = toCardOrder(cardGroupA);
        CardOrder cardOrderB = toCardOrder(cardGroupB);
        return cardOrderA.compareTo(cardOrderB);
    }

    /**
     * Copies only the current row. All four group columns must be in the cursor's projection.
     */
    public static ContentValues toGroupContentValues(Cursor cursor) {
        ContentValues cardGroupInContentValue = new ContentValues();

        cardGroupInContentValue.put(GroupsColumns.GROUP_ID,
                cursor.getString(cursor.getColumnIndex(GroupsColumns.GROUP_ID)));
        cardGroupInContentValue.put(GroupsColumns.GROUP_RANK,
                cursor.getLong(cursor.getColumnIndex(GroupsColumns.GROUP_RANK)));
        cardGroupInContentValue.put(GroupsColumns.GROUP_PRODUCER_RANK,
                cursor.getInt(cursor.getColumnIndex(GroupsColumns.GROUP_PRODUCER_RANK)));
        cardGroupInContentValue.put(GroupsColumns.GROUP_FIRST_SEEN,
                cursor.getLong(cursor.getColumnIndex(GroupsColumns.GROUP_FIRST_SEEN)));
        return cardGroupInContentValue;
    }

    /**
     *
     * Method to create a schema-compatible ContentValues from an otherwise valid
     * input ContentValues. This is required because the passed in card ContentValues may have additional data
     * which cannot be saved to the CDA DB.
     *
     * NOTE: This method does NOT check that any card values are valid (e.g. valid ranks).
     *
     * @param cardIn Input card attributes to validate.
     * @return A ContentValues containing the valid card values specified in the cardIn ContentValues.
     */
    public static ContentValues filterCardContentValues(ContentValues cardIn) {

        // Every required column is checked before anything is copied, so a rejected card leaves no
        // partial result. ContentValues.get returns null both for an absent key and for an
        // explicit null, so both are rejected.
        ContentValues compatibleValues = new ContentValues();

        for (String requiredColumn : REQUIRED_CARD_VALUES) {
            if (cardIn.get(requiredColumn) == null) {
                throw new InvalidParameterException("missing required parameter " + requiredColumn);
            }
        }

        // Optional columns are copied as explicit nulls when absent. These are group id, expiry,
        // create time, presentation version, aggregate, extra data and first seen. Keys not listed
        // here are dropped, including the *_ORIG columns. The typed getters also convert values,
        // e.g. a rank stored as the string "3" becomes Integer 3.
        compatibleValues.put(CardsColumns.CARD_ID, cardIn.getAsString(CardsColumns.CARD_ID));
        compatibleValues.put(CardsColumns.PRODUCER_ID, cardIn.getAsString(CardsColumns.PRODUCER_ID));
        compatibleValues.put(CardsColumns.ACTOR_ID, cardIn.getAsString(CardsColumns.ACTOR_ID));
        compatibleValues.put(CardsColumns.TARGET, cardIn.getAsString(CardsColumns.TARGET));
        compatibleValues.put(CardsColumns.RANK, cardIn.getAsInteger(CardsColumns.RANK));
        compatibleValues.put(CardsColumns.GROUP_ID, cardIn.getAsString(CardsColumns.GROUP_ID));
        compatibleValues.put(CardsColumns.INSTANCE_ID, cardIn.getAsLong(CardsColumns.INSTANCE_ID));
        compatibleValues.put(CardsColumns.EXPIRY, cardIn.getAsLong(CardsColumns.EXPIRY));
        compatibleValues.put(CardsColumns.CREATE_TIME, cardIn.getAsLong(CardsColumns.CREATE_TIME));
        compatibleValues.put(CardsColumns.PRESENTATION_DATA, cardIn.getAsByteArray(CardsColumns.PRESENTATION_DATA));
        compatibleValues.put(CardsColumns.PRESENTATION_VERSION,
                cardIn.getAsInteger(CardsColumns.PRESENTATION_VERSION));
        compatibleValues.put(CardsColumns.AGGREGATE, cardIn.getAsBoolean(CardsColumns.AGGREGATE));
        compatibleValues.put(CardsColumns.EXTRA_DATA, cardIn.getAsByteArray(CardsColumns.EXTRA_DATA));
        compatibleValues.put(CardsColumns.FIRST_SEEN, cardIn.getAsLong(CardsColumns.FIRST_SEEN));

        return compatibleValues;
    }

    /**
     * Converts a public card into a contentValues used by CDA store.
     *
     * @param card The public card being converted to content values.
     *
     * @throws ProcessingException If there are any problems reading card properties
     */
    public static ContentValues toCardContentValues(Card card) throws ProcessingException, IOException {

        // Nullable card fields are put as explicit nulls, so their keys are always present.
        ContentValues cardIterator = new ContentValues();
        cardIterator.put(CardsColumns.CARD_ID, card.getCardId());
        cardIterator.put(CardsColumns.PRODUCER_ID, card.getProducerId());
        cardIterator.put(CardsColumns.ACTOR_ID, card.getActorId());
        cardIterator.put(CardsColumns.TARGET, card.getTarget());
        cardIterator.put(CardsColumns.RANK, card.getCardRank());
        cardIterator.put(CardsColumns.GROUP_ID, card.getGroupId());
        cardIterator.put(CardsColumns.INSTANCE_ID, card.getInstanceId());
        // Times are stored as the long returned by getTime(). A null time stays null.
        cardIterator.put(CardsColumns.EXPIRY, card.getExpiry() != null ? card.getExpiry().getTime() : null);
        cardIterator.put(CardsColumns.CREATE_TIME, card.getCreateTime() != null ? card.getCreateTime().getTime() :
                null);
        cardIterator.put(CardsColumns.PRESENTATION_DATA, card.getPresentationData());
        cardIterator.put(CardsColumns.PRESENTATION_VERSION, card.getPresentationVersion());
        cardIterator.put(CardsColumns.AGGREGATE, card.isAggregate());
        // Without extras the EXTRA_DATA key is left out entirely, unlike the other nullable
        // columns. toCard reverses this step with decompress and EXTRAS_READER.
        if (card.getExtras() != null) {
            cardIterator.put(CardsColumns.EXTRA_DATA,
                    com.amazon.firecard.utility.Compression.compress(EXTRAS_WRITER.writeValueAsString(card.getExtras())));
        }
        // First-seen comes from the card order. A card without an order gets a null FIRST_SEEN.
        cardIterator.put(CardsColumns.FIRST_SEEN,
                card.getCardOrder() != null ? card.getCardOrder().getCardFirstSeenTime() : null);
        return cardIterator;
    }

    /**
     * Converts a cursor into ContentValues.
     * WARNING: This only copies the value of the access point that the cursor is currently at. It does NOT
     * copy the entire cursor.
     *
     * @param cursor Cursor to convert into ContentValues.
     * @return ContentValues representing cursor's current access point.
     */
    public static ContentValues toCardContentValues(Cursor cursor) {

        // Only these nullable columns are checked with getType. This keeps SQL NULL as null
        // instead of reading it through getLong or getBlob.
        int groupIdIndex = cursor.getColumnIndex(CardsColumns.GROUP_ID);
        int instanceIdIndex = cursor.getColumnIndex(CardsColumns.INSTANCE_ID);
        int expiryIndex = cursor.getColumnIndex(CardsColumns.EXPIRY);
        int createTimeIndex = cursor.getColumnIndex(CardsColumns.CREATE_TIME);
        int extraDataIndex = cursor.getColumnIndex(CardsColumns.EXTRA_DATA);
        int actorIdIndex = cursor.getColumnIndex(CardsColumns.ACTOR_ID);

        String groupId = cursor.getType(groupIdIndex) != Cursor.FIELD_TYPE_NULL
                         ? cursor.getString(groupIdIndex)
                         : null;
        Long instanceId = cursor.getType(instanceIdIndex) != Cursor.FIELD_TYPE_NULL
                          ? cursor.getLong(instanceIdIndex)
                          : null;
        Long expiry = cursor.getType(expiryIndex) != Cursor.FIELD_TYPE_NULL
                      ? cursor.getLong(expiryIndex)
                      : null;
        Long createTime = cursor.getType(createTimeIndex) != Cursor.FIELD_TYPE_NULL
                          ? cursor.getLong(createTimeIndex)
                          : null;
        byte[] extraData = cursor.getType(extraDataIndex) != Cursor.FIELD_TYPE_NULL
                           ? cursor.getBlob(extraDataIndex)
                           : null;

        ContentValues cardContentValues = new ContentValues();
        cardContentValues.put(CardsColumns.CARD_ID, cursor.getString(
                cursor.getColumnIndex(CardsColumns.CARD_ID)));
        cardContentValues.put(CardsColumns.PRODUCER_ID, cursor.getString(
                cursor.getColumnIndex(CardsColumns.PRODUCER_ID)));
        cardContentValues.put(CardsColumns.TARGET, cursor.getString(
                cursor.getColumnIndex(CardsColumns.TARGET)));
        // A projection without the actor column falls back to the "global" actor.
        if (actorIdIndex >= 0) {
            cardContentValues.put(CardsColumns.ACTOR_ID, cursor.getString(actorIdIndex));
        } else {
            cardContentValues.put(CardsColumns.ACTOR_ID, "global");
        }
        cardContentValues.put(CardsColumns.RANK, cursor.getInt(
                cursor.getColumnIndex(CardsColumns.RANK)));
        cardContentValues.put(CardsColumns.GROUP_ID, groupId);
        cardContentValues.put(CardsColumns.INSTANCE_ID, instanceId);
        cardContentValues.put(CardsColumns.EXPIRY, expiry);
        cardContentValues.put(CardsColumns.CREATE_TIME, createTime);
        cardContentValues.put(CardsColumns.PRESENTATION_DATA, cursor.getBlob(
                cursor.getColumnIndex(CardsColumns.PRESENTATION_DATA)));
        cardContentValues.put(CardsColumns.PRESENTATION_VERSION, cursor.getInt(
                cursor.getColumnIndex(CardsColumns.PRESENTATION_VERSION)));
        // Stored as the raw int here, not as a Boolean.
        cardContentValues.put(CardsColumns.AGGREGATE, cursor.getInt(
                cursor.getColumnIndex(CardsColumns.AGGREGATE)));
        cardContentValues.put(CardsColumns.EXTRA_DATA, extraData);
        cardContentValues.put(CardsColumns.FIRST_SEEN, cursor.getLong(
                cursor.getColumnIndex(CardsColumns.FIRST_SEEN)));
        // The *_ORIG columns are carried over here, but filterCardContentValues does not keep
        // them.
        cardContentValues.put(CardsColumns.TARGET_ORIG, cursor.getString(
                cursor.getColumnIndex(CardsColumns.TARGET_ORIG)));
        cardContentValues.put(CardsColumns.RANK_ORIG, cursor.getInt(
                cursor.getColumnIndex(CardsColumns.RANK_ORIG)));
        cardContentValues.put(CardsColumns.GROUP_ID_ORIG, cursor.getString(
                cursor.getColumnIndex(CardsColumns.GROUP_ID_ORIG)));
        cardContentValues.put(CardsColumns.FIRST_SEEN_ORIG, cursor.getLong(
                cursor.getColumnIndex(CardsColumns.FIRST_SEEN_ORIG)));

        return cardContentValues;
    }

    /**
     * Converts a cursor pointed at a card in the CDA DB into a public card. If the cursor's value for GROUP_ID
     * column is null or empty, then we create a card-ordering with global card group.
     *
     * @param cursor The cursor pointing to an entry in the CDA DB.
     * @return the card represented by the cursor entry.
     */
    @Nullable
    public static Card toCard(Cursor cursor) throws CardValidationException, IOException, ProcessingException {

        // If this cursor row does not have a card id element, we can't continue processing, so log and skip!
        if (cursor.getType(cursor.getColumnIndex(CardsColumns.CARD_ID)) == Cursor.FIELD_TYPE_NULL) {
            if (FireLog.isLoggable(TAG, Log.ERROR)) {
                FireLog.e(TAG, "cursor row does not have a card id when attempting to create a card");
            }

            // Callers must handle a null card. No other column of the row is read.
            return null;
        }

        // Pull out each parameter field
        int groupIdIndex = cursor.getColumnIndex(CardsColumns.GROUP_ID);
        int actorIdIndex = cursor.getColumnIndex(CardsColumns.ACTOR_ID);
        int instanceIdIndex = cursor.getColumnIndex(CardsColumns.INSTANCE_ID);
        int expiryIndex = cursor.getColumnIndex(CardsColumns.EXPIRY);
        int createTimeIndex = cursor.getColumnIndex(CardsColumns.CREATE_TIME);
        int extraDataIndex = cursor.getColumnIndex(CardsColumns.EXTRA_DATA);
        int aggregateIndex = cursor.getColumnIndex(CardsColumns.AGGREGATE);

        // Then retrieve the data
        String groupId = cursor.getType(groupIdIndex) != Cursor.FIELD_TYPE_NULL
                         ? cursor.getString(groupIdIndex)
                         : null;
        Long instanceId = cursor.getType(instanceIdIndex) != Cursor.FIELD_TYPE_NULL
                          ? cursor.getLong(instanceIdIndex)
                          : null;
        Long expiry = cursor.getType(expiryIndex) != Cursor.FIELD_TYPE_NULL
                      ? cursor.getLong(expiryIndex)
                      : null;
        Long createTime = cursor.getType(createTimeIndex) != Cursor.FIELD_TYPE_NULL
                          ? cursor.getLong(createTimeIndex)
                          : null;
        byte[] extraData = cursor.getType(extraDataIndex) != Cursor.FIELD_TYPE_NULL
                           ? cursor.getBlob(extraDataIndex)
                           : null;

        byte[] presentationData;
        try {
            presentationData = cursor.getBlob(cursor.getColumnIndex(CardsColumns.PRESENTATION_DATA));
        } catch (IllegalStateException e) {
            // If this exception do occur we will want more details on the specific cursor in case are
            // table schemas are not what we think they are.
            Log.e(TAG, "Exception creating card", e);
            // The row is logged and the exception is then rethrown, so the caller still sees it.
            Log.e(TAG, "Current row=" + DatabaseUtils.dumpCurrentRowToString(cursor));
            throw e;
        }
        int presentationVersion = cursor.getInt(cursor.getColumnIndex(CardsColumns.PRESENTATION_VERSION));
        // A projection without the aggregate column reads as non-aggregate. Any non-zero int
        // counts as true.
        boolean aggregate = aggregateIndex != -1 ? cursor.getInt(aggregateIndex) != 0 : false;
        int rank = cursor.getInt(cursor.getColumnIndex(CardsColumns.RANK));

        // Now we construct the card
        Card.Builder cardBuilder = new Card.Builder(
                cursor.getString(cursor.getColumnIndex(CardsColumns.PRODUCER_ID)),
                cursor.getString((cursor.getColumnIndex(CardsColumns.CARD_ID))),
                cursor.getString(cursor.getColumnIndex(CardsColumns.TARGET)),
                presentationData,
                rank);
        // The instance id and group id may be null at this point.
        cardBuilder = cardBuilder
                .withInstanceId(instanceId)
                .withGroupId(groupId)
                .withPresentationVersion(presentationVersion)
                .isAggregate(aggregate);

        // Without the actor column, the builder's actor is left unset.
        if (actorIdIndex >= 0) {
            cardBuilder.withActorId(cursor.getString(actorIdIndex));
        }

        if (createTime != null) {
            cardBuilder.withCreateTime(createTime);
        }
        if (expiry != null) {
            cardBuilder.withExpiry(expiry);
        }

        // Decompresses the blob, then parses it as a Map<String, Object>. Parse failures propagate
        // as IOException.
        if (extraData != null) {
            cardBuilder.setExtras(EXTRAS_READER.readValue(
                    com.amazon.firecard.utility.Compression.decompress(extraData)));
        }

        Card card = cardBuilder.build();
        // Now we construct the card's place in the card order
        int firstSeenIndex = cursor.getColumnIndex(CardsColumns.FIRST_SEEN);
        // Choosing the order: with no group id (null or empty), the card gets a global order. With
        // a group id and all three group columns, it gets a group order, using a card first-seen
        // of 0 if that column is missing. With a group id but a missing group column, it gets a
        // global order as if ungrouped. Producer rank is always 0, and a missing first-seen column
        // gives 0. Only whether each column exists is checked, not its value.
        if (groupId == null || groupId.isEmpty()) {
            // If there's no group id, create a card order in the global card group.
            if (firstSeenIndex == -1) {
                if (FireLog.isLoggable(TAG, Log.ERROR)) {
                    FireLog.e(TAG, "card does not have first seen firstSeenIndex:" + firstSeenIndex);
                }
                card.setCardOrder(new CardOrder.Builder(rank, DEFAULT_PRODUCER_RANK, 0L).build());
            } else {
                card.setCardOrder(new CardOrder.Builder(rank, DEFAULT_PRODUCER_RANK, cursor.getLong(firstSeenIndex))
                        .build());
            }
        } else {
            // otherwise we get the values for group order, and possibly from card order to compose with group.
            int groupRankIndex = cursor.getColumnIndex(GroupsColumns.GROUP_RANK);
            // These are groups-table columns. A cursor over the cards table alone lacks them and
            // takes the ungrouped fallback.
            int producerRankIndex = cursor.getColumnIndex(GroupsColumns.GROUP_PRODUCER_RANK);
            int groupFirstSeenIndex = cursor.getColumnIndex(GroupsColumns.GROUP_FIRST_SEEN);

            if (groupRankIndex != -1 && producerRankIndex != -1 && groupFirstSeenIndex != -1
                    && firstSeenIndex != -1) {
                // if they are present and have valid index set, then we create card order with card group in mind.
                card.setCardOrder(new CardOrder.Builder(rank, DEFAULT_PRODUCER_RANK, cursor.getLong(firstSeenIndex))
                        .withGroup(cursor.getLong(groupRankIndex), cursor.getInt(producerRankIndex),
                        cursor.getLong(groupFirstSeenIndex)).build());
            } else if (groupRankIndex != -1 && producerRankIndex != -1 && groupFirstSeenIndex != -1) {
                if (FireLog.isLoggable(TAG, Log.ERROR)) {
                    FireLog.e(TAG, "card has group id but does not have first seen firstSeenIndex:" + firstSeenIndex);
                }
                card.setCardOrder(new CardOrder.Builder(rank, DEFAULT_PRODUCER_RANK, 0L)
                        .withGroup(cursor.getLong(groupRankIndex), cursor.getInt(producerRankIndex),
                        cursor.getLong(groupFirstSeenIndex)).build());
            } else {
                // we can go back to treating the card, as if it's not in any group, and create order similarly.
                if (FireLog.isLoggable(TAG, Log.ERROR)) {
                    FireLog.e(TAG, "card has group id but does not have group values"
                            + " groupRankIndex:" + groupRankIndex
                            + " producerRankIndex:" + producerRankIndex
                            + " firstSeenIndex:" + groupFirstSeenIndex);
                }
                if (firstSeenIndex == -1) {
                    card.setCardOrder(new CardOrder.Builder(rank, DEFAULT_PRODUCER_RANK, 0L).build());
                } else {
                    card.setCardOrder(new CardOrder.Builder(rank, DEFAULT_PRODUCER_RANK,
                            cursor.getLong(firstSeenIndex)).build());
                }
            }
        }

        return card;
    }

    /**
     * Converts card ContentValues into a group ContentValues with all the cardOrdering information embedded.
     *
     * @param cardContentValues card values containing all the columns required to construct a card group order.
     */
    public static ContentValues toGroupContentValues(ContentValues cardContentValues) {
        ContentValues groupContentValues = new ContentValues();

        // GroupsColumns.GROUP_ID and CardsColumns.GROUP_ID are both "group_id", so this reads the
        // card's group id.
        groupContentValues.put(GroupsColumns.GROUP_ID, cardContentValues.getAsString(GroupsColumns.GROUP_ID));
        // The rank for a group should be the same as the card.
        groupContentValues.put(GroupsColumns.GROUP_RANK, cardContentValues.getAsInteger(CardsColumns.RANK).longValue());
        // Producer rank is always 0, matching the orders built in toCard.
        groupContentValues.put(GroupsColumns.GROUP_PRODUCER_RANK, DEFAULT_PRODUCER_RANK);
        // A missing FIRST_SEEN gives a null group first-seen.
        groupContentValues.put(GroupsColumns.GROUP_FIRST_SEEN, cardContentValues.getAsLong(CardsColumns.FIRST_SEEN));
        return groupContentValues;
    }

    /**
     * Reads only the three group ordering columns. The group id is ignored.
     */
    private static CardOrder toCardOrder(ContentValues groupElement) {
        return new CardOrder.Builder(
                groupElement.getAsLong(GroupsColumns.GROUP_RANK),
                groupElement.getAsInteger(GroupsColumns.GROUP_PRODUCER_RANK),
                groupElement.getAsLong(GroupsColumns.GROUP_FIRST_SEEN)).build();
    }

    /**
     * Group id, expiry, create time, presentation version, aggregate, extra data and first seen
     * may be absent. This array is read only inside method bodies, so declaring it last does not
     * matter for static initialization.
     */
    private static final String[] REQUIRED_CARD_VALUES = {
            CardsColumns.CARD_ID,
            CardsColumns.PRODUCER_ID,
            CardsColumns.ACTOR_ID,
            CardsColumns.TARGET,
            CardsColumns.RANK,
            CardsColumns.INSTANCE_ID,
            CardsColumns.PRESENTATION_DATA,
    };
}
