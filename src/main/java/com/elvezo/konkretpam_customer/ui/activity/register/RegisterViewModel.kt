/*
 * Sends a registration request through UserRepo on the IO scheduler and delivers the outcome on
 * the main thread as LiveData. On success, response holds the result; on failure, error holds a
 * message string. The loading value is true while the request runs. An HttpException has its error
 * body parsed with Gson as ErrorResponse, which gives the server's error text. Each failure is
 * also sent to App.fLog. Messages that come from string resources need the context set by the
 * activity; when it is null the error value becomes null, and the observer ignores it.
 */
package com.elvezo.konkretpam_customer.ui.activity.register

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.app.App
import com.elvezo.konkretpam_customer.model.User
import com.elvezo.konkretpam_customer.network.response.ErrorResponse
import com.elvezo.konkretpam_customer.network.response.LoginResponse
import com.elvezo.konkretpam_customer.repository.UserRepo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class RegisterViewModel : ViewModel() {

    // Every request assigned to subscription is added here, so onCleared disposes all of them.
    private val subscriptions = CompositeDisposable()
    /**
     * The getter returns the composite itself, so disposing subscription disposes every tracked
     * request.
     */
    private var subscription: Disposable
        get() = subscriptions
        set(value) { subscriptions.add(value) }
    private var loginRepo: UserRepo = UserRepo()
    var context: Context? = null
    val response = MutableLiveData<LoginResponse>()
    private var isLoading = MutableLiveData<Boolean>()
    /**
     * These two are mutable only inside this class; the activity sees them through the read-only
     * loading and error.
     */
    private var errorMsg = MutableLiveData<String>()

    init {
        response.value = null
    }

    val loading: LiveData<Boolean>
        get() = isLoading

    val error: LiveData<String>
        get() = errorMsg

    fun register(data: User) {
        subscription = loginRepo.register(data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {isLoading.value=true}
            .doOnTerminate {isLoading.value=false}
            .subscribe(
                {
                    response.value = it
                },
                {
                    try {
                        if (it is HttpException) {
                            try {
                                // A missing error body makes the !! throw, and JSON that doesn't
                                // match ErrorResponse also throws; both land in the catch below.
                                val errorType = object : TypeToken<ErrorResponse?>() {}.type
                                val errorResponse: ErrorResponse? = Gson()
                                    .fromJson(it.response()?.errorBody()!!.charStream(), errorType)
                                App.fLog.send(this::class.java.simpleName, "Error " + it.code() + " - " + errorResponse?.error)
                                errorMsg.value = "Error " + it.code() + " - " + errorResponse?.error
                            } catch (e: Exception) {
                                App.fLog.send(this::class.java.simpleName, "Error " + it.code() + " - " + it.message())
                                // Falls back to a resource string formatted with the HTTP code,
                                // e.g. 500.
                                errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_code, it.code())
                            }
                        } else {
                            // Non-HTTP failures, such as connection errors, get a generic
                            // description with no code.
                            App.fLog.send(this::class.java.simpleName, it.message.toString())
                            errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_deskripsi)
                        }
                    } catch (t: KotlinNullPointerException) {
                        App.fLog.send(this::class.java.simpleName, t.message.toString())
                        errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_deskripsi)
                    }
                }
            )
    }

    override fun onCleared() {
        super.onCleared()
        try {
            subscription.dispose()
        } catch (e: UninitializedPropertyAccessException) {

        }
    }

}
