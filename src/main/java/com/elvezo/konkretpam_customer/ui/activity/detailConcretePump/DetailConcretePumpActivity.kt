/*
 * Shows the details of one concrete pump type. onCreate reads the passed model and coordinates
 * from the intent, draws that model at once through setData, and then asks the view model to
 * reload it by id. Observers swap between a shimmer and the content while loading, redraw the
 * screen when a fresh response arrives, and switch the favourite icon after a favourite call. The
 * heart, booking and review actions all use the current dataConcretePump, so they act on whichever
 * copy was stored last.
 */
package com.elvezo.konkretpam_customer.ui.activity.detailConcretePump

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.adapter.ReviewAdapter
import com.elvezo.konkretpam_customer.databinding.ActivityDetailConcretePumpBinding
import com.elvezo.konkretpam_customer.model.ConcretePumpType
import com.elvezo.konkretpam_customer.ui.activity.booking.BookingActivity
import com.elvezo.konkretpam_customer.ui.activity.reviewConcretePump.ReviewConcretePumpActivity
import com.elvezo.konkretpam_customer.utilities.BaseActivity
import com.elvezo.konkretpam_customer.utilities.Config
import com.elvezo.konkretpam_customer.utilities.Go
import com.elvezo.konkretpam_customer.utilities.Helper
import com.elvezo.konkretpam_customer.utilities.SweetAlert

class DetailConcretePumpActivity : BaseActivity() {


    private lateinit var binding :ActivityDetailConcretePumpBinding
    private lateinit var viewModel : DetailConcretePumpViewModel
    private var expandDesc = false
    /**
     * An empty default model lets setData run before the intent or the network supplies real data.
     */
    private var dataConcretePump = ConcretePumpType()
    private var id = 0
    /**
     * The coordinates are only passed on unchanged to BookingActivity; they are 0.0 when the extra
     * is missing.
     */
    private var latitude = 0.0
    private var longitude = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_concrete_pump)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_detail_concrete_pump)
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[DetailConcretePumpViewModel::class.java]
        viewModel.context = this

        // Without a model extra the empty default is kept, and the detail request then uses that
        // default model's id.
        dataConcretePump = intent.getParcelableExtra(Config.extra_model) ?: ConcretePumpType()
        id = intent.getIntExtra(Config.extra_id, 0)
        latitude = intent.getDoubleExtra("latitude", 0.0)
        longitude = intent.getDoubleExtra("longitude", 0.0)

        statusPutih()
        // Observers are attached before setData and detail, so the loading, response and error
        // values triggered by the request reach the screen.
        observeData()
        setData()
        action()

        // The reload uses the id of the parcelled model, not the value read from Config.extra_id.
        viewModel.detail(dataConcretePump.id)
    }

    @SuppressLint("SetTextI18n")
    private fun observeData(){
        viewModel.getLoading().observe(this, Observer {
            it?.let {
                // While loading, the heart is disabled and hidden together with the scroll content
                // and footer, so no favourite toggle can start from a half-drawn screen.
                if (it){
                    binding.ivFavorit.isEnabled = false

                    binding.ivFavorit.visibility = View.GONE
                    binding.shimmer.visibility = View.VISIBLE
                    binding.scrollMain.visibility = View.GONE
                    binding.footer.visibility = View.GONE
                } else {
                    binding.ivFavorit.isEnabled = true

                    binding.ivFavorit.visibility = View.VISIBLE
                    binding.shimmer.visibility = View.GONE
                    binding.scrollMain.visibility = View.VISIBLE
                    binding.footer.visibility = View.VISIBLE
                }
            }
        })

        viewModel.response.observe(this, Observer {
            it?.let {
                // The whole model is replaced and redrawn, so the server's is_favourite overrides
                // any local toggle made earlier.
                dataConcretePump = it.data.concrete_pump_type
                setData()

            }
        })

        viewModel.getError().observe(this, Observer {
            it?.let {
                SweetAlert.error(this,
                    "error", it)
            }
        })

        viewModel.getLoadingFavorit().observe(this, Observer {
            it?.let {
                if (it){
                    SweetAlert.onLoading(this)
                } else {
                    SweetAlert.dismis()
                }
            }
        })

        viewModel.responseFavorit.observe(this, Observer {
            it?.let {
                SweetAlert.success(
                    this,
                    "Sukses",
                    it.message
                )
                // The outcome is told apart only by the server message. If it contains "dimasukan"
                // in any case, the pump is treated as favourited; any other message is treated as
                // removed.
                if (it.message.contains("dimasukan", ignoreCase = true)){
                    dataConcretePump.is_favourite = true
                    binding.ivFavorit.setImageResource(R.drawable.ic_favorit_fill)
                    binding.ivFavorit.imageTintList = ContextCompat.getColorStateList(this, R.color.red)
                } else {
                    dataConcretePump.is_favourite = false
                    binding.ivFavorit.setImageResource(R.drawable.ic_favorit)
                    binding.ivFavorit.imageTintList = ContextCompat.getColorStateList(this, R.color.dark)
                }
            }
        })
    }

    private fun setData(){
        binding.tvBerat.text = getString(
            R.string.teks_satuan_berat,
            Helper.convertDesimal(
                dataConcretePump.total_weight
            )
        )

        binding.tvDesc.text = dataConcretePump.description
        // Ellipsis is only known after layout, so the "see more" link is set in a layout listener.
        // It stays visible while expanded, because the full text is then no longer ellipsized but
        // the link is still needed to collapse it.
        binding.tvDesc.viewTreeObserver.addOnGlobalLayoutListener {
            if (with(Helper) { binding.tvDesc.isEllipsized() } || expandDesc){
                binding.tvLihatSelengkapnya.visibility = View.VISIBLE
            } else {
                binding.tvLihatSelengkapnya.visibility = View.GONE
            }
        }

        binding.tvNama.text = dataConcretePump.name
        binding.tvCapacity.text = getString(
            R.string.teks_satuan_volume,
            Helper.convertDesimal(dataConcretePump.capacity)
        )

        binding.tvSpecCapacity.text = Helper.convertDesimal(dataConcretePump.capacity)
        binding.tvSpecHorizontal.text = Helper.convertDesimal(dataConcretePump.horizontal)
        binding.tvVertical.text = getString(
            R.string.teks_satuan_meter,
            Helper.convertDesimal(dataConcretePump.vertical)
        )

        binding.tvSpecVertical.text = Helper.convertDesimal(dataConcretePump.vertical)

        // Each dimension is formatted with %s, so it shows in its default string form before
        // filling the teks_dimensi placeholders.
        binding.tvDimensi.text = getString(
            R.string.teks_dimensi,
            String.format("%s", dataConcretePump.dimention.width),
            String.format("%s", dataConcretePump.dimention.length),
            String.format("%s", dataConcretePump.dimention.height)
        )

        // The icon and tint follow the same rule as the favourite observer: a red filled heart
        // when favourited, a dark outline otherwise.
        if (dataConcretePump.is_favourite){
            binding.ivFavorit.setImageResource(R.drawable.ic_favorit_fill)
            binding.ivFavorit.imageTintList = ContextCompat.getColorStateList(this, R.color.red)
        } else {
            binding.ivFavorit.setImageResource(R.drawable.ic_favorit)
            binding.ivFavorit.imageTintList = ContextCompat.getColorStateList(this, R.color.dark)
        }

        // The image path is appended to BASE_URL. img_empty shows while the image loads and stays
        // if loading fails.
        Glide.with(this)
            .load(Config.BASE_URL+dataConcretePump.image)
            .error(R.drawable.img_empty)
            .placeholder(R.drawable.img_empty)
            .into(binding.ivGambar)

        // A null list and an empty list end the same way: the review block and stars are hidden
        // and the no-rating text is shown. With three reviews, for example, the count text gets
        // "3" and the stars show Helper.ratingAverage of those three.
        dataConcretePump.reviews?.let {
            if (!it.isNullOrEmpty()){
                binding.rvReview.adapter = ReviewAdapter(it, 5)
                binding.rvReview.layoutManager = LinearLayoutManager(this)
                binding.layourReview.visibility = View.VISIBLE
                binding.rbRating.visibility = View.VISIBLE
                binding.rbRating.rating = Helper.ratingAverage(it)
                binding.tvJumlahReview.text = getString(R.string.teks_jumlah_review, it.size.toString())
            } else {
                binding.layourReview.visibility = View.GONE
                binding.tvJumlahReview.text = getString(R.string.teks_belum_ada_rating)
                binding.rbRating.visibility = View.GONE
            }
        }?:kotlin.run {
            binding.layourReview.visibility = View.GONE
            binding.tvJumlahReview.text = getString(R.string.teks_belum_ada_rating)
            binding.rbRating.visibility = View.GONE
        }
    }

    private fun action(){
        binding.toolbarBack.setOnClickListener {
            onBackPressed()
        }

        binding.tvLihatSelengkapnya.setOnClickListener {
            // The link toggles between unlimited lines and a three-line limit and swaps its own
            // label, so its text always names the next action.
            if (!expandDesc){
                expandDesc = true
                binding.tvDesc.maxLines = Integer.MAX_VALUE
                binding.tvLihatSelengkapnya.text = getString(R.string.teks_tampilkan_lebih_sedikit)
            } else {
                expandDesc = false
                binding.tvDesc.maxLines = 3
                binding.tvLihatSelengkapnya.text = getString(R.string.teks_lihat_selengkapnya)
            }
        }

        binding.ivFavorit.setOnClickListener {
            // The call is chosen from the local is_favourite flag, which the favourite observer
            // updates after each response.
            if (dataConcretePump.is_favourite){
                viewModel.unfavorit(dataConcretePump.id)
            } else {
                viewModel.favorit(dataConcretePump.id)
            }
        }


        binding.btnBooking.setOnClickListener {
            startActivity(Intent(this, BookingActivity::class.java).apply {
                putExtra("latitude", latitude)
                putExtra("longitude", longitude)
                // The cast selects the Parcelable overload of putExtra, so BookingActivity
                // receives the current model together with the coordinates.
                putExtra(Config.extra_model, dataConcretePump as Parcelable)
            })
        }

        binding.tvLihatSelengkapnyaReview.setOnClickListener {
            // Passes the latest model, including any refreshed review list, to the review screen.
            Go(this).move(ReviewConcretePumpActivity::class.java,
                data = dataConcretePump)
        }
    }


}
