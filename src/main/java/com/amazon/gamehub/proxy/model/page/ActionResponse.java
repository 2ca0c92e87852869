/*
 * Immutable-by-convention holder of payload, serviceToken and target strings that can travel in an
 * Android Parcel; Lombok generates accessors, constructors and a toBuilder copy.
 */
package com.amazon.gamehub.proxy.model.page;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder(toBuilder = true)
public class ActionResponse implements Parcelable {
    private String payload;
    private String serviceToken;
    private String target;

    //region parcel stuff
    private ActionResponse(Parcel in) {
        // Read order must match the write order in writeToParcel, or the fields come back swapped.
        payload = in.readString();
        serviceToken = in.readString();
        target = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(payload);
        dest.writeString(serviceToken);
        dest.writeString(target);
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<ActionResponse> CREATOR = new Creator<ActionResponse>() {
        @Override
        public ActionResponse createFromParcel(Parcel in) {
            return new ActionResponse(in);
        }

        @Override
        public ActionResponse[] newArray(int size) {
            return new ActionResponse[size];
        }
    };
    //endregion
}
