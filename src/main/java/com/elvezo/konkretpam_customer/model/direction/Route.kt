package com.elvezo.konkretpam_customer.model.direction

import java.io.Serializable

/**
 * One route of a directions reply; points is the encoded polyline of the whole route.
 */
class Route : Serializable {
    var overview_polyline: OverviewPolyline = OverviewPolyline()

    class OverviewPolyline : Serializable {
        var points: String = ""
    }
}
