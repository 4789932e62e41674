/*
 * Shows one image full screen. Glide loads the URL passed under Config.extra_url into the preview,
 * showing img_empty while loading and when the load fails, and the close view finishes the
 * activity. Unlike the other screens, it extends AppCompatActivity rather than BaseActivity.
 */
package com.elvezo.konkretpam_customer.ui.activity

import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.databinding.ActivityPhotoViewBinding
import com.elvezo.konkretpam_customer.utilities.Config

class PhotoViewActivity : AppCompatActivity() {
    private lateinit var binding : ActivityPhotoViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_view)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_photo_view)

        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        val stringExtra = intent.getStringExtra(Config.extra_url)
        Glide.with(this)
            .load(stringExtra)
            .placeholder(R.drawable.img_empty)
            .error(R.drawable.img_empty)
            .into(binding.photoviewImgPreview)

        binding.photoviewImgClose.setOnClickListener {
            finish()
        }
    }

}
