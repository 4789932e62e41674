/*
 * Walks a payment proof upload from end to end. A booking is made, accepted on the test server and
 * confirmed through BookingRepo, and its detail is handed to the upload screen as a Parcelable
 * extra. The screen must refuse to send first without a bank, then without an image, and must keep
 * working after being recreated while the bank sheet is open. With a bank picked from the sheet
 * and an image returned by the picker, sending shows a success alert. The alert's button opens the
 * order detail, which must show the proof as pending with the bank and its account number.
 */
package com.elvezo.konkretpam_customer.ui.activity.uploadBukti

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.elvezo.konkretpam_customer.AppTestRunner
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.TestServer
import com.elvezo.konkretpam_customer.model.Order
import com.elvezo.konkretpam_customer.repository.BookingRepo
import com.elvezo.konkretpam_customer.ui.activity.detailOrder.DetailOrderActivity
import net.alhazmy13.mediapicker.Image.ImageActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import com.elvezo.konkretpam_customer.utilities.Config

@RunWith(AppTestRunner::class)
class UploadBuktiTest {

    @Test
    fun proofWithBankAndImageIsSentAndShownPendingOnTheOrder() {
        TestServer.loginCustomer()
        val repo = BookingRepo()
        // blockingFirst waits for the booking reply, so its id is ready for the server's accept
        // step and the confirm call. Both run before the detail is read, so the booking handed to
        // the screen carries the state after confirmation.
        val id = repo.bookingOrderTanpaImage(Order().apply { work_date = "2030-05-21 08:00"; address = "Jl. Gatot Subroto 3"; concrete_pump_type_id = 2; volume = 20f; pipe_quantity = 10 })
            .blockingFirst().data.booking.id
        TestServer.connect().step(id, "accept", mapOf())
        repo.confirmBooking(id).blockingFirst()
        val intent = Intent(RuntimeEnvironment.getApplication(), UploadBuktiActivity::class.java)
            .putExtra(Config.extra_model, repo.detailOrder(id).blockingFirst().data.booking as Parcelable)
        val screen = Robolectric.buildActivity(UploadBuktiActivity::class.java, intent).setup()
        // click follows every click with waitUntil { true }, so each step gives waitUntil the same
        // turn before the next assertion.
        fun click(v: View) = v.performClick().also { TestServer.waitUntil { true } }

        click(screen.get().findViewById(R.id.btn_kirim_bukti))
        assertEquals(screen.get().getString(R.string.teks_silahkan_pilih_bank), ShadowToast.getTextOfLatestToast())
        click(screen.get().findViewById(R.id.layout_bank))
        TestServer.waitUntil { ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_bank).adapter?.itemCount == 3 }
        // Turned with the sheet open: the new screen gets the sheet's last state before it has a sheet.
        val a = screen.recreate().get()
        // send is looked up on the recreated activity a, because the views of the first instance
        // no longer belong to the screen that is shown.
        val send = a.findViewById<View>(R.id.btn_kirim_bukti)
        click(a.findViewById(R.id.layout_bank))
        val banks = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_bank)
        TestServer.waitUntil { banks.adapter?.itemCount == 3 }
        // The dialog's list is measured and laid out by hand at 1080 by 2000 so that its view
        // holders exist; without a layout pass, findViewHolderForAdapterPosition returns null and
        // the !! below would throw.
        banks.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        banks.layout(0, 0, 1080, 2000)
        // Position 1 among the three banks served is expected to be "Bank BCA".
        click(banks.findViewHolderForAdapterPosition(1)!!.itemView.findViewById(R.id.div_main))
        assertEquals("Bank BCA", a.findViewById<TextView>(R.id.tv_bank).text)

        click(send)
        assertEquals(a.getString(R.string.tekss_silahkan_upload_bukti), ShadowToast.getTextOfLatestToast())
        // Both the camera permission and the image read permission are granted first, so the test
        // expects the tap on layout_gambar to start the picker directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, "android.permission.READ_MEDIA_IMAGES")
        click(a.findViewById(R.id.layout_gambar))
        val picker = shadowOf(a).nextStartedActivityForResult
        assertEquals(ImageActivity::class.java.name, picker.intent.component!!.className)
        assertEquals(42141, picker.requestCode)
        // The temp file only needs to exist with a few bytes; its path comes back under
        // EXTRA_IMAGE_PATH as the picker's result.
        val image = File.createTempFile("bukti", ".png").apply { writeBytes(byteArrayOf(-119, 80, 78, 71)) }
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putStringArrayListExtra("EXTRA_IMAGE_PATH", arrayListOf(image.path)))

        click(send)
        // The alert appears only after the upload reply, so the test waits until the latest dialog
        // has a message view before casting it.
        TestServer.waitUntil { ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message) != null }
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Bukti pembayaran berhasil dikirim, menunggu verifikasi admin", alert.findViewById<TextView>(android.R.id.message)!!.text)
        click(alert.getButton(DialogInterface.BUTTON_POSITIVE))
        val next = shadowOf(a).nextStartedActivity
        assertEquals(DetailOrderActivity::class.java.name, next.component!!.className)

        val detail = Robolectric.buildActivity(DetailOrderActivity::class.java, next).setup().get()
        TestServer.waitUntil { detail.findViewById<View>(R.id.layout_bukti_pembayaran).visibility == View.VISIBLE }
        assertEquals(detail.getString(R.string.teks_menunggu_verifikasi), detail.findViewById<TextView>(R.id.tv_status_pembayaran).text)
        // The bank line joins the bank name and the account number with " - ".
        assertEquals("Bank BCA - 5270123456", detail.findViewById<TextView>(R.id.tv_bank).text)
    }
}
