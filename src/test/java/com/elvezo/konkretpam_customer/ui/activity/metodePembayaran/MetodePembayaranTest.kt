/*
 * Prepares a booking that the server accepted at a price of 3000000 and that the customer
 * confirmed, then opens the payment-method screen with it. The test checks the formatted amount
 * and the three bank rows loaded from the server. It then checks that both a bank row and the
 * transfer button start UploadBuktiActivity with the order, and that only the bank row adds a Bank
 * under extra_model_2.
 */
package com.elvezo.konkretpam_customer.ui.activity.metodePembayaran

import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elvezo.konkretpam_customer.AppTestRunner
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.TestServer
import com.elvezo.konkretpam_customer.model.Bank
import com.elvezo.konkretpam_customer.model.Order
import com.elvezo.konkretpam_customer.repository.BookingRepo
import com.elvezo.konkretpam_customer.ui.activity.uploadBukti.UploadBuktiActivity
import com.elvezo.konkretpam_customer.utilities.Config
import com.elvezo.konkretpam_customer.utilities.Helper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class MetodePembayaranTest {

    @Test
    fun banksWithTheAmountOpenTheProofUpload() {
        TestServer.loginCustomer()
        val repo = BookingRepo()
        val id = repo.bookingOrderTanpaImage(Order().apply { work_date = "2030-05-20 09:00"; address = "Jl. Thamrin 2"; concrete_pump_type_id = 2; volume = 20f; pipe_quantity = 10 })
            .blockingFirst().data.booking.id
        // This server step sets the price. After confirmBooking, detailOrder reads the booking
        // again so the Parcelable carries that amount.
        TestServer.connect().step(id, "accept", mapOf("price" to "3000000"))
        repo.confirmBooking(id).blockingFirst()
        val order = repo.detailOrder(id).blockingFirst().data.booking
        val intent = Intent(RuntimeEnvironment.getApplication(), MetodePembayaranActivity::class.java).putExtra(Config.extra_model, order as Parcelable)
        val a = Robolectric.buildActivity(MetodePembayaranActivity::class.java, intent).setup().get()
        val banks = a.findViewById<RecyclerView>(R.id.rv_bank)
        // Waits for the three banks from the server before any row is looked up.
        TestServer.waitUntil { banks.adapter?.itemCount == 3 }

        // The amount is compared with the app's own Rupiah formatting, so the test does not depend
        // on the exact format.
        assertEquals(Helper.convertRupiah(3000000), a.findViewById<TextView>(R.id.tv_price).text)
        // An explicit measure and layout at 1080 by 2000 makes the RecyclerView create holders for
        // the rows before position 1 is looked up.
        banks.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        banks.layout(0, 0, 1080, 2000)
        val bca = banks.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Bank BCA 5270123456", bca.findViewById<TextView>(R.id.tv_nama_bank).text.toString() + " " + bca.findViewById<TextView>(R.id.tv_nomor_rekening).text)
        bca.findViewById<View>(R.id.div_main).performClick()
        val withBank = shadowOf(a).nextStartedActivity
        assertEquals(UploadBuktiActivity::class.java.name, withBank.component!!.className)
        // The order is passed through with its id, and the bank at position 1 is the one with id
        // "2".
        assertEquals(id, withBank.getParcelableExtra<Order>(Config.extra_model)!!.id)
        assertEquals("2", withBank.getParcelableExtra<Bank>("extra_model_2")!!.id)

        a.findViewById<View>(R.id.btn_transfer).performClick()
        val transfer = shadowOf(a).nextStartedActivity
        assertEquals(UploadBuktiActivity::class.java.name, transfer.component!!.className)
        // The transfer path carries the accepted amount of 3000000 and no bank.
        assertEquals(3000000, transfer.getParcelableExtra<Order>(Config.extra_model)!!.amount)
        assertNull(transfer.getParcelableExtra<Bank>("extra_model_2"))
    }
}
