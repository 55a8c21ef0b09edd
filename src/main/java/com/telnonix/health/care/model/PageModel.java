/*
 * Category header with a list of PageListModel entries, filled by Gson and passed between Android
 * components as a Parcelable. writeToParcel and the constructor must keep the same order: topId,
 * topName, then list.
 */
package com.telnonix.health.care.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;

import java.util.List;

public class PageModel implements Parcelable {

    @Expose
    @SerializedName("top_id")
    public String topId;
    @Expose
    @SerializedName("top_name")
    public String topName;
    @Expose
    @SerializedName("list")
    public List<PageListModel> list = null;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    protected PageModel(Parcel in) {
        topId = in.readString();
        topName = in.readString();
        // readArrayList needs the class loader to rebuild PageListModel items. A null list written
        // by writeList reads back as null.
        list = in.readArrayList(PageListModel.class.getClassLoader());
    }

    public static final Creator<PageModel> CREATOR = new Creator<PageModel>() {
        @Override
        public PageModel createFromParcel(Parcel in) {
            return new PageModel(in);
        }

        @Override
        public PageModel[] newArray(int size) {
            return new PageModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(topId);
        dest.writeString(topName);
        // writeList stores each item through writeValue, which uses PageListModel's Parcelable
        // form.
        dest.writeList(list);
    }
}
