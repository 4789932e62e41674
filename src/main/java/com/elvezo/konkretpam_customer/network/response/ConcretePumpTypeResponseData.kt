/*
 * Carries a list of concrete pump types that starts empty, so callers need no null check.
 */
package com.elvezo.konkretpam_customer.network.response

import com.elvezo.konkretpam_customer.model.ConcretePumpType
import java.io.Serializable

class ConcretePumpTypeResponseData : Serializable {
    var concrete_pump_types: ArrayList<ConcretePumpType> = arrayListOf()
}
