/*
 * Lists favourites, using the pump type model for each entry, and starts empty.
 */
package com.elvezo.konkretpam_customer.network.response

import com.elvezo.konkretpam_customer.model.ConcretePumpType
import java.io.Serializable

class FavoritResponseData : Serializable {
    var favourites: ArrayList<ConcretePumpType> = arrayListOf()
}
