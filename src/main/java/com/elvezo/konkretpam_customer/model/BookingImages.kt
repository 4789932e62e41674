/*
 * Booking id plus an optional project_location string, Serializable but not Parcelable.
 */
package com.elvezo.konkretpam_customer.model

class BookingImages() : java.io.Serializable {

    var id: Int = 0
    var booking_id: Int = 0
    var project_location: String? = null

}
