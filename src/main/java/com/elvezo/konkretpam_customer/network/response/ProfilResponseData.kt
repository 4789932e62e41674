/*
 * Wraps the user model under the profile field, which defaults to a blank User.
 */
package com.elvezo.konkretpam_customer.network.response

import com.elvezo.konkretpam_customer.model.User
import java.io.Serializable

class ProfilResponseData : Serializable {
    var profile: User = User()
}
