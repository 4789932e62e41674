/*
 * Checks which screen the splash starts next, depending on the state set up before it runs. With
 * nothing set it starts the guide. With the guide flag cleared it starts login. With a logged-in
 * customer it starts the main screen. afterSplash builds the splash activity, lets four seconds of
 * looper time pass and returns the class name of the started activity. The last test also opens
 * the main screen and waits until the home tab's product grid has rows from the test server.
 */
package com.elvezo.konkretpam_customer.ui.activity

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.elvezo.konkretpam_customer.AppTestRunner
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.TestServer
import com.elvezo.konkretpam_customer.app.App
import com.elvezo.konkretpam_customer.ui.activity.login.LoginActivity
import com.elvezo.konkretpam_customer.ui.fragment.beranda.BerandaFragment
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(AppTestRunner::class)
class StartTest {

    private fun afterSplash(): String {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        // Advances the main looper's virtual clock by four seconds. If the splash has started
        // nothing by then, nextStartedActivity is null and the !! below throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        return shadowOf(splash).nextStartedActivity.component!!.className
    }

    @Test
    fun freshInstallShowsTheGuideAfterTheSplash() {
        assertEquals(GuideActivity::class.java.name, afterSplash())
    }

    @Test
    fun guideSeenAndLoggedOutShowsLogin() {
        App.pref.pertama = false
        assertEquals(LoginActivity::class.java.name, afterSplash())
    }

    @Test
    fun loggedInOpensMainOnTheHomeTab() {
        TestServer.loginCustomer()
        assertEquals(MainActivity::class.java.name, afterSplash())

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = main.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        val home = host.childFragmentManager.primaryNavigationFragment
        assertTrue(home is BerandaFragment)
        val grid = home!!.requireView().findViewById<RecyclerView>(R.id.rv_produk_grid)
        // The grid is filled asynchronously from the server, so the test polls the adapter. A
        // missing adapter counts as zero rows.
        TestServer.waitUntil { (grid.adapter?.itemCount ?: 0) > 0 }
    }
}
