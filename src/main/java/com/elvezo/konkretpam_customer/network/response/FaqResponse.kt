/*
 * Reply envelope of faq: a code, a message and FAQ data.
 */
package com.elvezo.konkretpam_customer.network.response

class FaqResponse : java.io.Serializable {
    var code: Int = 0
    var message: String = ""
    var data: FaqResponseData = FaqResponseData()
}
