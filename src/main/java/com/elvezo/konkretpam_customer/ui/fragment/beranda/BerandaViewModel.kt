/*
 * Loads the home payload through HomeRepo and exposes three LiveData values to the screen:
 * response for the data, loading for the in-flight flag, and error for a message to show. getHome
 * runs the request on the io scheduler and delivers the result on the main thread, so every
 * LiveData write is a main-thread setValue. Each request joins a CompositeDisposable that is
 * disposed when the view model is cleared. The context set by the screen is used only to look up
 * error strings; while it is null, the fallback messages are null.
 */
package com.elvezo.konkretpam_customer.ui.fragment.beranda

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.app.App
import com.elvezo.konkretpam_customer.network.response.ErrorResponse
import com.elvezo.konkretpam_customer.network.response.HomeResponse
import com.elvezo.konkretpam_customer.repository.HomeRepo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class BerandaViewModel : ViewModel() {

    // Every request assigned to subscription is added here, so onCleared disposes all of them.
    private val subscriptions = CompositeDisposable()
    /**
     * Reading this returns the composite itself, not the last request.
     */
    private var subscription: Disposable
        get() = subscriptions
        set(value) { subscriptions.add(value) }

    private val repo = HomeRepo()

    var context: Context? = null

    val response: MutableLiveData<HomeResponse> = MutableLiveData<HomeResponse>()

    private var isLoading = MutableLiveData<Boolean>()

    private var errorMsg = MutableLiveData<String>()

    init {
        // Starts as null so the screen's null check skips the first delivery.
        response.value = null
    }

    val loading: LiveData<Boolean>
        get() = isLoading

    val error: LiveData<String>
        get() = errorMsg

    override fun onCleared() {
        super.onCleared()

        try {
            subscription.dispose()
        } catch (e: UninitializedPropertyAccessException) { }
    }

    fun getHome() {
        // doOnSubscribe and doOnTerminate come after observeOn, so loading changes on the main
        // thread; terminate fires on success and on error alike.
        subscription = repo.home()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { isLoading.value = true }
            .doOnTerminate { isLoading.value = false }
            .subscribe(
                {
                    response.value = it
                },
                {
                    try {
                        // The HTTP error body is parsed as ErrorResponse, so a 404 whose error is
                        // "not found" shows "Error 404 - not found"; if the body is missing or
                        // cannot be parsed, the inner catch shows a message built from the code
                        // alone.
                        if (it is HttpException) {
                            try {
                                val type = object : TypeToken<ErrorResponse>() {}.type
                                val errorResponse: ErrorResponse? =
                                    Gson().fromJson(it.response()?.errorBody()!!.charStream(), type)

                                App.fLog.send(this::class.java.simpleName, "Error ${it.code()} - ${errorResponse?.error}")

                                errorMsg.value = "Error ${it.code()} - ${errorResponse?.error}"
                            } catch (e: Exception) {
                                App.fLog.send(this::class.java.simpleName, "Error ${it.code()} - ${it.message()}")

                                errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_code, it.code())
                            }
                        } else {
                            // Non-HTTP failures show a generic description, and their raw message
                            // is only logged.
                            App.fLog.send(this::class.java.simpleName, it.message.toString())

                            errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_deskripsi)
                        }
                    } catch (e: KotlinNullPointerException) {
                        App.fLog.send(this::class.java.simpleName, e.message.toString())

                        errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_deskripsi)
                    }
                }
            )
    }
}
