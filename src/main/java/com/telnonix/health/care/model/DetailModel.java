package com.telnonix.health.care.model;

import com.google.a.a.a_2;
import com.google.a.a.c_2;

import java.util.List;

public class DetailModel {

    @a_2
    @c_2(a = "id")
    public String id;
    @a_2
    @c_2(a = "link")
    public String link;
    @a_2
    @c_2(a = "name")
    public String name;
    @a_2
    @c_2(a = "top")
    public String top;
    @a_2
    @c_2(a = "content")
    public String content;

    /**
     * Stays null until assigned, so check it before iterating.
     */
    @a_2
    @c_2(a = "popup")
    public List<PageListModel> popup = null;

}
