package com.telnonix.health.care.model;

import com.google.a.a.a_2;
import com.google.a.a.c_2;
import com.google.a.e_2;

/**
 * The quoted strings are the keys these fields pair with. Renaming a Java field keeps them;
 * editing a string changes them.
 */
public class AdsModel {

    @a_2
    @c_2(a = "type")
    public int type;
    @a_2
    @c_2(a = "msg")
    public AdsModel.Msg msg;
    @a_2
    @c_2(a = "google")
    public AdsModel.AdIdModel google;

    @Override
    public String toString() {
        return new e_2().a(this);
    }

    /**
     * Not static, so each AdIdModel or Msg holds a reference to an enclosing AdsModel and cannot
     * be created without one.
     */
    public class AdIdModel {
        @a_2
        @c_2(a = "app_unit_id")
        public String appUnitId;
        @a_2
        @c_2(a = "id_full")
        public String idFull;
        @a_2
        @c_2(a = "id_footer")
        public String idFooter;

        @Override
        public String toString() {
            return new e_2().a(this);
        }

    }

    public class Msg {
        @a_2
        @c_2(a = "pkg")
        public String pkg;
        @a_2
        @c_2(a = "msg")
        public String msg;
        @a_2
        @c_2(a = "btnPos")
        public String btnPos;
        @a_2
        @c_2(a = "btnNega")
        public String btnNega;

        @Override
        public String toString() {
            return new e_2().a(this);
        }
    }

}
