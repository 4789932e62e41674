/*
 * Fetches the FAQ list through SettingRepo on an IO thread and delivers it on the main thread.
 * response receives the reply, getLoading() goes true on subscribe and false on termination, and
 * getError() receives a text built from the failure. Set context before a failure can occur, or
 * the fallback texts are null. Each faq() call adds its request to the composite that onCleared
 * disposes.
 */
package com.elvezo.konkretpam_customer.ui.activity.faq

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.app.App
import com.elvezo.konkretpam_customer.network.response.ErrorResponse
import com.elvezo.konkretpam_customer.network.response.FaqResponse
import com.elvezo.konkretpam_customer.repository.SettingRepo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

/**
 * Loads the FAQ list and exposes the reply, the loading state and the error text as LiveData.
 */
class FaqViewModel : ViewModel() {

    /**
     * Used only to look up error strings; while null those error values are null.
     */
    var context: Context? = null

    private val repo = SettingRepo()
    // Every request assigned to subscription is added here, so onCleared disposes all of them.
    private val subscriptions = CompositeDisposable()
    /**
     * Reading returns the whole CompositeDisposable, so one dispose() ends every request made
     * through this model.
     */
    private var subscription: Disposable
        get() = subscriptions
        set(value) { subscriptions.add(value) }

    /**
     * Starts at null in init, so an observer can tell that no reply has arrived yet.
     */
    val response = MutableLiveData<FaqResponse?>()
    private val isLoading = MutableLiveData<Boolean?>()
    private val errorMsg = MutableLiveData<String?>()

    init {
        response.value = null
    }

    fun getLoading(): LiveData<Boolean?> {
        return isLoading
    }

    fun getError(): LiveData<String?> {
        return errorMsg
    }

    fun faq() {
        // doOnSubscribe runs on the thread that calls faq(), and setting a LiveData value needs
        // the main thread, so call faq() from the main thread.
        subscription = repo.faq()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { isLoading.value = true }
            .doOnTerminate { isLoading.value = false }
            .subscribe({ result ->
                response.value = result
            }, { e ->
                try {
                    if (e is HttpException) {
                        try {
                            // An HTTP error body is parsed as ErrorResponse. For example, a 404
                            // whose error field is "x" gives "Error 404 - x", and an empty body
                            // parses to null, giving "Error 404 - null".
                            val errorType = object : TypeToken<ErrorResponse>() {}.type
                            val errorResponse: ErrorResponse? = Gson().fromJson(e.response()?.errorBody()!!.charStream(), errorType)
                            App.fLog.send(this::class.java.simpleName, "Error ${e.code()} - ${errorResponse?.error}")
                            errorMsg.value = "Error ${e.code()} - ${errorResponse?.error}"
                        } catch (ea: Exception) {
                            App.fLog.send(this::class.java.simpleName, "Error ${e.code()} - ${e.message()}")
                            errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_code, e.code())
                        }
                    } else {
                        // Non-HTTP failures, such as an IOException when there is no connection,
                        // get the generic description.
                        App.fLog.send(this::class.java.simpleName, e.message.toString())
                        errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_deskripsi)
                    }
                } catch (ea: KotlinNullPointerException) {
                    App.fLog.send(this::class.java.simpleName, ea.message.toString())
                    errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_deskripsi)
                }
            })
    }

    override fun onCleared() {
        super.onCleared()
        try {
            subscription.dispose()
        } catch (_: UninitializedPropertyAccessException) { }
    }
}
