/*
 * Wraps a single order under the booking field, which defaults to a blank Order.
 */
package com.elvezo.konkretpam_customer.network.response

import com.elvezo.konkretpam_customer.model.Order
import java.io.Serializable

class OrderDetailResponseData : Serializable {
    var booking: Order = Order()
}
