/*
 * Runs Retrofit requests through RxJava and turns their raw response bodies into calls to
 * overridable callbacks. Each body is read as a JSON envelope with msgCode, msgContent and result.
 * executeRequest subscribes on the io scheduler, observes on the main thread, and adds the
 * subscription to compositeDisposable, which exists only from onCreate until onDestroy disposes
 * it. handleData and handleError send each outcome either to onDataReceived and onError, or, for
 * cache requests, to cacheAdsData and onQcError. loadCachedAds fills the application's ads model
 * from preferences, or calls fetchData to download it when nothing is stored.
 */
package com.telnonix.health.care

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.google.gson.Gson
import com.telnonix.health.care.api.ApiClient
import com.telnonix.health.care.model.AdsModel
import com.telnonix.health.care.network.AppPreferences
import com.telnonix.health.care.network.NetworkUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response
import java.io.IOException

open class BaseActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Collects the subscriptions made by executeRequest. It is null before onCreate, and while it
     * is null the let block is skipped, so the request is never subscribed and no callback fires.
     */
    var compositeDisposable: CompositeDisposable? = null
        private set

    /**
     * Non-cache request, so results reach onDataReceived and onError.
     */
    fun requestApi(apiCall: Observable<Response<ResponseBody>>, showLoading: Boolean) {
        executeRequest(apiCall, showLoading, false)
    }

    // When cache is set, results go to the ads handling (cacheAdsData / onQcError) instead of onDataReceived / onError.
    fun executeRequest(apiCall: Observable<Response<ResponseBody>>, showLoading: Boolean, cache: Boolean) {
        if (showLoading)
        {
            // onRequestStart receives the URL stored under abiSourceKey, not the request's own
            // URL. The !! throws if that preference is missing.
            val url = AppPreferences.instance.getString(this, AppPreferences.instance.abiSourceKey)!!
            onRequestStart(url)
        }
        // When there is no network, nothing is subscribed, and handleError gets the
        // connection-failure message with code 404.
        if (NetworkUtils.isNetworkAvailable(this)) {
            compositeDisposable?.let { it.add(apiCall.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : DisposableObserver<Response<ResponseBody>>() {
                override fun onNext(responseBodyResponse: Response<ResponseBody>) {
                    // The URL comes from the raw OkHttp request, so callbacks can tell which
                    // endpoint answered.
                    val url = responseBodyResponse.raw().request().url().toString()

                    try {
                        if (responseBodyResponse.isSuccessful()) {
                            if (responseBodyResponse.body() != null) {
                                val data = responseBodyResponse.body()?.string()
                                if (null != data) {
                                    try {
                                        // The envelope is parsed again for each field. For
                                        // example,
                                        // {"msgCode":1,"msgContent":"ok","result":{"a":2}} sends
                                        // {"a":2} as text to handleData. msgCode 0 sends
                                        // msgContent with code 0 to handleError.
                                        val msgCode = JSONObject(data).getInt("msgCode")
                                        val msgContent = JSONObject(data).getString("msgContent")
                                        val resultObject = JSONObject(data).get("result")
                                        if (msgCode == 1 && resultObject != null) {
                                            handleData(url, resultObject.toString(), cache)
                                        } else {
                                            handleError(url, msgContent, msgCode, cache)
                                        }
                                    } catch (e: Exception) {
                                        // If the body is not that envelope (JSONObject throws on
                                        // bad JSON or a missing key), the whole body is passed
                                        // through as data only when the URL contains ".txt".
                                        // Anything else is a load error with code -1.
                                        if (url.contains(".txt")) {
                                            handleData(url, data, cache)
                                        } else {
                                            val errorMsg = getString(R.string.title_load_data_error)
                                            handleError(url, errorMsg, -1, cache)
                                        }
                                    }
                                } else {
                                    val errorMsg = getString(R.string.title_load_data_error)
                                    handleError(url, errorMsg, -1, cache)
                                }
                            } else {
                                // A successful response with no body keeps its HTTP status as the
                                // code, for example 204.
                                val errorMsg = getString(R.string.title_load_data_error)
                                handleError(url, errorMsg, responseBodyResponse.code(), cache)
                            }
                        } else {
                            // A non-2xx response reports the HTTP reason phrase and status, for
                            // example "Not Found" and 404.
                            val errorMsg = responseBodyResponse.message()
                            handleError(url, errorMsg, responseBodyResponse.code(), cache)
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                        val errorMsg = e.message!!
                        // A read failure from body().string() is reported with the HTTP status of
                        // a response that otherwise succeeded.
                        handleError(url, errorMsg, responseBodyResponse.code(), cache)
                    }

                }

                // Transport failures reach this callback instead of onNext. It resets ApiClient's
                // Retrofit through setRetrofit(null), then reports code -1 with the stored source
                // URL, because no response URL exists here.
                override fun onError(e: Throwable) {
                    ApiClient.INSTANCE.setRetrofit(null)
                    val url = AppPreferences.instance.getString(this@BaseActivity, AppPreferences.instance.abiSourceKey)!!
                    val errorMsg = getString(R.string.title_load_data_error)
                    handleError(url, errorMsg, -1, cache)
                }

                override fun onComplete() {}
            })) }
        } else {
            val url = AppPreferences.instance.getString(this@BaseActivity, AppPreferences.instance.abiSourceKey)!!
            val errorMsg = getString(R.string.message_connection_fail)
            handleError(url, errorMsg, 404, cache)
        }
    }

    /**
     * Starts act with no extras and then applies the left-slide transition.
     */
    open fun openActivity(act: Class<*>) {
        val intent = Intent(this, act)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left)
    }

    open fun onRequestStart(url: String) {}

    open fun onDataReceived(url: String, data: String) {}

    open fun onError(url: String, errorMessage: String, code: Int) {
        NetworkUtils.log(localClassName + " getError code : " + code)
        NetworkUtils.log(localClassName + " getError url : " + url)
        NetworkUtils.log(localClassName + " getError errorMessage : " + errorMessage)
    }

    /**
     * For cache requests, url, message and code are all dropped; only onQcError is called.
     */
    open fun handleError(url: String, errorMessage: String, code: Int, isCache: Boolean) {
        if (isCache) onQcError() else onError(url, errorMessage, code)
    }

    /**
     * The URL and the full payload are logged before routing.
     */
    open fun handleData(url: String, data: String, isCache: Boolean) {
        NetworkUtils.log(localClassName + " url : " + url)
        NetworkUtils.log(localClassName + " data : " + data)
        if (isCache) cacheAdsData(url, data) else onDataReceived(url, data)
    }

    open fun showToast(msg: String) {
        Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * The parsed AdsModel is put on the application first. Then the raw JSON is saved under
     * saveAdsKey and initAds runs. Any exception, such as a Gson syntax error, is swallowed, so a
     * bad payload produces no error callback.
     */
    open fun cacheAdsData(url: String, data: String) {
        try {
            MyAppication.Companion.getInstance()?.adsModel = Gson().fromJson(data, AdsModel::class.java)
            AppPreferences.instance.putString(this, AppPreferences.instance.saveAdsKey, data)

            MyAppication.Companion.getInstance()?.initAds(applicationContext)
        } catch (e: Exception) {
        }
    }

    /**
     * Downloads the file named by ApiClient.getFileName without the loading callback, on the cache
     * route, so the result lands in cacheAdsData or onQcError.
     */
    fun fetchData() {
        val apiCallAdsRequested: Observable<Response<ResponseBody>> = ApiClient.INSTANCE.getApi(this).getUrl(ApiClient.INSTANCE.getFileName())
        executeRequest(apiCallAdsRequested, false, true)
    }

    fun loadCachedAds() {
        // Does nothing when the application already holds an ads model.
        if (null == MyAppication.Companion.getInstance()?.adsModel) {
            val adsStringCache = AppPreferences.instance.getString(this, AppPreferences.instance.saveAdsKey)
            // A network fetch happens only when the stored string is null or empty. Otherwise the
            // stored JSON is parsed and the ads are initialised.
            if (adsStringCache.isNullOrEmpty()) {
                fetchData()
            } else {
                MyAppication.Companion.getInstance()?.adsModel = Gson().fromJson(AppPreferences.instance.getString(this, AppPreferences.instance.saveAdsKey), AdsModel::class.java)
                MyAppication.Companion.getInstance()?.initAds(applicationContext)
            }
        }
    }

    open fun onQcError() {
        NetworkUtils.log(localClassName + " getErrorQC")
    }

    open fun hideKeyboard() {
        val view = this.currentFocus
        if (view != null) {
            // "input_method" is the value of Context.INPUT_METHOD_SERVICE. The keyboard is hidden
            // only when some view has focus.
            val imm = this.getSystemService("input_method") as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any request, because executeRequest needs this container to subscribe.
        compositeDisposable = CompositeDisposable()
    }

    override fun onClick(view: View) {}

    override fun onDestroy() {
        super.onDestroy()
        // Disposing cancels pending requests so that no callbacks reach a destroyed activity. Any
        // subscription added afterwards is disposed as soon as it is added.
        compositeDisposable?.dispose()
    }
}
