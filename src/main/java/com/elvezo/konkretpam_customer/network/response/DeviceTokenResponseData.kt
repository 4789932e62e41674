/*
 * Holds one device token string, which stays empty until it is assigned.
 */
package com.elvezo.konkretpam_customer.network.response

import java.io.Serializable

class DeviceTokenResponseData : Serializable {
    var device_token = ""
}
