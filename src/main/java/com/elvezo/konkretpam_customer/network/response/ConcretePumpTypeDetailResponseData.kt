/*
 * Wraps one concrete pump type, which defaults to a blank instance rather than null.
 */
package com.elvezo.konkretpam_customer.network.response

import com.elvezo.konkretpam_customer.model.ConcretePumpType
import java.io.Serializable

class ConcretePumpTypeDetailResponseData : Serializable {
    var concrete_pump_type: ConcretePumpType = ConcretePumpType()
}
