/*
 * Gson-mapped ad settings: a numeric type, a message with package and button texts, and Google ad
 * unit ids. Each class prints itself as JSON through toString.
 */
package com.telnonix.health.care.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;

public class AdsModel {

    @Expose
    @SerializedName("type")
    public int type;
    @Expose
    @SerializedName("msg")
    public AdsModel.Msg msg;
    @Expose
    @SerializedName("google")
    public AdsModel.AdIdModel google;

    @Override
    public String toString() {
        // Builds a new Gson on each call. The output uses the serialized names and leaves out null
        // fields by default.
        return new Gson().toJson(this);
    }

    /**
     * Holds the ad unit ids under the keys app_unit_id, id_full and id_footer.
     */
    public class AdIdModel {
        @Expose
        @SerializedName("app_unit_id")
        public String appUnitId;
        @Expose
        @SerializedName("id_full")
        public String idFull;
        @Expose
        @SerializedName("id_footer")
        public String idFooter;

        @Override
        public String toString() {
            return new Gson().toJson(this);
        }

    }

    /**
     * The button texts btnPos and btnNega are kept as plain strings, next to a package name and
     * message text.
     */
    public class Msg {
        @Expose
        @SerializedName("pkg")
        public String pkg;
        @Expose
        @SerializedName("msg")
        public String msg;
        @Expose
        @SerializedName("btnPos")
        public String btnPos;
        @Expose
        @SerializedName("btnNega")
        public String btnNega;

        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }

}
