/*
 * Carries a list of help entries that is empty by default.
 */
package com.elvezo.konkretpam_customer.network.response

import com.elvezo.konkretpam_customer.model.Help
import java.io.Serializable

class HelpResponseData : Serializable {
    var helps: ArrayList<Help> = arrayListOf()
}
