/*
 * Checks screens that show fetched content. A logged-in MainActivity loads the settings into
 * preferences, and then the about, privacy and terms screens each show their stored HTML as plain
 * text. The photo viewer loads an image from the server and closes on its button.
 */
package com.elvezo.konkretpam_customer.ui.activity

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.elvezo.konkretpam_customer.AppTestRunner
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.TestServer
import com.elvezo.konkretpam_customer.app.App
import com.elvezo.konkretpam_customer.utilities.Config
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class InfoScreensTest {

    @Test
    fun aboutPrivacyAndTermsShowTheHtmlOfTheSettingsHomeStored() {
        TestServer.loginCustomer()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // A non-empty about_us means the main screen's fetch has stored the setting; the three
        // screens read it, so they are built after this.
        TestServer.waitUntil { App.pref.setting.about_us.isNotEmpty() }
        mapOf(AboutUsActivity::class.java to "Layanan sewa concrete pump yang cepat dan mudah.",
            PrivacyPolicyActivity::class.java to "Data Anda hanya dipakai untuk memproses pesanan.",
            TermsConditionActivity::class.java to "Harga final ditetapkan admin dan dibayar sebelum keberangkatan."
        ).forEach { (screen, line) ->
            val shown = Robolectric.buildActivity(screen).setup().get().findViewById<TextView>(R.id.tv_content).text.toString()
            // No "<" left means the HTML was rendered rather than shown raw; the shown text is the
            // failure message.
            assertTrue(shown, shown.contains(line) && !shown.contains("<"))
        }
    }

    @Test
    fun photoViewShowsTheImageAtItsUrlAndCloses() {
        // An image the replacement server serves.
        val url = TestServer.connect().baseUrl() + "images/avatar.png"
        val intent = Intent(RuntimeEnvironment.getApplication(), PhotoViewActivity::class.java).putExtra(Config.extra_url, url)
        val photo = Robolectric.buildActivity(PhotoViewActivity::class.java, intent).setup().get()
        val image = photo.findViewById<ImageView>(R.id.photoview_img_preview)
        // The view shows img_empty until loading ends; the wait ends once the drawable is a bitmap
        // not made from that resource, and any other drawable counts as not done.
        TestServer.waitUntil { (image.drawable as? BitmapDrawable)?.let { shadowOf(it).createdFromResId != R.drawable.img_empty } == true }
        photo.findViewById<View>(R.id.photoview_img_close).performClick()
        // Tapping close must finish the activity.
        assertTrue(photo.isFinishing)
    }
}
