/*
 * Covers MainActivity's navigation and intent handling. Each bottom tab must make its fragment the
 * nav host's primary one. An intent with type "Booking" and a reference_id must open
 * DetailOrderActivity with an Order of that id, and a geo: VIEW intent must open SearchActivity
 * with its coordinates. Each launch goes through main(), which points any given intent at
 * MainActivity.
 */
package com.elvezo.konkretpam_customer.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import org.robolectric.RuntimeEnvironment
import com.elvezo.konkretpam_customer.AppTestRunner
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.TestServer
import com.elvezo.konkretpam_customer.model.Order
import com.elvezo.konkretpam_customer.ui.activity.detailOrder.DetailOrderActivity
import com.elvezo.konkretpam_customer.ui.activity.search.SearchActivity
import com.elvezo.konkretpam_customer.ui.fragment.beranda.BerandaFragment
import com.elvezo.konkretpam_customer.ui.fragment.profil.ProfilFragment
import com.elvezo.konkretpam_customer.ui.fragment.riwayat.RiwayatFragment
import com.elvezo.konkretpam_customer.ui.fragment.wishlist.WishlistFragment
import com.elvezo.konkretpam_customer.utilities.Config
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class MainActivityTest {

    /**
     * setClass sets the target while keeping the intent's action, data and extras; the default is
     * a bare intent.
     */
    private fun main(intent: Intent = Intent()) = Robolectric.buildActivity(MainActivity::class.java,
        intent.setClass(RuntimeEnvironment.getApplication(), MainActivity::class.java)).setup().get()

    @Test
    fun tabsFollowTheBottomNavigationAndIntentsOpenTheOrderOrTheSearchAtThePoint() {
        TestServer.loginCustomer()
        val main = main()
        val host = main.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        // Beranda comes last, so it is reached by coming back to it from another tab.
        for ((tab, screen) in listOf(R.id.riwayatFragment to RiwayatFragment::class, R.id.wishlistFragment to WishlistFragment::class,
                R.id.profilFragment to ProfilFragment::class, R.id.berandaFragment to BerandaFragment::class)) {
            main.findViewById<View>(tab).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The nav host's child manager marks the shown destination as its primary navigation
            // fragment.
            assertTrue(screen.isInstance(host.childFragmentManager.primaryNavigationFragment))
        }

        // reference_id is sent as the string "7", and the forwarded Order must carry it as the
        // number 7.
        val order = shadowOf(main(Intent().putExtra("type", "Booking").putExtra("reference_id", "7"))).nextStartedActivity
        assertEquals(DetailOrderActivity::class.java.name, order.component!!.className)
        assertEquals(7, order.getParcelableExtra<Order>(Config.extra_model)!!.id)

        // The coordinates come from the geo URI before its ?q part and must arrive as exact double
        // extras, hence the delta of 0.0.
        val search = shadowOf(main(Intent(Intent.ACTION_VIEW, Uri.parse("geo:-6.2,106.8?q=Monas")))).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, search.component!!.className)
        assertEquals(-6.2, search.getDoubleExtra("latitude", 0.0), 0.0)
        assertEquals(106.8, search.getDoubleExtra("longitude", 0.0), 0.0)
    }
}
