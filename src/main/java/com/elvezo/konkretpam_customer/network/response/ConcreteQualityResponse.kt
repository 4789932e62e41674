/*
 * Reply envelope of concreteQuality: a code, a message and its data payload.
 */
package com.elvezo.konkretpam_customer.network.response

class ConcreteQualityResponse : java.io.Serializable {
    var code: Int = 0
    var message: String = ""
    var data: ConcreteQualityResponseData = ConcreteQualityResponseData()
}
