/*
 * Fills the detail screen once in onCreate from the Notifikasi parcel under Config.extra_model,
 * and loads the payload image through Glide when a path is present.
 */
package com.elvezo.konkretpam_customer.ui.activity.detailNotifikasi

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.databinding.ActivityDetailNotifikasiBinding
import com.elvezo.konkretpam_customer.model.Notifikasi
import com.elvezo.konkretpam_customer.utilities.BaseActivity
import com.elvezo.konkretpam_customer.utilities.Config

/**
 * Shows one notification that is not about a booking: title, date, optional image and message.
 */
class DetailNotifikasiActivity : BaseActivity() {

    private lateinit var binding: ActivityDetailNotifikasiBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_detail_notifikasi)
        setToolbar(binding.toolbar, getString(R.string.teks_detail_notifikasi))

        // When the extra is missing, a default Notifikasi is used, so the text views below read
        // its default fields instead of throwing.
        val data: Notifikasi = intent.getParcelableExtra(Config.extra_model) ?: Notifikasi()
        binding.tvJudul.text = data.title
        binding.tvTanggal.text = data.created_at
        binding.tvPesan.text = data.body

        // The image shows only when the payload carries a non-empty path.
        val image = data.payload?.image
        if (image.isNullOrEmpty()) {
            // GONE also removes the view from the layout, so no empty gap is left above the
            // message.
            binding.ivPayload.visibility = View.GONE
        } else {
            binding.ivPayload.visibility = View.VISIBLE
            Glide.with(this)
                .load(Config.BASE_URL + image)
                .error(R.drawable.img_empty)
                .placeholder(R.drawable.img_empty)
                .into(binding.ivPayload)
        }
    }
}
