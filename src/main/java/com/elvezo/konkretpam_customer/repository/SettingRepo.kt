/*
 * Fetches the FAQ and help content by forwarding straight to the server API service from
 * BaseHelper. Neither call takes an argument.
 */
package com.elvezo.konkretpam_customer.repository

import com.elvezo.konkretpam_customer.network.response.FaqResponse
import com.elvezo.konkretpam_customer.network.response.HelpResponse
import com.elvezo.konkretpam_customer.utilities.BaseHelper

import io.reactivex.Observable

class SettingRepo : BaseHelper() {

    fun faq() : Observable<FaqResponse> {
        return getApiServiceServer().faq()
    }

    fun help() : Observable<HelpResponse> {
        return getApiServiceServer().help()
    }
}
