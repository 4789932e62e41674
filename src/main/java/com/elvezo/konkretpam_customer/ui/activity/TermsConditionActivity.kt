/*
 * Shows the terms-and-conditions text under a toolbar titled with the terms string resource. The
 * text is not fetched here; it is read from the stored settings in App.pref and rendered from HTML
 * through Helper.fromHtml.
 */
package com.elvezo.konkretpam_customer.ui.activity

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.app.App
import com.elvezo.konkretpam_customer.databinding.ActivityTermsConditionBinding
import com.elvezo.konkretpam_customer.utilities.BaseActivity
import com.elvezo.konkretpam_customer.utilities.Helper

class TermsConditionActivity : BaseActivity() {
    private lateinit var binding: ActivityTermsConditionBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_terms_condition)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_terms_condition)

        setToolbar(binding.toolbar, getString(R.string.teks_term_condition))
        // The content comes from settings that are already stored, so it only reflects whatever
        // was saved there before this screen opened.
        binding.tvContent.text = Helper.fromHtml(App.pref.setting.term_and_condition)
    }
}
