/*
 * Reply envelope of listBank: a code, a message and bank data.
 */
package com.elvezo.konkretpam_customer.network.response

class BankResponse : java.io.Serializable {
    var code: Int = 0
    var message: String = ""
    var data: BankResponseData = BankResponseData()
}
