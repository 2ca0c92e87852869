package com.amazon.firecard.producer.util;

import com.amazon.firecard.Card;
import com.amazon.firecard.ProcessingException;
import com.amazon.firecard.template.utils.SerializationHelper;
import com.amazon.firecard.utility.FireLog;
import com.amazon.firecard.utility.RuntimeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A collection of methods useful for converting Card objects to/from JSON string representations.
 */
public final class Cards {

    /**
     * Tag for logging
     */
    private static final String TAG = FireLog.getTag(Cards.class);

    /**
     * The helper used to de/serialize cards.
     */
    private static final SerializationHelper SERIALIZER = new SerializationHelper();

    /**
     * Private constructor.
     */
    private Cards() { }

    /**
     * Deserializes a card from the JSON that represents its content. If the JSON cannot be parsed to a card, this
     * method returns null.
     *
     * @param json the serialized card
     * @return a Card, if one can be created, or {@code null} if not
     */
    public static Card fromJson(String json) {
        // Quick fail
        if (json == null) {
            return null;
        }

        try {
            return SERIALIZER.readObject(json, Card.class);
        } catch (ProcessingException e) {
            // 6 is the error log level
            if (FireLog.isLoggable(TAG, 6)) {
                FireLog.e(TAG, "Error reading card blob " + RuntimeUtils.obscure(json), e);
            }
            return null;
        }
    }

    /**
     * Deserializes a card from the JSON that represents its content. This method is identical to
     * {@link Cards#fromJson(String)} except that it throws exceptions in the case of a bad thing to help with
     * debugging.
     *
     * @param json the serialized card
     * @return a Card, if one can be created
     * @throws NullPointerException if the card is {@code null}
     * @throws RuntimeException     if the card is malformed
     */
    public static Card fromJsonOrThrow(String json) {
        // Quick fail
        if (json == null) {
            throw new NullPointerException(TAG + ": Cannot deserialize null String");
        }
        try {
            return SERIALIZER.readObject(json, Card.class);
        } catch (ProcessingException e) {
            throw new RuntimeException("Error reading card blob " + RuntimeUtils.obscure(json), e);
        }
    }

    /**
     * A convenience method to deserialize an array of card JSON blobs.
     *
     * @param json an array of card JSON
     * @return a list of cards available
     * @see #fromJson(String)
     */
    public static List<Card> fromJson(String[] json) {
        // Quick fail
        if (json == null) {
            return new ArrayList<>();
        }

        return fromJson(Arrays.asList(json));
    }

    /**
     * Deserializes a card list from a collection of JSON-serialized card strings.
     *
     * @param json the collection containing serialized card objects
     * @return a list of cards available
     * @see #fromJson(String)
     */
    public static List<Card> fromJson(Collection<String> json) {
        // Quick fail
        if (json == null) {
            return new ArrayList<>();
        }

        final List<Card> cards = new ArrayList<>(json.size());
        for (final String blob : json) {
            try {
                cards.add(SERIALIZER.readObject(blob, Card.class));
            } catch (ProcessingException e) {
                if (FireLog.isLoggable(TAG, 6)) {
                    FireLog.e(TAG, "Error reading card blob " + RuntimeUtils.obscure(blob), e);
                }
            }
        }
        return cards;
    }

    /**
     * This method is identical to {@link Cards#fromJson(String[])} except that it throws exceptions in the case of
     * a bad thing to help with debugging.
     *
     * @param json an array of card JSON
     * @return a list of Cards
     * @throws NullPointerException if the card is {@code null}
     * @throws RuntimeException     if the card is malformed
     */
    public static List<Card> fromJsonOrThrow(String[] json) {
        return fromJsonOrThrow(Arrays.asList(json));
    }

    /**
     * This method is identical to {@link Cards#fromJson(Collection)} except that it throws exceptions in the case of
     * a bad thing to help with debugging.
     *
     * @param json an array of card JSON
     * @return a list of Cards
     * @throws NullPointerException if the card is {@code null}
     * @throws RuntimeException     if the card is malformed
     */
    public static List<Card> fromJsonOrThrow(Collection<String> json) {
        // Quick fail
        if (json == null) {
            throw new NullPointerException(TAG + ": Cannot deserialize null list");
        }

        final List<Card> cards = new ArrayList<>(json.size());
        for (final String blob : json) {
            try {
                cards.add(SERIALIZER.readObject(blob, Card.class));
            } catch (ProcessingException e) {
                throw new RuntimeException(TAG + ": Error reading card blob " + RuntimeUtils.obscure(blob), e);
            }
        }

        return cards;
    }

    /**
     * Converts the card array into a JSON array
     *
     * @param cards the cards to convert
     * @return the JSON array containing the json representation of the cards
     */
    public static JSONArray toJson(Card[] cards) {
        // Quick fail
        if (cards == null) {
            return new JSONArray();
        }

        return toJson(Arrays.asList(cards));
    }

    /**
     * Converts the list of cards into a JSON array.
     *
     * @param cards the cards to convert
     * @return the JSON array containing the json representation of the cards
     */
    public static JSONArray toJson(Collection<Card> cards) {
        final JSONArray result = new JSONArray();

        // Quick fail
        if (cards == null) {
            return result;
        }

        for (Card card : cards) {
            try {
                result.put(new JSONObject(SERIALIZER.writeObjectAsString(card)));
            } catch (ProcessingException | JSONException e) {
                if (FireLog.isLoggable(TAG, 6)) {
                    FireLog.e(TAG, "Error serializing Card " + RuntimeUtils.obscure(card), e);
                }
            }
        }

        return result;
    }

    /**
     * This method is identical to {@link Cards#toJson(Card[])}  except that it throws exceptions in the case of a bad
     * thing to help with debugging.
     *
     * @param cards the cards to convert
     * @return the JSON array containing the json representation of the cards
     */
    public static JSONArray toJsonOrThrow(Card[] cards) {
        return toJsonOrThrow(Arrays.asList(cards));
    }

    /**
     * This method is identical to {@link Cards#toJson(Collection)} except that it throws exceptions in the case of a
     * bad thing to help with debugging.
     *
     * @param cards the cards to convert
     * @return the JSON array containing the json representation of the cards
     */
    public static JSONArray toJsonOrThrow(Collection<Card> cards) {
        final JSONArray result = new JSONArray();

        for (Card card : cards) {
            try {
                result.put(new JSONObject(SERIALIZER.writeObjectAsString(card)));
            } catch (ProcessingException | JSONException e) {
                throw new RuntimeException(TAG + ": Error serializing Card" + RuntimeUtils.obscure(card), e);
            }
        }

        return result;
    }
}
