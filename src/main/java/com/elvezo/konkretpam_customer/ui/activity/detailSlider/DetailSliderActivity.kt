/*
 * Shows one slider item passed in through the launching intent: the item is read once in onCreate,
 * and setData copies its title, reformatted creation time, description and image into the bound
 * views.
 */
package com.elvezo.konkretpam_customer.ui.activity.detailSlider

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.databinding.ActivityDetailSliderBinding
import com.elvezo.konkretpam_customer.model.Slider
import com.elvezo.konkretpam_customer.utilities.BaseActivity
import com.elvezo.konkretpam_customer.utilities.Config
import com.elvezo.konkretpam_customer.utilities.Helper

class DetailSliderActivity : BaseActivity() {
    private lateinit var binding: ActivityDetailSliderBinding
    private var data:Slider = Slider()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_slider)
        binding = DataBindingUtil.setContentView(this,R.layout.activity_detail_slider)

        // If the extra is missing, an empty Slider is used so setData still runs and leaves the
        // views with default values.
        data = intent.getParcelableExtra(Config.extra_model) ?: Slider()
        setToolbar(binding.toolbar,getString(R.string.teks_detail_slider))
        setData()
    }

    private fun setData() {
        binding.tvTitle.text = data.title
        // Reorders the stored timestamp so the time comes first, drops the seconds and shows the
        // month as its short name.
        binding.tvTanggal.text = Helper.convert(data.created_at,"yyyy-MM-dd HH:mm:ss","HH:mm dd MMM yyyy")
        binding.tvCaption.text = data.description
        Glide.with(this)
            .load(Config.BASE_URL + data.image).placeholder(R.drawable.img_empty).error(
                R.drawable.img_empty).into(binding.ivThumb)
    }
}
