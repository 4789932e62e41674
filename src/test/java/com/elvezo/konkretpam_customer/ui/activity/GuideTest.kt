/*
 * Opens the guide screen and taps its main button. Three taps move the pager from page 0 to page 3
 * and change the button's label. The fourth tap stores pertama as false and starts the login
 * screen.
 */
package com.elvezo.konkretpam_customer.ui.activity

import android.os.Looper
import android.widget.Button
import androidx.viewpager.widget.ViewPager
import com.elvezo.konkretpam_customer.AppTestRunner
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.app.App
import com.elvezo.konkretpam_customer.ui.activity.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class GuideTest {

    @Test
    fun nextPagesOnAndTheLastButtonMarksTheGuideSeenAndOpensLogin() {
        val guide = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        val button = guide.findViewById<Button>(R.id.btn_main)
        // Idling after each tap lets the page change settle before the next click.
        repeat(3) { button.performClick(); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(3, guide.findViewById<ViewPager>(R.id.viewPager).currentItem)
        assertEquals("Masuk Sekarang", button.text.toString())

        // On the last page the same button ends the guide instead of turning the page.
        button.performClick()
        // Read back through preferences, where the tap stored it.
        assertFalse(App.pref.pertama)
        assertEquals(LoginActivity::class.java.name, shadowOf(guide).nextStartedActivity.component!!.className)
    }
}
