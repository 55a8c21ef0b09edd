package com.telnonix.health.care.model;

import com.google.a.a.a_2;
import com.google.a.a.c_2;
import com.google.a.e_2;

/**
 * Every field is a String, including id and type, so compare them as text.
 */
public class HomeItem {

    @a_2
    @c_2(a = "id")
    public String id;
    @a_2
    @c_2(a = "type")
    public String type;
    @a_2
    @c_2(a = "name")
    public String name;
    @a_2
    @c_2(a = "image")
    public String image;

    @Override
    public String toString() {
        return new e_2().a(this);
    }
}
