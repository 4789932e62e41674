/*
 * Drives the profile-editing flow end to end against the test server. It registers a fresh
 * customer and puts its token and user into App.pref, then opens the profile tab in MainActivity
 * and reaches the edit screen through the intent that the profile button starts. On the edit
 * screen it uploads a new avatar and saves a new name and address. Each change is checked in
 * App.user, in the server's record for the email, and finally on the profile fragment after
 * MainActivity is paused and resumed. The steps must stay in this order, because each one works on
 * the screen or state the previous step produced.
 */
package com.elvezo.konkretpam_customer.ui.activity.editProfil

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import com.elvezo.konkretpam_customer.AppTestRunner
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.TestServer
import com.elvezo.konkretpam_customer.app.App
import com.elvezo.konkretpam_customer.model.User
import com.elvezo.konkretpam_customer.repository.UserRepo
import com.elvezo.konkretpam_customer.ui.activity.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.URL
import java.util.Base64

@RunWith(AppTestRunner::class)
class EditProfilActivityTest {

    @Test
    fun nameAddressAndAvatarAreSavedAndTheProfileShowsThem() {
        val server = TestServer.connect()
        // The nanosecond remainder makes the email and phone unique for each run, so the
        // registration does not collide with an account left on the server by an earlier run.
        val n = System.nanoTime() % 1_000_000_000
        val email = "sari$n@x.test"
        val reg = UserRepo().register(User().apply { name = "Sari $n"; phone = "+62879$n"; this.email = email; address = "Jl. Lama 1" })
            .blockingFirst().data
        // All four prefs are set before MainActivity is built, so the screens below run as the
        // newly registered account.
        App.pref.pertama = false; App.pref.token = reg.token; App.pref.loginStatus = true; App.pref.user = reg.user

        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.profilFragment
        // Idling the main looper lets the navigation to the profile fragment finish before its
        // view is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val host = main.get().supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        val profil = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        // Drains every intent started so far, so that the next read of nextStartedActivity returns
        // the one started by the edit button.
        while (shadowOf(main.get()).nextStartedActivity != null) { }
        profil.findViewById<View>(R.id.btn_edit_profil).performClick()
        val edit = Robolectric.buildActivity(EditProfilActivity::class.java, shadowOf(main.get()).nextStartedActivity).setup().get()
        assertEquals("Jl. Lama 1", edit.findViewById<EditText>(R.id.edt_alamat).text.toString())

        // The avatar: the crop picker asks the device (request 42142), which answers with the image's Uri as data.
        edit.findViewById<View>(R.id.rel__avatar).performClick()
        val pick = shadowOf(edit).nextStartedActivityForResult
        assertEquals(42142 to Intent.ACTION_GET_CONTENT, pick.requestCode to pick.intent.action)
        val png = File(edit.cacheDir, "new-avatar.png").apply {
            writeBytes(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="))
        }
        // Hands the picked file back as the result of that request, which starts the upload.
        // waitUntil then polls until App.user.avatar holds the server's uploads/ path.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        TestServer.waitUntil { App.user.avatar.startsWith("uploads/") }
        assertEquals(App.user.avatar, server.user(email)["avatar"])
        // Downloading the stored path from the server's base URL and comparing the bytes shows
        // that the file was stored unchanged.
        assertArrayEquals(png.readBytes(), URL(server.baseUrl() + App.user.avatar).readBytes())

        edit.findViewById<EditText>(R.id.edt_nama).setText("Sari Baru $n")
        edit.findViewById<EditText>(R.id.edt_alamat).setText("Jl. Melati 7")
        edit.findViewById<View>(R.id.btn_edit_profil).performClick()
        TestServer.waitUntil { App.user.name == "Sari Baru $n" }
        assertEquals("Sari Baru $n" to "Jl. Melati 7", server.user(email).let { it["name"] to it["address"] })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(edit.isFinishing)

        // The profile view was captured before editing. Pausing and resuming MainActivity is what
        // must bring the saved values into its TextViews.
        main.pause().resume()
        assertEquals("Sari Baru $n" to "Jl. Melati 7",
            profil.findViewById<TextView>(R.id.tv_nama).text.toString() to profil.findViewById<TextView>(R.id.tv_alamat).text.toString())
    }
}
