/*
 * Loads ready-mix and concrete-quality data from BookingRepo with RxJava and publishes the results
 * through LiveData for a screen to observe. Each request runs on the io scheduler and delivers on
 * the main thread, and it toggles its own loading flag while it runs. Every failure from either
 * request is turned into a message in the shared errorMsg. Callers should set context before a
 * request fails, because the resource-based error texts are built from it. Each request is added
 * to one composite, and onCleared disposes all of them together.
 */
package com.elvezo.konkretpam_customer.ui.activity.booking

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.app.App
import com.elvezo.konkretpam_customer.network.response.ConcreteQualityResponse
import com.elvezo.konkretpam_customer.network.response.ErrorResponse
import com.elvezo.konkretpam_customer.network.response.ReadyMixResponse
import com.elvezo.konkretpam_customer.repository.BookingRepo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Type
import retrofit2.HttpException

class BookingViewModel : ViewModel() {
    private var repo = BookingRepo()
    // Every request assigned to subscription is added here, so onCleared disposes all of them.
    private val subscriptions = CompositeDisposable()
    /**
     * The getter returns the composite itself and the setter adds to it instead of replacing it,
     * so repeated requests all stay tracked and disposing subscription disposes every one of them.
     */
    private var subscription: Disposable
        get() = subscriptions
        set(value) { subscriptions.add(value) }
    /**
     * Used only to resolve error strings; while it is null, those error branches post null to
     * errorMsg.
     */
    var context: Context? = null
    val responseReadyMix = MutableLiveData<ReadyMixResponse>()
    val responseConcreteQuality = MutableLiveData<ConcreteQualityResponse>()
    private var isLoading = MutableLiveData<Boolean>()
    private var isLoadingReadyMix = MutableLiveData<Boolean>()
    private var isLoadingConcreteQuality = MutableLiveData<Boolean>()
    private var isLoadingBeton = MutableLiveData<Boolean>()
    private var errorMsg = MutableLiveData<String>()

    /**
     * Setting null gives both LiveData a value, so an observer that attaches before any response
     * arrives still receives an initial null.
     */
    init {
        responseReadyMix.value = null
        responseConcreteQuality.value = null
    }

    override fun onCleared() {
        super.onCleared()
        try {
            // Disposes the whole composite, which cancels every request still running; any
            // disposable added to it afterwards is disposed immediately.
            subscription.dispose()
        } catch (e: UninitializedPropertyAccessException) {
        }
    }

    fun getLoading(): LiveData<Boolean> {
        return isLoading
    }

    fun getLoadingReadyMix(): LiveData<Boolean> {
        return isLoadingReadyMix
    }

    fun getLoadingConcreteQuality(): LiveData<Boolean> {
        return isLoadingConcreteQuality
    }

    fun getError(): LiveData<String> {
        return errorMsg
    }

    /**
     * Each call starts a new request without cancelling earlier ones, and a success replaces
     * responseReadyMix with the latest response.
     */
    fun getReadyMix() {
        subscription = repo.readyMix()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // doOnSubscribe runs on the thread that calls getReadyMix, so this assignment also
                // relies on that thread being the main thread.
                isLoadingReadyMix.value = true
            }
            .doOnTerminate {
                // Runs on both success and error but not on disposal, so a request cancelled by
                // onCleared leaves the flag at true.
                isLoadingReadyMix.value = false
            }
            .subscribe(
                { response ->
                    responseReadyMix.value = response
                },
                { throwable ->
                    try {
                        // For an HTTP error, the body is parsed as ErrorResponse: a 422 whose body
                        // has error "x" becomes "Error 422 - x". A null body (which fails at !!)
                        // or an unparsable body falls into the inner catch instead, and that catch
                        // shows the code-only resource text.
                        if (throwable is HttpException) {
                            try {
                                val typeError: Type =
                                    object : TypeToken<ErrorResponse?>() {}.type
                                val errorResponse: ErrorResponse? = Gson().fromJson(
                                    throwable.response()?.errorBody()!!.charStream(),
                                    typeError
                                )
                                App.fLog.send(
                                    javaClass.simpleName,
                                    "Error " + throwable.code() + " - " + errorResponse?.error
                                )
                                errorMsg.value =
                                    "Error " + throwable.code() + " - " + errorResponse?.error
                            } catch (e: Exception) {
                                App.fLog.send(
                                    javaClass.simpleName,
                                    "Error " + throwable.code() + " - " + throwable.message()
                                )
                                errorMsg.value =
                                    context?.getString(R.string.teks_terjadi_kesalahan_code, throwable.code())
                            }
                        } else {
                            App.fLog.send(
                                javaClass.simpleName,
                                throwable.message.toString()
                            )
                            errorMsg.value =
                                context?.getString(R.string.teks_terjadi_kesalahan_deskripsi)
                        }
                    } catch (e: KotlinNullPointerException) {
                        App.fLog.send(javaClass.simpleName, e.message.toString())
                        errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_deskripsi)
                    }
                })
    }

    /**
     * Works like getReadyMix, but with its own loading flag and response LiveData. Because both
     * requests write failures to the same errorMsg, an observer cannot tell from that value alone
     * which request failed.
     */
    fun concreteQuality() {
        subscription = repo.concreteQuality()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                isLoadingConcreteQuality.value = true
            }
            .doOnTerminate {
                isLoadingConcreteQuality.value = false
            }
            .subscribe(
                { response ->
                    responseConcreteQuality.value = response
                },
                { throwable ->
                    try {
                        // Error mapping is the same as in getReadyMix: a parsed error field when
                        // the body can be read, the code-only text when it cannot, and the generic
                        // text for non-HTTP failures.
                        if (throwable is HttpException) {
                            try {
                                val typeError: Type =
                                    object : TypeToken<ErrorResponse?>() {}.type
                                val errorResponse: ErrorResponse? = Gson().fromJson(
                                    throwable.response()?.errorBody()!!.charStream(),
                                    typeError
                                )
                                App.fLog.send(
                                    javaClass.simpleName,
                                    "Error " + throwable.code() + " - " + errorResponse?.error
                                )
                                errorMsg.value =
                                    "Error " + throwable.code() + " - " + errorResponse?.error
                            } catch (e: Exception) {
                                App.fLog.send(
                                    javaClass.simpleName,
                                    "Error " + throwable.code() + " - " + throwable.message()
                                )
                                errorMsg.value =
                                    context?.getString(R.string.teks_terjadi_kesalahan_code, throwable.code())
                            }
                        } else {
                            App.fLog.send(
                                javaClass.simpleName,
                                throwable.message.toString()
                            )
                            errorMsg.value =
                                context?.getString(R.string.teks_terjadi_kesalahan_deskripsi)
                        }
                    } catch (e: KotlinNullPointerException) {
                        App.fLog.send(javaClass.simpleName, e.message.toString())
                        errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_deskripsi)
                    }
                })
    }

}
