/*
 * Login reply envelope: status code, message and a default-filled LoginResponseData payload.
 */
package com.elvezo.konkretpam_customer.network.response

class LoginResponse : java.io.Serializable {
    var code: Int = 0
    var message: String = ""
    var data: LoginResponseData = LoginResponseData()
}
