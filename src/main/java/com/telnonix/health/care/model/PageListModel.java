/*
 * Page id and name entry that Gson fills from JSON and that can pass between Android components as
 * a Parcelable. The constructor and writeToParcel must handle fields in the same order, pageId
 * then pageName, or the values swap on the way back.
 */
package com.telnonix.health.care.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PageListModel implements Parcelable {

    @Expose
    @SerializedName("page_id")
    public String pageId;
    @Expose
    @SerializedName("page_name")
    public String pageName;

    /**
     * Only CREATOR calls this. With no no-argument constructor, Gson creates instances without
     * running any constructor.
     */
    protected PageListModel(Parcel in) {
        pageId = in.readString();
        pageName = in.readString();
    }

    public static final Creator<PageListModel> CREATOR = new Creator<PageListModel>() {
        @Override
        public PageListModel createFromParcel(Parcel in) {
            return new PageListModel(in);
        }

        @Override
        public PageListModel[] newArray(int size) {
            return new PageListModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pageId);
        dest.writeString(pageName);
    }
}
