/*
 * Gson-mapped search result page: a total count plus the HomeItem entries on this page.
 */
package com.telnonix.health.care.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;

import java.util.List;

public class SearchResultModel {

    /**
     * The key is spelled "toTal". Gson matches names exactly, so any other spelling leaves the
     * value at 0.
     */
    @Expose
    @SerializedName("toTal")
    public int toTal;

    @Expose
    @SerializedName("list")
    public List<HomeItem> list = null;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

}
