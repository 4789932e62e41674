/*
 * A cost line whose description and amount stay null until set.
 */
package com.elvezo.konkretpam_customer.model

class OtherCost() : java.io.Serializable {

    var description: String? = null
    var amount: Int? = null
}
