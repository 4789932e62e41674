/*
 * Checks that each of the three help rows loaded from the server starts the intent its type calls
 * for: a dial, a view of a chat link, or an email compose. The rows are clicked in adapter order
 * and each started intent is collected right after its click, so the list index matches the row
 * position.
 */
package com.elvezo.konkretpam_customer.ui.activity.help

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elvezo.konkretpam_customer.AppTestRunner
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.TestServer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class HelpActivityTest {

    @Test
    fun eachHelpRowDialsOpensWhatsappOrWritesAnEmailByItsType() {
        TestServer.loginCustomer()
        val help = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        // A mail app on the device, so the EMAIL row has somewhere to go.
        shadowOf(help.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "mail.app"; name = "mail.app.Compose" } })
        // Waiting for exactly three rows and then idling makes sure view holders exist for
        // positions 0 to 2 before any click.
        val rv = help.findViewById<RecyclerView>(R.id.rv_help)
        TestServer.waitUntil { rv.adapter?.itemCount == 3 }
        shadowOf(Looper.getMainLooper()).idle()
        // Each click's intent is read at once, before the next click, so no intent is lost or
        // paired with the wrong row.
        val started = (0..2).map {
            rv.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.div_main).performClick()
            shadowOf(help).nextStartedActivity
        }
        assertEquals(listOf(Intent.ACTION_DIAL to "tel:0215550123", Intent.ACTION_VIEW to "https://api.whatsapp.com/send?phone=6281100001111",
            Intent.ACTION_SENDTO to "mailto:"), started.map { it.action to it.dataString })
        // The email row carries the address and subject as extras, while its data is only the bare
        // mailto: scheme.
        assertArrayEquals(arrayOf("bantuan@konkretpam.test"), started[2].getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals("Bantuan", started[2].getStringExtra(Intent.EXTRA_SUBJECT))
    }
}
