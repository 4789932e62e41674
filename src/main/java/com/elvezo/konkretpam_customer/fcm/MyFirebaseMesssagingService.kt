/*
 * Receives Firebase Cloud Messaging messages and passes each one on in two ways. First, the
 * message's "payload" and "type" data entries are rebroadcast inside the process through
 * LocalBroadcastManager under the Config.PUSH_NOTIFICATION action. Second, when the message also
 * has a notification part, sendNotification posts a system notification on the channel that App
 * creates. For "Booking" messages with a reference_id, tapping that notification opens
 * DetailOrderActivity with an Order holding that id. The other overrides only call their super
 * implementations.
 */
package com.elvezo.konkretpam_customer.fcm

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentCallbacks
import android.content.Intent
import android.os.Build
import android.os.Parcelable

import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.model.Order
import com.elvezo.konkretpam_customer.ui.activity.detailOrder.DetailOrderActivity
import com.elvezo.konkretpam_customer.utilities.Config
import com.elvezo.konkretpam_customer.utilities.Helper
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import org.json.JSONException

class MyFirebaseMesssagingService : FirebaseMessagingService() {

    override fun onMessageReceived(p0: RemoteMessage) {
        super.onMessageReceived(p0)
        Helper.log("NOTIF","p0.data :${p0.data}")
        Helper.log("NOTIF","p0.data :${p0.data["payload"]}")
        Helper.log("NOTIF","p0.type :${p0.data["type"].toString()}")
        Helper.log("NOTIF","p0.data :${p0.notification}")
        Helper.log("NOTIF","p0.data :${p0.notification?.body}")

        try {
            // Keys missing from p0.data give null, and putExtra stores that null, so receivers
            // must handle absent extras.
            val intent = Intent(Config.PUSH_NOTIFICATION)
            intent.putExtra("payload", p0.data["payload"])
            intent.putExtra("type", p0.data["type"])

            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        } catch (e: JSONException) {
            Helper.log("FIREBASE", e.message.toString())
        }

        // Data-only messages end after the broadcast; only messages with a notification part
        // produce a system notification.
        if (p0.notification != null) {
            try {
                // A notification without a body throws here, and the NullPointerException catch
                // then skips posting it.
                val message = p0.notification?.body!!
                val type = p0.data["type"]
                val referenceId = p0.data["reference_id"]
                // The title is read from the data map, not from the notification part, and falls
                // back to the app name when it is absent.
                var title = p0.data["title"]
                if (title ==null) {
                    title = getString(R.string.app_name)
                }
                sendNotification(message,type,referenceId, title)
            } catch (e: NullPointerException) {

            }
        }
    }

    override fun onMessageSent(p0: String) {
        super.onMessageSent(p0)
    }

    override fun onNewToken(p0: String) {
        super.onNewToken(p0)
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun registerComponentCallbacks(p0: ComponentCallbacks?) {
        super.registerComponentCallbacks(p0)
    }

    private fun sendNotification(messageBody: String, type: String?, reference_id: String?, title : String = getString(R.string.app_name)) {
        val channelId = getString(R.string.notification_channel_id)
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        val builder = NotificationCompat.Builder(this, channelId)
        builder.setSmallIcon(R.drawable.ic_logo)
                .setContentTitle(title)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setCategory(NotificationCompat.CATEGORY_EVENT)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE)

        val intent: Intent
        when {
            // reference_id must be a decimal integer string: "42" becomes order id 42, while any
            // other text makes toInt throw NumberFormatException.
            type == "Booking" && reference_id != null -> {
                val order = Order()
                order.id = reference_id.toInt()
                intent = Intent(this, DetailOrderActivity::class.java)
                // Only id is set on the Order; the cast picks the Parcelable overload of putExtra.
                intent.putExtra(Config.extra_model, order as Parcelable)
            }
            else -> {
                // Any other type, or a Booking message without reference_id, gets an Intent with
                // no target.
                intent = Intent()
            }
        }

        // FLAG_IMMUTABLE is added only from M on, and FLAG_ONE_SHOT lets the pending intent fire
        // only once.
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getActivity(this,0,intent,PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
        } else {
            PendingIntent.getActivity(this,0,intent,PendingIntent.FLAG_ONE_SHOT)
        }

        builder.setContentIntent(pendingIntent)

        // The notification id is fixed at 0, so each new notification replaces the one still
        // showing.
        notificationManager.notify(0,builder.build())
    }
}
