/*
 * Checks the search screen with Geocoder shadowed by Place, which answers every reverse lookup
 * with the list in its companion, or throws IOException when that is null. The test opens the
 * screen at a point given as latitude and longitude extras and waits for the pump grid to fill. It
 * then types filters and expects the grid counts and the empty-state layout to follow. A tapped
 * pump must open its detail with the same point. It ends with three cases where no address line
 * can be shown.
 */
package com.elvezo.konkretpam_customer.ui.activity.search

import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.elvezo.konkretpam_customer.AppTestRunner
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.TestServer
import com.elvezo.konkretpam_customer.model.ConcretePumpType
import com.elvezo.konkretpam_customer.ui.activity.detailConcretePump.DetailConcretePumpActivity
import com.elvezo.konkretpam_customer.utilities.Config
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as RobolectricConfig
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.IOException
import java.util.Locale

@RunWith(AppTestRunner::class)
@RobolectricConfig(shadows = [SearchActivityTest.Place::class])
class SearchActivityTest {

    /** The device's geocoder, answering [found] for any point, or failing as without a network when it is null. */
    @Implements(Geocoder::class)
    class Place {
        @Implementation
        fun getFromLocation(lat: Double, lng: Double, max: Int): List<Address> = found ?: throw IOException("offline")

        /**
         * found lives in the companion, so every Place instance shares it and it stays set across
         * screens; the test sets it before each screen it builds. The default empty list makes a
         * lookup find nothing instead of failing.
         */
        companion object { var found: List<Address>? = listOf() }
    }

    /**
     * Each call builds and sets up a new activity, so each one geocodes again with the Place.found
     * value in force at that moment.
     */
    private fun search(lat: Double, lng: Double) = Robolectric.buildActivity(SearchActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), SearchActivity::class.java)
            .putExtra("latitude", lat).putExtra("longitude", lng)).setup().get()

    @Test
    fun typingFiltersThePumpsWithAnEmptyStateAndATapOpensTheDetailAtTheGeocodedPoint() {
        TestServer.loginCustomer()
        Place.found = listOf(Address(Locale.getDefault()).apply { setAddressLine(0, "Jl. Medan Merdeka, Jakarta") })
        val a = search(-6.2, 106.8)
        val grid = a.findViewById<RecyclerView>(R.id.rv_search)
        val empty = a.findViewById<View>(R.id.layout_kosong)
        val text = a.findViewById<EditText>(R.id.edt_search)
        TestServer.waitUntil { grid.adapter!!.itemCount == 4 }
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.layout_lokasi).visibility)
        assertEquals("Jl. Medan Merdeka, Jakarta", a.findViewById<TextView>(R.id.tv_alamat).text.toString())

        // Each pair is a filter text and the grid size expected for it: "BOOM" keeps 3 of the 4
        // pumps, "" brings all 4 back, and "kodok" finds the one pump named "Kodok (Stationary)
        // 100 M", so matching ignores case. The empty layout must be visible only when the count
        // is 0.
        for ((typed, count) in listOf("BOOM" to 3, "crane" to 0, "" to 4, "kodok" to 1)) {
            text.setText(typed)
            TestServer.waitUntil { grid.adapter!!.itemCount == count }
            assertEquals(if (count == 0) View.VISIBLE else View.GONE, empty.visibility)
        }
        // After the last filter, the only item left is at position 0, and the tap goes to its
        // div_main view.
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.div_main).performClick()
        val detail = shadowOf(a).nextStartedActivity
        assertEquals(DetailConcretePumpActivity::class.java.name, detail.component!!.className)
        assertEquals("Kodok (Stationary) 100 M", detail.getParcelableExtra<ConcretePumpType>(Config.extra_model)!!.name)
        assertEquals(-6.2, detail.getDoubleExtra("latitude", 0.0), 0.0)
        assertEquals(106.8, detail.getDoubleExtra("longitude", 0.0), 0.0)

        // No address for the point, no geocoder to ask, and no point at all.
        Place.found = emptyList()
        assertEquals("Lokasi Tidak Ditemukan", search(-6.2, 106.8).findViewById<TextView>(R.id.tv_alamat).text.toString())
        Place.found = null
        assertEquals("Lokasi Tidak Ditemukan", search(-6.2, 106.8).findViewById<TextView>(R.id.tv_alamat).text.toString())
        // With Place.found still null, the point (0.0, 0.0) must hide the location layout
        // altogether instead of showing the fallback text.
        assertEquals(View.GONE, search(0.0, 0.0).findViewById<View>(R.id.layout_lokasi).visibility)
    }
}
