package com.elvezo.konkretpam_customer.model

/**
 * status is "PENDING" (awaiting payment, or a proof awaiting the admin), "REJECTED" or "PAID".
 */
class Invoice() : java.io.Serializable {

    var status: String = ""
    var invoice_number: String = ""
    var reject_note: String = ""
    var bank_account: Bank? = null
    var payment_proofs: ArrayList<PaymentProof> = ArrayList()
}
