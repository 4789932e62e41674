/*
 * Checks Helper's formatting and geometry functions with fixed inputs: rupiah and decimal strings,
 * date reformatting, encoded-polyline decoding, bearings, the bounds of points and the mean of
 * ratings.
 */
package com.elvezo.konkretpam_customer.utilities

import com.elvezo.konkretpam_customer.model.Rating
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Test

class HelperTest {

    @Test
    fun moneyIsRupiahWithDotGroupingAndNoCents() {
        // Any non-breaking space the currency format puts after Rp is removed, so the check holds
        // whichever spacing the locale data uses.
        assertEquals("Rp350.000", Helper.convertRupiah(350000).replace("\u00a0", ""))
        assertEquals("1.250.000", Helper.convertDesimal(1250000).trim())
        assertEquals("12,50", Helper.convertDesimalFloat(12.5f).trim())
    }

    @Test
    fun datesAreReformattedAndBadInputIsKept() {
        assertEquals("14:30 05 Mar 2024", Helper.convert("2024-03-05 14:30:00", "yyyy-MM-dd HH:mm:ss", "HH:mm dd MMM yyyy"))
        // Text that does not fit the input pattern comes back unchanged.
        assertEquals("kemarin", Helper.convert("kemarin", "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy"))
        assertEquals("", Helper.convertDate(null))
    }

    @Test
    fun encodedPolylineDecodesToItsPoints() {
        val points = Helper.decodeOverviewPolyLinePonts("_p~iF~ps|U_ulLnnqC_mqNvxq`@")
        assertEquals(3, points.size)
        assertEquals(38.5, points[0].latitude, 1e-6)
        assertEquals(-120.2, points[0].longitude, 1e-6)
        assertEquals(43.252, points[2].latitude, 1e-6)
        assertEquals(-126.453, points[2].longitude, 1e-6)
        // A blank string decodes to no points.
        assertEquals(0, Helper.decodeOverviewPolyLinePonts(" ").size)
    }

    @Test
    fun bearingBoundsAndRatingAverage() {
        assertEquals(90.0, Helper.bearing(0.0, 0.0, 0.0, 1.0), 1e-9)
        // Going due south, from latitude 1 to latitude 0, gives 180 degrees.
        assertEquals(180.0, Helper.bearing(1.0, 0.0, 0.0, 0.0), 1e-9)
        val bounds = Helper.getLatLngBounds(arrayListOf(LatLng(-6.9, 110.4), LatLng(-7.0, 110.5)))
        assertEquals(-6.9, bounds.northeast.latitude, 1e-9)
        assertEquals(110.4, bounds.southwest.longitude, 1e-9)
        val ratings = arrayListOf(Rating().apply { star = 4f }, Rating().apply { star = 5f })
        // The average of 4 and 5 stars is 9 / 2 = 4.5.
        assertEquals(4.5f, Helper.ratingAverage(ratings), 1e-6f)
    }
}
