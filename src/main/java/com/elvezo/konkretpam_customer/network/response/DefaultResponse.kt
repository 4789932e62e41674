package com.elvezo.konkretpam_customer.network.response

/**
 * The reply of calls that return no data.
 */
class DefaultResponse : java.io.Serializable {
    var code: Int = 0
    var message: String = ""
}
