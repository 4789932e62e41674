/*
 * Shows the about-us text kept in App.pref.setting, turned from HTML into styled text by
 * Helper.fromHtml, below a toolbar titled with teks_about_us. Nothing is fetched here, so the
 * screen shows whatever the stored setting holds when it opens.
 */
package com.elvezo.konkretpam_customer.ui.activity

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.app.App
import com.elvezo.konkretpam_customer.databinding.ActivityAboutUsBinding
import com.elvezo.konkretpam_customer.utilities.BaseActivity
import com.elvezo.konkretpam_customer.utilities.Helper

class AboutUsActivity : BaseActivity() {
    private lateinit var binding: ActivityAboutUsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_about_us)

        setToolbar(binding.toolbar, getString(R.string.teks_about_us))

        binding.tvContent.text = Helper.fromHtml(App.pref.setting.about_us)
    }
}
