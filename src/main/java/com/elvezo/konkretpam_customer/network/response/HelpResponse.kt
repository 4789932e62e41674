/*
 * Reply envelope of help: a code, a message and help data.
 */
package com.elvezo.konkretpam_customer.network.response

class HelpResponse : java.io.Serializable {
    var code: Int = 0
    var message: String = ""
    var data: HelpResponseData = HelpResponseData()
}
