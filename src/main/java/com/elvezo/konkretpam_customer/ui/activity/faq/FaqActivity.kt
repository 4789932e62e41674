/*
 * Shows a list of FAQs fetched by FaqViewModel in a RecyclerView. onCreate wires up the view model
 * and binding, registers the observers and installs an empty adapter, and only then calls faq(),
 * so the loading dialog, the result and any errors all reach the screen. When the launching intent
 * sets the Config.extra_bool flag, the result is narrowed to the single entry with id 4.
 */
package com.elvezo.konkretpam_customer.ui.activity.faq

import android.os.Bundle

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.adapter.FAQAdapter
import com.elvezo.konkretpam_customer.databinding.ActivityFaqBinding
import com.elvezo.konkretpam_customer.model.FAQ
import com.elvezo.konkretpam_customer.utilities.BaseActivity
import com.elvezo.konkretpam_customer.utilities.Config
import com.elvezo.konkretpam_customer.utilities.SweetAlert

class FaqActivity : BaseActivity() {

    private lateinit var viewModel: FaqViewModel
    private lateinit var binding: ActivityFaqBinding
    private var listFaq = ArrayList<FAQ>()
    private var fromPipa = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_faq)
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
                .get(FaqViewModel::class.java)
        // Set before faq() runs so the view model can resolve its error strings.
        viewModel.context = this
        binding = DataBindingUtil.setContentView(this ,R.layout.activity_faq)
        fromPipa = intent.getBooleanExtra(Config.extra_bool, false)

        setToolbar(binding.toolbar, getString(R.string.teks_faq))
        observeData()
        // An adapter over the still-empty listFaq lets the RecyclerView lay out before any data
        // arrives; the response observer later replaces it.
        setData()
        viewModel.faq()
    }

    private fun observeData() {
        viewModel.getLoading().observe(this, Observer {
            if (it != null) {
                when(it) {
                    true -> SweetAlert.onLoading(this)
                    false -> SweetAlert.dismis()
                }
            }
        })
        viewModel.response.observe(this, Observer {
            if (it != null) {
                if (fromPipa) {
                    binding.rvFaq.apply {
                        // If no entry has id 4, an empty FAQ() is shown instead of an empty list,
                        // so in this mode the list always holds exactly one row.
                        adapter = FAQAdapter(ArrayList<FAQ>().apply { add(it.data.faqs.find { faq -> faq.id == 4 } ?: FAQ()) })
                        layoutManager = LinearLayoutManager(this@FaqActivity)
                    }
                }else {
                    binding.rvFaq.apply {
                        adapter = FAQAdapter(it.data.faqs)
                        layoutManager = LinearLayoutManager(this@FaqActivity)
                    }
                }
            }
        })
        viewModel.getError().observe(this, Observer {
            if (it != null) {
                SweetAlert.error(this, getString(R.string.teks_error), it)
            }
        })
    }

    private fun setData() {
        binding.rvFaq.apply {
            adapter = FAQAdapter(listFaq)
            layoutManager = LinearLayoutManager(this@FaqActivity)
        }
    }
}
