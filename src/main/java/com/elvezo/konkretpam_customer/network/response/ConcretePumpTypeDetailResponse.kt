/*
 * Reply envelope of concretePumpDetail: a numeric code, a message and the detail data.
 */
package com.elvezo.konkretpam_customer.network.response

class ConcretePumpTypeDetailResponse : java.io.Serializable {
    var code: Int = 0
    var message: String = ""
    var data: ConcretePumpTypeDetailResponseData = ConcretePumpTypeDetailResponseData()
}
