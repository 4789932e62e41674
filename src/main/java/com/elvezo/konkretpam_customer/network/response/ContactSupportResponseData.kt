/*
 * Carries the contact support entries as a list that starts empty rather than null.
 */
package com.elvezo.konkretpam_customer.network.response

import com.elvezo.konkretpam_customer.model.ContactSupport
import java.io.Serializable

class ContactSupportResponseData : Serializable {
    var contact_supports: ArrayList<ContactSupport> = arrayListOf()
}
