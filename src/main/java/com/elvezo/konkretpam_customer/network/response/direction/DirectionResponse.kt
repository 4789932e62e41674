/*
 * Holds a Directions reply as a serializable list of routes, empty until filled.
 */
package com.elvezo.konkretpam_customer.network.response.direction

import com.elvezo.konkretpam_customer.model.direction.Route

import java.io.Serializable
import java.util.ArrayList

class DirectionResponse : Serializable {
    var routes: ArrayList<Route> = ArrayList()
}
