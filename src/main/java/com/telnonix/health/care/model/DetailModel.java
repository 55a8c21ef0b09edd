/*
 * Gson-mapped detail page with string fields and a popup list of related page entries, reusing
 * PageListModel.
 */
package com.telnonix.health.care.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DetailModel {

    @Expose
    @SerializedName("id")
    public String id;
    @Expose
    @SerializedName("link")
    public String link;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("top")
    public String top;
    @Expose
    @SerializedName("content")
    public String content;

    /**
     * Stays null when the JSON has no "popup" key, so check it before iterating.
     */
    @Expose
    @SerializedName("popup")
    public List<PageListModel> popup = null;

}
