/*
 * Carries a list of ready mixes that starts empty rather than null.
 */
package com.elvezo.konkretpam_customer.network.response

import com.elvezo.konkretpam_customer.model.ReadyMix
import java.io.Serializable

class ReadyMixResponseData : Serializable {
    var ready_mixes: ArrayList<ReadyMix> = arrayListOf()
}
