package com.elvezo.konkretpam_customer.utilities

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Sends the app's error reports to Crashlytics.
 */
class FirebaseSend(context: Context) {
    fun send(tag: String, msg: String) {
        Helper.log(tag, msg)
        FirebaseCrashlytics.getInstance().log("$tag: $msg")
    }
}
