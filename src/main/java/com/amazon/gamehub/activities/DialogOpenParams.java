/*
 * Immutable launch parameters for DialogActivity that travel in an Intent extra. They carry either
 * a PageContext or a service token naming a page to load, or the texts, image URL, text image and
 * QR code URL used to fill the dialog directly. Lombok generates the getters, the builder and the
 * all-args constructor. The Parcel constructor and writeToParcel must read and write fields in the
 * same order.
 */
package com.amazon.gamehub.activities;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.gamehub.proxy.model.page.PageContext;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Value;
import lombok.experimental.NonFinal;

@Value
@NonFinal
@AllArgsConstructor
@Builder
public class DialogOpenParams implements Parcelable {
    /**
     * Nested Parcelable, so it is written with writeParcelable and read back with a class loader
     * rather than as a string.
     */
    private final PageContext pageContext;
    private final String imageUrl;
    private final String primaryText;
    private final String primaryTextImage;
    private final String qrCodeUrl;
    private final String secondaryText;
    private final String serviceToken;

    protected DialogOpenParams(final Parcel in) {
        // The class loader lets the Parcel instantiate PageContext when unparceling. Because this
        // field is written first, it must also be read first.
        this.pageContext = in.readParcelable(PageContext.class.getClassLoader());
        this.imageUrl = in.readString();
        this.primaryText = in.readString();
        this.primaryTextImage = in.readString();
        this.qrCodeUrl = in.readString();
        this.secondaryText = in.readString();
        this.serviceToken = in.readString();
    }

    public static final Creator<DialogOpenParams> CREATOR = new Creator<DialogOpenParams>() {
        @Override
        public DialogOpenParams createFromParcel(final Parcel in) {
            return new DialogOpenParams(in);
        }

        @Override
        public DialogOpenParams[] newArray(final int size) {
            return new DialogOpenParams[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Flags are forwarded to the nested PageContext. The string order below must match the
        // Parcel constructor field by field.
        dest.writeParcelable(this.pageContext, flags);
        dest.writeString(this.imageUrl);
        dest.writeString(this.primaryText);
        dest.writeString(this.primaryTextImage);
        dest.writeString(this.qrCodeUrl);
        dest.writeString(this.secondaryText);
        dest.writeString(this.serviceToken);
    }
}
