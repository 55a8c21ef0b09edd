package com.telnonix.health.care.api;

import android.content.Context;

import c.c.b.c_2;

import com.b.a.a.a.g;
import com.telnonix.health.care.MyAppication;
import com.telnonix.health.care.network.AppConfig;
import com.telnonix.health.care.network.AppPreferences;

import d.x;

import f.d_2;
import f.l;

import java.util.List;
import java.util.concurrent.TimeUnit;

public final class ApiClient {

    public static final ApiClient INSTANCE = new ApiClient();

    private static l retrofit;
    private static String domain = "";
    private static String apiPath = "";
    private static String fileName = "";
    /**
     * One shared instance, built once at class load with three 60-second settings; every client
     * made by getClient2 uses it.
     */
    private static x httpClient = new x()
            .y()
            .a(60L, TimeUnit.SECONDS)
            .b(60L, TimeUnit.SECONDS)
            .c(60L, TimeUnit.SECONDS)
            .a();

    private ApiClient() {
    }

    // The file name is rebuilt on every call; the client itself is created only once.
    public l getClient2(Context context) {
        MyAppication app = MyAppication.Companion.getInstance();
        // If the application instance is null, Java string concatenation inserts the text "null"
        // for those parts instead of failing.
        String url = AppPreferences.INSTANCE.getString2(context, AppPreferences.INSTANCE.getAbiSourceKey()) +
                (app != null ? app.apdung() : null) +
                AppConfig.INSTANCE.getSeparator() +
                (app != null ? app.quangcao() : null) +
                ".txt";
        // Overwritten on every call, even when the client already exists, so getFileName returns
        // the value from the latest call.
        fileName = url;

        // The base address is read only on the first call. Later changes to the stored source key
        // do not reach it until setRetrofit swaps the client. domain and apiPath are never read
        // here.
        if (retrofit == null) {
            MyAppication baseApp = MyAppication.Companion.getInstance();
            retrofit = new l.a_2()
                    .a(AppPreferences.INSTANCE.getString2(context, AppPreferences.INSTANCE.getAbiSourceKey()) +
                            (baseApp != null ? baseApp.iphone() : null) +
                            AppConfig.INSTANCE.getSeparator() +
                            (baseApp != null ? baseApp.ungdung() : null) +
                            AppConfig.INSTANCE.getSeparator())

                    .a((d_2.a_2) f.a.a.a_2.a())
                    .a((f.c_2.a_2) g.a())
                    .a(httpClient)
                    .a();
        }
        return retrofit;
    }

    // Joins the parts in the order 1, 3, 2, 0.
    public String buildPrefixB(List<String> parts) {
        // Needs at least four elements, or get throws IndexOutOfBoundsException. Example: [a, b,
        // c, d] gives "bdca".
        c_2.b(parts, "adssda");

        String result = parts.get(1);
        result = result + parts.get(3);
        result = result + parts.get(2);
        return result + parts.get(0);
    }

    // Joins the parts in the order 2, 1, 0.
    public String buildPrefixA(List<String> parts) {
        // Needs at least three elements. Example: [a, b, c] gives "cba".
        c_2.b(parts, "adssda");

        String result = parts.get(2);
        result = result + parts.get(1);
        return result + parts.get(0);
    }

    public void setRetrofit(l retrofit) {
        // retrofit is static, so this replaces the shared client. Passing null makes the next
        // getClient2 build a new one.
        this.retrofit = retrofit;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String value) {
        c_2.b(value, "<set-?>");
        domain = value;
    }

    public void setApiPath(String value) {
        c_2.b(value, "<set-?>");
        apiPath = value;
    }

    public ApiInterface getApi(Context context) {
        c_2.b(context, "context");

        // Each call makes a new interface object from the shared client.
        Object token = this.getClient2(context).a(ApiInterface.class);
        c_2.a(token, "getClient(context).creat…ApiInterface::class.java)");
        return (ApiInterface)token;
    }

    public String getFileName() {
        return fileName;
    }


}
