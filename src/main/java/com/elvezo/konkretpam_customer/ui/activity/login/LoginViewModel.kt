/*
 * Each public call builds its request from UserRepo and passes it to login. login runs the request
 * on an IO thread, delivers on the main thread and routes the outcome into res or errorMsg, with
 * loading going true on subscribe and false on termination. Call setContext before a failure, or
 * the fallback texts are null. Every request joins the composite that onCleared disposes.
 */
package com.elvezo.konkretpam_customer.ui.activity.login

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
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

/**
 * Runs the login calls (device check, email, phone) for LoginActivity and VerifikasiOtpActivity and
 * exposes the loading state, the reply and the error text as LiveData. The error text of an HTTP
 * error is "Error <code> - <error>", which LoginActivity routes on.
 */
class LoginViewModel : ViewModel() {

    // Every request assigned to subscription is added here, so onCleared disposes all of them.
    private val subscriptions = CompositeDisposable()
    /**
     * Reading returns the whole CompositeDisposable, so one dispose() ends every login request at
     * once.
     */
    private var subscription: Disposable
        get() = subscriptions
        set(value) { subscriptions.add(value) }
    private val repo = UserRepo()
    /**
     * Used only to look up error strings; while null those error values are null.
     */
    private var ctx: Context? = null
    private val isLoading = MutableLiveData<Boolean>()
    private val res = MutableLiveData<LoginResponse?>()
    private val errorMsg = MutableLiveData<String?>()

    /**
     * Exposed as read-only LiveData, so only this model writes the state.
     */
    val loading: LiveData<Boolean>
        get() = isLoading

    val response: LiveData<LoginResponse?>
        get() = res

    val error: LiveData<String?>
        get() = errorMsg

    fun setContext(context: Context) {
        ctx = context
    }

    /**
     * Passes the three values straight to the repo; unlike the other two calls, no User is built.
     */
    fun imeiCheck(deviceId: String, phone: String, fcm: String) {
        login(repo.imeiCheck(deviceId, phone, fcm))
    }

    fun loginEmail(email: String, deviceId: String, fcm: String) {
        // Only email, device_id and fcm_token are set; every other User field keeps its default
        // from User().
        val user = User()
        user.email = email
        user.device_id = deviceId
        user.fcm_token = fcm
        login(repo.loginByEmail(user))
    }

    fun loginTelp(phone: String, deviceId: String, fcm: String) {
        // Only phone, device_id and fcm_token are set; every other User field keeps its default
        // from User().
        val user = User()
        user.phone = phone
        user.device_id = deviceId
        user.fcm_token = fcm
        login(repo.loginByPhone(user))
    }

    /**
     * All three calls share this chain, so they share one loading flag and one error format. With
     * overlapping requests, the first one to end sets loading to false.
     */
    private fun login(request: Observable<LoginResponse>) {
        subscription = request
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { isLoading.value = true }
            .doOnTerminate { isLoading.value = false }
            .subscribe(
                { res.value = it },
                {
                    try {
                        if (it is HttpException) {
                            try {
                                // Parses the error body as ErrorResponse. For example, a 401 whose
                                // error field is "x" yields "Error 401 - x", and an empty body
                                // parses to null, yielding "Error 401 - null".
                                val errorType = object : TypeToken<ErrorResponse?>() {}.type
                                val errorResponse: ErrorResponse? = Gson()
                                    .fromJson(it.response()?.errorBody()!!.charStream(), errorType)
                                App.fLog.send(this::class.java.simpleName, "Error " + it.code() + " - " + errorResponse?.error)
                                errorMsg.value = "Error " + it.code() + " - " + errorResponse?.error
                            } catch (e: Exception) {
                                App.fLog.send(this::class.java.simpleName, "Error " + it.code() + " - " + it.message())
                                errorMsg.value = ctx?.getString(R.string.teks_terjadi_kesalahan_code, it.code())
                            }
                        } else {
                            // Non-HTTP failures, such as an IOException when there is no
                            // connection, get the generic description.
                            App.fLog.send(this::class.java.simpleName, it.message.toString())
                            errorMsg.value = ctx?.getString(R.string.teks_terjadi_kesalahan_deskripsi)
                        }
                    } catch (t: KotlinNullPointerException) {
                        App.fLog.send(this::class.java.simpleName, t.message.toString())
                        errorMsg.value = ctx?.getString(R.string.teks_terjadi_kesalahan_deskripsi)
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
