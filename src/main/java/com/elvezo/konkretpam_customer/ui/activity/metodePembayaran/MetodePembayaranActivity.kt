/*
 * Shows an order's amount and a list of bank accounts, and opens UploadBuktiActivity with the
 * order. onCreate reads the order from the intent, creates the view model, requests the bank list,
 * attaches observers, renders once with an empty list and wires the button. When the bank response
 * arrives, the list is replaced and setData rebuilds the adapter. The transfer button sends only
 * the order, while picking a bank through the adapter callback sends both the order and that bank.
 */
package com.elvezo.konkretpam_customer.ui.activity.metodePembayaran

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.adapter.BankAdapter
import com.elvezo.konkretpam_customer.databinding.ActivityMetodePembayaranBinding
import com.elvezo.konkretpam_customer.model.Bank
import com.elvezo.konkretpam_customer.model.Order
import com.elvezo.konkretpam_customer.ui.activity.uploadBukti.UploadBuktiActivity
import com.elvezo.konkretpam_customer.utilities.BaseActivity
import com.elvezo.konkretpam_customer.utilities.Config
import com.elvezo.konkretpam_customer.utilities.Go
import com.elvezo.konkretpam_customer.utilities.Helper
import com.elvezo.konkretpam_customer.utilities.SweetAlert

class MetodePembayaranActivity : BaseActivity(), BankAdapter.BankCallback{
    private lateinit var binding: ActivityMetodePembayaranBinding
    private lateinit var viewModel: MetodePembayaranViewModel

    private val list = ArrayList<Bank>()
    private var dataOrder: Order = Order()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_metode_pembayaran)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_metode_pembayaran)
        // A missing extra falls back to an empty Order (amount 0); a null amount is shown as 0.
        dataOrder = intent.getParcelableExtra(Config.extra_model) ?: Order()
        setToolbar(binding.toolbar, getString(R.string.teks_pilih_metode_pembayaran))

        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(MetodePembayaranViewModel::class.java)
        // The view model needs this context to resolve its error messages.
        viewModel.context = this

        // Requested before the observers are attached. LiveData keeps the latest value and
        // delivers it once observed, so a result is not lost.
        viewModel.listBank()

        observeData()
        setData()
        action()
    }

    private fun observeData(){
        // The refresh spinner mirrors the loading flag. The shimmer is hidden the first time
        // loading ends and is never shown again here.
        viewModel.loading.observe(this) { loading ->
            if (loading) {
                binding.swipeRefresh.isRefreshing = true
            } else {
                binding.swipeRefresh.isRefreshing = false
                binding.shimmer.visibility = View.GONE
            }
        }

        viewModel.response.observe(this){ res ->
            if(res != null){
                // Clearing first makes a repeated response replace the list rather than append to
                // it.
                list.clear()
                list.addAll(res.data.bank_accounts)
                setData()
            }
        }

        viewModel.error.observe(this){ err ->
            if(err != null){
                SweetAlert.error(this, getString(R.string.teks_error), err)
            }
        }
    }

    private fun action(){
        binding.btnTransfer.setOnClickListener {
            // Passes only dataOrder, unlike select, which also passes the chosen bank.
            Go(this).move(UploadBuktiActivity::class.java, data = dataOrder)
        }
    }

    private fun setData(){
        binding.tvPrice.text = Helper.convertRupiah(dataOrder.amount ?: 0)
        with(binding.rvBank){
            // A new adapter and layout manager are created on every call, so each response redraws
            // the whole list.
            adapter = BankAdapter(list, this@MetodePembayaranActivity)
            layoutManager = LinearLayoutManager(this@MetodePembayaranActivity)
        }
    }

    /**
     * Called by BankAdapter when a bank is picked. The order goes under Config.extra_model and the
     * bank under "extra_model_2", and the receiving screen must read the same keys. The casts
     * select the Parcelable overload of putExtra.
     */
    override fun select(data: Bank) {
        val intent = Intent(this, UploadBuktiActivity::class.java)
        intent.putExtra(Config.extra_model, dataOrder as Parcelable)
        intent.putExtra("extra_model_2", data as Parcelable)
        startActivity(intent)
    }
}
