/*
 * Carries a list of notifications that starts empty rather than null.
 */
package com.elvezo.konkretpam_customer.network.response

import com.elvezo.konkretpam_customer.model.Notifikasi
import java.io.Serializable

class NotifikasiResponseData : Serializable {
    var notifications: ArrayList<Notifikasi> = arrayListOf()

}
