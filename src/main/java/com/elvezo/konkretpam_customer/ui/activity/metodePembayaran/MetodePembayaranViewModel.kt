package com.elvezo.konkretpam_customer.ui.activity.metodePembayaran

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.app.App
import com.elvezo.konkretpam_customer.network.response.BankResponse
import com.elvezo.konkretpam_customer.network.response.ErrorResponse
import com.elvezo.konkretpam_customer.repository.BankRepo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

/**
 * Exposes the bank list from BankRepo as LiveData, with a loading flag and an error message for
 * the view to observe.
 */
class MetodePembayaranViewModel : ViewModel() {

    private val repo = BankRepo()

    // Every request assigned to subscription is added here, so onCleared disposes all of them.
    private val subscriptions = CompositeDisposable()
    private var subscription: Disposable
        get() = subscriptions
        set(value) { subscriptions.add(value) }

    val response = MutableLiveData<BankResponse?>()
    private val isLoading = MutableLiveData<Boolean>()
    private val errorMsg = MutableLiveData<String?>()

    init {
        // Starts as null, so observers can tell the state before any list has arrived.
        response.value = null
    }

    val loading: LiveData<Boolean>
        get() = isLoading

    val error: LiveData<String?>
        get() = errorMsg

    var context: Context? = null

    override fun onCleared() {
        super.onCleared()
        try {
            subscription.dispose()
        } catch (_: UninitializedPropertyAccessException) {

        }

    }

    fun listBank() {
        // Call from the main thread: doOnSubscribe sets LiveData.value on the subscribing thread.
        subscription = repo.listBank()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { isLoading.value = true }
            .doOnTerminate { isLoading.value = false }
            .subscribe({ response ->
                this.response.value = response
            }, this::handleError)
    }


    private fun handleError(e: Throwable) {
        try {
            if (e is HttpException) {
                try {
                    val errorBody = e.response()?.errorBody()
                    val type = object : TypeToken<ErrorResponse?>() {
                    }.type
                    // A missing error body fails the !! and unreadable JSON fails parsing; both
                    // fall to the catch below, which reports only the HTTP code.
                    val errorResponse: ErrorResponse? = Gson().fromJson<ErrorResponse>(errorBody!!.charStream(), type)

                    App.fLog.send(javaClass.simpleName, "Error ${e.code()} - ${errorResponse?.error}")
                    this.errorMsg.value = "Error ${e.code()} - ${errorResponse?.error}"
                } catch (_: Exception) {
                    App.fLog.send(javaClass.simpleName, "Error ${e.code()} - ${e.message()}")
                    // With no context set, the posted message is null.
                    this.errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_code, e.code())
                }
            } else {
                App.fLog.send(javaClass.simpleName, e.message.toString())
                this.errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_deskripsi)
            }
        } catch (e: KotlinNullPointerException) {
            App.fLog.send(javaClass.simpleName, e.message.toString())
            this.errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_deskripsi)
        }
    }
}
