/*
 * Opens the concrete pump detail screen with a pump id and a project point and checks what it
 * loads from the test server. The first test reaches into the replacement server's private seed by
 * reflection, swaps one pump's reviews for six made-up ones and restores them in finally, so other
 * tests see the original data. It then checks specs, the average rating, the review count, the
 * five-review preview, the description toggle, and the booking and all-reviews screens it opens.
 * The second test registers a new customer who has pump 4 as a favourite and follows the heart
 * through two taps, checking the server after each.
 */
package com.elvezo.konkretpam_customer.ui.activity.detailConcretePump

import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.elvezo.konkretpam_customer.AppTestRunner
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.TestServer
import com.elvezo.konkretpam_customer.TestServer.call
import com.elvezo.konkretpam_customer.app.App
import com.elvezo.konkretpam_customer.model.ConcretePumpType
import com.elvezo.konkretpam_customer.ui.activity.booking.BookingActivity
import com.elvezo.konkretpam_customer.ui.activity.reviewConcretePump.ReviewConcretePumpActivity
import com.elvezo.konkretpam_customer.utilities.Config
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.ReplacementServer

@RunWith(AppTestRunner::class)
class DetailConcretePumpActivityTest {

    /** The detail screen as search opens it: the listed pump (only its id matters here) and the project point. */
    private fun detail(id: Int, name: String) = Robolectric.buildActivity(DetailConcretePumpActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), DetailConcretePumpActivity::class.java)
            .putExtra(Config.extra_model, ConcretePumpType().also { it.id = id } as Parcelable)
            .putExtra("latitude", -6.2).putExtra("longitude", 106.8)).setup().get()
        .also { a -> TestServer.waitUntil { a.findViewById<TextView>(R.id.tv_nama).text == name } }

    @Test
    fun detailShowsSpecsRatingAndFirstFiveReviewsAndOpensBookingAndEveryReview() {
        TestServer.loginCustomer()
        // Pump 2 has just these six reviews (3 and 5 stars in turn) for this test.
        val pump = (ReplacementServer::class.java.getDeclaredField("seed").apply { isAccessible = true }
            .get(TestServer.connect()) as JsonObject)["concrete_pump_types"].asJsonArray[1].asJsonObject
        val kept = pump["reviews"]
        // The star is 1 + 2 * (i % 2 + 1): odd i gives 5 and even i gives 3. The six reviews
        // therefore average 4, the rating checked below.
        pump.add("reviews", JsonParser.parseString((1..6).joinToString(",", "[", "]") { i ->
            """{"id":${900 + i},"star":${1 + 2 * (i % 2 + 1)},"comment":"Ulasan $i","user":{"name":"Pelanggan $i"}}""" }))
        try {
            val a = detail(2, "Standard Boom 24 M")
            assertEquals("24", a.findViewById<TextView>(R.id.tv_spec_vertical).text.toString())
            assertEquals("20", a.findViewById<TextView>(R.id.tv_spec_horizontal).text.toString())
            assertEquals("3 x 9 x 4 m", a.findViewById<TextView>(R.id.tv_dimensi).text.toString())
            assertEquals(4f, a.findViewById<RatingBar>(R.id.rbRating).rating)
            assertEquals("6 Review", a.findViewById<TextView>(R.id.tv_jumlah_review).text.toString())
            // Only five of the six reviews are shown here; the all-reviews screen must list all
            // six.
            assertEquals(5, a.findViewById<RecyclerView>(R.id.rv_review).adapter!!.itemCount)

            val desc = a.findViewById<TextView>(R.id.tv_desc)
            val more = a.findViewById<TextView>(R.id.tv_lihat_selengkapnya)
            more.performClick()
            // Expanding lifts maxLines to Int.MAX_VALUE, and collapsing returns it to 3.
            assertEquals(Int.MAX_VALUE, desc.maxLines)
            assertEquals(a.getString(R.string.teks_tampilkan_lebih_sedikit), more.text.toString())
            more.performClick()
            assertEquals(3, desc.maxLines)

            a.findViewById<View>(R.id.btn_booking).performClick()
            val booking = shadowOf(a).nextStartedActivity
            assertEquals(BookingActivity::class.java.name, booking.component!!.className)
            assertEquals(2, booking.getParcelableExtra<ConcretePumpType>(Config.extra_model)!!.id)
            // A delta of 0.0 requires the project latitude to be forwarded exactly.
            assertEquals(-6.2, booking.getDoubleExtra("latitude", 0.0), 0.0)

            a.findViewById<View>(R.id.tv_lihat_selengkapnya_review).performClick()
            val all = Robolectric.buildActivity(ReviewConcretePumpActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
            assertEquals(6, all.findViewById<RecyclerView>(R.id.rv_review).adapter!!.itemCount)
        } finally {
            pump.add("reviews", kept)
        }
    }

    @Test
    fun heartStartsFromTheServersStateAndFollowsEachReply() {
        // A new customer whose only favourite is pump 4, made on the server before the screen opens.
        TestServer.loginCustomer()
        // A suffix from the nanosecond clock keeps the phone number and email unique between runs,
        // so registration does not clash.
        val n = System.nanoTime() % 1_000_000_000
        // The new token replaces the logged-in one, so the favourite call and the screen act as
        // the new customer.
        App.pref.token = JsonParser.parseString(call("POST", "auth/register", "name=Hati&phone=0878$n&email=hati$n@example.com"))
            .asJsonObject["data"].asJsonObject["token"].asString
        call("POST", "concrete-pump-types/4/favourite")

        val a = detail(4, "Kodok (Stationary) 100 M")
        val heart = a.findViewById<ImageView>(R.id.iv_favorit)
        // A red tint means favourited, compared with R.color.red as resolved by the activity.
        fun red() = heart.imageTintList!!.defaultColor == a.getColor(R.color.red)
        assertTrue(red())
        heart.performClick()
        // The icon changes only after the server replies. The server's own favourites list is then
        // checked to confirm it.
        TestServer.waitUntil { !red() }
        assertEquals("Berhasil dihapus dari daftar favorit", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text)
        assertFalse(call("GET", "favourites").contains("Kodok"))
        heart.performClick()
        TestServer.waitUntil { red() }
        assertTrue(call("GET", "favourites").contains("Kodok"))
    }
}
