/*
 * Wraps three server API calls: listNotifikasi, readNotifikasi for a single string id, and
 * readAllNotifikasi. Each is forwarded unchanged and returned as an Observable.
 */
package com.elvezo.konkretpam_customer.repository

import com.elvezo.konkretpam_customer.network.response.DefaultResponse
import com.elvezo.konkretpam_customer.network.response.NotifikasiResponse
import com.elvezo.konkretpam_customer.utilities.BaseHelper

import io.reactivex.Observable

class NotifikasiRepo : BaseHelper() {

    fun listNotifikasi(): Observable<NotifikasiResponse> {
        return getApiServiceServer().listNotifikasi()
    }

    /**
     * The id is a String here, unlike the Int ids in BookingRepo, and is passed through without
     * parsing.
     */
    fun readNotifikasi(id: String): Observable<DefaultResponse> {
        return getApiServiceServer().readNotifikasi(id)
    }

    fun readAllNotifikasi(): Observable<DefaultResponse> {
        return getApiServiceServer().readAllNotifikasi()
    }
}
