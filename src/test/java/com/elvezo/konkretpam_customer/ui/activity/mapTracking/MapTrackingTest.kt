/*
 * Walks a booking through the server steps up to departure, then opens the tracking map for it. It
 * checks the markers, the truck's heading, a single route polyline and the operator contact link.
 * The booking is prepared through BookingRepo and server.step before the activity starts, because
 * the screen gets the order only as a Parcelable extra. After a server-side move, the looper is
 * advanced so the screen picks up the new position, and the route must still be the same polyline
 * object.
 */
package com.elvezo.konkretpam_customer.ui.activity.mapTracking

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import com.elvezo.konkretpam_customer.AppTestRunner
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.TestServer
import com.elvezo.konkretpam_customer.model.Order
import com.elvezo.konkretpam_customer.repository.BookingRepo
import com.elvezo.konkretpam_customer.utilities.Config
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import java.util.Locale

@RunWith(AppTestRunner::class)
class MapTrackingTest {

    @Test
    fun pollsAndTurnsTheTruckAlongTheRouteDrawnOnce() {
        TestServer.loginCustomer()
        val server = TestServer.connect()
        val repo = BookingRepo()
        val id = repo.bookingOrderTanpaImage(Order().apply {
            work_date = "2030-05-22 07:00"; address = "Jl. Kuningan 4"; concrete_pump_type_id = 1; volume = 30f; pipe_quantity = 10
            coordinate.latitude = -6.2; coordinate.longitude = 106.8
        }).blockingFirst().data.booking.id
        // The steps and the proof upload follow the booking's sequence: accepted, payment
        // requested, proof uploaded, paid, departed.
        server.step(id, "accept", mapOf()); server.step(id, "payment", mapOf())
        repo.buktiPembayaran(File.createTempFile("bukti", ".png").apply { writeBytes(byteArrayOf(1)) }, "$id", "1").blockingFirst()
        server.step(id, "paid", mapOf()); server.step(id, "depart", mapOf()) // the truck starts at (-6.17, 106.83)
        val intent = Intent(RuntimeEnvironment.getApplication(), MapTrackingActivity::class.java)
            .putExtra(Config.extra_model, repo.detailOrder(id).blockingFirst().data.booking as Parcelable)
        // The activity is created, started and resumed but not yet made visible, so the click
        // below lands before the map is ready.
        val screen = Robolectric.buildActivity(MapTrackingActivity::class.java, intent).create().start().resume()
        screen.get().findViewById<View>(R.id.btn_my_location).performClick() // before the map is ready: nothing to move yet
        val a = screen.visible().get()
        var map: GoogleMap? = null
        (a.supportFragmentManager.findFragmentById(R.id.map_result) as SupportMapFragment).getMapAsync { map = it }
        // Exactly one polyline means the route has been drawn, so the markers and rotation can be
        // read.
        TestServer.waitUntil { map?.polylines?.size == 1 }

        assertEquals("Long Boom 36 M / Dedi Driver / Jl. Kuningan 4", listOf(R.id.tv_nama_konkret, R.id.tv_driver, R.id.tv_alamat)
            .joinToString(" / ") { a.findViewById<TextView>(it).text })
        assertNotNull(map!!.style)
        // Locale.ROOT keeps the decimal separator a dot whatever the default locale is.
        fun at(p: LatLng) = "%.6f,%.6f".format(Locale.ROOT, p.latitude, p.longitude)
        // The destructuring relies on the project marker being added before the truck marker.
        val (project, truck) = map!!.markers
        assertEquals("-6.200000,106.800000", at(project.position))
        assertEquals("-6.170000,106.830000", at(truck.position))
        // Both coordinates fall by 0.03, which alone would give 225. At this latitude a step of
        // longitude is about 0.994 times as long as a step of latitude, which brings the bearing
        // to about 224.8.
        assertEquals(224.8f, truck.rotation, 0.2f) // facing the project, south-west
        val route = map!!.polylines.single()
        assertEquals("-6.170000,106.830000 -6.200000,106.800000", at(route.points.first()) + " " + at(route.points.last()))

        // Moves the truck from longitude 106.83 to 106.84 at the same latitude, a movement due
        // east with a bearing of 90.
        server.step(id, "move", mapOf("latitude" to "-6.17", "longitude" to "106.84"))
        // Advancing the clock lets the screen's scheduled polling run and fetch the moved
        // position. waitUntil covers the server reply, and the last two seconds let the rotation
        // settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        TestServer.waitUntil { truck.rotation < 100 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(90f, truck.rotation, 0.1f) // turned east, the way it moved
        assertEquals("-6.170000,106.840000", at(truck.position))
        // assertSame shows that the route is kept as drawn, not replaced on each poll.
        assertSame(route, map!!.polylines.single())

        a.findViewById<View>(R.id.layout_hubungi_operator).performClick()
        assertEquals(Uri.parse("https://api.whatsapp.com/send?phone=+6281300000002"), shadowOf(a).nextStartedActivity.data)
    }
}
