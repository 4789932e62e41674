/*
 * Reply envelope of listFavorit: code, message and the favourites data.
 */
package com.elvezo.konkretpam_customer.network.response

class FavoritResponse : java.io.Serializable {
    var code: Int = 0
    var message: String = ""
    var data: FavoritResponseData = FavoritResponseData()
}
