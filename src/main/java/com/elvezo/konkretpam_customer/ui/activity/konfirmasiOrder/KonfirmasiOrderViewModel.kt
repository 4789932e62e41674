/*
 * Sends an order booking through BookingRepo on an IO thread and reports the result through
 * LiveData on the main thread. bookingOrder and bookingOrderTanpaImage differ only in which repo
 * call they make; their loading and error handling is the same. The loading flag is set when the
 * request is subscribed and cleared when it terminates. A successful reply goes to response. A
 * failure becomes a text in errorMsg, built from the server's error body or from string resources
 * looked up through context. Every request is held in one CompositeDisposable, which onCleared
 * disposes.
 */
package com.elvezo.konkretpam_customer.ui.activity.konfirmasiOrder

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.app.App
import com.elvezo.konkretpam_customer.model.Order
import com.elvezo.konkretpam_customer.network.response.ErrorResponse
import com.elvezo.konkretpam_customer.network.response.OrderDetailResponse
import com.elvezo.konkretpam_customer.repository.BookingRepo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class KonfirmasiOrderViewModel : ViewModel() {
    private var repo = BookingRepo()
    /**
     * Stays null from init until the first successful reply, so observers should treat null as "no
     * order yet" rather than as a failure.
     */
    val response = MutableLiveData<OrderDetailResponse?>()

    private var isLoading = MutableLiveData<Boolean>()
    fun getLoading(): LiveData<Boolean> {
        return isLoading
    }

    private var errorMsg = MutableLiveData<String?>()
    fun getError(): LiveData<String?> {
        return errorMsg
    }

    /**
     * Used only to look up error strings, so it must be set before a request fails; while it is
     * null, the resource-based branches put null into errorMsg.
     */
    var context: Context? = null

    init {
        response.value = null
    }


    fun bookingOrder(data: Order) {
        // Assigning here adds to the composite instead of replacing, so an earlier request is not
        // cancelled when a new one starts.
        subscription = repo.bookingOrder(data).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // doOnSubscribe runs on the thread that calls bookingOrder, and setValue needs the
                // main thread, so callers must start requests from the main thread.
                isLoading.setValue(true)
            }
            .doOnTerminate {
                // This step sits after observeOn, so it runs on the main thread on both success
                // and error.
                isLoading.setValue(false)
            }
            .subscribe({ res: OrderDetailResponse ->
                response.value = res
            }, { error: Throwable ->
                try {
                    if (error is HttpException) {
                        try {
                            val errResponseType =
                                object : TypeToken<ErrorResponse>() {}.type
                            val errorResponse: ErrorResponse? =
                                Gson().fromJson<ErrorResponse>(error.response()?.errorBody()!!.charStream(), errResponseType)
                            App.fLog.send(javaClass.simpleName, "Error ${error.code()} - ${errorResponse?.error}")

                            errorMsg.value = "Error ${error.code()} - ${errorResponse?.error}"
                        } catch (e: Exception) {
                            // Reached when the body is missing or is not valid JSON for
                            // ErrorResponse; the user then sees only the HTTP code, via
                            // teks_terjadi_kesalahan_code.
                            App.fLog.send(javaClass.simpleName, "Error ${error.code()} - ${error.message()}")

                            errorMsg.value =
                                context?.getString(R.string.teks_terjadi_kesalahan_code, error.code())
                        }
                    } else {
                        // Network and other non-HTTP failures carry no status code, so they get
                        // the generic description string.
                        App.fLog.send(javaClass.simpleName, "${error.message.toString()}")

                        errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_deskripsi)
                    }
                } catch (e: KotlinNullPointerException) {
                    App.fLog.send(javaClass.simpleName, "${e.message.toString()}")

                    errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_deskripsi)
                }
            })
    }

    fun bookingOrderTanpaImage(data: Order) {
        // The same pipeline as bookingOrder with a different repo call; any change to the loading
        // or error handling has to be made in both methods.
        subscription = repo.bookingOrderTanpaImage(data).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                isLoading.setValue(true)
            }
            .doOnTerminate {
                isLoading.setValue(false)
            }
            .subscribe({ res: OrderDetailResponse ->
                response.value = res
            }, { error: Throwable ->
                try {
                    if (error is HttpException) {
                        try {
                            val errResponseType =
                                object : TypeToken<ErrorResponse>() {}.type
                            val errorResponse: ErrorResponse? =
                                Gson().fromJson<ErrorResponse>(error.response()?.errorBody()!!.charStream(), errResponseType)
                            App.fLog.send(javaClass.simpleName, "Error ${error.code()} - ${errorResponse?.error}")

                            errorMsg.value = "Error ${error.code()} - ${errorResponse?.error}"
                        } catch (e: Exception) {
                            App.fLog.send(javaClass.simpleName, "Error ${error.code()} - ${error.message()}")

                            errorMsg.value =
                                context?.getString(R.string.teks_terjadi_kesalahan_code, error.code())
                        }
                    } else {
                        App.fLog.send(javaClass.simpleName, "${error.message.toString()}")

                        errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_deskripsi)
                    }
                } catch (e: KotlinNullPointerException) {
                    App.fLog.send(javaClass.simpleName, "${e.message.toString()}")

                    errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_deskripsi)
                }
            })
    }

    // Every request assigned to subscription is added here, so onCleared disposes all of them.
    private val subscriptions = CompositeDisposable()
    /**
     * The getter returns the composite itself, so disposing subscription disposes every request
     * that was added through the setter.
     */
    private var subscription: Disposable
        get() = subscriptions
        set(value) { subscriptions.add(value) }

    override fun onCleared() {
        super.onCleared()
        try {
            // Disposing cancels requests still in flight, so their callbacks cannot write LiveData
            // after the ViewModel is cleared.
            subscription.dispose()
        } catch (e: UninitializedPropertyAccessException) {
        }
    }
}
