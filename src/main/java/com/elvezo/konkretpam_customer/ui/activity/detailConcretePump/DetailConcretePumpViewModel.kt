/*
 * Holds the state for a concrete pump detail screen: it loads one pump type's detail by id and
 * marks or unmarks it as a favourite through ConcretePumpRepo. It publishes the results, the
 * loading flags and the error text as LiveData. Each request runs on the io scheduler and is
 * observed on the Android main thread. Every request is added to one CompositeDisposable, which
 * onCleared disposes. The detail call drives isLoading and response, while favorit and unfavorit
 * share isLoadingFavorit and responseFavorit, and all three write failures to the same errorMsg.
 */
package com.elvezo.konkretpam_customer.ui.activity.detailConcretePump

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.app.App
import com.elvezo.konkretpam_customer.network.response.ConcretePumpTypeDetailResponse
import com.elvezo.konkretpam_customer.network.response.DefaultResponse
import com.elvezo.konkretpam_customer.network.response.ErrorResponse
import com.elvezo.konkretpam_customer.repository.ConcretePumpRepo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class DetailConcretePumpViewModel : ViewModel() {

    // Every request assigned to subscription is added here, so onCleared disposes all of them.
    private val subscriptions = CompositeDisposable()
    /**
     * Reading returns the whole composite, and assigning adds the new disposable to it rather than
     * replacing one, so earlier requests stay tracked until onCleared.
     */
    private var subscription: Disposable
        get() = subscriptions
        set(value) { subscriptions.add(value) }
    private var repo: ConcretePumpRepo = ConcretePumpRepo()
    /**
     * Used only to resolve error string resources; while it is null, failures set errorMsg to null
     * instead of text.
     */
    var context: Context? = null

    val response = MutableLiveData<ConcretePumpTypeDetailResponse>()
    val responseFavorit = MutableLiveData<DefaultResponse>()
    /**
     * These private holders are exposed read-only through getLoading, getLoadingFavorit and
     * getError below.
     */
    private var isLoading = MutableLiveData<Boolean>()
    private var isLoadingFavorit = MutableLiveData<Boolean>()
    private var errorMsg = MutableLiveData<String>()

    init {
        // Setting null counts as a value, so an observer that registers before any request
        // finishes receives null first and must handle it.
        response.value = null
        responseFavorit.value = null
    }

    override fun onCleared() {
        super.onCleared()
        try {
            // Through the getter this disposes the composite, cancelling every request still in
            // flight.
            subscription.dispose()
        } catch (e: UninitializedPropertyAccessException) {
            // nothing was ever subscribed
        }
    }

    fun getLoading(): LiveData<Boolean> {
        return isLoading
    }

    fun getLoadingFavorit(): LiveData<Boolean> {
        return isLoadingFavorit
    }

    fun getError(): LiveData<String> {
        return errorMsg
    }

    fun detail(id: Int) {
        // subscribeOn moves the repository call to the io pool, and observeOn brings results back
        // to the main thread, where LiveData.value may be set.
        subscription = repo.concretePumpTypeDetail(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // doOnSubscribe runs on the thread that calls detail, so detail must be called
                // from the main thread for this assignment to be allowed.
                isLoading.value = true
            }
            .doOnTerminate {
                // Runs after both success and error, so the flag is cleared either way; it does
                // not run if the request is disposed first.
                isLoading.value = false
            }
            .subscribe({ result ->
                response.value = result
            }, { error ->
                try {
                    // HTTP errors try to parse the server's error body; any other throwable gets
                    // the generic description string.
                    if (error is HttpException) {
                        try {
                            val errorResponse: ErrorResponse?
                            val type = object : TypeToken<ErrorResponse>() {}.type
                            // A missing error body throws at !!, and malformed JSON throws inside
                            // Gson; both fall to the catch below. An empty body makes Gson return
                            // null, giving text such as "Error 500 - null".
                            errorResponse = Gson().fromJson(error.response()?.errorBody()!!.charStream(), type)
                            App.fLog.send(javaClass.simpleName, "Error ${error.code()} - ${errorResponse?.error}")
                            // For a 422 whose body parses, the message reads "Error 422 - "
                            // followed by the body's error field, shown as sent rather than from
                            // resources.
                            errorMsg.value = "Error ${error.code()} - ${errorResponse?.error}"
                        } catch (exception: Exception) {
                            App.fLog.send(javaClass.simpleName, "Error ${error.code()} - ${error.message()}")
                            // Falls back to the localized text formatted with the status code, for
                            // example 500 when that body could not be read.
                            errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_code, error.code())
                        }
                    } else {
                        App.fLog.send(javaClass.simpleName, error.message.toString())
                        errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_deskripsi)
                    }
                } catch (e: KotlinNullPointerException) {
                    App.fLog.send(javaClass.simpleName, e.message.toString())
                    errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_deskripsi)
                }
            })
    }

    /**
     * Result and loading state go to the same fields that unfavorit uses, so whichever of the two
     * emits last sets responseFavorit.
     */
    fun favorit(id: Int) {
        subscription = repo.favorit(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                isLoadingFavorit.value = true
            }.doOnTerminate {
                isLoadingFavorit.value = false
            }
            .subscribe({ result ->
                responseFavorit.value = result
            }, { error ->
                try {
                    if (error is HttpException) {
                        try {
                            val errorResponse: ErrorResponse?
                            val type = object : TypeToken<ErrorResponse>() {}.type
                            // Uses the same error-body parsing as detail, so the same null and
                            // malformed-body fallbacks apply.
                            errorResponse = Gson().fromJson(error.response()?.errorBody()!!.charStream(), type)
                            App.fLog.send(javaClass.simpleName, "Error ${error.code()} - ${errorResponse?.error}")
                            errorMsg.value = "Error ${error.code()} - ${errorResponse?.error}"
                        } catch (exception: Exception) {
                            App.fLog.send(javaClass.simpleName, "Error ${error.code()} - ${error.message()}")
                            errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_code, error.code())
                        }
                    } else {
                        App.fLog.send(javaClass.simpleName, error.message.toString())
                        errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_deskripsi)
                    }
                } catch (e: KotlinNullPointerException) {
                    App.fLog.send(javaClass.simpleName, e.message.toString())
                    errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_deskripsi)
                }
            })
    }

    fun unfavorit(id: Int) {
        // Uses the same threading, loading flag and error handling as favorit, but calls
        // repo.unfavorit.
        subscription = repo.unfavorit(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                isLoadingFavorit.value = true
            }.doOnTerminate {
                isLoadingFavorit.value = false
            }
            .subscribe({ result ->
                responseFavorit.value = result
            }, { error ->
                try {
                    if (error is HttpException) {
                        try {
                            val errorResponse: ErrorResponse?
                            val type = object : TypeToken<ErrorResponse>() {}.type
                            errorResponse = Gson().fromJson(error.response()?.errorBody()!!.charStream(), type)
                            App.fLog.send(javaClass.simpleName, "Error ${error.code()} - ${errorResponse?.error}")
                            errorMsg.value = "Error ${error.code()} - ${errorResponse?.error}"
                        } catch (exception: Exception) {
                            App.fLog.send(javaClass.simpleName, "Error ${error.code()} - ${error.message()}")
                            errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_code, error.code())
                        }
                    } else {
                        App.fLog.send(javaClass.simpleName, error.message.toString())
                        errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_deskripsi)
                    }
                } catch (e: KotlinNullPointerException) {
                    App.fLog.send(javaClass.simpleName, e.message.toString())
                    errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_deskripsi)
                }
            })
    }

}
