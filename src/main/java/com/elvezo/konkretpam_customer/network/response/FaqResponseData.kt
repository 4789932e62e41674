/*
 * Carries a list of FAQ entries that is empty by default.
 */
package com.elvezo.konkretpam_customer.network.response

import com.elvezo.konkretpam_customer.model.FAQ
import java.io.Serializable

class FaqResponseData : Serializable {
    var faqs: ArrayList<FAQ> = arrayListOf()
}
