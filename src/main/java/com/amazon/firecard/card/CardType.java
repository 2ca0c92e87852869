/*
 * Names the three card kinds, each mapped to a fixed type string that getTypeString returns and
 * the equals(String) overload matches exactly.
 */
package com.amazon.firecard.card;

import android.support.annotation.NonNull;

/**
 * The kinds of cards.
 */
public enum CardType {

    // A single card
    ITEM("Item"),
    ITEM_GROUP("ItemGroup"),
    NAV_ITEM("NavItem");

    private final String mCardType;

    CardType(@NonNull final String cardType) {
        mCardType = cardType;
    }

    public boolean equals(@NonNull String value) {
        return mCardType.equals(value);
    }

    @NonNull
    public String getTypeString() {
        return mCardType;
    }
}
