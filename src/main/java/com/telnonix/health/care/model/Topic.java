package com.telnonix.health.care.model;

import com.google.a.a.a_2;
import com.google.a.a.c_2;
import com.google.a.e_2;

public class Topic {

    @a_2
    @c_2(a = "id")
    public String id;
    @a_2
    @c_2(a = "name")
    public String name;
    @a_2
    @c_2(a = "anphabet")
    public String anphabet;
    /**
     * Has no annotations, unlike the other fields, and stays 0 until code sets it.
     */
    public int type;

    @Override
    public String toString() {
        return new e_2().a(this);
    }

}
