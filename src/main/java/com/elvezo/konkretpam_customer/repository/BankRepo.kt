/*
 * Fetches the bank list by forwarding straight to the server API service from BaseHelper,
 * unchanged.
 */
package com.elvezo.konkretpam_customer.repository

import com.elvezo.konkretpam_customer.network.response.BankResponse
import com.elvezo.konkretpam_customer.utilities.BaseHelper

import io.reactivex.Observable

class BankRepo : BaseHelper() {
    fun listBank() : Observable<BankResponse> {
        return getApiServiceServer().listBank()
    }
}
