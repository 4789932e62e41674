/*
 * Holds a list of bank accounts that is empty by default and never null.
 */
package com.elvezo.konkretpam_customer.network.response

import com.elvezo.konkretpam_customer.model.Bank
import java.io.Serializable

class BankResponseData : Serializable {
    var bank_accounts: ArrayList<Bank> = arrayListOf()
}
