/*
 * Holds one shared Retrofit client for ApiInterface. The client is built lazily from a base URL
 * that joins a prefix read from AppPreferences with values from the MyAppication instance, and it
 * uses a shared OkHttpClient with 60-second connect, read and write timeouts. getApi goes through
 * getClient2, which also recomputes fileName from the same stored prefix on each call. Because
 * retrofit, domain, apiPath and fileName are static, all callers share them.
 */
package com.telnonix.health.care.api;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.telnonix.health.care.MyAppication;
import com.telnonix.health.care.network.AppConfig;
import com.telnonix.health.care.network.AppPreferences;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.List;
import java.util.concurrent.TimeUnit;

public final class ApiClient {

    /**
     * The only instance, since the constructor is private.
     */
    public static final ApiClient INSTANCE = new ApiClient();

    /**
     * Null until the first getClient2 call. After that, changes to the stored prefix do not reach
     * the client unless setRetrofit(null) clears it first.
     */
    private static Retrofit retrofit;
    private static String domain = "";
    private static String apiPath = "";
    private static String fileName = "";
    private static OkHttpClient httpClient = new OkHttpClient()
            .newBuilder()
            .connectTimeout(60L, TimeUnit.SECONDS)
            .readTimeout(60L, TimeUnit.SECONDS)
            .writeTimeout(60L, TimeUnit.SECONDS)
            .build();

    private ApiClient() {
    }

    // The file name is rebuilt on every call; the client itself is created only once.
    public Retrofit getClient2(Context context) {
        MyAppication app = MyAppication.Companion.getInstance();
        // When MyAppication has no instance, concatenation inserts the text "null" for that part
        // instead of throwing.
        String url = AppPreferences.instance.getString(context, AppPreferences.instance.getAbiSourceKey()) +
                (app != null ? app.apdung() : null) +
                AppConfig.instance.getSeparator() +
                (app != null ? app.quangcao() : null) +
                ".txt";
        fileName = url;

        if (retrofit == null) {
            MyAppication baseApp = MyAppication.Companion.getInstance();
            // Retrofit.Builder.baseUrl throws IllegalArgumentException if the joined string is not
            // a valid HTTP or HTTPS URL.
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppPreferences.instance.getString(context, AppPreferences.instance.getAbiSourceKey()) +
                            (baseApp != null ? baseApp.iphone() : null) +
                            AppConfig.instance.getSeparator() +
                            (baseApp != null ? baseApp.ungdung() : null) +
                            AppConfig.instance.getSeparator())

                    .addConverterFactory((Converter.Factory) GsonConverterFactory.create())
                    .addCallAdapterFactory((CallAdapter.Factory) RxJava2CallAdapterFactory.create())
                    .client(httpClient)
                    .build();
        }
        return retrofit;
    }

    // Joins the parts in the order 1, 3, 2, 0.
    public String buildPrefixB(List<String> parts) {
        // Throws if parts is null, and throws IndexOutOfBoundsException if it has fewer than four
        // items. For example, ["a","b","c","d"] gives "bdca".
        Intrinsics.checkParameterIsNotNull(parts, "adssda");

        String result = parts.get(1);
        result = result + parts.get(3);
        result = result + parts.get(2);
        return result + parts.get(0);
    }

    // Joins the parts in the order 2, 1, 0.
    public String buildPrefixA(List<String> parts) {
        // Needs at least three items. For example, ["a","b","c"] gives "cba".
        Intrinsics.checkParameterIsNotNull(parts, "adssda");

        String result = parts.get(2);
        result = result + parts.get(1);
        return result + parts.get(0);
    }

    public void setRetrofit(Retrofit retrofit) {
        // Assigns the static field through the instance. Passing null makes the next getClient2
        // build a new client.
        this.retrofit = retrofit;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String value) {
        // Throws on null, so domain is never null.
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        domain = value;
    }

    public void setApiPath(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        apiPath = value;
    }

    public ApiInterface getApi(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");

        // Asks Retrofit for a new proxy on each call. Going through getClient2 also refreshes
        // fileName as a side effect.
        Object token = this.getClient2(context).create(ApiInterface.class);
        Intrinsics.checkExpressionValueIsNotNull(token, "getClient(context).creat…ApiInterface::class.java)");
        return (ApiInterface)token;
    }

    /**
     * Stays empty until getClient2 has run at least once.
     */
    public String getFileName() {
        return fileName;
    }


}
