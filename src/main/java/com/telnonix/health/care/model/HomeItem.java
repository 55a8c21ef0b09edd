/*
 * Gson-mapped home screen entry with all fields kept as strings, and toString giving its JSON
 * form.
 */
package com.telnonix.health.care.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;

public class HomeItem {

    @Expose
    @SerializedName("id")
    public String id;
    /**
     * The type is kept as text exactly as received, not converted to a number.
     */
    @Expose
    @SerializedName("type")
    public String type;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("image")
    public String image;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
