/*
 * One proof of payment, known only by its image string.
 */
package com.elvezo.konkretpam_customer.model

class PaymentProof() : java.io.Serializable {

    var image: String = ""
}
