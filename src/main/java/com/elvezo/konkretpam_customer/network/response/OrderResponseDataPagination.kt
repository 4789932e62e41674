/*
 * Holds one page of orders together with its page number, which starts at zero.
 */
package com.elvezo.konkretpam_customer.network.response

import com.elvezo.konkretpam_customer.model.Order
import java.io.Serializable

class OrderResponseDataPagination : Serializable {
    var data: ArrayList<Order> = arrayListOf()
    var current_page: Int = 0
}
