package com.elvezo.konkretpam_customer.model

/**
 * The app settings from home(); the texts are HTML.
 */
class Setting() : java.io.Serializable {

    var about_us: String = ""
    var privacy_policy: String = ""
    var term_and_condition: String = ""
    var android_version_customer: String = ""
    var android_force_update_customer: Boolean = false
    var android_update_message_customer: String = ""
}
