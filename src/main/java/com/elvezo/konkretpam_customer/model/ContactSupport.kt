/*
 * Support contact, a name and a phone, both empty until set.
 */
package com.elvezo.konkretpam_customer.model

class ContactSupport() : java.io.Serializable {

    var name: String = ""
    var phone: String = ""
}
