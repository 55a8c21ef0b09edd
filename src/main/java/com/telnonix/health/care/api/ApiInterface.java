/*
 * Retrofit endpoints that each return the raw HTTP response in an RxJava Observable, so callers
 * read and parse the body themselves. Relative paths resolve against the base URL that ApiClient
 * sets.
 */
package com.telnonix.health.care.api;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;
import retrofit2.Response;

public interface ApiInterface {


    @GET
Observable<Response<ResponseBody>> getUrl(@Url String url);

    @GET("all_category")
    Observable<Response<ResponseBody>> getAllCategories();

    @GET("category_in_specialty")
    Observable<Response<ResponseBody>> getCategoriesInSpecialty(@Query("id") int id);

    @GET("detail_page")
    Observable<Response<ResponseBody>> getDetailPage(@Query("id") int id);

    @GET("list_page_in_category")
    Observable<Response<ResponseBody>> listPagesInCategory(@Query("id") int id);

    /**
     * The key, limit and offset are sent as query parameters for paging through results.
     */
    @GET("search_catgory")
    Observable<Response<ResponseBody>> searchCategory(@Query("key") String key, @Query("limit") int limit, @Query("offset") int offset);

    @GET("home_health")
    Observable<Response<ResponseBody>> getHomeHealth();

}
