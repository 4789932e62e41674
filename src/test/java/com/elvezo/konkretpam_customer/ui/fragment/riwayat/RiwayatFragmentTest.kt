/*
 * Tests paging and refresh on the riwayat tab for a customer whose only bookings are made here.
 * book posts a booking with the current token and returns its id. The tab loads 10 bookings at a
 * time and fetches the next page when its NestedScrollView reaches the bottom, showing
 * shimmer_bottom while a page loads. The test checks that repeated bottom scrolls ask only once,
 * that paging stops at the end, that a pull starts over from page 1 with the newest booking first,
 * and that a tap opens that order's detail.
 */
package com.elvezo.konkretpam_customer.ui.fragment.riwayat

import android.os.Looper
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elvezo.konkretpam_customer.AppTestRunner
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.TestServer
import com.elvezo.konkretpam_customer.TestServer.call
import com.elvezo.konkretpam_customer.app.App
import com.elvezo.konkretpam_customer.model.Order
import com.elvezo.konkretpam_customer.ui.activity.MainActivity
import com.elvezo.konkretpam_customer.ui.activity.detailOrder.DetailOrderActivity
import com.elvezo.konkretpam_customer.utilities.Config
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class RiwayatFragmentTest {

    /** Books a pump for the logged-in customer and returns the booking's id. */
    private fun book() = JsonParser.parseString(call("POST", "bookings", "concrete_pump_type_id=3&work_date=2030-02-01+08:00" +
            "&latitude=-6.2&longitude=106.8&volume=10&pipe_quantity=10&address=Jl.+Merdeka"))
        .asJsonObject["data"].asJsonObject["booking"].asJsonObject["id"].asInt

    @Test
    fun historyPagesOnScrollToItsEndRefreshesFromTheStartAndOpensAnOrder() {
        // A new customer with 11 bookings: a full first page of 10, then 1, then the end.
        TestServer.loginCustomer()
        val n = System.nanoTime() % 1_000_000_000
        // The register reply's token replaces the token from loginCustomer, so book and the tab
        // both act as this new customer, who has no earlier bookings.
        App.pref.token = JsonParser.parseString(call("POST", "auth/register", "name=Riwayat&phone=0879$n&email=riwayat$n@example.com"))
            .asJsonObject["data"].asJsonObject["token"].asString
        repeat(11) { book() }

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.riwayatFragment).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val host = main.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        val tab = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        val list = tab.findViewById<RecyclerView>(R.id.rv_riwayat)
        val scroll = tab.findViewById<NestedScrollView>(R.id.scroll_view)
        val more = tab.findViewById<View>(R.id.shimmer_bottom)
        fun count() = list.adapter?.itemCount ?: 0
        // Jumping to the top first makes the second scrollTo a real change of position, so each
        // call counts as a new scroll even when the view is already at the bottom.
        fun toBottom() {
            scroll.scrollTo(0, 0)
            // The bottom offset is the content child's height minus the visible height of the
            // scroll view.
            scroll.scrollTo(0, scroll.getChildAt(0).height - scroll.height)
        }
        TestServer.waitUntil { count() == 10 }

        // Two bottom scrolls before the reply still ask for the next page only once.
        toBottom()
        toBottom()
        TestServer.waitUntil { more.visibility == View.GONE }
        // The sleep and the idle give any further reply time to land before counting, so exactly
        // 11 shows that the two scrolls brought a single page.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(11, count())
        toBottom()
        TestServer.waitUntil { more.visibility == View.GONE }
        toBottom()
        // Past the last page, a scroll to the bottom must not show the loader again or change the
        // count.
        assertEquals(View.GONE, more.visibility)
        assertEquals(11, count())

        // A pull (at the top) starts over from page 1, with the newest booking first, and paging works again.
        val newest = book()
        // The view is put back at the top before the pull, as a real pull starts from there.
        scroll.scrollTo(0, 0)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(tab.findViewById(R.id.swipe_refresh)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The wait also requires the spinner to stop, so the count of 10 comes from the refreshed
        // first page and not from the old list.
        TestServer.waitUntil { count() == 10 && !tab.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing }
        toBottom()
        // There are 12 bookings now: page 1 holds 10, and the next bottom scroll brings the other
        // 2.
        TestServer.waitUntil { count() == 12 }

        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.div_main).performClick()
        val detail = shadowOf(main).nextStartedActivity
        assertEquals(DetailOrderActivity::class.java.name, detail.component!!.className)
        // Position 0 holds the booking made last, so the order passed to the detail screen must
        // carry newest's id.
        assertEquals(newest, detail.getParcelableExtra<Order>(Config.extra_model)!!.id)
    }
}
