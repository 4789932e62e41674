/*
 * Notification reply envelope: status code, message and default-filled NotifikasiResponseData.
 */
package com.elvezo.konkretpam_customer.network.response

class NotifikasiResponse : java.io.Serializable {
    var code: Int = 0
    var message: String = ""
    var data: NotifikasiResponseData = NotifikasiResponseData()
}
