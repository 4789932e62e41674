/*
 * Logs a customer out from the profile tab and checks both the immediate result and a later start.
 * After the confirm dialog's positive button, the prefs must show no login, an empty token and no
 * user, and LoginActivity must be started. A fresh SplashScreenActivity must then lead to
 * LoginActivity as well.
 */
package com.elvezo.konkretpam_customer.ui.fragment.profil

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import com.elvezo.konkretpam_customer.AppTestRunner
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.TestServer
import com.elvezo.konkretpam_customer.app.App
import com.elvezo.konkretpam_customer.ui.activity.MainActivity
import com.elvezo.konkretpam_customer.ui.activity.SplashScreenActivity
import com.elvezo.konkretpam_customer.ui.activity.login.LoginActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

@RunWith(AppTestRunner::class)
class LogoutTest {

    @Test
    fun logoutAfterConfirmClearsThePrefsAndTheNextStartShowsLogin() {
        TestServer.loginCustomer()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Setting selectedItemId lets navigation switch to the profile tab, and idling the main
        // looper completes that switch before btn_keluar is looked up.
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.profilFragment
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.btn_keluar).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The logout work and the start of the next screen run on the main looper, so it is idled
        // before the prefs are read.
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(App.pref.statusLogin)
        assertEquals("", App.pref.tokens)
        assertNull(App.pref.user)
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        // The splash screen moves on only after a delay, so the looper's clock is moved 4 seconds
        // forward before its started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(LoginActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
