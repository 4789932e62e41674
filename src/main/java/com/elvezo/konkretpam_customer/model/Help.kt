package com.elvezo.konkretpam_customer.model

/**
 * type is "TELPON", "WHATSAPP" or "EMAIL"; contact is the number or address.
 */
class Help() : java.io.Serializable {

    var name: String = ""
    var image: String = ""
    var contact: String = ""
    var type: String = ""
}
