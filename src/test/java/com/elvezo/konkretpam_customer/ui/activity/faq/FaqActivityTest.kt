/*
 * Checks the FAQ screen against the server's seeded FAQs. It covers the full list, a row opening
 * its answer in WebViewActivity, and the shorter list shown when Config.extra_bool is true. Both
 * cases go through the list helper, which returns only once the adapter has rows.
 */
package com.elvezo.konkretpam_customer.ui.activity.faq

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elvezo.konkretpam_customer.AppTestRunner
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.TestServer
import com.elvezo.konkretpam_customer.ui.activity.WebViewActivity
import com.elvezo.konkretpam_customer.utilities.Config
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class FaqActivityTest {

    /**
     * Builds a fresh FaqActivity with the given flag and waits until the server's FAQs reach the
     * adapter. The looper idle then lets the RecyclerView lay out its rows, so that view holders
     * exist for the callers.
     */
    private fun list(fromPipa: Boolean): RecyclerView {
        val intent = Intent(RuntimeEnvironment.getApplication(), FaqActivity::class.java).putExtra(Config.extra_bool, fromPipa)
        val rv = Robolectric.buildActivity(FaqActivity::class.java, intent).setup().get().findViewById<RecyclerView>(R.id.rv_faq)
        TestServer.waitUntil { (rv.adapter?.itemCount ?: 0) > 0 }
        shadowOf(Looper.getMainLooper()).idle()
        return rv
    }

    @Test
    fun theServersFaqsAreListedAndARowOpensItsAnswer() {
        TestServer.loginCustomer()
        // With the flag false, all five seeded FAQs are listed.
        val rv = list(false)
        assertEquals(5, rv.adapter!!.itemCount)
        val row = rv.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Bagaimana cara memesan concrete pump?", row.findViewById<TextView>(R.id.tv_title).text.toString())
        row.findViewById<View>(R.id.div_main).performClick()
        // The row click starts WebViewActivity. Its intent is read from the application shadow and
        // built into an activity, so that its title and loaded HTML can be compared with the FAQ.
        val web = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
            .setup().get()
        assertEquals("Bagaimana cara memesan concrete pump?", web.findViewById<TextView>(R.id.toolbar_title).text.toString())
        assertEquals("<p>Pilih jenis pompa, isi formulir booking, lalu tunggu admin menetapkan harga.</p>",
            shadowOf(web.findViewById<WebView>(R.id.webview)).lastLoadDataWithBaseURL.data)

        // Opened from the booking form's pipe question: only FAQ 4 (pipes).
        val pipes = list(true)
        // With the flag true, one row remains out of the five.
        assertEquals(1, pipes.adapter!!.itemCount)
        assertEquals("Berapa jumlah pipa yang saya butuhkan?",
            pipes.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_title).text.toString())
    }
}
