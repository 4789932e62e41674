/*
 * Drives the booking form under Robolectric against the test server. It covers the location
 * permission and settings prompts, the place picker, the date and time dialogs, the number and
 * list sheets, the person-in-charge checkbox and the order in which fields are validated. The Geo
 * shadow makes every geocoded address the string built by place, and its failure switch can make
 * lookups throw; @After resets that switch. The private helpers tap views or dialog buttons and
 * then idle the main looper, so posted work has run before each assertion. send follows one order
 * from the form through the confirmation to the server and compares the stored booking with what
 * was entered.
 */
package com.elvezo.konkretpam_customer.ui.activity.booking

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.elvezo.konkretpam_customer.AppTestRunner
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.TestServer
import com.elvezo.konkretpam_customer.adapter.FAQAdapter
import com.elvezo.konkretpam_customer.model.AddressData
import com.elvezo.konkretpam_customer.model.ConcretePumpType
import com.elvezo.konkretpam_customer.model.Order
import com.elvezo.konkretpam_customer.ui.activity.MainActivity
import com.elvezo.konkretpam_customer.ui.activity.detailOrder.DetailOrderActivity
import com.elvezo.konkretpam_customer.ui.activity.faq.FaqActivity
import com.elvezo.konkretpam_customer.ui.activity.konfirmasiOrder.KonfirmasiOrderActivity
import com.elvezo.konkretpam_customer.utilities.Config
import com.elvezo.konkretpam_customer.utilities.PlacePickerActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as RConfig
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.IOException
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The booking form (BookingActivity) and confirming and sending the order (KonfirmasiOrderActivity). */
@RunWith(AppTestRunner::class)
@RConfig(shadows = [BookingActivityTest.Geo::class])
class BookingActivityTest {

    /** The device's geocoder: every place has an address naming its coordinates, or fails with [failure]. */
    @Implements(Geocoder::class)
    class Geo {
        /**
         * The max argument is ignored and exactly one address is returned. For example, (-7.0,
         * 110.4) gives the line "Jl. Proyek -7.0,110.4".
         */
        @Implementation
        fun getFromLocation(lat: Double, lng: Double, max: Int): List<Address> =
            failure?.let { throw IOException(it) } ?: listOf(Address(Locale.US).apply { setAddressLine(0, place(lat, lng)) })

        /**
         * A companion field is shared by every geocoder and every test, so it stays set until
         * someone clears it.
         */
        companion object { var failure: String? = null }
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Three days ahead keeps the work date after today whenever the test runs. day is the
     * yyyy-MM-dd form that the server's work_date must start with.
     */
    private val inThreeDays = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 3) }
    private val day = ymd(inThreeDays.time)

    /**
     * Clears the geocoder failure so that a test which set it cannot break geocoding in later
     * tests.
     */
    @After
    fun online() { Geo.failure = null }

    @Test
    fun formTakesEachFieldFromItsSourceAndOpensTheConfirmation() {
        TestServer.loginCustomer()
        val lm = shadowOf(app.getSystemService(LocationManager::class.java))
        // Location is off, so once permission is granted the screen must offer the location
        // settings instead of reading a fix.
        lm.setLocationEnabled(false)
        val c = Robolectric.buildActivity(BookingActivity::class.java).setup()
        val a = c.get()
        val ask = shadowOf(a).lastRequestedPermission
        // The result is delivered below under this same request code.
        assertEquals(445, ask.requestCode)
        shadowOf(app).grantPermissions(*ask.requestedPermissions)
        // Robolectric does not deliver the permission result by itself, so it is passed by hand.
        // An array of zeros means every permission is granted, because PERMISSION_GRANTED is 0.
        a.onRequestPermissionsResult(445, ask.requestedPermissions, IntArray(ask.requestedPermissions.size))
        ok() // location is off: the settings prompt
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(a).nextStartedActivity.action)
        lm.setLocationEnabled(true)
        // Pausing and resuming stands in for coming back from the settings screen. The fix is
        // simulated only after that, so the address must come from the location update.
        c.pause().resume() // back from the settings, still without a fix
        lm.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = -6.99; longitude = 110.42 })
        idle()
        // The exact Geo string shows that the fix went through the geocoder.
        assertEquals(place(-6.99, 110.42), a.text(R.id.tv_alamat))
        val preview = map(a, R.id.map_result)
        // The same map object is checked again after the picker, to show that its single marker
        // moves rather than a second one being added.
        assertEquals(listOf(LatLng(-6.99, 110.42)), preview.markers.map { it.position })

        // A place chosen on the picker's map replaces it.
        a.click(R.id.card_result)
        val pick = shadowOf(a).nextStartedActivityForResult
        // The picker is started for a result with request code 100. Its result is handed back
        // under the same intent below.
        assertEquals(100, pick.requestCode)
        val p = Robolectric.buildActivity(PlacePickerActivity::class.java, pick.intent).setup().get()
        // Moving the picker's camera is how the place is chosen here; the assertion after the
        // result expects the camera centre back.
        map(p, R.id.map).moveCamera(CameraUpdateFactory.newLatLng(LatLng(-7.0, 110.4)))
        p.click(R.id.place_chosen_button)
        // Passes the picker's own result code and intent to the form, as onActivityResult would
        // receive them.
        shadowOf(a).receiveResult(pick.intent, shadowOf(p).resultCode, shadowOf(p).resultIntent)
        idle()
        assertEquals(place(-7.0, 110.4), a.text(R.id.tv_alamat))
        assertEquals(listOf(LatLng(-7.0, 110.4)), preview.markers.map { it.position })

        val photo = photo()
        fill(a, photo)
        // Typed 1250 and 1200 are shown with dots as thousands separators. Ready mix and concrete
        // quality are rows 1 and 2 of the server's lists.
        assertEquals(listOf(shown(inThreeDays.time), "14:05", "1.250 m³",
            "1.200 Pipa", "Sinar Cor Mandiri", "K-300", a.getString(R.string.teks_ubah_foto)),
            listOf(R.id.tv_tanggal_kerja, R.id.tv_jam_kerja, R.id.tv_volume, R.id.tv_pipa, R.id.tv_ready_mix, R.id.tv_beton, R.id.tv_gambar).map { a.text(it) })

        // The person in charge is the logged-in user until the checkbox unlocks the fields.
        val name = a.findViewById<EditText>(R.id.edt_nama_penanggung_jawab)
        val phone = a.findViewById<EditText>(R.id.edt_nomor_penanggung_jawab)
        assertEquals(listOf("Budi Santoso", "+6281234567890", false), listOf(name.text.toString(), phone.text.toString(), name.isEnabled))
        a.click(R.id.cb_penanggung_jawab)
        // Ticking the box empties both fields instead of keeping the customer's details, so the
        // values typed next are what reach the order.
        assertEquals(listOf("", "", true), listOf(name.text.toString(), phone.text.toString(), phone.isEnabled))
        name.setText("Andi")
        phone.setText("081299990000")

        // "Pelajari" shows the pipes FAQ only.
        a.click(R.id.tv_pelajari)
        val faq = Robolectric.buildActivity(FaqActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
        val rows = faq.findViewById<RecyclerView>(R.id.rv_faq)
        TestServer.waitUntil { (rows.adapter as FAQAdapter).list.isNotEmpty() }
        // The FAQ screen is built from exactly the intent the form started, so the filter must
        // travel in that intent. The list arrives asynchronously, hence the wait above.
        assertEquals(listOf(4), (rows.adapter as FAQAdapter).list.map { it.id })

        a.click(R.id.btn_order)
        // The rest of the order is checked where the server stores it (send).
        val o = confirmation(a)
        // The values are read from the Order parcel handed to the confirmation screen. The photo
        // path is the temp file path returned by the image picker result.
        assertEquals(listOf(-7.0, 110.4, place(-7.0, 110.4), photo.path, "Andi", "081299990000"), listOf(o.coordinate.latitude,
            o.coordinate.longitude, o.address, o.file, o.project_manager.name, o.project_manager.phone))
    }

    @Test
    fun orderChecksTheFieldsInTheCodesOrderWithTheirMessages() {
        TestServer.loginCustomer()
        val a = Robolectric.buildActivity(BookingActivity::class.java).setup().get()
        // Denying the permission shows a dialog with the location-required message. The form then
        // has no device location, so the place has to come from the picker.
        a.onRequestPermissionsResult(445, arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(a.getString(R.string.teks_akses_lokasi_diperlukan), message())
        // Overload for fields set by a picker: the refusal is shown as the latest toast.
        fun refused(msg: Int) {
            a.click(R.id.btn_order)
            assertEquals(a.getString(msg), ShadowToast.getTextOfLatestToast())
        }
        // Overload for text fields: the refusal becomes the field's error. The field then gets
        // "x", so the next press moves on to the next check.
        fun refused(field: Int, msg: Int) {
            a.click(R.id.btn_order)
            val e = a.findViewById<EditText>(field)
            assertEquals(a.getString(msg), e.error)
            e.setText("x")
        }
        refused(R.string.teks_pilih_tanggal_kerja)
        a.click(R.id.layout_tanggal_kerja)
        val today = Calendar.getInstance().time
        // No day before today can be picked.
        assertEquals(ymd(today), ymd((ShadowDialog.getLatestDialog() as DatePickerDialog).datePicker.minDate))
        // Confirming the date dialog without changes picks today.
        ok()
        assertEquals(shown(today), a.text(R.id.tv_tanggal_kerja))
        refused(R.string.teks_pilih_jam_kerja)
        a.click(R.id.layout_jam_kerja)
        // The time dialog's default time is enough to pass the time check.
        ok()
        refused(R.string.teks_pilih_lokasi_proyek)
        // No device location: the place comes from the picker, first while the geocoder fails.
        Geo.failure = "offline"
        pickPlace(a, -6.95, 110.41)
        Geo.failure = null
        // While the geocoder failed, the picked place was not kept, so the location check still
        // refuses.
        refused(R.string.teks_pilih_lokasi_proyek)
        pickPlace(a, -6.95, 110.41)
        assertEquals(place(-6.95, 110.41), a.text(R.id.tv_alamat))
        assertEquals(listOf(LatLng(-6.95, 110.41)), map(a, R.id.map_result).markers.map { it.position })
        refused(R.string.teks_pilih_volume)
        a.click(R.id.layout_volume)
        // An empty entry is refused with a toast asking for the volume, and 0 with the
        // valid-volume toast. 3 is accepted.
        sheet("", "")
        assertEquals(a.getString(R.string.teks_masukan_jumlah_volume), ShadowToast.getTextOfLatestToast())
        sheet("0", "0")
        assertEquals(a.getString(R.string.teks_masukan_volume_yang_valid), ShadowToast.getTextOfLatestToast())
        sheet("3", "3")
        a.click(R.id.layout_pipa)
        sheet("5", "5")
        // Five pipes is replaced by the default count of 10, and the order later carries
        // pipe_quantity 10.
        assertEquals("10 Pipa (Jumlah Default)", a.text(R.id.tv_pipa))
        refused(R.id.edt_nama_perusahaan, R.string.teks_isi_nama_perusahaan)
        refused(R.id.edt_nama_proyek, R.string.teks_isi_nama_proyek)
        // Ticking the box empties the person-in-charge fields, so their checks now fire; until
        // then they hold the customer's details.
        a.click(R.id.cb_penanggung_jawab)
        refused(R.id.edt_nama_penanggung_jawab, R.string.teks_isi_nama_penanggung_jawab)
        refused(R.id.edt_nomor_penanggung_jawab, R.string.teks_isi_nomor_penanggung_jawab)
        a.click(R.id.btn_order)
        val o = confirmation(a)
        // Fields never set keep their defaults: ready mix and quality ids are 0 and there is no
        // file. With the person-in-charge note left empty, the note is "0".
        assertEquals(listOf(3f, 10, 0, 0, null, "0"), listOf(o.volume, o.pipe_quantity, o.ready_mix_id, o.concrete_quality_id, o.file, o.project_manager.note))
    }

    @Test
    fun confirmSendsTheOrderWithoutPhotoAndItsDetailGoesBackToMain() {
        val detail = send(null)
        val d = Robolectric.buildActivity(DetailOrderActivity::class.java, detail).setup().get()
        d.onBackPressed()
        val main = shadowOf(d).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // Back from the order detail starts main as a new task with the old one cleared, so the
        // booking screens are not left behind it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, main.flags)
    }

    @Test
    fun confirmSendsTheOrderWithItsPhoto() {
        send(photo())
    }

    /** From a pump's detail (its coordinates in the intent) through the form and the confirmation to the server. */
    private fun send(photo: File?): Intent {
        TestServer.loginCustomer()
        // The server handle is used at the end to read the stored booking back by id.
        val server = TestServer.connect()
        val pump = ConcretePumpType().apply { id = 2; name = "Pompa Dua" }
        // The intent carries the pump parcel and the project coordinates as doubles, so the
        // address and marker come from these at start-up and no permission flow is involved.
        val a = Robolectric.buildActivity(BookingActivity::class.java, Intent(app, BookingActivity::class.java)
            .putExtra(Config.extra_model, pump as android.os.Parcelable).putExtra("latitude", -6.97).putExtra("longitude", 110.43)).setup().get()
        assertEquals(place(-6.97, 110.43), a.text(R.id.tv_alamat))
        assertEquals(listOf(LatLng(-6.97, 110.43)), map(a, R.id.map_result).markers.map { it.position })
        fill(a, photo)
        a.click(R.id.btn_order)
        val k = Robolectric.buildActivity(KonfirmasiOrderActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
        // The pump name comes from the parcel. The person in charge is shown as "name - phone" and
        // is still the customer, because the checkbox is left alone.
        assertEquals(listOf("Pompa Dua", shown(inThreeDays.time), "14:05",
            place(-6.97, 110.43), "1.250 m³", "1.200 Pipa", "Sinar Cor Mandiri", "K-300", "PT Maju", "Gedung A", "Budi Santoso - +6281234567890"),
            listOf(R.id.tv_nama_konkret, R.id.tv_tanggal_kerja, R.id.tv_jam_kerja, R.id.tv_alamat, R.id.tv_volume, R.id.tv_pipa,
                R.id.tv_ready_mix, R.id.tv_beton, R.id.tv_nama_perusahaan, R.id.tv_nama_proyek, R.id.tv_nama_penanggung_jawab).map { k.text(it) })
        k.click(R.id.btn_order)
        // Sending is asynchronous, so the test waits for the success dialog. Confirming that
        // dialog opens the order detail.
        TestServer.waitUntil { message() == k.getString(R.string.tek_selamat_booking_berhasil) }
        ok()
        val detail = shadowOf(k).nextStartedActivity
        assertEquals(listOf(DetailOrderActivity::class.java.name, true, true),
            listOf(detail.component!!.className, detail.getBooleanExtra(Config.extra_bool, false), k.isFinishing))
        val b = server.booking(detail.getParcelableExtra<Order>(Config.extra_model)!!.id)
        // work_date joins day with the picked 14:05 and zero seconds. Rows 1 and 2 are expected to
        // be ready mix id 2 and quality id 3. Numbers use the types of the parsed server map: Long
        // for ids and counts, Double for volume and coordinates.
        val sent = mapOf("work_date" to "$day 14:05:00", "coordinate" to mapOf("latitude" to -6.97, "longitude" to 110.43),
            "address" to place(-6.97, 110.43), "address_note" to "Dekat masjid", "ready_mix_id" to 2L, "concrete_quality_id" to 3L,
            "concrete_pump_type_id" to 2L, "volume" to 1250.0, "pipe_quantity" to 1200L, "concrete_pump_note" to "Pompa pagi",
            "company" to "PT Maju", "project" to "Gedung A",
            "project_manager" to mapOf("name" to "Budi Santoso", "phone" to "+6281234567890", "note" to "Telp dulu"))
        // Only the listed keys are compared, so other fields in the stored booking are ignored.
        assertEquals(sent, b.filterKeys { it in sent })
        val stored = (b["booking_image"] as Map<*, *>)["project_location"] as String?
        assertEquals(photo?.readBytes()?.toList(), stored?.let { URL(server.baseUrl() + it).readBytes().toList() })
        return detail
    }

    /** Fills the rest of the form through its views; [photo] is what the device's picker answers. */
    private fun fill(a: BookingActivity, photo: File?) {
        a.click(R.id.layout_tanggal_kerja)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).updateDate(inThreeDays[Calendar.YEAR], inThreeDays[Calendar.MONTH], inThreeDays[Calendar.DAY_OF_MONTH])
        ok()
        a.click(R.id.layout_jam_kerja)
        (ShadowDialog.getLatestDialog() as TimePickerDialog).updateTime(14, 5)
        ok()
        a.click(R.id.layout_volume)
        // While typing, the input shows 1250 with its separator, as 1.250.
        sheet("1250", "1.250")
        a.click(R.id.layout_pipa)
        sheet("1200", "1.200")
        a.click(R.id.layout_ready_mix)
        // pickRow waits for the server's list. Row 1 is taken for ready mix and row 2 for concrete
        // quality.
        pickRow(1)
        a.click(R.id.layout_beton)
        pickRow(2)
        if (photo != null) {
            // Both permissions are granted beforehand so that the tap starts the image picker.
            shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, "android.permission.READ_MEDIA_IMAGES")
            a.click(R.id.layout_gambar)
            val ask = shadowOf(a).nextStartedActivityForResult
            // The picker is expected under request code 42141. Its answer lists the path under
            // EXTRA_IMAGE_PATH.
            assertEquals(42141, ask.requestCode)
            shadowOf(a).receiveResult(ask.intent, Activity.RESULT_OK, Intent().putStringArrayListExtra("EXTRA_IMAGE_PATH", arrayListOf(photo.path)))
        }
        // The free-text fields are set straight on their EditTexts. send later expects them under
        // address_note, concrete_pump_note, company, project and the manager's note.
        mapOf(R.id.edt_catatan_lokasi to "Dekat masjid", R.id.edt_catatan__konkret_pam to "Pompa pagi", R.id.edt_nama_perusahaan to "PT Maju",
            R.id.edt_nama_proyek to "Gedung A", R.id.edt_catatan_penanggung_jawab to "Telp dulu")
            .forEach { (id, s) -> a.findViewById<EditText>(id).setText(s) }
    }

    /**
     * Answers the picker with an AddressData holding coordinates and no address lines, so the
     * shown address has to come from the geocoder.
     */
    private fun pickPlace(a: BookingActivity, lat: Double, lng: Double) {
        a.click(R.id.tv_alamat)
        val pick = shadowOf(a).nextStartedActivityForResult
        assertEquals(100, pick.requestCode)
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("ADDRESS_INTENT", AddressData(lat, lng, arrayListOf())))
        idle()
    }

    /** Types into the open number sheet, checks what it shows, and submits. */
    private fun sheet(typed: String, shown: String) {
        val d = ShadowDialog.getLatestDialog()
        val e = d.findViewById<EditText>(R.id.edt_input)
        e.setText(typed)
        assertEquals(shown, e.text.toString())
        d.findViewById<View>(R.id.btn_submit).performClick()
    }

    /** Taps row [i] of the open list sheet once the server's list is in. */
    private fun pickRow(i: Int) {
        val rv = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_item)
        // findViewHolderForAdapterPosition stays null until the row exists and is laid out, so it
        // serves as the load check.
        TestServer.waitUntil { rv.findViewHolderForAdapterPosition(i) != null }
        rv.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(R.id.div_main).performClick()
    }

    /**
     * Checks that the confirmation screen was started and returns the Order parcel from its
     * intent. nextStartedActivity removes the intent it returns, so each start can be read only
     * once.
     */
    private fun confirmation(a: BookingActivity): Order {
        val next = shadowOf(a).nextStartedActivity
        assertEquals(KonfirmasiOrderActivity::class.java.name, next.component!!.className)
        return next.getParcelableExtra(Config.extra_model)!!
    }

    /**
     * getMapAsync delivers through the main looper, so the looper is idled before the map is read.
     * If the map is still null, the !! fails the test.
     */
    private fun map(a: AppCompatActivity, id: Int): GoogleMap {
        var m: GoogleMap? = null
        (a.supportFragmentManager.findFragmentById(id) as SupportMapFragment).getMapAsync { m = it }
        idle()
        return m!!
    }

    /**
     * A small temp file with fixed content, whose bytes send compares with what the server serves
     * back.
     */
    private fun photo() = File.createTempFile("proyek", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }

    /**
     * Returns null when there is no dialog or the dialog has no standard message view.
     */
    private fun message() = ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /**
     * The latest dialog may be a platform or an AppCompat AlertDialog. Any other kind makes the
     * cast throw. Idling afterwards lets the click's effects run.
     */
    private fun ok() {
        when (val d = ShadowDialog.getLatestDialog()) {
            is android.app.AlertDialog -> d.getButton(android.app.AlertDialog.BUTTON_POSITIVE)
            else -> (d as androidx.appcompat.app.AlertDialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE)
        }.performClick()
        idle()
    }

    private fun Activity.click(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Runs the tasks due on the main looper now, without advancing virtual time.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}

/**
 * Takes a Date or epoch milliseconds; DatePicker.minDate is a Long.
 */
private fun ymd(t: Any) = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(t)

/**
 * Indonesian month names, as the form shows dates, for example "20 Mei 2030".
 */
private fun shown(t: Any) = SimpleDateFormat("dd MMMM yyyy", Locale("ID")).format(t)

/**
 * Must match the Geo shadow's address line exactly, for example place(-6.97, 110.43) is "Jl.
 * Proyek -6.97,110.43".
 */
private fun place(lat: Double, lng: Double) = "Jl. Proyek $lat,$lng"
