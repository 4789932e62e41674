/*
 * Shows the privacy policy text from App.pref.setting, rendered from HTML by Helper.fromHtml,
 * under a toolbar titled with teks_privacy_policy. It follows the same layout and binding steps as
 * the about-us screen and differs only in the layout, the title and the setting field it reads.
 */
package com.elvezo.konkretpam_customer.ui.activity

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.app.App
import com.elvezo.konkretpam_customer.databinding.ActivityPrivacyPolicyBinding
import com.elvezo.konkretpam_customer.utilities.BaseActivity
import com.elvezo.konkretpam_customer.utilities.Helper

class PrivacyPolicyActivity : BaseActivity() {
    private lateinit var binding: ActivityPrivacyPolicyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_policy)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_privacy_policy)

        setToolbar(binding.toolbar, getString(R.string.teks_privacy_policy))

        binding.tvContent.text = Helper.fromHtml(App.pref.setting.privacy_policy)
    }
}
