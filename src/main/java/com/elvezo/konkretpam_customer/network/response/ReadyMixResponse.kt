/*
 * Ready mix reply envelope: status code, message and default-filled ReadyMixResponseData payload.
 */
package com.elvezo.konkretpam_customer.network.response

class ReadyMixResponse : java.io.Serializable {
    var code: Int = 0
    var message: String = ""
    var data: ReadyMixResponseData = ReadyMixResponseData()
}
