/*
 * Runs four booking requests through BookingRepo (order detail, contact support, booking
 * confirmation and rating) and publishes each result to its own LiveData for the screen to
 * observe. Every request subscribes on the IO scheduler, delivers on the main thread and raises a
 * loading flag while in flight. Any failure is turned into text on the single errorMsg stream.
 * HTTP errors first try to parse the body as ErrorResponse, and other failures fall back to string
 * resources read through context. Requests are gathered in one CompositeDisposable that onCleared
 * disposes.
 */
package com.elvezo.konkretpam_customer.ui.activity.detailOrder

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.app.App
import com.elvezo.konkretpam_customer.model.Rating
import com.elvezo.konkretpam_customer.network.response.ContactSupportResponse
import com.elvezo.konkretpam_customer.network.response.DefaultResponse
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

class DetailOrderViewModel : ViewModel() {

    /**
     * Read only to resolve the fallback error strings; while it is null, those branches post null
     * to errorMsg instead of a message.
     */
    var context: Context? = null

    // Every request assigned to subscription is added here, so onCleared disposes all of them.
    private val subscriptions = CompositeDisposable()
    /**
     * The getter returns the composite itself rather than the latest request. Once the composite
     * has been disposed, any request added later is disposed at once.
     */
    private var subscription: Disposable
        get() = subscriptions
        set(value) { subscriptions.add(value) }
    private var repo = BookingRepo()

    /**
     * The four result streams are public MutableLiveData, so observers can also write them; each
     * receives a value only from its own request.
     */
    val response = MutableLiveData<OrderDetailResponse>()
    val responseContactSupport = MutableLiveData<ContactSupportResponse>()
    val responseKonfirmasi = MutableLiveData<DefaultResponse?>()
    val responseRating = MutableLiveData<DefaultResponse>()

    private var isLoading = MutableLiveData<Boolean>()
    /**
     * Shared by confirmBooking and beriRating. If both run at once, whichever ends first clears
     * the flag while the other is still running.
     */
    private var isLoadingAlert = MutableLiveData<Boolean>()
    private var isLoadingContactSupport = MutableLiveData<Boolean>()
    /**
     * One error stream for all four requests; an observer cannot tell which call failed except by
     * the text.
     */
    private var errorMsg = MutableLiveData<String>()

    /**
     * Setting null here gives each stream a current value, so an observer attached before any
     * request finishes is called with null first and must handle it.
     */
    init {
        response.value = null
        responseContactSupport.value = null
        responseKonfirmasi.value = null
        responseRating.value = null
    }

    override fun onCleared() {
        super.onCleared()
        try {
            // Cancels every in-flight request so no callback writes to LiveData after the owner is
            // gone. doOnTerminate does not run on disposal, so a loading flag that is true stays
            // true.
            subscription.dispose()
        } catch (if_not_init: UninitializedPropertyAccessException) {
        }
    }

    /**
     * Read-only views of the private flags, so only this class can change them.
     */
    fun getLoading(): LiveData<Boolean> = isLoading
    fun getLoadingContactSupport(): LiveData<Boolean> = isLoadingContactSupport
    fun getLoadingAlert(): LiveData<Boolean> = isLoadingAlert

    fun getError(): LiveData<String> = errorMsg

    /**
     * The id is passed to the repo unchanged. Each call adds a new subscription without cancelling
     * earlier ones, so two quick calls both land in response in whatever order they finish.
     */
    fun detailOrder(id: Int) {
        subscription = repo.detailOrder(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // doOnSubscribe runs on the thread that calls detailOrder, and LiveData.setValue
                // requires the main thread, so this method must be called from the main thread.
                isLoading.value = true
            }.doOnTerminate {
                // Runs on the main thread because it sits after observeOn, and it clears the flag
                // on both success and error.
                isLoading.value = false
            }.subscribe(
                {
                    response.value = it
                },
                {
                    try {
                        // HttpException means the server answered with a non-success status, so
                        // its body may carry an ErrorResponse.
                        if (it is HttpException) {
                            try {
                                val type = object : TypeToken<ErrorResponse>() {}.type
                                // If errorBody() is null, the !! throws and the catch below
                                // handles it. If the body is empty, Gson returns null. For
                                // example, a 404 with an empty body yields "Error 404 - null".
                                val eResponse: ErrorResponse? = Gson()
                                    .fromJson(it.response()?.errorBody()!!.charStream(), type)
                                App.fLog.send(
                                    javaClass.simpleName,
                                    "Error ${it.code()} - ${eResponse?.error}"
                                )
                                // The text is built directly rather than from a resource, so it
                                // does not depend on context.
                                errorMsg.value = "Error ${it.code()} - ${eResponse?.error}"
                            } catch (e: Exception) {
                                App.fLog.send(
                                    javaClass.simpleName,
                                    "Error ${it.code()} - ${it.message()}"
                                )
                                // Reached when the body cannot be read or parsed. The status code
                                // is formatted into the resource string, for example 500.
                                errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_code, it.code())
                            }
                        } else {
                            // Any non-HTTP failure, such as a network or parsing error, is logged
                            // with its message and shown as the generic description.
                            App.fLog.send(javaClass.simpleName, "${it.message}")
                            errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_deskripsi)
                        }
                    } catch (e: KotlinNullPointerException) {
                        App.fLog.send(javaClass.simpleName, "${e.message}")
                        errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_deskripsi)
                    }
                }
            )
    }

    /**
     * Same flow as detailOrder, but with no argument and its own loading flag, so the contact
     * button can show progress independently of the page load.
     */
    fun contactSupport() {
        subscription = repo.contactSupport()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // This flag is separate from isLoading, so a detail reload does not hide or show
                // this spinner.
                isLoadingContactSupport.value = true
            }.doOnTerminate {
                isLoadingContactSupport.value = false
            }.subscribe(
                {
                    responseContactSupport.value = it
                },
                {
                    try {
                        if (it is HttpException) {
                            try {
                                val type = object : TypeToken<ErrorResponse>() {}.type
                                val eResponse: ErrorResponse? = Gson()
                                    .fromJson(it.response()?.errorBody()!!.charStream(), type)
                                App.fLog.send(
                                    javaClass.simpleName,
                                    "Error ${it.code()} - ${eResponse?.error}"
                                )
                                // Goes to the shared errorMsg, so a support failure appears the
                                // same way as a detail-load failure.
                                errorMsg.value = "Error ${it.code()} - ${eResponse?.error}"
                            } catch (e: Exception) {
                                App.fLog.send(
                                    javaClass.simpleName,
                                    "Error ${it.code()} - ${it.message()}"
                                )
                                errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_code, it.code())
                            }
                        } else {
                            App.fLog.send(javaClass.simpleName, "${it.message}")
                            errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_deskripsi)
                        }
                    } catch (e: KotlinNullPointerException) {
                        App.fLog.send(javaClass.simpleName, "${e.message}")
                        errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_deskripsi)
                    }
                }
            )
    }

    /**
     * Confirms booking id through the repo. It uses the alert loading flag and publishes to
     * responseKonfirmasi, whose type allows a null result.
     */
    fun confirmBooking(id: Int) {
        subscription = repo.confirmBooking(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                isLoadingAlert.value = true
            }.doOnTerminate {
                isLoadingAlert.value = false
            }.subscribe(
                {
                    // A null value posted here looks to observers the same as the initial null set
                    // in init.
                    responseKonfirmasi.value = it
                },
                {
                    try {
                        if (it is HttpException) {
                            try {
                                val type = object : TypeToken<ErrorResponse>() {}.type
                                val eResponse: ErrorResponse? = Gson()
                                    .fromJson(it.response()?.errorBody()!!.charStream(), type)
                                App.fLog.send(
                                    javaClass.simpleName,
                                    "Error ${it.code()} - ${eResponse?.error}"
                                )
                                // Same parsing as in detailOrder. A 409 whose body has no error
                                // field, for example, produces "Error 409 - null".
                                errorMsg.value = "Error ${it.code()} - ${eResponse?.error}"
                            } catch (e: Exception) {
                                App.fLog.send(
                                    javaClass.simpleName,
                                    "Error ${it.code()} - ${it.message()}"
                                )
                                errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_code, it.code())
                            }
                        } else {
                            App.fLog.send(javaClass.simpleName, "${it.message}")
                            errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_deskripsi)
                        }
                    } catch (e: KotlinNullPointerException) {
                        App.fLog.send(javaClass.simpleName, "${e.message}")
                        errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_deskripsi)
                    }
                }
            )
    }

    /**
     * Sends the Rating object as-is; the repo decides how it is serialized. This shares
     * isLoadingAlert with confirmBooking.
     */
    fun beriRating(data: Rating) {
        subscription = repo.beriRating(data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                isLoadingAlert.value = true
            }.doOnTerminate {
                isLoadingAlert.value = false
            }.subscribe(
                {
                    // Observers of responseRating see only successes; failures go only to
                    // errorMsg.
                    responseRating.value = it
                },
                {
                    try {
                        if (it is HttpException) {
                            try {
                                val type = object : TypeToken<ErrorResponse>() {}.type
                                val eResponse: ErrorResponse? = Gson()
                                    .fromJson(it.response()?.errorBody()!!.charStream(), type)
                                App.fLog.send(
                                    javaClass.simpleName,
                                    "Error ${it.code()} - ${eResponse?.error}"
                                )
                                errorMsg.value = "Error ${it.code()} - ${eResponse?.error}"
                            } catch (e: Exception) {
                                App.fLog.send(
                                    javaClass.simpleName,
                                    "Error ${it.code()} - ${it.message()}"
                                )
                                // Falls back to the coded resource string when the error body is
                                // missing or is not JSON.
                                errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_code, it.code())
                            }
                        } else {
                            App.fLog.send(javaClass.simpleName, "${it.message}")
                            // Generic text for failures without an HTTP status, such as a lost
                            // connection.
                            errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_deskripsi)
                        }
                    } catch (e: KotlinNullPointerException) {
                        App.fLog.send(javaClass.simpleName, "${e.message}")
                        errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_deskripsi)
                    }
                }
            )
    }
}
