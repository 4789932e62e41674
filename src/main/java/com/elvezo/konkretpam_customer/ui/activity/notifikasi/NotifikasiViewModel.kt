/*
 * Holds the notification screen's state. listNotif fetches the notification list through
 * NotifikasiRepo and publishes it in response, while readNotif and readAllNotif send read marks
 * whose results are ignored. Each request runs on the IO scheduler, is delivered on the main
 * thread, and keeps its Disposable in one CompositeDisposable that onCleared disposes. All three
 * share one error path: HTTP errors are decoded into ErrorResponse with Gson, logged through
 * App.fLog and published in error, with fallback strings taken from context. Only listNotif
 * toggles loading.
 */
package com.elvezo.konkretpam_customer.ui.activity.notifikasi

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.app.App
import com.elvezo.konkretpam_customer.network.response.ErrorResponse
import com.elvezo.konkretpam_customer.network.response.NotifikasiResponse
import com.elvezo.konkretpam_customer.repository.NotifikasiRepo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class NotifikasiViewModel : ViewModel() {
    /**
     * Used only to build fallback error strings; while it is null, those fallbacks publish null to
     * error.
     */
    var context: Context? = null
    private val repo = NotifikasiRepo()
    // Every request assigned to subscription is added here, so onCleared disposes all of them.
    private val subscriptions = CompositeDisposable()
    /**
     * Reading yields the composite itself, so disposing through this property cancels every
     * request made here, not only the latest.
     */
    private var subscription: Disposable
        get() = subscriptions
        set(value) { subscriptions.add(value) }
    val response = MutableLiveData<NotifikasiResponse>()

    init {
        // Starts explicitly null; after that, response changes only when listNotif succeeds.
        response.value = null
    }

    override fun onCleared() {
        super.onCleared()
        try {
            // Cancels in-flight calls so their callbacks no longer write to the LiveData once the
            // ViewModel is cleared.
            subscription.dispose()
        } catch (e: UninitializedPropertyAccessException) {
            // no request was started yet
        }
    }

    private val isLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean>
        get() = isLoading

    private val errorMsg = MutableLiveData<String>()
    val error: LiveData<String>
        get() = errorMsg

    fun listNotif() {
        // doOnSubscribe and doOnTerminate bracket the request so loading is true while it runs.
        // doOnTerminate sits after observeOn, so it clears the flag on the main thread. It fires
        // on both success and error, but not when the call is disposed.
        subscription = repo.listNotifikasi()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { isLoading.value = true }
            .doOnTerminate { isLoading.value = false }
            .subscribe({ result ->
                response.value = result
            }, { error ->
                try {
                    // An HTTP error carries a response whose body may hold a JSON ErrorResponse.
                    // For example, a 404 whose body decodes with error set to X publishes "Error
                    // 404 - X".
                    if (error is HttpException) {
                        try {
                            val type = object : TypeToken<ErrorResponse>() {}.type
                            // A missing body makes !! throw, and a malformed body makes Gson
                            // throw; both land in the catch below. An empty body makes fromJson
                            // return null, so a 500 gives "Error 500 - null".
                            val errorResponse: ErrorResponse? =
                                Gson().fromJson(
                                    error.response()?.errorBody()!!.charStream(),
                                    type
                                )

                            App.fLog.send(
                                javaClass.simpleName,
                                "Error ${error.code()} - ${errorResponse?.error}"
                            )
                            errorMsg.value =
                                "Error ${error.code()} - ${errorResponse?.error}"
                        } catch (e: java.lang.Exception) {
                            // The fallback still keeps the status code: it logs the HTTP reason
                            // phrase and publishes teks_terjadi_kesalahan_code formatted with the
                            // code.
                            App.fLog.send(
                                javaClass.simpleName,
                                "Error ${error.code()} - ${error.message()}"
                            )
                            errorMsg.value =
                                context?.getString(
                                    R.string.teks_terjadi_kesalahan_code,
                                    error.code()
                                )
                        }
                    } else {
                        // Any other failure is logged with its message, or the text "null" when it
                        // has none, and shown as the generic description string.
                        App.fLog.send(javaClass.simpleName, error.message.toString())
                        errorMsg.value =
                            context?.getString(R.string.teks_terjadi_kesalahan_deskripsi)
                    }
                } catch (e: KotlinNullPointerException) {
                    // A KotlinNullPointerException escaping the branches above is logged and
                    // mapped to the same generic description.
                    App.fLog.send(javaClass.simpleName, e.message.toString())
                    errorMsg.value =
                        context?.getString(R.string.teks_terjadi_kesalahan_deskripsi)
                }
            })
    }


    /**
     * Marks one notification read by id. Success is ignored and loading is not touched. Only
     * failures surface, through the error LiveData shared with the other calls, where they
     * overwrite any earlier message.
     */
    fun readNotif(id: String) {
        subscription = repo.readNotifikasi(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { }
            .doOnTerminate { }
            .subscribe({
            }, { error ->
                try {
                    // Same decoding and fallback as in listNotif, so a 404 here also yields "Error
                    // 404 - ..." or the code-only string.
                    if (error is HttpException) {
                        try {
                            val type = object : TypeToken<ErrorResponse>() {}.type
                            val errorResponse: ErrorResponse? =
                                Gson().fromJson(
                                    error.response()?.errorBody()!!.charStream(),
                                    type
                                )

                            App.fLog.send(
                                javaClass.simpleName,
                                "Error ${error.code()} - ${errorResponse?.error}"
                            )
                            // Written on the main thread because the subscriber follows observeOn.
                            errorMsg.value =
                                "Error ${error.code()} - ${errorResponse?.error}"
                        } catch (e: java.lang.Exception) {
                            App.fLog.send(
                                javaClass.simpleName,
                                "Error ${error.code()} - ${error.message()}"
                            )
                            errorMsg.value =
                                context?.getString(
                                    R.string.teks_terjadi_kesalahan_code,
                                    error.code()
                                )
                        }
                    } else {
                        App.fLog.send(javaClass.simpleName, error.message.toString())
                        errorMsg.value =
                            context?.getString(R.string.teks_terjadi_kesalahan_deskripsi)
                    }
                } catch (e: KotlinNullPointerException) {
                    App.fLog.send(javaClass.simpleName, e.message.toString())
                    errorMsg.value =
                        context?.getString(R.string.teks_terjadi_kesalahan_deskripsi)
                }
            })
    }


    /**
     * Marks every notification read in one call. Like readNotif, it reports only errors; the list
     * in response is not refreshed until listNotif runs again.
     */
    fun readAllNotif() {
        subscription = repo.readAllNotifikasi()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { }
            .doOnTerminate { }
            .subscribe({
            }, { error ->
                try {
                    // Same HTTP decoding path: body errors fall back to the code-only message.
                    if (error is HttpException) {
                        try {
                            val type = object : TypeToken<ErrorResponse>() {}.type
                            val errorResponse: ErrorResponse? =
                                Gson().fromJson(
                                    error.response()?.errorBody()!!.charStream(),
                                    type
                                )

                            App.fLog.send(
                                javaClass.simpleName,
                                "Error ${error.code()} - ${errorResponse?.error}"
                            )
                            errorMsg.value =
                                "Error ${error.code()} - ${errorResponse?.error}"
                        } catch (e: java.lang.Exception) {
                            App.fLog.send(
                                javaClass.simpleName,
                                "Error ${error.code()} - ${error.message()}"
                            )
                            errorMsg.value =
                                context?.getString(
                                    R.string.teks_terjadi_kesalahan_code,
                                    error.code()
                                )
                        }
                    } else {
                        // Non-HTTP failures get the generic description, as in the other two
                        // calls.
                        App.fLog.send(javaClass.simpleName, error.message.toString())
                        errorMsg.value =
                            context?.getString(R.string.teks_terjadi_kesalahan_deskripsi)
                    }
                } catch (e: KotlinNullPointerException) {
                    App.fLog.send(javaClass.simpleName, e.message.toString())
                    errorMsg.value =
                        context?.getString(R.string.teks_terjadi_kesalahan_deskripsi)
                }
            })
    }


}
