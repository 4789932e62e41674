/*
 * Exercises the login screen against the test server through phone login and Google sign-in. The
 * login helper fixes the device id and grants the phone-state permission before building
 * LoginActivity. The phone and google helpers drive the two entry paths, and next polls for the
 * intent the screen starts once the server replies. The tests cover a successful login followed by
 * a splash start, an interrupted permission request, a known Google account, and replies that
 * route to OTP verification, to registration or to an error for a crew account.
 */
package com.elvezo.konkretpam_customer.ui.activity.login

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.elvezo.konkretpam_customer.AppTestRunner
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.TestServer
import com.elvezo.konkretpam_customer.app.App
import com.elvezo.konkretpam_customer.ui.activity.MainActivity
import com.elvezo.konkretpam_customer.ui.activity.SplashScreenActivity
import com.elvezo.konkretpam_customer.ui.activity.register.RegisterActivity
import com.elvezo.konkretpam_customer.ui.activity.verifikasiOtp.VerifikasiOtpActivity
import com.elvezo.konkretpam_customer.utilities.Config
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import com.google.firebase.auth.GoogleAuthProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(AppTestRunner::class)
class LoginTest {
    /**
     * Connected once per test instance. The routing test uses this handle to change an account's
     * role on the server.
     */
    private val server = TestServer.connect()

    /** The login screen on a device with this id (the seeded customer's device by default). */
    private fun login(device: String = "seed-device-1"): LoginActivity {
        val app = RuntimeEnvironment.getApplication()
        // The ANDROID_ID set here is sent along with the login. A device other than the seeded one
        // sends the phone to OTP verification, as the routing test shows.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, device)
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        return Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    }

    private fun LoginActivity.phone(number: String) {
        findViewById<EditText>(R.id.edt_telp).setText(number)
        findViewById<View>(R.id.btn_masuk).performClick()
    }

    /** Google sign-in: the library's intent is answered as Play services answers the account picked. */
    private fun LoginActivity.google(email: String) {
        // Maps the token id to the email before the click, so the id carried by the account below
        // resolves to this email.
        GoogleAuthProvider.accounts["id-$email"] = email
        findViewById<View>(R.id.btn_google).performClick()
        // The account carries id-<email> as its token and the given email. receiveResult answers
        // the sign-in intent that was just started, passing the account under the extra
        // googleSignInAccount.
        val account = GoogleSignInAccount.zaa("1", "id-$email", email, null, null, null, null, 0L, "1", emptySet<Scope>())
        shadowOf(this).receiveResult(shadowOf(this).nextStartedActivity, Activity.RESULT_OK,
            Intent().putExtra("googleSignInAccount", account))
    }

    private fun next(a: Activity): Intent {
        var i: Intent? = null
        // The start happens only after an asynchronous server reply, so this polls. The lambda's
        // last expression tells waitUntil when to stop.
        TestServer.waitUntil { i = shadowOf(a).nextStartedActivity; i != null }
        return i!!
    }

    @Test
    fun theCustomerOnThisDeviceLogsInByPhoneAndTheNextStartOpensMain() {
        App.pref.pertama = false
        val login = login()
        login.phone("0812-3456-7890")
        assertEquals(MainActivity::class.java.name, next(login).component!!.className)
        // The seeded customer's name shows that the server's user was stored in App.user.
        assertEquals("Budi Santoso", App.user.name)

        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        // Advancing the looper four seconds lets the splash screen's delay run out. Because the
        // login was stored, it then starts MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun anInterruptedPermissionRequestIsTakenAsARefusal() {
        val login = login()
        // Empty permission and result arrays stand for an interrupted request, which must produce
        // the same toast as a refusal.
        login.onRequestPermissionsResult(443, arrayOf(), IntArray(0))
        assertEquals(login.getString(R.string.teks_permission_login), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aKnownGoogleAccountLogsIn() {
        val login = login()
        login.google("budi@example.com")
        assertEquals(MainActivity::class.java.name, next(login).component!!.className)
        assertEquals("budi@example.com", App.pref.user!!.email)
    }

    @Test
    fun repliesRouteByTheirTextAndRole() {
        var login = login("other-device")
        login.phone("")
        // An empty number is rejected on the screen and shown as the field's error.
        assertEquals(login.getString(R.string.teks_phone_empty), login.findViewById<EditText>(R.id.edt_telp).error)

        // "imei": this phone is not known on this device -> OTP with the phone and the device
        login.phone("81234567890")
        val otp = next(login)
        assertEquals(VerifikasiOtpActivity::class.java.name, otp.component!!.className)
        // The typed number comes back normalized, for example 81234567890 becomes +6281234567890,
        // and the device id travels as extra_type.
        assertEquals("+6281234567890", otp.getStringExtra(Config.extra_id))
        assertEquals("other-device", otp.getStringExtra(Config.extra_type))

        // "user": no account with this Google email -> registration with the email filled and locked
        login.google("new6@example.com")
        val register = Robolectric.buildActivity(RegisterActivity::class.java, next(login)).setup().get()
        val email = register.findViewById<EditText>(R.id.edt_email)
        assertEquals("new6@example.com", email.text.toString())
        assertFalse(email.isEnabled)

        // a crew member's account -> the error, nothing stored
        server.setRole(1, 2)
        try {
            login = login()
            login.phone("081234567890")
            val text = login.getString(R.string.teks_gunakan_aplikasi_tim)
            // Waits for a dialog whose message is the crew-app text, then checks that no login
            // status was stored.
            TestServer.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString() == text }
            assertFalse(App.pref.statusLogin)
        } finally {
            server.setRole(1, 1)
        }
    }
}
