/*
 * Loads concrete pump types from ConcretePumpRepo on an IO thread and publishes the outcome on the
 * main thread through LiveData: the response, a loading flag and an error message. Loading is set
 * true when a request is subscribed and false when it ends by success or error. A failure becomes
 * a message: an HTTP error's body is parsed as ErrorResponse to show its code and error text, and
 * other failures use a generic string resource. Each request's Disposable joins one composite so
 * onCleared can dispose them all.
 */
package com.elvezo.konkretpam_customer.ui.activity.search

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.app.App
import com.elvezo.konkretpam_customer.network.response.ConcretePumpTypeResponse
import com.elvezo.konkretpam_customer.network.response.ErrorResponse
import com.elvezo.konkretpam_customer.repository.ConcretePumpRepo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class SearchViewModel : ViewModel() {

    // Every request assigned to subscription is added here, so onCleared disposes all of them.
    private val subscriptions = CompositeDisposable()
    /**
     * Reading gives the composite itself, so disposing subscription disposes every request added
     * so far.
     */
    private var subscription: Disposable
        get() = subscriptions
        set(value) { subscriptions.add(value) }
    private val repo = ConcretePumpRepo()

    val response = MutableLiveData<ConcretePumpTypeResponse>()
    private val isLoading = MutableLiveData<Boolean>()
    private val errorMsg = MutableLiveData<String>()

    val loading : LiveData<Boolean>
        get() {
            return isLoading
        }

    val error : LiveData<String>
        get() {
            return errorMsg
        }

    init {
        // An explicit null is a set value, so an observer first receives null, which
        // SearchActivity skips.
        response.value = null
    }

    // Mendapatkan Concrete Pump berdasarkan Tipe
    fun concretePumpType() {
        // Each call adds a new request without disposing earlier ones, so a refresh during a load
        // runs both.
        subscription = repo.concretePumpType()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { isLoading.value = true }
            .doOnTerminate { isLoading.value = false }
            .subscribe({
                response.value = it

            }, {
                try {
                    if (it is HttpException) {
                        try {
                            val errorType = object : TypeToken<ErrorResponse>() {}.type
                            // A null error body makes the !! throw, and a body that fails to parse
                            // throws too; both fall to the inner catch. Example: a 422 whose body
                            // parses yields "Error 422 - " followed by its error field.
                            val errorResponse =
                                Gson().fromJson<ErrorResponse>(
                                    it.response()?.errorBody()!!.charStream(),
                                    errorType
                                )

                            App.fLog.send(javaClass.simpleName, "Error ${it.code()} - ${errorResponse?.error}")
                            errorMsg.value = "Error ${it.code()} - ${errorResponse?.error}"

                        } catch (e: Exception) {
                            // Falls back to a message built from the HTTP code alone.
                            App.fLog.send(javaClass.simpleName, "Error ${it.code()} - ${it.message()}")
                            errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_code, it.code())
                        }

                    } else {
                        App.fLog.send(javaClass.simpleName, it.message.toString())
                        errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_deskripsi)
                    }
                } catch (e : KotlinNullPointerException) {
                    // Only a KotlinNullPointerException is caught here; it still produces the
                    // generic message.
                    App.fLog.send(javaClass.simpleName, e.message.toString())
                    errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_deskripsi)
                }
            })
    }

    /**
     * Needed only to read the string resources for error messages; while it is null those messages
     * become null and the activity shows no alert.
     */
    var context : Context? = null

    override fun onCleared() {
        super.onCleared()
        try {
            // The getter returns the composite, so this disposes every request the ViewModel
            // started.
            subscription.dispose()
        }catch (e : UninitializedPropertyAccessException) { }
    }
}
