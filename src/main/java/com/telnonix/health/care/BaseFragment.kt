/*
 * Gives fragments the same request handling as the base activity: it unwraps the same JSON
 * envelope, but always delivers to the fragment's own onDataReceived and onError, with no cache
 * route. Subscriptions go into the host activity's compositeDisposable. So the fragment must be
 * attached to a BaseActivity that has run onCreate, and requests outlive the fragment until the
 * activity is destroyed. Each result callback first checks that the fragment still has an activity
 * and is added, so late responses are dropped.
 */
package com.telnonix.health.care

import android.support.v4.app.Fragment
import android.view.View
import com.telnonix.health.care.api.ApiClient
import com.telnonix.health.care.network.AppPreferences
import com.telnonix.health.care.network.NetworkUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response
import java.io.IOException

open class BaseFragment : Fragment(), View.OnClickListener {

    fun requestApi(apiCall: Observable<Response<ResponseBody>>, showLoading: Boolean) {
        if (showLoading)
        {
            // The cast throws if the host is not a BaseActivity or the fragment is detached. The
            // reported URL is the stored abiSourceKey value.
            val url = AppPreferences.instance.getString(activity as BaseActivity, AppPreferences.instance.abiSourceKey)!!
            onRequestStart(url)
        }
        // If the host's compositeDisposable is null, the let block is skipped and nothing is
        // subscribed.
        if (NetworkUtils.isNetworkAvailable(activity as BaseActivity)) {
            (activity as BaseActivity).compositeDisposable?.let { it.add(apiCall.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : DisposableObserver<Response<ResponseBody>>() {
                override fun onNext(responseBodyResponse: Response<ResponseBody>) {
                    // Results are ignored once the fragment is detached or isAdded is false, so
                    // getString and the callbacks are not run without a host.
                    if (null != activity && isAdded) {
                        val url = responseBodyResponse.raw().request().url().toString()
                        try {
                            if (responseBodyResponse.isSuccessful()) {
                                if (responseBodyResponse.body() != null) {
                                    val data = responseBodyResponse.body()?.string()
                                    if (null != data) {
                                        try {
                                            // Same envelope as in the activity. msgCode 1 delivers
                                            // the result as JSON text. Any other code delivers
                                            // msgContent with that code, for example code 0.
                                            val msgCode = JSONObject(data).getInt("msgCode")
                                            val msgContent = JSONObject(data).getString("msgContent")
                                            val resultObject = JSONObject(data).get("result")
                                            if (msgCode == 1 && resultObject != null) {
                                                onDataReceived(url, resultObject.toString())
                                            } else {
                                                onError(url, msgContent, msgCode)
                                            }
                                        } catch (e: Exception) {
                                            // A body that is not an envelope is passed through
                                            // whole only for URLs containing ".txt". Otherwise the
                                            // error has code -1.
                                            if (url.contains(".txt")) {
                                                onDataReceived(url, data)
                                            } else {
                                                val errorMsg = getString(R.string.title_load_data_error)
                                                onError(url, errorMsg, -1)
                                            }
                                        }
                                    } else {
                                        val errorMsg = getString(R.string.title_load_data_error)
                                        onError(url, errorMsg, -1)
                                    }

                                } else {
                                    // A successful response with no body reports its HTTP status,
                                    // for example 204.
                                    val errorMsg = getString(R.string.title_load_data_error)
                                    onError(url, errorMsg, responseBodyResponse.code())
                                }
                            } else {
                                // A non-2xx response reports the reason phrase and status, for
                                // example "Not Found" and 404.
                                val errorMsg = responseBodyResponse.message()
                                onError(url, errorMsg, responseBodyResponse.code())
                            }

                        } catch (e: IOException) {
                            e.printStackTrace()
                            val errorMsg = e.message!!
                            // A failure while reading the body is reported with the response's
                            // HTTP status.
                            onError(url, errorMsg, responseBodyResponse.code())
                        }

                    }
                }

                override fun onError(e: Throwable) {
                    // The guard must come before getString, which throws on a detached fragment.
                    // When detached, the ApiClient reset is skipped too.
                    if (null != activity && isAdded) {
                        ApiClient.INSTANCE.setRetrofit(null)
                        val url = AppPreferences.instance.getString(activity as BaseActivity, AppPreferences.instance.abiSourceKey)!!
                        val errorMsg = getString(R.string.title_load_data_error)
                        onError(url, errorMsg, -1)
                    }
                }

                override fun onComplete() {}
            })) }
        } else if (null != activity && isAdded) {
            val url = AppPreferences.instance.getString(activity as BaseActivity, AppPreferences.instance.abiSourceKey)!!
            val errorMsg = getString(R.string.message_connection_fail)
            onError(url, errorMsg, 404)
        }
    }

    open fun onRequestStart(url: String) {}

    /**
     * The default only logs; subclasses override it to use the data.
     */
    open fun onDataReceived(url: String, data: String) {
        NetworkUtils.log("url : " + url)
        NetworkUtils.log("data : " + data)
    }

    open fun onError(url: String, errorMessage: String, code: Int) {
        NetworkUtils.log("getError code : " + code)
        NetworkUtils.log("getError url : " + url)
        NetworkUtils.log("getError errorMessage : " + errorMessage)
    }

    override fun onClick(view: View) {}
}
