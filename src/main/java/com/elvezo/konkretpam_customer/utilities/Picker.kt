package com.elvezo.konkretpam_customer.utilities

import android.app.Activity
import android.content.Intent
import net.alhazmy13.mediapicker.Image.ImagePicker

/**
 * Image picking. ambilGambarSemua answers request 42141 with the paths under "EXTRA_IMAGE_PATH";
 * ambilGambarSemuaCrop answers with the picked image's Uri as the result's data.
 */
class Picker(private val activity: Activity) {

    fun ambilGambarSemua() {
        ImagePicker.Builder(activity).build()
    }

    fun ambilGambarSemuaCrop() {
        activity.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 42142)
    }
}
