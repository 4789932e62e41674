/*
 * Sets up process-wide state when the application starts and keeps it in a companion object that
 * other code reads as static fields. onCreate creates the preferences wrapper first, and only then
 * reads the stored user and token from it. After that it creates fLog, makes sure the image
 * directory exists, registers the notification channel that pushed notifications post to, and
 * subscribes to the "INFORMATION" topic.
 */
package com.elvezo.konkretpam_customer.app

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import android.os.Environment
import android.os.StrictMode

import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.model.User
import com.elvezo.konkretpam_customer.utilities.Config
import com.elvezo.konkretpam_customer.utilities.FirebaseSend
import com.elvezo.konkretpam_customer.utilities.Helper
import com.elvezo.konkretpam_customer.utilities.HelperToast
import com.elvezo.konkretpam_customer.utilities.SharedPref
import com.elvezo.konkretpam_customer.utilities.Validasi
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class App : Application() {

    companion object{
        /**
         * The lateinit fields user, pref and fLog are assigned in onCreate, and reading one before
         * that throws UninitializedPropertyAccessException.
         */
        lateinit var user: User
        lateinit var pref: SharedPref
        var validasi = Validasi()
        var helper = Helper
        var toast = HelperToast()
        lateinit var fLog : FirebaseSend

        var status_popup = false
        /**
         * Formatted once, when the companion object is first initialised, so it keeps that day's
         * date for as long as the process lives.
         */
        val curdate: String = SimpleDateFormat("yyyy-MM-dd", Locale("ID")).format(Date())
        var token = ""
    }

    override fun onCreate() {
        super.onCreate()

        FirebaseCrashlytics.getInstance()

        pref = SharedPref(this)
        // Falls back to an empty User when none is stored, so App.user is always assigned after
        // onCreate.
        App.user =  pref.user?: User()
        token = pref.tokens

        // A builder with nothing enabled sets a VM policy with no checks, replacing any VM policy
        // set before.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
        fLog = FirebaseSend(this)

        // From Android Q on, DIRECTORY_IMAGE is replaced with the public Documents directory;
        // below Q the value already in Config is kept. In both branches mkdirs creates the folder
        // and any missing parents.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Config.DIRECTORY_IMAGE =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
                    .toString()
            val f =
                File(Config.DIRECTORY_IMAGE)
            if (!f.isDirectory) {
                f.mkdirs()
            }
        } else {
            val f =
                File(Config.DIRECTORY_IMAGE)
            if (!f.isDirectory) {
                f.mkdirs()
            }
        }

        createNotificationChannel()
        subscribeAllTopic()
    }

    fun clearAppData(){
        // Clears only the in-memory token; pref and user are not changed.
        token = ""
    }

    private fun subscribeAllTopic() {
        // The subscription finishes asynchronously, and onCreate does not wait for it.
        FirebaseMessaging.getInstance().subscribeToTopic("INFORMATION").addOnCompleteListener {
            // When subscription completed
        }
    }

    private fun createNotificationChannel() {
        // Notification channels exist only from API 26. Calling this on every start does not reset
        // user settings, because re-creating an existing channel id keeps its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = getString(R.string.notification_channel_id)
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // IMPORTANCE_HIGH lets notifications on this channel make sound and appear as
            // heads-up.
            val channel = NotificationChannel(
                channelId,
                "Notification Channel",
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.enableLights(true)
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC)
            channel.enableVibration(true)
            notificationManager.createNotificationChannel(channel)
        }
    }

}
