package com.telnonix.health.care.api;

import b.b.e_2;

import d.ad;

import f.b.f_2;
import f.b.t;
import f.b.x;
import f.k;

public interface ApiInterface {


    /**
     * The only method with no fixed path; the address comes wholly from the url argument.
     */
    @f_2
e_2<k<ad>> getUrl(@x String url);

    @f_2(a = "all_category")
    e_2<k<ad>> getAllCategories();

    @f_2(a = "category_in_specialty")
    e_2<k<ad>> getCategoriesInSpecialty(@t(a = "id") int id);

    @f_2(a = "detail_page")
    e_2<k<ad>> getDetailPage(@t(a = "id") int id);

    @f_2(a = "list_page_in_category")
    e_2<k<ad>> listPagesInCategory(@t(a = "id") int id);

    /**
     * Path and query names are sent exactly as spelled, so they must match the server's names.
     */
    @f_2(a = "search_catgory")
    e_2<k<ad>> searchCategory(@t(a = "key") String key, @t(a = "limit") int limit, @t(a = "offset") int offset);

    @f_2(a = "home_health")
    e_2<k<ad>> getHomeHealth();

}
