/*
 * Registers a fresh customer through UserRepo, then stores its token and a different local user in
 * App.pref before opening the profile tab of MainActivity. The tab is expected to replace the
 * stored user with the one from the server and show its fields and the app version. Each menu row
 * must open its own screen, and the rating row must open the store page. When the FCM token
 * request fails, the server's token must stay unchanged, and logging out goes through a confirm
 * dialog.
 */
package com.elvezo.konkretpam_customer.ui.fragment.profil

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.elvezo.konkretpam_customer.AppTestRunner
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.TestServer
import com.elvezo.konkretpam_customer.app.App
import com.elvezo.konkretpam_customer.model.User
import com.elvezo.konkretpam_customer.repository.UserRepo
import com.elvezo.konkretpam_customer.ui.activity.AboutUsActivity
import com.elvezo.konkretpam_customer.ui.activity.MainActivity
import com.elvezo.konkretpam_customer.ui.activity.PrivacyPolicyActivity
import com.elvezo.konkretpam_customer.ui.activity.TermsConditionActivity
import com.elvezo.konkretpam_customer.ui.activity.editProfil.EditProfilActivity
import com.elvezo.konkretpam_customer.ui.activity.faq.FaqActivity
import com.elvezo.konkretpam_customer.ui.activity.help.HelpActivity
import com.elvezo.konkretpam_customer.ui.activity.login.LoginActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(AppTestRunner::class)
class ProfilFragmentTest {

    @Test
    fun profileIsLoadedWithTheVersionAndEachMenuRowOpensItsScreen() {
        val server = TestServer.connect()
        // The nanosecond remainder makes the name, phone and email unique on each run, so
        // registering does not collide with users left on the server by earlier runs.
        val n = System.nanoTime() % 1_000_000_000
        val email = "rina$n@x.test"
        val reg = UserRepo().register(User().apply {
            name = "Rina $n"; phone = "+62878$n"; this.email = email; address = "Jl. Mawar 1"; fcm_token = "old-token"
        }).blockingFirst().data
        // pertama, token and loginStatus are set directly, as a login would leave them, so
        // MainActivity opens for a logged-in customer.
        App.pref.pertama = false; App.pref.token = reg.token; App.pref.loginStatus = true
        // The stored user has another name, so seeing "Rina $n" on screen and in App.pref shows
        // that the tab loaded the profile from the server and saved it.
        App.pref.user = User().apply { name = "kept on the device" }
        // fcm is the Task for the messaging token, and the test waits on it below to know when the
        // token request has ended.
        val fcm = FirebaseMessaging.getInstance().token

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.profilFragment
        shadowOf(Looper.getMainLooper()).idle()
        val host = main.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        val v = (host.childFragmentManager.primaryNavigationFragment as ProfilFragment).requireView()
        fun text(id: Int) = v.findViewById<TextView>(id).text.toString()
        TestServer.waitUntil { text(R.id.tv_nama) == "Rina $n" }
        // The version line is "Versi " followed by the app's version name, "1.0" here.
        assertEquals(listOf("+62878$n", email, "Jl. Mawar 1", "Versi 1.0"),
            listOf(text(R.id.tv_nomor), text(R.id.tv_email), text(R.id.tv_alamat), text(R.id.tv_versi)))
        assertEquals("Rina $n", App.pref.user!!.name)

        // Drains the queue of started activities, so each open call below reads only the activity
        // its own click started.
        while (shadowOf(main).nextStartedActivity != null) { }
        fun open(id: Int) = v.findViewById<View>(id).performClick().let { shadowOf(main).nextStartedActivity }
        mapOf(R.id.btn_edit_profil to EditProfilActivity::class.java, R.id.layout_about_us to AboutUsActivity::class.java,
            R.id.layout_privasi to PrivacyPolicyActivity::class.java, R.id.layout_terms_condition to TermsConditionActivity::class.java,
            R.id.layout_faq to FaqActivity::class.java, R.id.layout_help to HelpActivity::class.java
        ).forEach { (row, screen) -> assertEquals(screen.name, open(row).component?.className) }
        // No store app here, so the store's web page opens.
        assertEquals("https://play.google.com/store/apps/details?id=${main.packageName}", open(R.id.layout_rating).dataString)

        // Under Robolectric the FCM token request fails: then no token is sent and the server keeps the old one.
        TestServer.waitUntil { fcm.isComplete }
        assertFalse(fcm.isSuccessful)
        // The user is looked up by email, and its fcm_token must still be the "old-token" set at
        // registration.
        assertEquals("old-token", server.user(email)["fcm_token"])

        v.findViewById<View>(R.id.btn_keluar).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The profile tab's logout must leave for LoginActivity and clear the login flag, as in
        // the separate logout test.
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        assertFalse(App.pref.statusLogin)
    }
}
