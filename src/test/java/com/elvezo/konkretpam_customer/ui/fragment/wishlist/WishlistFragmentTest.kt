/*
 * Drives the favourites tab and its search screen under Robolectric against the test server, as a
 * newly registered customer. The tab first shows its empty layout. After two pump types are
 * favourited on the server and the tab refreshes, it lists both. The search screen lists both,
 * narrows them by typed text, opens the detail screen for a hit and shows its own no-match layout.
 * Loads are asynchronous, so each check waits with TestServer.waitUntil.
 */
package com.elvezo.konkretpam_customer.ui.fragment.wishlist

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elvezo.konkretpam_customer.AppTestRunner
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.TestServer
import com.elvezo.konkretpam_customer.TestServer.call
import com.elvezo.konkretpam_customer.app.App
import com.elvezo.konkretpam_customer.model.ConcretePumpType
import com.elvezo.konkretpam_customer.ui.activity.MainActivity
import com.elvezo.konkretpam_customer.ui.activity.detailConcretePump.DetailConcretePumpActivity
import com.elvezo.konkretpam_customer.ui.activity.searchFavorit.SearchFavoritActivity
import com.elvezo.konkretpam_customer.utilities.Config
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class WishlistFragmentTest {

    @Test
    fun favouritesTabAndItsSearchShowTheServersFavouritesFilterThemAndShowBothEmptyStates() {
        // A new customer, so that the favourites are only the ones made here.
        TestServer.loginCustomer()
        // The phone and email take up to nine digits of the clock, so each run registers a new
        // pair; the server's register refuses a phone or email it already holds. For n = 42 the
        // phone is 087742.
        val n = System.nanoTime() % 1_000_000_000
        // The register reply carries the new account's token under data.token, and it replaces the
        // token that loginCustomer left.
        App.pref.token = JsonParser.parseString(call("POST", "auth/register", "name=Fav&phone=0877$n&email=fav$n@example.com"))
            .asJsonObject["data"].asJsonObject["token"].asString

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.wishlistFragment).performClick()
        // Idling the main looper lets the navigation to the tab finish before its fragment is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val host = main.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        // The tab on screen is the NavHostFragment's primary navigation fragment.
        val tab = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        // The shimmer going away marks the first load as done, so the empty layout's state can be
        // checked.
        TestServer.waitUntil { tab.findViewById<View>(R.id.shimmer).visibility == View.GONE }
        assertEquals(View.VISIBLE, tab.findViewById<View>(R.id.layout_kosong).visibility)

        call("POST", "concrete-pump-types/1/favourite")
        // Once both favourites exist, the SwipeRefreshLayout's listener is read from its mListener
        // field by reflection and called directly, as a pull to refresh would call it.
        call("POST", "concrete-pump-types/3/favourite")
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(tab.findViewById(R.id.swipe_refresh)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        TestServer.waitUntil { tab.findViewById<RecyclerView>(R.id.rv_wishlist).adapter?.itemCount == 2 }
        assertEquals(View.GONE, tab.findViewById<View>(R.id.layout_kosong).visibility)

        tab.findViewById<View>(R.id.layout_search).performClick()
        // The activity is built from the intent the click started, so it gets the same extras.
        val c = Robolectric.buildActivity(SearchFavoritActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val a = c.get()
        val grid = a.findViewById<RecyclerView>(R.id.rv_search)
        val noMatch = a.findViewById<View>(R.id.layout_search_kosong)
        TestServer.waitUntil { grid.adapter!!.itemCount == 2 }
        a.findViewById<EditText>(R.id.edt_search).setText("super")
        // The lowercase "super" still matches "Super Boom 48 M", checked below, so the filter
        // ignores case.
        TestServer.waitUntil { grid.adapter!!.itemCount == 1 }
        assertEquals(View.GONE, noMatch.visibility)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.div_main).performClick()
        // The chosen pump goes to the detail screen as a Parcelable under Config.extra_model.
        val detail = shadowOf(a).nextStartedActivity
        assertEquals(DetailConcretePumpActivity::class.java.name, detail.component!!.className)
        assertEquals("Super Boom 48 M", detail.getParcelableExtra<ConcretePumpType>(Config.extra_model)!!.name)

        a.findViewById<EditText>(R.id.edt_search).setText("kodok")
        TestServer.waitUntil { grid.adapter!!.itemCount == 0 }
        // With no match, the search's own no-match layout shows. layout_kosong, the no-favourites
        // layout, stays hidden because favourites still exist.
        assertEquals(View.VISIBLE, noMatch.visibility)
        assertEquals(View.GONE, a.findViewById<View>(R.id.layout_kosong).visibility)

        // Back from elsewhere with no favourites left: the screen reloads and says there are none.
        call("DELETE", "concrete-pump-types/1/favourite")
        call("DELETE", "concrete-pump-types/3/favourite")
        // Pausing and resuming the search activity makes it load again, now from an empty server
        // list.
        c.pause().resume()
        TestServer.waitUntil { a.findViewById<View>(R.id.layout_kosong).visibility == View.VISIBLE }
    }
}
