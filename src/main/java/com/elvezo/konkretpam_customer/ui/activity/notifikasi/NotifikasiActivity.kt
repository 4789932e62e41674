package com.elvezo.konkretpam_customer.ui.activity.notifikasi

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.adapter.NotifikasiAdapter
import com.elvezo.konkretpam_customer.app.App
import com.elvezo.konkretpam_customer.databinding.ActivityNotifikasiBinding
import com.elvezo.konkretpam_customer.model.Notifikasi
import com.elvezo.konkretpam_customer.model.Order
import com.elvezo.konkretpam_customer.ui.activity.detailNotifikasi.DetailNotifikasiActivity
import com.elvezo.konkretpam_customer.ui.activity.detailOrder.DetailOrderActivity
import com.elvezo.konkretpam_customer.utilities.BaseActivity
import com.elvezo.konkretpam_customer.utilities.Go
import com.elvezo.konkretpam_customer.utilities.SweetAlert

class NotifikasiActivity : BaseActivity() {

    private lateinit var binding: ActivityNotifikasiBinding
    private lateinit var viewModel: NotifikasiViewModel
    private lateinit var adapterNotifikasi: NotifikasiAdapter

    private val listNotifikasi: ArrayList<Notifikasi> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notifikasi)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_notifikasi)
        viewModel =
            ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[NotifikasiViewModel::class.java]
        viewModel.context = this

        setToolbar(binding.toolbar, getString(R.string.teks_notifikasi))

        action()
        observeData()
        viewModel.listNotif()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun observeData() {
        // Loading false also hides the shimmer, and nothing here shows it again.
        viewModel.loading.observe(this) {
            if (it != null) {
                if (it) {
                    binding.swipeRefresh.isRefreshing = true
                } else {
                    binding.swipeRefresh.isRefreshing = false
                    binding.shimmer.visibility = View.GONE
                }
            }
        }

        viewModel.response.observe(this) { response ->
            if (response != null) {
                // Clear and refill in place so the same list instance stays shared with the
                // adapter.
                listNotifikasi.clear()
                listNotifikasi.addAll(response.data.notifications)

                if (response.data.notifications.isEmpty()) {
                    binding.layoutKosong.visibility = View.VISIBLE
                } else {
                    binding.layoutKosong.visibility = View.GONE
                }
                // A new adapter is built for every response, including swipe refreshes.
                setData()
            }
        }

        viewModel.error.observe(this) {
            if (it != null) {
                SweetAlert.error(this, "Error", it)
            }
        }

    }


    private fun action() {
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.listNotif()
        }

        binding.btnReadAll.setOnClickListener {
            viewModel.readAllNotif()

            // Items are marked seen locally right away, without waiting for readAllNotif, and the
            // stored unread count is reset to zero.
            listNotifikasi.forEach {
                it.set_seen(true)
            }
            adapterNotifikasi.notifyDataSetChanged()

            binding.btnReadAll.visibility = View.GONE

            App.pref.notif = 0

        }
    }


    private fun setData() {
        checkUnRead()

        adapterNotifikasi = NotifikasiAdapter(listNotifikasi, object : NotifikasiAdapter.NotifikasiCallback {
            @SuppressLint("NotifyDataSetChanged")
            override fun onClick(notifikasi: Notifikasi, pos: Int) {

                if (!notifikasi.is_seen()) {
                    notifikasi.set_seen(true)

                    // Only an item not yet seen lowers the stored count, by one, so repeat taps
                    // don't lower it again.
                    App.pref.notif = App.pref.notif - 1

                    // pos indexes listNotifikasi, the same list the adapter was built from.
                    listNotifikasi[pos] = notifikasi
                    adapterNotifikasi.notifyItemChanged(pos)

                    checkUnRead()

                    viewModel.readNotif(notifikasi.id.toString())
                }

                // For "Booking", reference_id must parse as an Int; it becomes the order id passed
                // to the order detail screen.
                if (notifikasi.type == "Booking") {
                    val item = Order()
                    item.id = notifikasi.reference_id.toInt()

                    Go(this@NotifikasiActivity).move(
                        DetailOrderActivity::class.java, data = item
                    )
                } else {
                    //Jika bukan booking, ke detail notifikasi
                    Go(this@NotifikasiActivity).move(
                        DetailNotifikasiActivity::class.java, data = notifikasi
                    )
                }


            }

        })
        binding.rvNotif.adapter = adapterNotifikasi
        binding.rvNotif.layoutManager = LinearLayoutManager(this)
    }

    //Check apakah ada notif yg belum read
    private fun checkUnRead() {
        var unread = 0
        listNotifikasi.forEach {
            if (!it.is_seen()) {
                unread++
            }
        }
        // The read-all button shows only with two or more unread items; with exactly one it stays
        // hidden.
        if (unread > 1) {
            binding.btnReadAll.visibility = View.VISIBLE
        } else {
            binding.btnReadAll.visibility = View.GONE
        }
    }
}
