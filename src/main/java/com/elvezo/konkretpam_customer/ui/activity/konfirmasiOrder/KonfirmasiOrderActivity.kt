/*
 * Reads the Order parcel from Config.extra_model and fills the read-only summary in setData. It
 * then wires the view model's loading, reply and error streams in observeData before the order
 * button can submit. The button chooses the upload call by whether a photo path is set. The
 * streams drive the progress dialog, the success dialog and the error dialog.
 */
package com.elvezo.konkretpam_customer.ui.activity.konfirmasiOrder

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.databinding.ActivityKonfirmasiOrderBinding
import com.elvezo.konkretpam_customer.model.Order
import com.elvezo.konkretpam_customer.ui.activity.detailOrder.DetailOrderActivity
import com.elvezo.konkretpam_customer.utilities.BaseActivity
import com.elvezo.konkretpam_customer.utilities.Config
import com.elvezo.konkretpam_customer.utilities.Go
import com.elvezo.konkretpam_customer.utilities.Helper
import com.elvezo.konkretpam_customer.utilities.SweetAlert

/**
 * Shows the order built by BookingActivity for a last check and sends it. On success the new
 * booking opens in DetailOrderActivity (whose Back then goes to MainActivity) and this screen closes.
 */
class KonfirmasiOrderActivity : BaseActivity() {

    private lateinit var binding: ActivityKonfirmasiOrderBinding
    private lateinit var viewModel: KonfirmasiOrderViewModel
    private var order: Order = Order()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_konfirmasi_order)
        // ViewModelProvider keeps the same KonfirmasiOrderViewModel across configuration changes,
        // so a request in flight keeps running through a rotation and its outcome reaches the
        // recreated screen.
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[KonfirmasiOrderViewModel::class.java]
        viewModel.context = this
        // When the extra is missing, a default Order is used, so setData reads default fields
        // instead of throwing.
        order = intent.getParcelableExtra(Config.extra_model) ?: Order()

        setToolbar(binding.toolbar, getString(R.string.teks_konfirmasi_order))
        setData()
        observeData()

        binding.btnOrder.setOnClickListener {
            // The photo is sent only when one was picked.
            if (order.file.isNullOrEmpty()) viewModel.bookingOrderTanpaImage(order)
            else viewModel.bookingOrder(order)
        }
    }

    private fun setData() {
        binding.tvNamaKonkret.text = order.concrete_pump_type.name
        binding.tvTanggalKerja.text = Helper.convert(order.tanggal, "yyyy-MM-dd", "dd MMMM yyyy")
        binding.tvJamKerja.text = order.jam
        binding.tvAlamat.text = order.address
        binding.tvVolume.text = getString(R.string.teks_satuan_volume, Helper.convertDesimalFloat(order.volume))
        binding.tvPipa.text = getString(R.string.teks_satuan_pipa, Helper.convertDesimal(order.pipe_quantity))
        // Ready mix and concrete quality are optional.
        binding.tvReadyMix.text = order.readyMix?.name ?: "-"
        binding.tvBeton.text = order.beton?.bk ?: "-"
        binding.tvNamaPerusahaan.text = order.company
        binding.tvNamaProyek.text = order.project
        binding.tvNamaPenanggungJawab.text = getString(
            R.string.teks_info_penanggung_jawab, order.project_manager.name, order.project_manager.phone
        )
    }

    private fun observeData() {
        viewModel.getLoading().observe(this) {
            // Loading can end after the screen is gone, so dismissal is skipped once the activity
            // is destroyed.
            if (it) SweetAlert.onLoading(this)
            else if (!isDestroyed) SweetAlert.dismis()
        }

        // LiveData hands its latest value to each new observer, so after a rotation a stored reply
        // shows the success dialog again.
        viewModel.response.observe(this) {
            it?.let { res ->
                SweetAlert.success(this, getString(R.string.teks_booking_sukses),
                    getString(R.string.tek_selamat_booking_berhasil), object : SweetAlert.AlertCallbacks {
                        override fun onPositiveCliked() {
                            Go(this@KonfirmasiOrderActivity)
                                .move(DetailOrderActivity::class.java, data = res.data.booking, finish = true)
                            finish()
                        }
                    }, false)
            }
        }

        viewModel.getError().observe(this) {
            // A null error text shows no dialog.
            it?.let { SweetAlert.error(this, getString(R.string.teks_error), it) }
        }
    }
}
