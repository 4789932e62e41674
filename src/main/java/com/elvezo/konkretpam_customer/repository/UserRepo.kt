/*
 * Forwards device checks, phone or email login, registration, profile reads and updates, the FCM
 * update and the avatar change to the server API service. imeiCheck, both logins and register
 * return LoginResponse, while profil, updateProfil and gantiAvatar return ProfilResponse.
 */
package com.elvezo.konkretpam_customer.repository

import com.elvezo.konkretpam_customer.model.User
import com.elvezo.konkretpam_customer.network.response.DefaultResponse
import com.elvezo.konkretpam_customer.network.response.LoginResponse
import com.elvezo.konkretpam_customer.network.response.ProfilResponse
import com.elvezo.konkretpam_customer.utilities.BaseHelper

import io.reactivex.Observable

import okhttp3.MultipartBody

class UserRepo : BaseHelper() {

    /**
     * The three strings are positional and share a type, so their order must match the service
     * method's parameters.
     */
    fun imeiCheck(deviceId: String, phone: String, fcm: String): Observable<LoginResponse> {
        return getApiServiceServer().imeiCheck(deviceId, phone, fcm)
    }

    fun loginByPhone(user: User): Observable<LoginResponse> {
        return getApiServiceServer().loginByTelp(user)
    }

    fun loginByEmail(user: User): Observable<LoginResponse> {
        return getApiServiceServer().loginEmail(user)
    }

    fun register(user: User): Observable<LoginResponse> {
        return getApiServiceServer().register(user)
    }

    fun profil(): Observable<ProfilResponse> {
        return getApiServiceServer().profil()
    }

    fun updateFcm(fcm: String): Observable<DefaultResponse> {
        return getApiServiceServer().updateFcm(fcm)
    }

    fun updateProfil(user: User): Observable<ProfilResponse> {
        return getApiServiceServer().updateProfil(user)
    }

    /**
     * Unlike in BookingRepo, the multipart part is built by the caller, which therefore chooses
     * the form field name.
     */
    fun gantiAvatar(avatar: MultipartBody.Part): Observable<ProfilResponse> {
        return getApiServiceServer().changeAvatar(avatar)
    }
}
