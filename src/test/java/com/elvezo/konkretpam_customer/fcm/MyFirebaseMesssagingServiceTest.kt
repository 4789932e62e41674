/*
 * Tests the push service end to end. A booking made on the replacement server is accepted there,
 * and the push the server recorded is rebuilt as an FCM message and handed to the service. The
 * test then checks the local broadcast, the posted notification and the order screen that its tap
 * opens. A second case shows that a notification part with a title but no body posts nothing.
 */
package com.elvezo.konkretpam_customer.fcm

import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.elvezo.konkretpam_customer.AppTestRunner
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.TestServer
import com.elvezo.konkretpam_customer.model.Coordinate
import com.elvezo.konkretpam_customer.model.Order
import com.elvezo.konkretpam_customer.repository.BookingRepo
import com.elvezo.konkretpam_customer.ui.activity.detailOrder.DetailOrderActivity
import com.elvezo.konkretpam_customer.utilities.Config
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class MyFirebaseMesssagingServiceTest {

    @Test
    fun aBookingPushBecomesANotificationAndABroadcastAndItsTapOpensTheOrder() {
        val server = TestServer.connect()
        // The booking call sends the stored token, so the login has to come first.
        TestServer.loginCustomer()
        // Booking without an image; blockingFirst waits for the server's answer.
        val booking = BookingRepo().bookingOrderTanpaImage(Order().apply {
            concrete_pump_type_id = 2; work_date = "2030-02-03 09:00"; address = "Jl. Proyek 2"; volume = 8f
            coordinate = Coordinate().apply { latitude = -6.3; longitude = 106.7 }
        }).blockingFirst().data.booking
        // The server runs its accept step on this booking, with no extra fields.
        server.step(booking.id, "accept", mapOf())
        // The most recent push recorded for customer 1 is taken as the one the accept step sent.
        val push = server.pushes(1).last()
        val app = RuntimeEnvironment.getApplication()
        var broadcast: Intent? = null
        // Registered before delivery so the broadcast is caught.
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, i: Intent) { broadcast = i }
        }, IntentFilter(Config.PUSH_NOTIFICATION))

        // As FCM delivers it: the data keys plus a notification part.
        val message = Bundle().apply {
            // Data keys copied unchanged from the recorded push.
            listOf("type", "reference_id", "title").forEach { putString(it, push[it]) }
            // gcm.n.e set to "1" marks a notification part, and gcm.n.body gives its text.
            putString("gcm.n.e", "1"); putString("gcm.n.body", push["body"])
        }
        Robolectric.setupService(MyFirebaseMesssagingService::class.java).onMessageReceived(RemoteMessage(message))
        // LocalBroadcastManager delivers through the main looper, so broadcast stays null until
        // this idles.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Booking", broadcast!!.getStringExtra("type"))
        val manager = app.getSystemService(NotificationManager::class.java)
        // single() also fails when none or several notifications were posted.
        val shown = shadowOf(manager).allNotifications.single()
        assertEquals(app.getString(R.string.notification_channel_id), shown.channelId)
        // The channel must exist, since from Android 8 a notification on a missing channel isn't
        // shown.
        assertNotNull(manager.getNotificationChannel(shown.channelId))
        assertEquals(push["title"] to push["body"], shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString() to
            shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        // Firing the PendingIntent records the started activity on the application's shadow, which
        // is then built from it.
        shown.contentIntent.send()
        val detail = Robolectric.buildActivity(DetailOrderActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The order number appears only after the screen's background fetch returns; waitUntil
        // runs the looper for up to ten seconds.
        TestServer.waitUntil { detail.findViewById<TextView>(R.id.tv_nomer_order).text.toString() == booking.order_number }
    }

    @Test
    fun aNotificationPartWithoutABodyShowsNothing() {
        val message = Bundle().apply { putString("type", "Information"); putString("gcm.n.e", "1"); putString("gcm.n.title", "Promo") }
        Robolectric.setupService(MyFirebaseMesssagingService::class.java).onMessageReceived(RemoteMessage(message))
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        // Zero means the service posted no notification.
        assertEquals(0, shadowOf(manager).allNotifications.size)
    }
}
