/*
 * Gson-mapped topic with id, name and anphabet strings, plus a type field for the app's own use.
 */
package com.telnonix.health.care.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;

public class Topic {

    @Expose
    @SerializedName("id")
    public String id;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("anphabet")
    public String anphabet;
    public int type;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

}
