/*
 * Shows the app's dialogs from one shared object: a progress dialog kept in a single field so at
 * most one is open, and titled alerts with one OK button that can report the tap. error, success
 * and warning all go through one private builder and differ only in the callback and cancelable
 * flag they pass.
 */
package com.elvezo.konkretpam_customer.utilities

import android.content.Context
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import com.elvezo.konkretpam_customer.R

/**
 * The app's dialogs: a loading dialog (one at a time) and error, success and warning alerts.
 */
object SweetAlert {

    interface AlertCallbacks {
        /**
         * Called only from the positive button; closing a cancelable alert by back or an outside
         * tap calls nothing.
         */
        fun onPositiveCliked()
    }

    /**
     * The loading dialog now on screen, or null when none is.
     */
    private var loading: AlertDialog? = null

    fun onLoading(ctx: Context) {
        // Closes any earlier loading dialog first, so a second call replaces it rather than
        // stacking another.
        dismis()
        // Not cancelable, so only dismis() takes it away.
        loading = AlertDialog.Builder(ctx).setView(ProgressBar(ctx)).setCancelable(false).show()
    }

    fun dismis() {
        loading?.dismiss()
        // Clearing the field makes a later dismis() do nothing.
        loading = null
    }

    fun error(ctx: Context, title: String, msg: String?) {
        // Error alerts are always cancelable and have no callback.
        alert(ctx, title, msg, null, true)
    }

    fun success(ctx: Context, title: String, msg: String?, cb: AlertCallbacks? = null, cancelable: Boolean = true) {
        alert(ctx, title, msg, cb, cancelable)
    }

    fun warning(ctx: Context, title: String, msg: String?, cancelable: Boolean, cb: AlertCallbacks) {
        alert(ctx, title, msg, cb, cancelable)
    }

    /**
     * A null message leaves the alert with only its title and button.
     */
    private fun alert(ctx: Context, title: String, msg: String?, cb: AlertCallbacks?, cancelable: Boolean) {
        AlertDialog.Builder(ctx)
            .setTitle(title)
            .setMessage(msg)
            .setCancelable(cancelable)
            .setPositiveButton(ctx.getString(R.string.teks_oke)) { _, _ -> cb?.onPositiveCliked() }
            .show()
    }
}
