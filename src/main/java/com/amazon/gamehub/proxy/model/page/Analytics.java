/*
 * Carries one analytics data string that can be passed through an Android Parcel and copied with
 * toBuilder.
 */
package com.amazon.gamehub.proxy.model.page;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

@Data
@AllArgsConstructor
@Builder(toBuilder = true)
public class Analytics implements Parcelable {
    private String data;

    //region parcel stuff
    private Analytics(Parcel in) {
        // Must mirror writeToParcel, which writes the single data string.
        data = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required static factory that Android uses to rebuild Analytics from a Parcel.
     */
    public static final Creator<Analytics> CREATOR = new Creator<Analytics>() {
        @Override
        public Analytics createFromParcel(Parcel in) {
            return new Analytics(in);
        }

        @Override
        public Analytics[] newArray(int size) {
            return new Analytics[size];
        }
    };
    //endregion
}
