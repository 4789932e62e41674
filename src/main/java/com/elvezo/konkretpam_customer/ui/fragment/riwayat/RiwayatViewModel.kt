/*
 * Fetches one page of order history at a time from BookingRepo on an IO thread and publishes the
 * result on the main thread through three LiveData values: the response, a loading flag and an
 * error message. Each call to riwayat starts a new request. Its Disposable is collected so that
 * all requests are disposed when the ViewModel is cleared. context should be set before a request
 * fails, because most error texts come from its string resources.
 */
package com.elvezo.konkretpam_customer.ui.fragment.riwayat

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.app.App
import com.elvezo.konkretpam_customer.network.response.ErrorResponse
import com.elvezo.konkretpam_customer.network.response.OrderResponse
import com.elvezo.konkretpam_customer.repository.BookingRepo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class RiwayatViewModel : ViewModel() {
    /**
     * While this is null, the resource-based error messages become null, and the fragment's error
     * observer ignores them.
     */
    var context: Context? = null
    private val repo = BookingRepo()
    // Every request assigned to subscription is added here, so onCleared disposes all of them.
    private val subscriptions = CompositeDisposable()
    private var subscription: Disposable
        get() = subscriptions
        set(value) { subscriptions.add(value) }

    val response = MutableLiveData<OrderResponse>()

    private val isLoading = MutableLiveData<Boolean>()
    private val errorMsg = MutableLiveData<String>()

    init {
        // The value starts as null so that observers can tell that no page has arrived yet; the
        // fragment returns early on null.
        response.value = null
    }

    override fun onCleared() {
        super.onCleared()
        try {
            // The getter returns the CompositeDisposable, so this call disposes every request
            // started by riwayat.
            subscription.dispose()
        } catch (e : UninitializedPropertyAccessException) {

        }
    }

    val loading: LiveData<Boolean>
        get() = isLoading

    val error: LiveData<String>
        get() = errorMsg

    fun riwayat(page: Int) {
        // loading turns true when the request is subscribed and false when it succeeds or fails,
        // which resets the fragment's spinner, shimmers and paging flag.
        subscription = repo.listOrder(page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { isLoading.value = true }
            .doOnTerminate { isLoading.value = false }
            .subscribe({ data ->
                response.value = data
            }, {
                // HTTP errors try to use the server's error text, and any other failure gets a
                // generic message.
                try {
                    if (it is HttpException){
                        try {
                            val type = object : TypeToken<ErrorResponse?>() {}.type
                            // A missing error body makes !! throw, and the inner catch then falls
                            // back to a message built only from the status code.
                            val errorResponse: ErrorResponse? = Gson().fromJson(it.response()
                                ?.errorBody()!!.charStream(), type
                            )
                            App.fLog.send(
                                javaClass.simpleName,
                                "Error ${it.code()} - ${errorResponse?.error}"
                            )
                            errorMsg.value = "Error ${it.code()} - ${errorResponse?.error}"
                        } catch (e : Exception){
                            App.fLog.send(
                                javaClass.simpleName,
                                "Error ${it.code()} - ${it.message()}"
                            )
                            // This fallback covers error bodies that cannot be read or parsed as
                            // ErrorResponse.
                            errorMsg.value = context?.getString(
                                R.string.teks_terjadi_kesalahan_code, it.code())
                        }
                    } else{
                        App.fLog.send(
                            javaClass.simpleName,
                            it.message.toString()
                        )
                        // Non-HTTP failures such as connection errors end here, with the exception
                        // text only logged.
                        errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_deskripsi)
                    }
                } catch (e : KotlinNullPointerException){
                    App.fLog.send(
                        javaClass.simpleName,
                        e.message.toString()
                    )
                    // Same generic message as for non-HTTP failures, used when a null dereference
                    // escapes the branches above.
                    errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_deskripsi)
                }
            })
    }
}
