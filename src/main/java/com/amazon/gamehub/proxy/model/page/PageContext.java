/*
 * Identifies a page by id and type, builds a cache key from the two, and can be passed through an
 * Android Parcel.
 */
package com.amazon.gamehub.proxy.model.page;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

@Data
@AllArgsConstructor
@Builder
public class PageContext implements Parcelable {
    private final String pageId;
    private final String pageType;
    /**
     * Resolves to "default" from PageId.DEFAULT.
     */
    public static final String DEFAULT_PAGE_ID = PageId.DEFAULT.getValue();

    public String getCacheKey() {
        // For example, pageId "default" with pageType "game_detail" gives "default:game_detail"; a
        // null part appears as "null".
        return pageId + ":" + pageType;
    }

    //region parcel stuff
    protected PageContext(Parcel in) {
        // Reads in the same order writeToParcel writes, first pageId and then pageType.
        pageId = in.readString();
        pageType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pageId);
        dest.writeString(pageType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls this to recreate PageContext from a Parcel.
     */
    public static final Creator<PageContext> CREATOR = new Creator<PageContext>() {
        @Override
        public PageContext createFromParcel(Parcel in) {
            return new PageContext(in);
        }

        @Override
        public PageContext[] newArray(int size) {
            return new PageContext[size];
        }
    };
    //endregion
}
