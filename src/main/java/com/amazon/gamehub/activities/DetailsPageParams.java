/*
 * Immutable holder for five strings (asin, productId, serviceToken, priorityProviderId,
 * refMarkerOverride) that can be flattened into an Android Parcel and rebuilt from one. Lombok
 * generates the getters, equals/hashCode, the all-args constructor and the builder. The Parcel
 * constructor and writeToParcel must agree on field order.
 */
package com.amazon.gamehub.activities;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Value;
import lombok.experimental.NonFinal;

@Value
@NonFinal
@AllArgsConstructor
@Builder
public class DetailsPageParams implements Parcelable {
    private final String asin;
    private final String productId;
    private final String serviceToken;
    private final String priorityProviderId;
    private final String refMarkerOverride;

    /**
     * Reads the fields in exactly the order writeToParcel writes them, because a Parcel carries no
     * field names and any reordering would silently swap values. A null written with writeString
     * comes back as null, so absent fields survive the round trip.
     */
    protected DetailsPageParams(final Parcel in) {
        this.asin = in.readString();
        this.productId = in.readString();
        this.serviceToken = in.readString();
        this.priorityProviderId = in.readString();
        this.refMarkerOverride = in.readString();
    }

    public static final Creator<DetailsPageParams> CREATOR = new Creator<DetailsPageParams>() {
        @Override
        public DetailsPageParams createFromParcel(final Parcel in) {
            return new DetailsPageParams(in);
        }

        @Override
        public DetailsPageParams[] newArray(final int size) {
            return new DetailsPageParams[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Write order is the contract with the Parcel constructor above; adding a field means
        // appending it in both places at the same position.
        dest.writeString(this.asin);
        dest.writeString(this.productId);
        dest.writeString(this.serviceToken);
        dest.writeString(this.priorityProviderId);
        dest.writeString(this.refMarkerOverride);
    }
}
