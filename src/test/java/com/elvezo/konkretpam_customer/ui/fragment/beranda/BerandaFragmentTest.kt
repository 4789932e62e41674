/*
 * Exercises the home tab of MainActivity. home logs a customer in, takes BerandaFragment as the
 * nav host's primary fragment and waits for its grid to fill. pull calls the SwipeRefreshLayout's
 * private listener through reflection, as a swipe would. The tests cover what the home reply shows
 * and where each tap leads. They also cover a forced-update dialog built from a temporarily
 * changed server seed, and how many slider Timer threads run through a refresh and a tab change.
 */
package com.elvezo.konkretpam_customer.ui.fragment.beranda

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.elvezo.konkretpam_customer.AppTestRunner
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.TestServer
import com.elvezo.konkretpam_customer.app.App
import com.elvezo.konkretpam_customer.model.ConcretePumpType
import com.elvezo.konkretpam_customer.ui.activity.MainActivity
import com.elvezo.konkretpam_customer.ui.activity.detailConcretePump.DetailConcretePumpActivity
import com.elvezo.konkretpam_customer.ui.activity.detailSlider.DetailSliderActivity
import com.elvezo.konkretpam_customer.ui.activity.notifikasi.NotifikasiActivity
import com.elvezo.konkretpam_customer.utilities.Config
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stubserver.ReplacementServer

@RunWith(AppTestRunner::class)
class BerandaFragmentTest {

    /** MainActivity on its home tab, once the home reply has filled the grid. */
    private fun home(): Pair<ActivityController<MainActivity>, View> {
        TestServer.loginCustomer()
        val c = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Navigation hosts the tab in the NavHostFragment's child fragment manager, so the
        // fragment is reached there and not through the activity's manager.
        val host = c.get().supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        val v = (host.childFragmentManager.primaryNavigationFragment as BerandaFragment).requireView()
        TestServer.waitUntil { v.findViewById<RecyclerView>(R.id.rv_produk_grid).adapter!!.itemCount > 0 }
        return c to v
    }

    /**
     * mListener is a private field of SwipeRefreshLayout; calling it directly starts the refresh
     * without a touch gesture.
     */
    private fun pull(v: View) = (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        .get(v.findViewById(R.id.swipe_refresh)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

    @Test
    fun homeShowsSlidersPumpsBadgeAndSettingsRefreshesAndOpensSliderPumpAndNotifications() {
        val (c, v) = home()
        val main = c.get()
        val pager = v.findViewById<ViewPager>(R.id.pager_slider)
        // On a normal start the home reply gives 2 slides and 4 pumps in rv_produk. No dialog may
        // be open, which lets the update test read its own dialog as the latest one.
        assertEquals(2, pager.adapter!!.count)
        assertEquals(4, v.findViewById<RecyclerView>(R.id.rv_produk).adapter!!.itemCount)
        assertEquals(View.VISIBLE, v.findViewById<View>(R.id.layout_sering_disewa).visibility)
        assertTrue(App.pref.setting.about_us.contains("KonkretPam"))
        assertNull(ShadowDialog.getLatestDialog())

        // A new booking leaves one more unread notification, which a pull to refresh brings in.
        val unread = App.pref.notif
        // The booking is posted straight to the server, outside the fragment, so the test expects
        // the higher unread count to appear only through the refresh that follows.
        TestServer.call("POST", "bookings", "concrete_pump_type_id=2&work_date=2030-01-01+08:00&latitude=-6.2&longitude=106.8&volume=10&pipe_quantity=10&address=Jl.+Merdeka")
        pull(v)
        TestServer.waitUntil { App.pref.notif == unread + 1 }
        assertEquals(View.VISIBLE, v.findViewById<View>(R.id.view_notif).visibility)

        // Idling the main looper lets the pager create its page views. The slide is picked by its
        // title because ViewPager's child order need not match adapter positions.
        shadowOf(Looper.getMainLooper()).idle()
        (0 until pager.childCount).map { pager.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.iSlider_tv_judul).text == "Diskon sewa 10%" }
            .findViewById<View>(R.id.iSlider_img_slider).performClick()
        val slide = Robolectric.buildActivity(DetailSliderActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertEquals("Diskon sewa 10%", slide.findViewById<TextView>(R.id.tv_title).text.toString())
        // The slide's date is shown as hour and minute, then day, short month and year.
        assertEquals("09:00 15 Jan 2024", slide.findViewById<TextView>(R.id.tv_tanggal).text.toString())

        v.findViewById<RecyclerView>(R.id.rv_produk_grid).findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<View>(R.id.div_main).performClick()
        val pump = shadowOf(main).nextStartedActivity
        assertEquals(DetailConcretePumpActivity::class.java.name, pump.component!!.className)
        // Grid position 0 is expected to be the pump "Long Boom 36 M".
        assertEquals("Long Boom 36 M", pump.getParcelableExtra<ConcretePumpType>(Config.extra_model)!!.name)

        v.findViewById<View>(R.id.iv_notif).performClick()
        assertEquals(NotifikasiActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun serverAskingForAnUpdateShowsAFixedDialogWhoseOkLeavesForTheStore() {
        // The server asks for a newer version than the app's "1.0", with force update on.
        val seed = ReplacementServer::class.java.getDeclaredField("seed").apply { isAccessible = true }
            .get(TestServer.connect()) as JsonObject
        val setting = seed["setting"].asJsonObject
        // A deep copy is changed and swapped in, so the original setting object stays intact. It
        // supplies the expected message and is put back in finally, so later tests see the normal
        // setting.
        seed.add("setting", setting.deepCopy().apply {
            addProperty("android_version_customer", "1.1")
            addProperty("android_force_update_customer", true)
        })
        try {
            val main = home().first.get()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals(setting["android_update_message_customer"].asString, dialog.findViewById<TextView>(android.R.id.message)!!.text)
            // With force update on, the dialog must not be cancellable. Its positive button must
            // finish the activity and open the store's web page for the app's package.
            assertFalse(shadowOf(dialog).isCancelable)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(main.isFinishing)
            assertEquals("https://play.google.com/store/apps/details?id=" + main.packageName, shadowOf(main).nextStartedActivity.dataString)
        } finally {
            seed.add("setting", setting)
        }
    }

    @Test
    fun sliderKeepsOneTimerThroughRefreshesAndStopsItWhenTheTabIsLeft() {
        // java.util.Timer names its thread "Timer-" followed by a number, so this counts the timer
        // threads alive in the process.
        fun timers() = Thread.getAllStackTraces().keys.count { it.name.startsWith("Timer-") }
        val before = timers()
        val (c, v) = home()
        assertEquals(before + 1, timers())
        // notif is set to -1 so that the wait below ends only after the refresh has stored a new
        // count.
        App.pref.notif = -1
        pull(v)
        TestServer.waitUntil { App.pref.notif >= 0 }
        assertEquals(before + 1, timers())
        // Leaving for the riwayat tab must stop the slider timer. The count can drop only once its
        // thread ends, so the test waits for it instead of asserting at once.
        c.get().findViewById<View>(R.id.riwayatFragment).performClick()
        TestServer.waitUntil { timers() == before }
    }
}
