/*
 * Loads the favourites list from ConcretePumpRepo on the io scheduler and delivers it to LiveData
 * on the main thread. The response LiveData is public and mutable, while loading and error are
 * exposed only as read-only LiveData. Each getFavorit call adds a new subscription to a
 * CompositeDisposable, which is disposed when the ViewModel is cleared. On failure, the code first
 * tries to parse an HTTP error body as ErrorResponse, then falls back to localized strings looked
 * up through context.
 */
package com.elvezo.konkretpam_customer.ui.activity.searchFavorit

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.app.App
import com.elvezo.konkretpam_customer.network.response.ErrorResponse
import com.elvezo.konkretpam_customer.network.response.FavoritResponse
import com.elvezo.konkretpam_customer.repository.ConcretePumpRepo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

class SearchFavoritViewModel : ViewModel() {

    /**
     * When context is null, the fallback branches post null to errorMsg, and the activity's
     * observer ignores null.
     */
    var context : Context ?= null

    private val repo = ConcretePumpRepo()
    // Every request assigned to subscription is added here, so onCleared disposes all of them.
    private val subscriptions = CompositeDisposable()
    /**
     * The setter adds rather than replaces, so a new request does not cancel earlier ones that are
     * still running.
     */
    private var subscription: Disposable
        get() = subscriptions
        set(value) { subscriptions.add(value) }

    val response = MutableLiveData<FavoritResponse>()
    private val isLoading = MutableLiveData<Boolean>()
    private val errorMsg = MutableLiveData<String>()


    init {
        response.value = null
    }


    override fun onCleared() {
        super.onCleared()
        try {
            // The getter returns the composite, so this disposes every pending request, and
            // CompositeDisposable disposes anything added after this point immediately.
            subscription.dispose()
        } catch (_: UninitializedPropertyAccessException) { }
    }

    fun getLoading(): LiveData<Boolean> {
        return isLoading
    }

    fun getError(): LiveData<String> {
        return errorMsg
    }

    /**
     * isLoading goes true on subscribe and false on success or error.
     */
    fun getFavorit() {
        subscription = repo.listFavorit()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { isLoading.value = true }
            .doOnTerminate{ isLoading.value = false }
            .subscribe({ result ->
                response.value = result
            }, { e ->
                try{
                    // An HttpException means the server answered with a non-2xx status.
                    if (e is HttpException) {
                        try {
                            val errorType = object : TypeToken<ErrorResponse>() {}.type
                            // Example: a 422 reply whose body parses gives the message "Error 422
                            // - " followed by the body's error field.
                            val errorResponse : ErrorResponse? = Gson().fromJson(e.response()?.errorBody()!!.charStream(), errorType)
                            App.fLog.send(this::class.java.simpleName,"Error ${e.code()} - ${errorResponse?.error}" )
                            errorMsg.value = "Error ${e.code()} - ${errorResponse?.error}"
                        }catch (ea : java.lang.Exception) {

                            // This branch is reached when the body is missing or cannot be parsed,
                            // so only the status code goes into the localized message.
                            App.fLog.send(this::class.java.simpleName,"Error ${e.code()} - ${e.message()}")
                            errorMsg.value =  context?.getString(R.string.teks_terjadi_kesalahan_code, e.code())
                        }

                    } else {
                        // Non-HTTP failures, such as I/O errors, are handled here, and a null
                        // message is logged as the text "null".
                        App.fLog.send(this::class.java.simpleName,e.message.toString())
                        errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_deskripsi)
                    }
                }catch (ea : KotlinNullPointerException){
                    App.fLog.send(this::class.java.simpleName,ea.message.toString())
                    // Posts the same generic message as the non-HTTP branch.
                    errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_deskripsi)
                }

            })
    }

}
