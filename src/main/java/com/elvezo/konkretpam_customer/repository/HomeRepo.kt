/*
 * Fetches the HomeResponse by forwarding straight to the server API service from BaseHelper.
 */
package com.elvezo.konkretpam_customer.repository

import com.elvezo.konkretpam_customer.network.response.HomeResponse
import com.elvezo.konkretpam_customer.utilities.BaseHelper

import io.reactivex.Observable

class HomeRepo : BaseHelper() {

    fun home() : Observable<HomeResponse> {
        return getApiServiceServer().home()
    }

}
