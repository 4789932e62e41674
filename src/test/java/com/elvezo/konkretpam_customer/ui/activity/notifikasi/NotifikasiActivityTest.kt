/*
 * Covers the notifications screen with a freshly registered customer and a single booking, so that
 * the test controls the unread count. The booking, its two steps and one information sent by the
 * server make up the notifications. The first test follows the count from the home badge into the
 * list, opens rows one by one, then marks all as read. It checks App.pref.notif, the server's
 * unread_notification and the badge after MainActivity resumes. The second test points
 * Config.BASE_URL at an unreachable port to see the load-failure dialog.
 */
package com.elvezo.konkretpam_customer.ui.activity.notifikasi

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elvezo.konkretpam_customer.AppTestRunner
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.TestServer
import com.elvezo.konkretpam_customer.adapter.NotifikasiAdapter
import com.elvezo.konkretpam_customer.app.App
import com.elvezo.konkretpam_customer.model.Coordinate
import com.elvezo.konkretpam_customer.model.Order
import com.elvezo.konkretpam_customer.model.User
import com.elvezo.konkretpam_customer.repository.BookingRepo
import com.elvezo.konkretpam_customer.repository.HomeRepo
import com.elvezo.konkretpam_customer.repository.UserRepo
import com.elvezo.konkretpam_customer.ui.activity.MainActivity
import com.elvezo.konkretpam_customer.ui.activity.detailNotifikasi.DetailNotifikasiActivity
import com.elvezo.konkretpam_customer.ui.activity.detailOrder.DetailOrderActivity
import com.elvezo.konkretpam_customer.utilities.Config
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(AppTestRunner::class)
class NotifikasiActivityTest {

    @Test
    fun notificationsAreListedReadOneByOneOrAllAndTheHomeBadgeFollows() {
        val server = TestServer.connect()
        // The remainder makes the email and phone unique for each run, so registering does not
        // collide with earlier accounts.
        val n = System.nanoTime() % 1_000_000_000
        val reg = UserRepo().register(User().apply { name = "Dewi $n"; phone = "+62876$n"; email = "dewi$n@x.test"; address = "Jl. Kenanga" })
            .blockingFirst().data
        App.pref.pertama = false; App.pref.token = reg.token; App.pref.loginStatus = true; App.pref.user = reg.user
        val booking = BookingRepo().bookingOrderTanpaImage(Order().apply {
            concrete_pump_type_id = 1; work_date = "2030-01-02 08:00"; address = "Jl. Proyek 1"; volume = 10f
            coordinate = Coordinate().apply { latitude = -6.2; longitude = 106.8 }
        }).blockingFirst().data.booking
        server.step(booking.id, "accept", mapOf())
        server.step(booking.id, "payment", mapOf())
        // Together with the booking and its two steps, this leaves the four unread notifications
        // that the badge and the list wait for.
        server.inform(reg.user.id, "Promo", "Diskon 10% bulan ini")
        // Queries the home endpoint again on every call, so each wait sees the server's current
        // unread count.
        fun unreadOnServer() = HomeRepo().home().blockingFirst().data.unread_notification

        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val badge = main.get().findViewById<View>(R.id.view_notif)
        TestServer.waitUntil { App.pref.notif == 4 }
        assertEquals(View.VISIBLE, badge.visibility)
        // Drains earlier intents, so the next one read comes from the bell icon.
        while (shadowOf(main.get()).nextStartedActivity != null) { }
        main.get().findViewById<View>(R.id.iv_notif).performClick()
        val notif = Robolectric.buildActivity(NotifikasiActivity::class.java, shadowOf(main.get()).nextStartedActivity).setup().get()
        val rv = notif.findViewById<RecyclerView>(R.id.rv_notif)
        TestServer.waitUntil { rv.adapter?.itemCount == 4 }
        shadowOf(Looper.getMainLooper()).idle()
        // Clicks the row at the given position and returns the intent that the click started.
        fun tap(pos: Int) = rv.findViewHolderForAdapterPosition(pos)!!.itemView.findViewById<View>(R.id.div_main).performClick()
            .let { shadowOf(notif).nextStartedActivity }

        // A row that showed a booking's picture, reused for the information (no payload): no picture.
        val reused = rv.findViewHolderForAdapterPosition(1) as NotifikasiAdapter.NotifikasiHolder
        assertEquals(View.VISIBLE, reused.item.cardImage.visibility)
        (rv.adapter as NotifikasiAdapter).onBindViewHolder(reused, 0)
        assertEquals(View.GONE, reused.item.cardImage.visibility)
        (rv.adapter as NotifikasiAdapter).onBindViewHolder(reused, 1)

        // Newest first: the information, then the booking's payment request.
        val info = Robolectric.buildActivity(DetailNotifikasiActivity::class.java, tap(0)).setup().get()
        assertEquals("Promo" to "Diskon 10% bulan ini",
            info.findViewById<TextView>(R.id.tv_judul).text.toString() to info.findViewById<TextView>(R.id.tv_pesan).text.toString())
        val order = tap(1)
        assertEquals(DetailOrderActivity::class.java.name, order.component?.className)
        assertEquals(booking.id, order.getParcelableExtra<Order>(Config.extra_model)!!.id)
        // Opening two of the four leaves two unread. The local count changes at once, while the
        // server's count changes only after its reply.
        assertEquals(2, App.pref.notif)
        TestServer.waitUntil { unreadOnServer() == 2 }

        assertEquals(View.VISIBLE, notif.findViewById<View>(R.id.btn_read_all).visibility)
        notif.findViewById<View>(R.id.btn_read_all).performClick()
        TestServer.waitUntil { unreadOnServer() == 0 }
        assertEquals(0, App.pref.notif)
        main.pause().resume()
        // After the resume, the badge follows the zero count and is hidden.
        assertEquals(View.GONE, badge.visibility)
    }

    @Test
    fun aListThatCannotBeLoadedShowsWhy() {
        TestServer.loginCustomer()
        // BASE_URL is shared by the whole app. The finally block calls TestServer.connect() so
        // later tests are not left with this address.
        Config.BASE_URL = "http://127.0.0.1:1/" // nothing listens there
        try {
            val notif = Robolectric.buildActivity(NotifikasiActivity::class.java).setup().get()
            TestServer.waitUntil { ShadowDialog.getLatestDialog() != null }
            // The failed load must show the generic error description as the dialog's message.
            assertEquals(notif.getString(R.string.teks_terjadi_kesalahan_deskripsi),
                ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        } finally {
            TestServer.connect()
        }
    }
}
