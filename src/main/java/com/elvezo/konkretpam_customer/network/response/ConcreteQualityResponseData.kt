/*
 * Carries a list of concrete qualities that starts empty, so callers need no null check.
 */
package com.elvezo.konkretpam_customer.network.response

import com.elvezo.konkretpam_customer.model.ConcreteQuality
import java.io.Serializable

class ConcreteQualityResponseData : Serializable {
    var concrete_qualities: ArrayList<ConcreteQuality> = arrayListOf()
}
