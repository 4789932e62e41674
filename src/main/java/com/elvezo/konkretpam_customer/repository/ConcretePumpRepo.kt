/*
 * Forwards concrete pump type listing, detail by id, favorit, unfavorit and the favorite list to
 * the server API service from BaseHelper. Each method makes one service call and passes its
 * arguments unchanged.
 */
package com.elvezo.konkretpam_customer.repository

import com.elvezo.konkretpam_customer.network.response.ConcretePumpTypeDetailResponse
import com.elvezo.konkretpam_customer.network.response.ConcretePumpTypeResponse
import com.elvezo.konkretpam_customer.network.response.DefaultResponse
import com.elvezo.konkretpam_customer.network.response.FavoritResponse
import com.elvezo.konkretpam_customer.utilities.BaseHelper

import io.reactivex.Observable

class ConcretePumpRepo : BaseHelper() {
    fun concretePumpType(): Observable<ConcretePumpTypeResponse> {
        return getApiServiceServer().concretePumpType()
    }

    fun concretePumpTypeDetail(id: Int): Observable<ConcretePumpTypeDetailResponse> {
        return getApiServiceServer().concretePumpDetail(id)
    }

    /**
     * favorit and unfavorit are separate calls taking the same id, and each returns a
     * DefaultResponse. Neither one reads the current favorite state first.
     */
    fun favorit(id: Int): Observable<DefaultResponse> {
        return getApiServiceServer().favoritConcretePump(id)
    }

    fun unfavorit(id: Int): Observable<DefaultResponse> {
        return getApiServiceServer().unfavoritConcretePump(id)
    }

    fun listFavorit(): Observable<FavoritResponse> {
        return getApiServiceServer().listFavorit()
    }
}
