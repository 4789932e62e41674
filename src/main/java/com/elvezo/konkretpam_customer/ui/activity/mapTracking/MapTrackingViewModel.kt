/*
 * Fetches an order's tracking detail and a route between two places, and publishes each result, a
 * loading flag and an error message as LiveData for a screen to observe. Both requests use the
 * same pattern. Each runs on an IO thread and delivers on the main thread. The loading flag is set
 * true on subscribe and false when the stream ends, and then either the result or a message is
 * written. Every subscription joins one CompositeDisposable, which onCleared disposes. Messages
 * taken from string resources are null while context is unset.
 */
package com.elvezo.konkretpam_customer.ui.activity.mapTracking

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.app.App
import com.elvezo.konkretpam_customer.network.response.ErrorResponse
import com.elvezo.konkretpam_customer.network.response.OrderDetailResponse
import com.elvezo.konkretpam_customer.network.response.direction.DirectionResponse
import com.elvezo.konkretpam_customer.repository.BookingRepo
import com.elvezo.konkretpam_customer.repository.DirectionRepo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class MapTrackingViewModel: ViewModel(){
    /**
     * Used here only to resolve error strings, so it must be set before a request fails for those
     * messages to be non-null.
     */
    var context: Context? = null

    private val repo = BookingRepo()
    private val repoGoogle = DirectionRepo()
    // Every request assigned to subscription is added here, so onCleared disposes all of them.
    private val subscriptions = CompositeDisposable()
    /**
     * The getter returns the whole composite, so dispose() cancels every request. The setter adds
     * rather than replaces, so starting a new request never cancels an earlier one.
     */
    private var subscription: Disposable
        get() = subscriptions
        set(value) { subscriptions.add(value) }

    val response = MutableLiveData<OrderDetailResponse>()
    val responseDirection = MutableLiveData<DirectionResponse>()

    /**
     * Kept private and mutable, and exposed read-only through loading and error.
     */
    private val isLoading = MutableLiveData<Boolean>()
    private val errorMsg = MutableLiveData<String>()

    /**
     * Setting null dispatches an initial null to the first observers, so anything observing these
     * results must null-check.
     */
    init {
        response.value = null
        responseDirection.value = null
    }

    val loading: LiveData<Boolean>
        get() = isLoading

    val error: LiveData<String>
        get() = errorMsg

    override fun onCleared() {
        super.onCleared()
        try {
            // Disposing the composite cancels any tracking or direction request still in flight.
            subscription.dispose()
        }catch (e: UninitializedPropertyAccessException){}
    }

    /**
     * Fetches the tracking detail for order id and stores it in response. doOnTerminate runs on
     * both success and error, so the loading flag always returns to false.
     */
    fun tracking(id: Int){
        subscription = repo.trackingTruck(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { isLoading.value = true }
            .doOnTerminate { isLoading.value = false }
            .subscribe({ res ->
                response.value = res
            }, { t ->
                try {
                    // An HTTP error body is parsed as ErrorResponse. For example, a 404 whose body
                    // has error "not found" becomes "Error 404 - not found".
                    if (t is HttpException) {
                        try {
                            val typeErrorResponse = object : TypeToken<ErrorResponse>() {}.type
                            // With no error body, !! throws and the inner catch handles it. That
                            // catch also handles JSON that Gson cannot parse.
                            val errorResponse: ErrorResponse? =
                                Gson().fromJson(t.response()?.errorBody()!!.charStream(), typeErrorResponse)

                            App.fLog.send(javaClass.simpleName,"Error ${t.code()} - ${errorResponse?.error}")
                            errorMsg.value = "Error ${t.code()} - ${errorResponse?.error}"
                        } catch (e: Exception) {
                            App.fLog.send(javaClass.simpleName,"Error ${t.code()} - ${t.message()}")
                            // The fallback is a string resource formatted with the status code,
                            // e.g. 500.
                            errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_code, t.code())
                        }
                    } else {
                        // Any failure that is not an HTTP error gets the generic description
                        // resource.
                        App.fLog.send(javaClass.simpleName,t.message.toString())
                        errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_deskripsi)
                    }
                }catch (e: KotlinNullPointerException){
                    // Outer guard for a null dereference outside the inner try, which also ends in
                    // the generic description.
                    App.fLog.send(javaClass.simpleName,e.message.toString())
                    errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_deskripsi)
                }
            })
    }

    /**
     * Same flow as tracking, but it requests a route from origin to destination and stores it in
     * responseDirection. It shares isLoading and errorMsg, so either request can flip them.
     */
    fun direction(origin: String, destination: String){
        subscription = repoGoogle.direction(origin, destination)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { isLoading.value = true }
            .doOnTerminate { isLoading.value = false }
            .subscribe({ res ->
                responseDirection.value = res
            }, { t ->
                try {
                    if (t is HttpException) {
                        try {
                            val typeErrorResponse = object : TypeToken<ErrorResponse>() {}.type
                            val errorResponse: ErrorResponse? =
                                Gson().fromJson(t.response()?.errorBody()!!.charStream(), typeErrorResponse)

                            App.fLog.send(javaClass.simpleName,"Error ${t.code()} - ${errorResponse?.error}")
                            errorMsg.value = "Error ${t.code()} - ${errorResponse?.error}"
                        } catch (e: Exception) {
                            App.fLog.send(javaClass.simpleName,"Error ${t.code()} - ${t.message()}")
                            errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_code, t.code())
                        }
                    } else {
                        App.fLog.send(javaClass.simpleName,t.message.toString())
                        errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_deskripsi)
                    }
                }catch (e: KotlinNullPointerException){
                    App.fLog.send(javaClass.simpleName,e.message.toString())
                    errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_deskripsi)
                }
            })
    }
}
