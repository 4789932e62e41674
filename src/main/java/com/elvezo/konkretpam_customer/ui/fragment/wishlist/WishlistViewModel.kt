/*
 * Loads the favourites list from ConcretePumpRepo and publishes the outcome through three LiveData
 * values: the response, a loading flag and an error message. The work runs on an IO thread and
 * results are delivered on the main thread. Each getFavorit call adds its subscription to a
 * CompositeDisposable, and onCleared disposes all of them. On failure the error is logged through
 * App.fLog and turned into a message: HTTP errors use the server's error body, and other errors
 * use generic string resources.
 */
package com.elvezo.konkretpam_customer.ui.fragment.wishlist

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

class WishlistViewModel : ViewModel() {
    /**
     * Must be set before a failure happens. Otherwise getString is never reached and the error
     * value becomes null, which the fragment ignores.
     */
    var context :Context? = null

    // Every request assigned to subscription is added here, so onCleared disposes all of them.
    private val subscriptions = CompositeDisposable()
    /**
     * Reading returns the whole composite, and assigning adds to it rather than replacing.
     * Repeated refreshes therefore keep every in-flight request tracked.
     */
    private var subscription: Disposable
        get() = subscriptions
        set(value) { subscriptions.add(value) }
    private var repo = ConcretePumpRepo()
    /**
     * Holds null until the first successful load.
     */
    val response = MutableLiveData<FavoritResponse>()
    private var isLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> get() = isLoading
    private var errorMsg = MutableLiveData<String>()
    val error: LiveData<String> get() = errorMsg

    init {
        response.value = null
    }

    override fun onCleared() {
        super.onCleared()
        try {
            // Disposing the composite cancels every pending request, so no callbacks write
            // LiveData after the view model is cleared.
            subscription.dispose()
        } catch (e: UninitializedPropertyAccessException) {
        }
    }

    fun getFavorit() {
        subscription = repo.listFavorit()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Set when subscribe is called, so the loading state shows before the network call
                // returns.
                isLoading.value = true
            }
            .doOnTerminate {
                // Runs on both success and failure, so the spinner always stops.
                isLoading.value = false;
            }
            .subscribe(
                {
                    response.value = it
                }, {
                    try {
                        // An HttpException means the server answered with a non-success status,
                        // whose body may hold an error JSON.
                        if (it is HttpException) {
                            try {
                                // Parse the server's error body; fall back to a generic message if it cannot be read
                                val type = object : TypeToken<ErrorResponse>() {}.type
                                // Example: a 404 whose body parses with error "Not found" produces
                                // "Error 404 - Not found". If the parse yields null, the message
                                // ends in "null".
                                val errorResponse: ErrorResponse? =
                                    Gson().fromJson(
                                        it.response()!!.errorBody()!!.charStream(),
                                        type
                                    )

                                App.fLog.send(
                                    javaClass.simpleName,
                                    "Error ${it.code()} - ${errorResponse?.error}"
                                )
                                errorMsg.value = ("Error ${it.code()} - ${errorResponse?.error}")

                            } catch (e: Exception) {
                                App.fLog.send(javaClass.simpleName, "Error ${it.code()} - ${it.message()}")
                                // Any failure to read or parse the body falls back to a resource
                                // string that carries only the status code.
                                errorMsg.value = (context?.getString(R.string.teks_terjadi_kesalahan_code, it.code()))
                            }
                        } else {
                            // Non-HTTP failures, such as a network failure, get a generic
                            // description with no code.
                            App.fLog.send(javaClass.simpleName, it.message.toString())
                            errorMsg.value = (context?.getString(R.string.teks_terjadi_kesalahan_deskripsi))
                        }
                    } catch (e: KotlinNullPointerException) {
                        // Falls back to the same generic description as other non-HTTP failures.
                        App.fLog.send(javaClass.simpleName, e.message.toString())
                        errorMsg.value =
                            context?.getString(R.string.teks_terjadi_kesalahan_deskripsi)

                    }
                }
            )
    }
}
