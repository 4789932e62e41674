/*
 * Gathers the home payload into one object: the frequently rented pump types, all pump types,
 * sliders, one setting object and an unread notification count that starts at zero.
 */
package com.elvezo.konkretpam_customer.network.response

import com.elvezo.konkretpam_customer.model.ConcretePumpType
import com.elvezo.konkretpam_customer.model.Setting
import com.elvezo.konkretpam_customer.model.Slider
import java.io.Serializable

class HomeResponseData : Serializable {
    var frequently_renteds: ArrayList<ConcretePumpType> = arrayListOf()
    var sliders: ArrayList<Slider> = arrayListOf()
    var concrete_pump_types: ArrayList<ConcretePumpType> = arrayListOf()
    var setting: Setting = Setting()
    var unread_notification = 0
}
