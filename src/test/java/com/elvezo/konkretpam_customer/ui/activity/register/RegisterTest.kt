/*
 * Drives the register screen through its field checks: each click on the submit button is expected
 * to put an error text on the next field in the list, and the test then fills that field and
 * clicks again. After all five steps, one last click must start MainActivity. The test server must
 * then hold a user under the phone number with its country prefix, and App must hold the new
 * user's name, a login flag and a non-empty token.
 */
package com.elvezo.konkretpam_customer.ui.activity.register

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import com.elvezo.konkretpam_customer.AppTestRunner
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.TestServer
import com.elvezo.konkretpam_customer.app.App
import com.elvezo.konkretpam_customer.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class RegisterTest {

    @Test
    fun fieldsAreCheckedInOrderThenTheServerCreatesTheCustomerAndMainOpens() {
        val server = TestServer.connect()
        val register = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        val daftar = register.findViewById<Button>(R.id.btn_daftar)
        // Each triple is a field id, the error the click must leave on it and the value typed
        // next, in the order the screen checks them. The phone field appears twice: "1234567"
        // fills it but is refused as not valid, and only "8990000066" lets the checks move on to
        // email.
        listOf(
            Triple(R.id.edt_nama, "Silahkan isi nama anda", "Sari Enam"),
            Triple(R.id.edt_nomor, "Silahkan isi nomor anda", "1234567"),
            Triple(R.id.edt_nomor, "Nomor telepon tidak valid", "8990000066"),
            Triple(R.id.edt_email, "Silahkan isi email anda", "sari6@example.com"),
            Triple(R.id.edt_alamat, "Silahkan isi alamat anda", "Jl. Enam 6"),
        ).forEach { (id, error, value) ->
            daftar.performClick()
            val field = register.findViewById<EditText>(id)
            assertEquals(error, field.error?.toString())
            field.setText(value)
        }
        daftar.performClick()

        var main: Intent? = null
        // The lambda stores each read in main, so once the condition holds main keeps the first
        // started intent that is not null.
        TestServer.waitUntil { main = shadowOf(register).nextStartedActivity; main != null }
        assertEquals(MainActivity::class.java.name, main!!.component!!.className)
        // The user is looked up as "+62" followed by the typed "8990000066", so the test expects
        // the screen to add that prefix before sending.
        val created = server.user("+628990000066")!!
        assertEquals("sari6@example.com", created["email"])
        assertEquals("Sari Enam", App.user.name)
        assertTrue(App.pref.statusLogin && App.pref.tokens.isNotEmpty())
    }
}
