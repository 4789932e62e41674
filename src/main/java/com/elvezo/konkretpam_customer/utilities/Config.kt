package com.elvezo.konkretpam_customer.utilities

import android.os.Environment

/**
 * App-wide settings and intent keys. BASE_URL is the app's server (also the prefix of every image
 * path) and BASE_URL_GOOGLE the directions service; both point at this machine unless the system
 * properties konkretpam.base_url / konkretpam.google_url say otherwise.
 */
object Config {
    var BASE_URL: String = System.getProperty("konkretpam.base_url") ?: "http://127.0.0.1:8080/"
    var BASE_URL_GOOGLE: String = System.getProperty("konkretpam.google_url") ?: BASE_URL
    var DIRECTORY_IMAGE: String =
        Environment.getExternalStorageDirectory().toString() + "/KonkretPam"

    const val PUSH_NOTIFICATION = "pushNotification"

    const val extra_model = "extra_model"
    const val extra_id = "extra_id"
    const val extra_type = "extra_type"
    const val extra_url = "extra_url"
    const val extra_bool = "extra_bool"

    enum class MapType { NONE, NORMAL, SATELLITE, TERRAIN, HYBRID }
}
