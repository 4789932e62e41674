/*
 * Holds one booking line's concrete volume, quality, ready-mix and pipe count, and travels only by
 * Java serialization because it does not implement Parcelable.
 */
package com.elvezo.konkretpam_customer.model

import java.io.Serializable

class OrderDetail : Serializable {

    var id :Int = 0
    var booking_id :Int = 0
    var concrete_volume :Float = 0f
    var concrete_quality_id :Int = 0
    var concrete_quality :ConcreteQuality? = null
    var ready_mix_id :Int = 0
    var ready_mix :ReadyMix? = null
    var pipe_quantity :Int = 0
    var created_at :String = ""
    var retail_price :String = ""
}
