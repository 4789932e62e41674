/*
 * Requests directions between an origin and a destination through the Google API service from
 * BaseHelper, not the server service that every other repository here uses.
 */
package com.elvezo.konkretpam_customer.repository

import com.elvezo.konkretpam_customer.network.response.direction.DirectionResponse
import com.elvezo.konkretpam_customer.utilities.BaseHelper

import io.reactivex.Observable

class DirectionRepo : BaseHelper() {
    fun direction(origin: String, destination: String): Observable<DirectionResponse> {
        return getApiServiceServerGoogle().direction(
            origin, destination, "YOUR_GOOGLE_MAPS_API_KEY"
        )
    }
}
