/*
 * Pairs the user with a token string; both start non-null, as a blank user and an empty token.
 */
package com.elvezo.konkretpam_customer.network.response

import com.elvezo.konkretpam_customer.model.User
import java.io.Serializable

class LoginResponseData : Serializable {

    var user: User = User()

    var token: String = ""
}
