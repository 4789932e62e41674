package com.elvezo.konkretpam_customer.utilities

import android.location.Location

/**
 * A screen that implements GPSCallback gets the device's location when a fix arrives (GPSTracker).
 */
class GPS {
    interface GPSCallback {
        fun onGetLocation(location: Location)
    }
}
