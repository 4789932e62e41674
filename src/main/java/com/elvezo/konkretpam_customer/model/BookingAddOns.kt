package com.elvezo.konkretpam_customer.model

/**
 * An extra charge on a booking: type is "OVER_VOLUME" or "OVER_PIPE".
 */
class BookingAddOns() : java.io.Serializable {

    var type: String = ""
    var qty: Float = 0f
    var price: Int = 0
}
