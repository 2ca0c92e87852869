/*
 * Carries one card between two forms, an API Card and a MarshaledCard, and writes itself to an
 * Android Parcel. Each form is built on first request from the other and then kept. getCard
 * rebuilds a Card through Card.Builder, decompressing and parsing the extras. getMarshaledCard
 * does the reverse, serializing and compressing the extras while passing the presentation bytes
 * through as they are. writeToParcel marshals first and writes only the marshaled form, so a
 * transport read from a parcel holds just a MarshaledCard until getCard is called.
 */
package com.amazon.firecard;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.amazon.firecard.template.utils.SerializationHelper;
import com.amazon.firecard.utility.Compression;
import com.amazon.firecard.utility.FireLog;

import java.io.IOException;
import java.util.Map;

/**
 * Internal CardImpl: Holds a card and provides operations for marshaling and unmarshaling
 * card data including compression. Note: This class is not thread safe
 */

public final class CardTransport implements Parcelable {

    private static final String TAG = FireLog.getTag(CardTransport.class);
    /**
     * One serialization helper is shared by every instance for reading and writing the extras map.
     */
    private static final SerializationHelper HELPER = new SerializationHelper();

    /**
     * Both forms are cached here; if both are null, getCard and getMarshaledCard throw
     * IllegalStateException.
     */
    private MarshaledCard marshaledCard;
    private Card unmarshaledCard = null;
    /**
     * Stays -1 until getMarshaledCard builds a MarshaledCard from a Card or a parcel supplies the
     * value; a transport created from a MarshaledCard keeps -1 and writes -1 to a parcel.
     */
    private int compressedSize = -1;

    /**
     * new from Card object
     *
     * @param card API card object
     */
    public CardTransport(final Card card) {
        this.unmarshaledCard = card;
        this.marshaledCard = null;
    }

    public CardTransport(final MarshaledCard compressedCard) {
        this.unmarshaledCard = null;
        this.marshaledCard = compressedCard;
    }

    /**
     * Called only by CREATOR; the size and marshaled form come from the parcel in the order
     * writeToParcel wrote them.
     */
    private CardTransport(Parcel source) {
        this.unmarshaledCard = null;
        readFromParcel(source);
    }

    /**
     * Gets the API card; decompresses it if necessary.
     *
     * @return API card
     * @throws IOException
     * @throws ProcessingException
     * @throws CardValidationException
     */
    public Card getCard() throws IOException, ProcessingException, CardValidationException {
        // A cached or originally supplied Card is returned as is, without rebuilding.
        if (unmarshaledCard != null) {
            return unmarshaledCard;
        }

        if (marshaledCard == null) {
            throw new IllegalStateException("MarshaledCard and unmarshaled Card both null");
        }

        // Producer ID, card ID, target, presentation bytes and rank go into the builder
        // constructor; instance ID and group ID are passed through even when null, so a null
        // instance ID leaves the card on its construction-time fallback.
        Card.Builder builder =
                new Card.Builder(marshaledCard.getProducerId(), marshaledCard.getCardId(), marshaledCard.getTarget(),
                        marshaledCard.getPresentationData(), marshaledCard.getCardRank())
                        .withInstanceId(marshaledCard.getInstanceId())
                        .withGroupId(marshaledCard.getGroupId());

        // The builder takes milliseconds, so each Date is converted; a null date leaves the
        // builder's null default.
        if (marshaledCard.getCreateTime() != null) {
            builder.withCreateTime(marshaledCard.getCreateTime().getTime());
        }
        if (marshaledCard.getExpiry() != null) {
            builder.withExpiry(marshaledCard.getExpiry().getTime());
        }
        // Extras are stored compressed: they are decompressed, parsed into a map, and replace any
        // extras the builder held.
        if (marshaledCard.getExtraData() != null) {
            final Map<String, Object> extras = HELPER.readObjectMap(Compression.decompress(marshaledCard.getExtraData()));
            builder.setExtras(extras);
        }
        // build validates the card; if it throws, nothing is cached and the next call tries again.
        unmarshaledCard = builder.build();

        // The order is applied after building because Card.Builder has no setter for it.
        if (marshaledCard.getCardOrder() != null) {
            unmarshaledCard.setCardOrder(marshaledCard.getCardOrder());
        }
        return unmarshaledCard;
    }

    /**
     * Gets the compressed card; compresses it if necessary.
     *
     * @return Compressed card
     * @throws IOException
     * @throws ProcessingException
     */
    public MarshaledCard getMarshaledCard() throws IOException, ProcessingException {
        // A cached or supplied MarshaledCard is returned without recomputing compressedSize.
        if (marshaledCard != null)
            return marshaledCard;

        if (unmarshaledCard == null) {
            throw new IllegalStateException("MarshaledCard and unmarshaled Card both null");
        }

        // The presentation bytes go into the marshaled form exactly as the card returns them; only
        // the extras are compressed below.
        final byte[] compressedPresentations = unmarshaledCard.getPresentationData();

        final byte[] compressedExtras;
        // Extras are written as a string and compressed; a card with no extras yields null rather
        // than an empty array.
        if (unmarshaledCard.getExtras() != null) {
            compressedExtras = Compression.compress(HELPER.writeObjectAsString(unmarshaledCard.getExtras()));
        } else {
            compressedExtras = null;
        }

        if (compressedPresentations == null) {
            throw new RuntimeException("Compressed presentation data should never be null");
        }

        // Example: 120 presentation bytes and 30 bytes of compressed extras give 150; with no
        // extras the size is just 120.
        compressedSize = compressedPresentations.length + (compressedExtras == null ? 0 : compressedExtras.length);
        // Dates become millisecond Longs, keeping null for a missing expiry or creation time.
        Long cardExpiry = unmarshaledCard.getExpiry() != null ? unmarshaledCard.getExpiry().getTime() : null;
        Long cardCreateTime = unmarshaledCard.getCreateTime() != null ? unmarshaledCard.getCreateTime().getTime() : null;
        marshaledCard =
                new MarshaledCard(unmarshaledCard.getCardId(), unmarshaledCard.getProducerId(), unmarshaledCard.getGroupId(),
                        unmarshaledCard.getInstanceId(), cardExpiry, cardCreateTime,
                        unmarshaledCard.getCardRank(), unmarshaledCard.getTarget(), unmarshaledCard.getCardOrder(),
                        compressedPresentations, compressedExtras);
        return marshaledCard;
    }

    /**
     * Get size of card in transport format (compressed)
     *
     * @return size of card in transport format (compressed), -1 if card has never been compressed yet
     */
    public int getCompressedSize() {
        return compressedSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Marshaling first makes sure compressedSize has its value; the checked exceptions are
        // wrapped because writeToParcel cannot declare them.
        try {
            final MarshaledCard marshaled = getMarshaledCard();
            // The size precedes the card fields, matching the read order in readFromParcel.
            dest.writeInt(compressedSize);
            writeMarshaledCard(dest, marshaled);
        } catch (IOException | ProcessingException e) {
            throw new RuntimeException("Error while writing Card to Parcel", e);
        }
    }

    private void readFromParcel(Parcel source) {
        compressedSize = source.readInt();
        marshaledCard = readMarshaledCard(source);
    }

    /**
     * Fields must be read in exactly the order writeMarshaledCard writes them: three strings, the
     * rank, four nullable values, the card order, then the two byte arrays.
     */
    private static MarshaledCard readMarshaledCard(Parcel source) {
        String cardId = source.readString();
        String producerId = source.readString();
        String target = source.readString();
        int cardRank = source.readInt();
        // readValue restores the boxed type or null that writeValue recorded, which lets these
        // nullable fields come back as null.
        Long instanceId = (Long) source.readValue(null);
        Long cardCreateTime = (Long) source.readValue(null);
        Long cardExpiry = (Long) source.readValue(null);
        String groupId = (String) source.readValue(null);

        CardOrder cardOrder = readCardOrder(source);
        byte[] compressedPresentations = (byte[]) source.readValue(null);
        byte[] compressedExtras = (byte[]) source.readValue(null);

        return new MarshaledCard(cardId, producerId, groupId, instanceId,
                cardExpiry, cardCreateTime, cardRank, target,
                cardOrder, compressedPresentations, compressedExtras);
    }

    /**
     * A leading byte of 1 means six values follow: card rank, producer rank and first-seen time,
     * then the same three for the group; any other byte means no order.
     */
    private static CardOrder readCardOrder(Parcel src) {
        boolean notNull = src.readByte() == (byte) 0x01;
        if (notNull) {
            long cardRank = src.readLong();
            int cardProducerRank = src.readInt();
            long cardFirstSeenTime = src.readLong();
            long groupRank = src.readLong();
            int groupProducerRank = src.readInt();
            long groupFirstSeenTime = src.readLong();
            final CardOrder.Builder cardOrderBuilder = new CardOrder.Builder(cardRank, cardProducerRank, cardFirstSeenTime);
            // The group is always set here; for an order built without a group, the written group
            // values were the card values, so the rebuilt order equals the written one.
            return cardOrderBuilder.withGroup(groupRank, groupProducerRank, groupFirstSeenTime).build();
        } else {
            return null;
        }
    }

    /**
     * Any change to this order must be mirrored in readMarshaledCard, since the parcel carries no
     * field names.
     */
    private static void writeMarshaledCard(Parcel dest, MarshaledCard marshaledCard) {
        dest.writeString(marshaledCard.getCardId());
        dest.writeString(marshaledCard.getProducerId());
        dest.writeString(marshaledCard.getTarget());
        dest.writeInt(marshaledCard.getCardRank());
        dest.writeValue(marshaledCard.getInstanceId());
        // Dates are written as millisecond Longs or null, which readMarshaledCard casts back to
        // Long.
        dest.writeValue(marshaledCard.getCreateTime() != null ? marshaledCard.getCreateTime().getTime() : null);
        dest.writeValue(marshaledCard.getExpiry() != null ? marshaledCard.getExpiry().getTime() : null);
        dest.writeValue(marshaledCard.getGroupId());
        writeCardOrder(dest, marshaledCard.getCardOrder());
        dest.writeValue(marshaledCard.getPresentationData());
        dest.writeValue(marshaledCard.getExtraData());

    }

    /**
     * Writes 1 and six values for a present order, or just 0 for null, matching readCardOrder.
     */
    private static void writeCardOrder(Parcel dest, CardOrder order) {
        if (order != null) {
            dest.writeByte((byte) 0x01);
            dest.writeLong(order.getCardRank());
            dest.writeInt(order.getCardProducerRank());
            dest.writeLong(order.getCardFirstSeenTime());
            dest.writeLong(order.getGroupRank());
            dest.writeInt(order.getGroupProducerRank());
            dest.writeLong(order.getGroupFirstSeenTime());
        } else {
            dest.writeByte((byte) 0x00);
        }
    }

    /**
     * Android uses this static field to rebuild a CardTransport from a parcel; it delegates to the
     * private parcel constructor.
     */
    public static final Creator<CardTransport> CREATOR = new Creator<CardTransport>() {

        @Override
        public CardTransport createFromParcel(Parcel source) {
            return new CardTransport(source);
        }

        @Override
        public CardTransport[] newArray(int size) {
            return new CardTransport[size];
        }

    };

}
