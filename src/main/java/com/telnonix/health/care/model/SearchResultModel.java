package com.telnonix.health.care.model;

import com.google.a.a.a_2;
import com.google.a.a.c_2;
import com.google.a.e_2;

import java.util.List;

public class SearchResultModel {

    /**
     * Stored apart from list, so nothing here keeps it equal to list.size().
     */
    @a_2
    @c_2(a = "toTal")
    public int toTal;

    @a_2
    @c_2(a = "list")
    public List<HomeItem> list = null;

    @Override
    public String toString() {
        return new e_2().a(this);
    }

}
