/*
 * Shows a short toast with the given text in the given context.
 */
package com.elvezo.konkretpam_customer.utilities

import android.content.Context
import android.widget.Toast

class HelperToast {
    fun show(msg: String, ctx: Context) {
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show()
    }
}
