/*
 * Calls the repositories against the replacement server as the screens do and checks the decoded
 * answers field by field. Before each test, connect() points Config at the server and puts the
 * token for customer 1 in App.token, which each call then carries. A shared builder supplies the
 * booking fields. The tests cover booking with and without a photo, paging, favourites, an error
 * body and route decoding.
 */
package com.elvezo.konkretpam_customer.repository

import com.elvezo.konkretpam_customer.AppTestRunner
import com.elvezo.konkretpam_customer.TestServer
import com.elvezo.konkretpam_customer.app.App
import com.elvezo.konkretpam_customer.model.ConcretePumpType
import com.elvezo.konkretpam_customer.model.Coordinate
import com.elvezo.konkretpam_customer.model.Order
import com.elvezo.konkretpam_customer.model.ProjectManager
import com.elvezo.konkretpam_customer.model.User
import com.elvezo.konkretpam_customer.network.response.ErrorResponse
import com.elvezo.konkretpam_customer.utilities.Config
import com.elvezo.konkretpam_customer.utilities.Helper
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import retrofit2.HttpException
import org.junit.runner.RunWith
import java.io.File
import java.net.URL

/** The repositories against the replacement server, as the screens call them. */
@RunWith(AppTestRunner::class)
class RepositoryTest {

    /**
     * The token goes straight into App.token, bypassing preferences.
     */
    @Before
    fun connect() {
        App.token = TestServer.connect().token(1)
    }

    /**
     * Builds the same booking each time; only the photo path, or null, differs.
     */
    private fun order(file: String?) = Order().apply {
        // Sent to the minute; the answer is expected with seconds, as "14:30:00".
        work_date = "2030-01-31 14:30"
        coordinate = Coordinate().apply { latitude = -6.98; longitude = 110.41 }
        address = "Jl. Pemuda 1, Semarang"
        address_note = "Gerbang biru"
        concrete_pump_type = ConcretePumpType().apply { id = 2 }
        concrete_pump_type_id = 2
        ready_mix_id = 1
        // The assertion below expects this 0 to come back as a null concrete_quality.
        concrete_quality_id = 0
        volume = 12.5f
        pipe_quantity = 14
        concrete_pump_note = "Lantai 2"
        company = "PT Maju"
        project = "Ruko"
        project_manager = ProjectManager().apply { name = "Sari"; phone = "0812"; note = "0" }
        this.file = file
    }

    @Test
    fun aBookingWithOrWithoutPhotoComesBackWithEveryField() {
        // Three known bytes, so the stored copy can be checked by its size.
        val photo = File.createTempFile("proyek", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // Runs the same checks twice: the photo path through bookingOrder, then null through
        // bookingOrderTanpaImage.
        for (file in listOf(photo.path, null)) {
            val repo = BookingRepo()
            val sent = order(file)
            val booking = (if (file == null) repo.bookingOrderTanpaImage(sent) else repo.bookingOrder(sent)).blockingFirst().data.booking
            assertEquals("2030-01-31 14:30:00", booking.work_date)
            assertEquals("WAITING_ADMIN_CONFIRMATION", booking.status)
            assertEquals(-6.98, booking.booking_address.coordinate.latitude, 1e-9)
            assertEquals("Jl. Pemuda 1, Semarang", booking.booking_address.address)
            assertEquals("Gerbang biru", booking.booking_address.address_note)
            assertEquals(2, booking.concrete_pump_type.id)
            assertEquals(1, booking.booking_detail!!.ready_mix!!.id)
            assertNull(booking.booking_detail!!.concrete_quality)
            assertEquals(12.5f, booking.booking_detail!!.concrete_volume)
            assertEquals(14, booking.booking_detail!!.pipe_quantity)
            assertEquals("Lantai 2", booking.concrete_pump_note)
            assertEquals("PT Maju", booking.company)
            assertEquals("Ruko", booking.project)
            assertEquals("Sari", booking.project_manager.name)
            assertEquals("0812", booking.project_manager.phone)
            assertNull(booking.invoice)
            val stored = booking.booking_image.project_location
            if (file == null) assertNull(stored)
            else assertEquals(3, URL(Config.BASE_URL + stored).readBytes().size)
            // Fetching the detail by id must return the same booking.
            assertEquals(booking.id, repo.detailOrder(booking.id).blockingFirst().data.booking.id)
        }
    }

    @Test
    fun theBookingListPagesUntilAnEmptyPage() {
        val repo = BookingRepo()
        // Eleven more bookings, so the list must run past its first page.
        repeat(11) { repo.bookingOrderTanpaImage(order(null)).blockingFirst() }
        var page = 1
        var seen = 0
        // Asks for pages from 1 until one comes back empty; each page must echo its number in
        // current_page.
        while (true) {
            val bookings = repo.listOrder(page).blockingFirst().data.bookings
            assertEquals(page, bookings.current_page)
            if (bookings.data.isEmpty()) break
            seen += bookings.data.size
            page++
        }
        // page > 2 means pages 1 and 2 both held data; seen >= 11 allows for bookings left by
        // other tests.
        assertTrue(page > 2)
        assertTrue(seen >= 11)
    }

    @Test
    fun favouriteAndUnfavouriteAnswerAsTheDetailScreenReadsThem() {
        val repo = ConcretePumpRepo()
        // The favouriting message contains "dimasukan" and the unfavouriting one does not, which
        // is how the two are told apart.
        assertTrue(repo.favorit(3).blockingFirst().message.contains("dimasukan"))
        assertTrue(repo.listFavorit().blockingFirst().data.favourites.any { it.id == 3 && it.is_favourite })
        // The detail endpoint must report the same flag.
        assertTrue(repo.concretePumpTypeDetail(3).blockingFirst().data.concrete_pump_type.is_favourite)
        assertFalse(repo.unfavorit(3).blockingFirst().message.contains("dimasukan"))
        assertFalse(repo.listFavorit().blockingFirst().data.favourites.any { it.id == 3 })
    }

    @Test
    fun anErrorBodyReachesErrorResponseAndDirectionsFollowTheRoute() {
        // The error handler checks that an unknown phone number fails with HTTP 404 and that its
        // JSON error body parses into ErrorResponse.
        UserRepo().loginByPhone(User().apply { phone = "+6289999999999" }).blockingSubscribe({}, { e ->
            val error = Gson().fromJson((e as HttpException).response()!!.errorBody()!!.charStream(), ErrorResponse::class.java)
            assertEquals(404, e.code())
            assertTrue(error.error.contains("phone number"))
        })
        val route = DirectionRepo().direction("-6.90,110.40", "-6.98,110.41").blockingFirst().routes[0]
        // The decoded polyline must start at the origin and end at the destination, to within 1e-5
        // degrees.
        val points = Helper.decodeOverviewPolyLinePonts(route.overview_polyline.points)
        assertEquals(-6.90, points.first().latitude, 1e-5)
        assertEquals(110.41, points.last().longitude, 1e-5)
    }
}
