/*
 * Runs profile and Firebase-token requests from UserRepo on the IO scheduler and delivers their
 * results on the main thread. Profile results go into response, progress into loading, and
 * failures into error as readable text. Each subscription is collected in one CompositeDisposable,
 * and onCleared disposes of it. The context field must be set by the owner before failures occur,
 * or the localized messages become null.
 */
package com.elvezo.konkretpam_customer.ui.fragment.profil

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.app.App
import com.elvezo.konkretpam_customer.network.response.ErrorResponse
import com.elvezo.konkretpam_customer.network.response.ProfilResponse
import com.elvezo.konkretpam_customer.repository.UserRepo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class ProfilViewModel : ViewModel() {

    /**
     * Used only for getString in the error handlers.
     */
    var context: Context? = null

    // Every request assigned to subscription is added here, so onCleared disposes all of them.
    private val subscriptions = CompositeDisposable()
    /**
     * Assigning adds the request to the composite rather than replacing the one before, and
     * reading returns the whole composite.
     */
    private var subscription: Disposable
        get() = subscriptions
        set(value) { subscriptions.add(value) }
    private var repo = UserRepo()

    val response = MutableLiveData<ProfilResponse?>()
    private var isLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean>
        get() = isLoading
    private var errorMsg = MutableLiveData<String>()
    val error: LiveData<String>
        get() = errorMsg

    init {
        // Starts as null so observers can tell "no profile yet" from a loaded one.
        response.value = null
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing of the composite cancels every request still running.
        try { subscription.dispose() } catch (_: UninitializedPropertyAccessException) { }
    }

    fun profil() {
        // doOnSubscribe sets loading to true, and doOnTerminate clears it after either success or
        // error.
        subscription = repo.profil()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { isLoading.value = true }
            .doOnTerminate { isLoading.value = false }
            .subscribe(
                { response.value = it },
                {
                    try {
                        // For an HTTP failure, the server's JSON body is read as an ErrorResponse.
                        // For example, status 401 with error "x" gives "Error 401 - x".
                        if (it is HttpException) {
                            try {
                                val type = object : TypeToken<ErrorResponse>() {}.type
                                val errorResponse: ErrorResponse? =
                                    Gson().fromJson(it.response()?.errorBody()!!.charStream(), type)

                                App.fLog.send(this@ProfilViewModel::class.java.simpleName, "Error ${it.code()} - ${errorResponse?.error}")

                                errorMsg.value = "Error ${it.code()} - ${errorResponse?.error}"
                            } catch (e: Exception) {
                                App.fLog.send(this@ProfilViewModel::class.java.simpleName, "Error ${it.code()} - ${it.message()}")
                                errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_code, it.code())
                            }
                        } else {
                            App.fLog.send(this@ProfilViewModel::class.java.simpleName, it.message.toString())
                            errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_deskripsi)
                        }
                    } catch (e: KotlinNullPointerException) {
                        App.fLog.send(this@ProfilViewModel::class.java.simpleName, e.message.toString())
                        errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_deskripsi)
                    }
                }
            )
    }

    fun updateFcm(fcm: String) {
        // Runs without touching the loading state; success is ignored.
        subscription = repo.updateFcm(fcm)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { }
            .doOnTerminate { }
            .subscribe(
                { },
                {
                    try {
                        if (it is HttpException) {
                            try {
                                val type = object : TypeToken<ErrorResponse>() {}.type
                                val errorResponse: ErrorResponse? =
                                    Gson().fromJson(it.response()?.errorBody()!!.charStream(), type)

                                // A parsed HTTP error for this request is logged only and not
                                // shown to the user.
                                App.fLog.send(this@ProfilViewModel::class.java.simpleName, "Error ${it.code()} - ${errorResponse?.error}")
                            } catch (e: Exception) {
                                App.fLog.send(this@ProfilViewModel::class.java.simpleName, "Error ${it.code()} - ${it.message()}")
                                // This fallback is the only path where a token-upload failure
                                // reaches the error LiveData.
                                errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_code, it.code())
                            }
                        } else App.fLog.send(this@ProfilViewModel::class.java.simpleName, it.message.toString())
                    } catch (e: KotlinNullPointerException) {
                        App.fLog.send(this@ProfilViewModel::class.java.simpleName, e.message.toString())
                    }
                }
            )
    }
}
