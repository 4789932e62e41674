/*
 * Nests the paged booking list one level down, under the bookings field.
 */
package com.elvezo.konkretpam_customer.network.response

import java.io.Serializable

class OrderResponseData : Serializable {
    var bookings: OrderResponseDataPagination = OrderResponseDataPagination()
}
