/*
 * Latest position, starting as a Coordinate at 0.0, 0.0.
 */
package com.elvezo.konkretpam_customer.model

class Tracking() : java.io.Serializable {

    var last_coordinate: Coordinate = Coordinate()
}
