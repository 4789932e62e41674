/*
 * Drives the edit-profile screen: editProfil sends a User through UserRepo.updateProfil, and
 * changeAvatar uploads an image file through gantiAvatar. Both calls run on the IO scheduler and
 * deliver their results on the main thread. Both requests set the shared isLoading flag around the
 * call and send failures to the one errorMsg LiveData, while successes land in response or
 * responseAvatar. Error texts come from string resources looked up through context, so the screen
 * must set context before calling either method. Each subscription joins one CompositeDisposable,
 * which onCleared disposes.
 */
package com.elvezo.konkretpam_customer.ui.activity.editProfil

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.app.App
import com.elvezo.konkretpam_customer.model.User
import com.elvezo.konkretpam_customer.network.response.ErrorResponse
import com.elvezo.konkretpam_customer.network.response.ProfilResponse
import com.elvezo.konkretpam_customer.repository.UserRepo
import com.elvezo.konkretpam_customer.utilities.Helper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.net.HttpURLConnection

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

import retrofit2.HttpException

class EditProfilViewModel : ViewModel(){
    private val repo = UserRepo()
    /**
     * Holds the profile-update result; the init block starts it and responseAvatar at null, so
     * observers that skip null see nothing until a request succeeds.
     */
    val response = MutableLiveData<ProfilResponse?>()
    val responseAvatar = MutableLiveData<ProfilResponse?>()
    private var isLoading = MutableLiveData<Boolean>()
    private var errorMsg = MutableLiveData<String>()
    // Every request assigned to subscription is added here, so onCleared disposes all of them.
    private val subscriptions = CompositeDisposable()
    private var subscription: Disposable
        get() = subscriptions
        set(value) { subscriptions.add(value) }
    /**
     * Used only to resolve error strings; while it is null, every branch that calls getString
     * posts null to errorMsg.
     */
    var context: Context? = null

    init {
        response.value = null
        responseAvatar.value = null
    }

    override fun onCleared() {
        super.onCleared()
        try {
            // Disposes the composite returned by the getter, cancelling any request still running
            // so no result is posted after the ViewModel is gone.
            subscription.dispose()
        }catch (e: UninitializedPropertyAccessException) {
            //Subscription belum pernah diinisialisasi
        }
    }

    fun getLoading() : LiveData<Boolean>{
        return isLoading
    }

    fun getError() : LiveData<String>{
        return errorMsg
    }

    fun editProfil(data: User) {
        subscription = repo.updateProfil(data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { isLoading.value = true }
            .doOnTerminate { isLoading.value = false }
            .subscribe({
                response.value = it
            },
            {
                try {
                    if (it is HttpException) {
                        try {
                            val type = object : TypeToken<ErrorResponse>() {}.type
                            // A missing error body, or JSON that Gson cannot read, throws here and
                            // drops to the catch below, which reports only the HTTP status code.
                            val errorResponse: ErrorResponse? = Gson().fromJson(it.response()?.errorBody()!!.charStream(), type)

                            App.fLog.send(javaClass.simpleName,"Error ${it.code()} - ${errorResponse?.error}")
                            errorMsg.value = "Error ${it.code()} - ${errorResponse?.error}"
                        }catch (e: Exception) {
                            App.fLog.send(javaClass.simpleName, "Error ${it.code()} - ${it.message()}")
                            errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_code, it.code())
                        }
                    }else {
                        // Non-HTTP failures, such as network errors, are logged with their raw
                        // message while the user gets a generic description string.
                        App.fLog.send(javaClass.simpleName, it.message.toString())
                        //Untuk mengirim errormessage saat exception, values akan berisi deskripsi error nya
                        errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_deskripsi)
                    }
                }catch (e: KotlinNullPointerException) {
                    App.fLog.send(javaClass.simpleName, e.message.toString())
                    errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_deskripsi)
                }
            }
            )
    }

    fun changeAvatar(avatar: File) {
        // The file becomes a multipart part named avatar that carries its own file name, for
        // example avatar.jpg.
        val requestBody = avatar.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        val part = MultipartBody.Part.createFormData("avatar", avatar.name, requestBody)

        subscription = repo.gantiAvatar(part)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { isLoading.value = true }
            .doOnTerminate { isLoading.value = false }
            .subscribe({
                // 400 and 401 show the server's message; any other failing code shows it as a
                // coded error.
                when(it.code) {
                    // The branch is chosen by the code field inside the response body, not by the
                    // HTTP status, so a body reporting 200 is the only way responseAvatar gets
                    // set.
                    HttpURLConnection.HTTP_OK -> {
                        responseAvatar.value = it
                    }
                    HttpURLConnection.HTTP_BAD_REQUEST -> {
                        errorMsg.value = it.message
                    }
                    HttpURLConnection.HTTP_UNAUTHORIZED -> {
                        errorMsg.value = it.message + ". 401"
                    }
                    else -> {
                        errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_code, it.code)
                    }
                }
            },
                {
                    try {
                        // A throwable with a null message makes the first check throw; the catch
                        // below turns that into error code 2003.
                        when {
                            // Checks run in order; an HTTP 4xx status gives 4000, a 5xx one 5000.
                            it.message!!.contains("Failed to connect", true) -> {
                                errorMsg.value = context?.getString(R.string.teks_tidak_dapat_tehubung_ke_server)
                            }
                            it is HttpException && it.code() / 100 == 4 -> {
                                errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_code, 4000)
                            }
                            it is HttpException && it.code() / 100 == 5 -> {
                                errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_code, 5000)
                            }
                            else -> {
                                errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_deskripsi)
                            }
                        }
                        // Logging runs after the mapping, so the local log records the user-facing
                        // text and the remote log records the original message.
                        Helper.log(javaClass.simpleName, errorMsg.value.toString())
                        App.fLog.send(javaClass.simpleName, it.message.toString())
                    }catch (e: NullPointerException) {
                        App.fLog.send(javaClass.simpleName, e.message.toString())
                        errorMsg.value = context?.getString(R.string.teks_terjadi_kesalahan_code, 2003)
                    }
                }
                   )

    }

}
