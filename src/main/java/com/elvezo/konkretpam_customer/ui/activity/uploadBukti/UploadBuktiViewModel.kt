/*
 * Backs a payment-proof upload screen. It loads a bank list through BankRepo and uploads a file
 * with order and bank ids through BookingRepo; each request is an RxJava stream run on the io
 * scheduler and observed on the main thread. Successful results are posted to response or
 * responseUpload, and each request drives its own loading flag. Failures from both requests go to
 * the single error LiveData. The caller must set context before a failure occurs, because the
 * fallback messages are looked up from it and become null without it.
 */
package com.elvezo.konkretpam_customer.ui.activity.uploadBukti

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.app.App
import com.elvezo.konkretpam_customer.network.response.BankResponse
import com.elvezo.konkretpam_customer.network.response.DefaultResponse
import com.elvezo.konkretpam_customer.network.response.ErrorResponse
import com.elvezo.konkretpam_customer.repository.BankRepo
import com.elvezo.konkretpam_customer.repository.BookingRepo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.lang.reflect.Type

import retrofit2.HttpException

class UploadBuktiViewModel : ViewModel() {

    var context: Context? = null
    // Every request assigned to subscription is added here, so onCleared disposes all of them.
    private val subscriptions = CompositeDisposable()
    /**
     * Reading this returns the whole composite, and assigning adds to it instead of replacing.
     * Repeated listBank or uploadBukti calls therefore pile up disposables until onCleared.
     */
    private var subscription: Disposable
        get() = subscriptions
        set(value) { subscriptions.add(value) }

    private var repo : BankRepo = BankRepo()
    val response: MutableLiveData<BankResponse> = MutableLiveData<BankResponse>()

    private var repoBooking : BookingRepo = BookingRepo()
    val responseUpload: MutableLiveData<DefaultResponse> = MutableLiveData<DefaultResponse>()

    private var isLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean>
        get() = isLoading

    private var isLoadingUpload = MutableLiveData<Boolean>()
    val loadingUpload: LiveData<Boolean>
        get() = isLoadingUpload

    private var errorMsg = MutableLiveData<String>()
    val error: LiveData<String>
        get() = errorMsg

    /**
     * Setting null explicitly gives observers a null emission on attach, before any request has
     * finished.
     */
    init {
        this.response.value = null
        this.responseUpload.value = null
    }

    override fun onCleared() {
        super.onCleared()
        try {
            subscription.dispose()
        } catch (ignored: UninitializedPropertyAccessException) { }
    }

    fun listBank(){
        subscription = this.repo.listBank()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { isLoading.value = true }
            .doOnTerminate { isLoading.value = false }
            .subscribe({
                this.response.value = it
            }, {
                try {
                    // For an HTTP failure, the error body is parsed as ErrorResponse. A 422 with a
                    // readable body yields "Error 422 - " followed by the server's error text.
                    if (it is HttpException) {
                        try {
                            val errorType: Type = object : TypeToken<ErrorResponse?>() {}.type
                            val errorResponse: ErrorResponse? = Gson().fromJson(
                                it.response()?.errorBody()!!.charStream(),
                                errorType
                            )
                            App.fLog.send("${this.javaClass.simpleName}", "Error ${it.code()} - ${errorResponse?.getError()}")
                            errorMsg.value = "Error ${it.code()} - ${errorResponse?.getError()}"
                        } catch (e: Exception) {
                            App.fLog.send("${this.javaClass.simpleName}", "Error ${it.code()} - ${it.message()}")
                            errorMsg.value = this.context?.getString(R.string.teks_terjadi_kesalahan_code, it.code())
                        }
                    } else {
                        App.fLog.send("${this.javaClass.simpleName}", "${it.message}")
                        errorMsg.value = this.context?.getString(R.string.teks_terjadi_kesalahan_deskripsi)
                    }
                } catch (e: KotlinNullPointerException) {
                    App.fLog.send("${this.javaClass.simpleName}", "${e.message}")
                    errorMsg.value = this.context?.getString(R.string.teks_terjadi_kesalahan_deskripsi)
                }
            })
    }

    /**
     * Follows the same pipeline as listBank, but uses isLoadingUpload so the upload spinner is
     * independent of the bank-list spinner. Errors still share errorMsg, so the error value alone
     * does not tell which request failed.
     */
    fun uploadBukti(file: File, orderId : String, bankId : String){
        subscription = this.repoBooking.buktiPembayaran(file, orderId, bankId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { isLoadingUpload.value = true }
            .doOnTerminate { isLoadingUpload.value = false }
            .subscribe({
                // The server's DefaultResponse is passed through unchanged; this handler does not
                // inspect it for success.
                this.responseUpload.value = it
            }, {
                try {
                    // Error handling here is identical to listBank, so a change to message formats
                    // must be made in both places.
                    if (it is HttpException) {
                        try {
                            val errorType: Type = object : TypeToken<ErrorResponse?>() {}.type
                            val errorResponse: ErrorResponse? = Gson().fromJson(
                                it.response()?.errorBody()!!.charStream(),
                                errorType
                            )
                            App.fLog.send("${this.javaClass.simpleName}", "Error ${it.code()} - ${errorResponse?.getError()}")
                            errorMsg.value = "Error ${it.code()} - ${errorResponse?.getError()}"
                        } catch (e: Exception) {
                            App.fLog.send("${this.javaClass.simpleName}", "Error ${it.code()} - ${it.message()}")
                            errorMsg.value = this.context?.getString(R.string.teks_terjadi_kesalahan_code, it.code())
                        }
                    } else {
                        App.fLog.send("${this.javaClass.simpleName}", "${it.message}")
                        errorMsg.value = this.context?.getString(R.string.teks_terjadi_kesalahan_deskripsi)
                    }
                } catch (e: KotlinNullPointerException) {
                    App.fLog.send("${this.javaClass.simpleName}", "${e.message}")
                    errorMsg.value = this.context?.getString(R.string.teks_terjadi_kesalahan_deskripsi)
                }
            })
    }

}
