package com.elvezo.konkretpam_customer.utilities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

/**
 * Opens a screen. The slots, in order: type -> Config.extra_type, id -> Config.extra_id, extra and
 * data (a model) -> Config.extra_model, url -> Config.extra_url, dataKedua -> "extra_model_2",
 * bundle -> added as extras, finish -> Config.extra_bool, and clearPrevious starts the screen in a
 * fresh task, closing every screen before it.
 */
class Go(private val context: Context) {

    fun move(
        to: Class<*>,
        type: String? = null,
        id: String? = null,
        extra: Parcelable? = null,
        data: Parcelable? = null,
        url: String? = null,
        dataKedua: Parcelable? = null,
        bundle: Bundle? = null,
        finish: Boolean = false,
        clearPrevious: Boolean = false
    ) {
        val intent = Intent(context, to)
        type?.let { intent.putExtra(Config.extra_type, it) }
        id?.let { intent.putExtra(Config.extra_id, it) }
        (data ?: extra)?.let { intent.putExtra(Config.extra_model, it) }
        url?.let { intent.putExtra(Config.extra_url, it) }
        dataKedua?.let { intent.putExtra("extra_model_2", it) }
        bundle?.let { intent.putExtras(it) }
        intent.putExtra(Config.extra_bool, finish)
        if (clearPrevious) intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        else if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
