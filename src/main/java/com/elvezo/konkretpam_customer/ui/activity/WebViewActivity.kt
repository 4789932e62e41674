/*
 * Shows a single FAQ entry that was passed in the intent under Config.extra_model. Its question
 * becomes the toolbar title, and its answer is loaded as HTML into a WebView with JavaScript
 * enabled.
 */
package com.elvezo.konkretpam_customer.ui.activity

import android.os.Build
import android.os.Bundle
import com.elvezo.konkretpam_customer.databinding.ActivityWebViewBinding
import com.elvezo.konkretpam_customer.model.FAQ
import com.elvezo.konkretpam_customer.utilities.BaseActivity
import com.elvezo.konkretpam_customer.utilities.Config

class WebViewActivity : BaseActivity() {
    private lateinit var binding: ActivityWebViewBinding
    private var faq: FAQ = FAQ()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Falls back to a default FAQ() when the extra is missing, so the toolbar and WebView
        // still receive values instead of the activity failing.
        faq = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(Config.extra_model) ?: FAQ()
        } else {
            intent.getParcelableExtra(Config.extra_model) ?: FAQ()
        }

        setToolbar(binding.toolbar, faq.question)
        binding.webview.settings.javaScriptEnabled = true
        // With a null base URL, WebView uses about:blank as the base; the explicit UTF-8 encoding
        // keeps non-ASCII text in the answer intact.
        binding.webview.loadDataWithBaseURL(null, faq.answer, "text/html", "UTF-8", null);
    }
}
