/*
 * Checks that login data written through one SharedPref (token, loginStatus, user) reads back
 * under the names the screens use, both through a fresh instance and through App, and that
 * clearAll forgets it.
 */
package com.elvezo.konkretpam_customer.utilities

import org.robolectric.RuntimeEnvironment
import com.elvezo.konkretpam_customer.AppTestRunner
import com.elvezo.konkretpam_customer.app.App
import com.elvezo.konkretpam_customer.model.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class SharedPrefTest {

    @Test
    fun whatLoginWritesIsReadUnderTheOtherNamesAndLogoutForgetsIt() {
        val context = RuntimeEnvironment.getApplication()
        val pref = SharedPref(context)
        // pertama is set to false first, so the last line can show that clearAll leaves it false.
        pref.pertama = false
        // As LoginActivity writes it...
        pref.token = "abc"
        pref.loginStatus = true
        pref.user = User().apply { name = "Budi"; phone = "+628123" }

        // ...and as the start, App and the screens read it.
        val again = SharedPref(context)
        assertEquals("abc", again.tokens)
        assertTrue(again.statusLogin)
        assertEquals("Budi", again.user!!.name)
        assertEquals("Budi", App.user.name)
        assertEquals("abc", App.token)

        again.clearAll()
        assertFalse(pref.statusLogin)
        assertEquals("", pref.tokens)
        assertEquals(null, pref.user)
        assertEquals("", App.user.name)
        assertFalse(pref.pertama)
    }
}
