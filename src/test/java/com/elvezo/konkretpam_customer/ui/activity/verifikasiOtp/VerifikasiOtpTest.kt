/*
 * Tests the OTP screen against the test server, with PhoneAuthProvider.sentCodes holding the code
 * sent to each phone. otp opens the screen with the phone and a device value as extras, then runs
 * the main looper so the code gets sent. enter types a code and presses verify, and next waits for
 * the activity the screen starts. One test follows a right code for a known phone and for an
 * unknown one; the other follows a wrong code and the resend countdown.
 */
package com.elvezo.konkretpam_customer.ui.activity.verifikasiOtp

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.elvezo.konkretpam_customer.AppTestRunner
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.TestServer
import com.elvezo.konkretpam_customer.app.App
import com.elvezo.konkretpam_customer.ui.activity.MainActivity
import com.elvezo.konkretpam_customer.ui.activity.register.RegisterActivity
import com.elvezo.konkretpam_customer.utilities.Config
import com.google.firebase.auth.PhoneAuthProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(AppTestRunner::class)
class VerifikasiOtpTest {
    /**
     * JUnit makes a new instance for each test method, so this connect call runs once before every
     * test.
     */
    init { TestServer.connect() }

    /** The OTP screen as the login screen opens it; the code is "sent" once the main looper runs. */
    private fun otp(phone: String): VerifikasiOtpActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), VerifikasiOtpActivity::class.java)
            .putExtra(Config.extra_id, phone).putExtra(Config.extra_type, "seed-device-1")
        return Robolectric.buildActivity(VerifikasiOtpActivity::class.java, intent).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    private fun VerifikasiOtpActivity.enter(code: String) {
        findViewById<EditText>(R.id.averifikasiOtp_otp_kode).setText(code)
        findViewById<View>(R.id.btn_verifikasi).performClick()
    }

    private fun next(a: VerifikasiOtpActivity): Intent {
        var i: Intent? = null
        // The lambda stores each read in i, so the intent returned is the first non-null one, and
        // it is taken off the queue of started activities.
        TestServer.waitUntil { i = shadowOf(a).nextStartedActivity; i != null }
        return i!!
    }

    @Test
    fun theSentCodeLogsAKnownPhoneInAndSendsAnUnknownOneToRegistration() {
        val known = otp("+6281234567890")
        // The code is read from sentCodes after otp has run the looper, so the entry for this
        // phone already exists.
        known.enter(PhoneAuthProvider.sentCodes["+6281234567890"]!!)
        assertEquals(MainActivity::class.java.name, next(known).component!!.className)
        assertTrue(App.pref.statusLogin)
        assertEquals("Budi Santoso", App.user.name)

        val unknown = otp("+6289900000006")
        unknown.enter(PhoneAuthProvider.sentCodes["+6289900000006"]!!)
        val register = Robolectric.buildActivity(RegisterActivity::class.java, next(unknown)).setup().get()
        val phone = register.findViewById<EditText>(R.id.edt_nomor)
        // The registration screen receives the verified phone without its "+62" prefix, as
        // "89900000006", in a field that is disabled.
        assertEquals("89900000006", phone.text.toString())
        assertFalse(phone.isEnabled)
    }

    @Test
    fun aWrongCodeShowsTheErrorAndTheCodeCanBeSentAgainAfterTheCountdown() {
        val otp = otp("+6281234567890")
        // The entered code always differs from the one sent: "000000" unless that was the code
        // sent, in which case "111111".
        otp.enter(if (PhoneAuthProvider.sentCodes["+6281234567890"] == "000000") "111111" else "000000")
        TestServer.waitUntil {
            ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString() == "Wrong verification code"
        }
        // A failed verification must leave the customer logged out.
        assertFalse(App.pref.statusLogin)

        val resend = otp.findViewById<TextView>(R.id.tv_kirim_ulang)
        assertFalse(resend.isEnabled)
        // The resend link stays disabled while the countdown runs. Moving the main looper's clock
        // 60 seconds forward is enough to enable it, and a resend shows its toast and disables the
        // link again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertTrue(resend.isEnabled)
        resend.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(otp.getString(R.string.resend_otp), ShadowToast.getTextOfLatestToast())
        assertFalse(resend.isEnabled)
    }
}
