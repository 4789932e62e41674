/*
 * Checks the order detail screen against bookings made through the app's BookingRepo and then
 * advanced on the test server with back-office steps. book creates a booking with fixed data, with
 * or without a photo, and applies the named steps in order. move applies one step: "proof" uploads
 * a payment proof through the repository, and any other step goes to server.step, with accept
 * carrying a price and extra charges. open starts the screen for a booking id and waits for its
 * first refresh to end; the remaining helpers read views, lay out RecyclerView rows and follow
 * started intents. The tests cover every section, the confirm, contact and rating sheets, and the
 * action button for each status.
 */
package com.elvezo.konkretpam_customer.ui.activity.detailOrder

import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elvezo.konkretpam_customer.AppTestRunner
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.TestServer
import com.elvezo.konkretpam_customer.model.Order
import com.elvezo.konkretpam_customer.model.Rating
import com.elvezo.konkretpam_customer.repository.BookingRepo
import com.elvezo.konkretpam_customer.ui.activity.PhotoViewActivity
import com.elvezo.konkretpam_customer.ui.activity.mapTracking.MapTrackingActivity
import com.elvezo.konkretpam_customer.ui.activity.metodePembayaran.MetodePembayaranActivity
import com.elvezo.konkretpam_customer.utilities.Config
import com.elvezo.konkretpam_customer.utilities.Helper
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(AppTestRunner::class)
class DetailOrderTest {
    /**
     * A single server handle, used both to move bookings and to read what was stored.
     */
    private val server = TestServer.connect()
    /**
     * The controller is kept so that a test can recreate the activity; a is then reassigned to the
     * new instance.
     */
    private lateinit var screen: ActivityController<DetailOrderActivity>
    private lateinit var a: DetailOrderActivity

    @Before
    fun login() = TestServer.loginCustomer()

    /** A booking made by the app's repository (work time 14:30), then moved by the back office. */
    private fun book(vararg steps: String, photo: File? = null): Int {
        val o = Order().apply {
            work_date = "2030-05-20 14:30"; address = "Jl. Sudirman 1"; address_note = "Dekat gerbang"; file = photo?.path
            coordinate.latitude = -6.2; coordinate.longitude = 106.8; concrete_pump_type_id = 1; volume = 70f
            pipe_quantity = 25; ready_mix_id = 1; concrete_quality_id = 3; company = "PT Maju"; project = "Gedung A"
            project_manager.name = "Andi"; project_manager.phone = "0811"
        }
        val repo = BookingRepo()
        // blockingFirst waits for the repository's reply, and the id is taken from it. Without a
        // photo, the no-image booking call is used.
        val id = (if (photo == null) repo.bookingOrderTanpaImage(o) else repo.bookingOrder(o)).blockingFirst().data.booking.id
        steps.forEach { move(id, it) }
        return id
    }

    private fun move(id: Int, step: String) {
        if (step == "proof") BookingRepo().buktiPembayaran(png(), "$id", "2").blockingFirst()
        else server.step(id, step, if (step == "accept") mapOf("price" to "4000000", "over_volume" to "10", "over_pipe" to "5",
            "other_cost" to "250000", "other_cost_description" to "Biaya tol") else mapOf())
    }

    /**
     * A few fixed bytes in a temp file, used both as a payment proof and as a project photo.
     */
    private fun png() = File.createTempFile("bukti", ".png").apply { writeBytes(byteArrayOf(-119, 80, 78, 71)) }

    private fun open(id: Int) {
        val intent = Intent(RuntimeEnvironment.getApplication(), DetailOrderActivity::class.java)
        screen = Robolectric.buildActivity(DetailOrderActivity::class.java, intent.putExtra(Config.extra_model, Order().also { it.id = id } as Parcelable)).setup()
        a = screen.get()
        // The screen loads with the refresh indicator on. Once it is off, the first load has
        // finished.
        TestServer.waitUntil { !swipe().isRefreshing }
    }

    private fun swipe() = a.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
    private fun text(id: Int) = a.findViewById<TextView>(id).text.toString()
    private fun shown(id: Int) = a.findViewById<View>(id).visibility == View.VISIBLE
    private fun click(v: View) = v.performClick().also { TestServer.waitUntil { true } }
    private fun started() = shadowOf(a).nextStartedActivity
    private fun dialogView(id: Int): View? = ShadowDialog.getLatestDialog()?.findViewById(id)
    private fun row(rv: RecyclerView, i: Int): View {
        // RecyclerView makes view holders only during layout, so the list is laid out at a fixed
        // 1080 by 3000 px first. A row below that height would have no holder, and the !! would
        // fail.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 3000)
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    @Test
    fun detailFillsEverySection() {
        // Every step up to complete, plus a photo, so that every section has data.
        val id = book("accept", "payment", "proof", "paid", "depart", "arrive", "complete", photo = png())
        // The review is sent before opening, so the first load already includes it.
        BookingRepo().beriRating(Rating().apply { booking_id = id; star = 5f; comment = "Rapi dan cepat" }).blockingFirst()
        open(id)

        assertEquals("Long Boom 36 M", text(R.id.tv_nama_konkret))
        assertEquals("14:30", text(R.id.tv_jam_kerja))
        // The work date 2030-05-20 14:30 is shown as the time followed by the Indonesian date.
        assertEquals("14:30 20 Mei 2030", text(R.id.tv_tanggal_kerja))
        assertEquals(a.getString(R.string.teks_lunas), text(R.id.tv_status))
        // The total is 150000 more than the rent, the 10 m³ row and the other cost together
        // (4000000 + 650000 + 250000).
        assertEquals(Helper.convertRupiah(5050000), text(R.id.tv_total_pembayaran))
        assertEquals(Helper.convertRupiah(4000000), text(R.id.tv_harga_sewa))
        assertEquals("(Dekat gerbang)", text(R.id.tv_catatan_lokasi))
        assertEquals("Beton Jaya Readymix K-300 Andi - 0811 PT Maju Gedung A", listOf(R.id.tv_ready_mix, R.id.tv_beton,
            R.id.tv_nama_penanggung_jawab, R.id.tv_nama_perusahaan, R.id.tv_nama_proyek).joinToString(" ") { text(it) })
        assertEquals("70 m³ / 25 Pipa", text(R.id.tv_volume) + " / " + text(R.id.tv_pipa))
        // add-ons and other cost
        val addOns = a.findViewById<RecyclerView>(R.id.rv_tagihan)
        assertEquals("10 m³ " + Helper.convertRupiah(650000), row(addOns, 0).let {
            it.findViewById<TextView>(R.id.tv_nama).text.toString() + " " + it.findViewById<TextView>(R.id.tv_price).text })
        // Two add-on rows: row 0 for the extra volume, and one more.
        assertEquals(2, addOns.adapter!!.itemCount)
        assertEquals("Biaya tol " + Helper.convertRupiah(250000), text(R.id.tv_add_on) + " " + text(R.id.tv_price_add_on))
        // crew: the operator's row opens WhatsApp
        val crew = a.findViewById<RecyclerView>(R.id.rv_crew)
        assertEquals(3, crew.adapter!!.itemCount)
        assertEquals(a.getString(R.string.teks_operator), row(crew, 0).findViewById<TextView>(R.id.tv_role).text)
        click(row(crew, 0).findViewById(R.id.iv_telp))
        // The operator's number is opened as a chat link with its leading plus kept.
        assertEquals(Uri.parse("https://api.whatsapp.com/send?phone=+6281300000002"), started().data)
        // invoice with its proof, and the review
        assertEquals(true, shown(R.id.layout_bukti_pembayaran))
        // The invoice number is INV- followed by the server's order_number without its first three
        // characters.
        assertEquals("INV-" + server.booking(id)["order_number"].toString().substring(3), text(R.id.tv_nomor_invoice))
        assertEquals("Bank BCA - 5270123456", text(R.id.tv_bank))
        assertEquals(true, shown(R.id.layout_review))
        assertEquals(5f, a.findViewById<RatingBar>(R.id.rb_review).rating)
        assertEquals("Rapi dan cepat", text(R.id.tv_review))
        // map preview at the project
        var map: GoogleMap? = null
        (a.supportFragmentManager.findFragmentById(R.id.map_result) as SupportMapFragment).getMapAsync { map = it }
        TestServer.waitUntil { map != null }
        // The project marker is the last one on the map, and only its latitude is compared.
        assertEquals(-6.2, map!!.markers.last().position.latitude, 1e-9)
        // the project photo opens full screen
        click(a.findViewById(R.id.iv_gambar_proyek))
        val photo = started()
        // The photo URL is BASE_URL joined with the stored path. Building PhotoViewActivity from
        // this intent checks that it starts with it.
        assertEquals(Config.BASE_URL + (server.booking(id)["booking_image"] as Map<*, *>)["project_location"], photo.getStringExtra(Config.extra_url))
        Robolectric.buildActivity(PhotoViewActivity::class.java, photo).setup()
    }

    @Test
    fun confirmSheetConfirmsAndShowsTheReply() {
        val id = book("accept")
        open(id)
        click(a.findViewById(R.id.btn_action))
        click(dialogView(R.id.btn_setuju)!!)
        // Waits for both the reply message in a dialog and the end of the refresh that follows
        // confirming.
        TestServer.waitUntil { dialogView(R.id.tv_message) != null && !swipe().isRefreshing }
        assertEquals("Booking berhasil dikonfirmasi, silakan lakukan pembayaran", (dialogView(R.id.tv_message) as TextView).text)
        // Confirming moves the booking to WAITING_PAYMENT, and the button now offers payment.
        assertEquals("WAITING_PAYMENT", server.booking(id)["status"])
        assertEquals(a.getString(R.string.teks_bayar_sekarang), text(R.id.btn_action))
    }

    @Test
    fun contactAdminSheetListsSupportsThatOpenWhatsApp() {
        open(book())
        click(a.findViewById(R.id.btn_action))
        val list = dialogView(R.id.rv_contact) as RecyclerView
        TestServer.waitUntil { list.adapter?.itemCount == 2 }
        // Each support row shows its number with a plus and opens a chat link without one.
        for ((i, phone) in listOf("6281100001111", "6281100002222").withIndex()) {
            assertEquals("+$phone", row(list, i).findViewById<TextView>(R.id.tv_nomor).text)
            click(row(list, i).findViewById(R.id.div_main))
            assertEquals(Uri.parse("https://api.whatsapp.com/send?phone=$phone"), started().data)
        }

        // Turned with the sheet open: the new screen gets the sheet's last state before it has a sheet.
        a = screen.recreate().get()
        // The recreated screen's own button must open a sheet whose list loads again.
        click(a.findViewById(R.id.btn_action))
        TestServer.waitUntil { (dialogView(R.id.rv_contact) as RecyclerView).adapter?.itemCount == 2 }
    }

    @Test
    fun ratingSheetSendsTheReviewShownOnTheOrder() {
        val id = book("accept", "payment", "proof", "paid", "depart", "arrive", "complete")
        open(id)
        click(a.findViewById(R.id.btn_action))
        assertEquals("14:30 20 Mei 2030", (dialogView(R.id.tv_tanggal_kerja) as TextView).text)
        click(dialogView(R.id.btn_beri_rating)!!)
        // Sending with no stars is refused with a toast, and the sheet stays open.
        assertEquals("Silahkan Masukan Rating", ShadowToast.getTextOfLatestToast())
        (dialogView(R.id.simpleRatingBar) as RatingBar).rating = 4f
        (dialogView(R.id.edt_review) as TextView).text = "Operator ramah"
        click(dialogView(R.id.btn_beri_rating)!!)
        TestServer.waitUntil { shown(R.id.layout_review) }
        assertEquals("Operator ramah", text(R.id.tv_review))
        assertEquals(4f, a.findViewById<RatingBar>(R.id.rb_review).rating)
        // Once reviewed, the footer holding the action button is hidden.
        assertEquals(View.GONE, a.findViewById<View>(R.id.footer).visibility)
        // The server stores the star as a Double.
        assertEquals(4.0, (server.booking(id)["review"] as Map<*, *>)["star"])
    }

    /** Pull to refresh after each back-office step: the action button's text and what it opens follow the status. */
    @Test
    fun actionButtonFollowsTheStatus() {
        val id = book()
        open(id)
        fun expect(text: Int, opens: Any) {
            // SwipeRefreshLayout keeps its listener in the private mListener field. Calling it
            // directly runs the screen's refresh without a swipe gesture.
            val refresh = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            (refresh.get(swipe()) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
            TestServer.waitUntil { !swipe().isRefreshing }
            assertEquals(a.getString(text), text(R.id.btn_action))
            click(a.findViewById(R.id.btn_action))
            // opens is either an activity class, compared with the started intent, or a view id
            // that must exist in the latest dialog.
            if (opens is Class<*>) assertEquals(opens.name, started().component!!.className) else assertNotNull(dialogView(opens as Int))
        }
        val contact = R.id.rv_contact
        expect(R.string.teks_hubungi_admin, contact)
        // In this sequence, reject after proof sends the customer back to paying, depart is the
        // only step that leads to tracking, and complete is the only one that leads to the rating
        // sheet.
        move(id, "accept"); expect(R.string.teks_konfirmasi_booking, R.id.btn_setuju)
        move(id, "payment"); expect(R.string.teks_bayar_sekarang, MetodePembayaranActivity::class.java)
        move(id, "proof"); expect(R.string.teks_hubungi_admin, contact)
        move(id, "reject"); expect(R.string.teks_bayar_sekarang, MetodePembayaranActivity::class.java)
        move(id, "proof"); move(id, "paid"); expect(R.string.teks_hubungi_admin, contact)
        move(id, "depart"); expect(R.string.teks_tracking_truck, MapTrackingActivity::class.java)
        move(id, "arrive"); expect(R.string.teks_hubungi_admin, contact)
        move(id, "complete"); expect(R.string.teks_berikan_rating, R.id.btn_beri_rating)

        open(book("cancel"))
        // A cancelled booking shows no footer at all.
        assertEquals(View.GONE, a.findViewById<View>(R.id.footer).visibility)
    }
}
