/*
 * Lists concrete pump types in a two-column grid, filters them by the text the user types, and
 * opens the detail screen for a tapped item. SearchViewModel fetches the list, and observeData
 * refills listConcretePump, the list the adapter was built on, then notifies the adapter. The
 * loading flag drives the swipe-refresh spinner and hides the shimmer once loading ends, and
 * errors show an alert. When the intent carries coordinates, their address is looked up and shown,
 * and the same coordinates go on to the detail screen.
 */
package com.elvezo.konkretpam_customer.ui.activity.search

import android.content.Intent
import android.location.Geocoder
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.adapter.ConcretePumpGridAdapter
import com.elvezo.konkretpam_customer.databinding.ActivitySearchBinding
import com.elvezo.konkretpam_customer.model.ConcretePumpType
import com.elvezo.konkretpam_customer.ui.activity.detailConcretePump.DetailConcretePumpActivity
import com.elvezo.konkretpam_customer.utilities.BaseActivity
import com.elvezo.konkretpam_customer.utilities.Config
import com.elvezo.konkretpam_customer.utilities.Helper
import com.elvezo.konkretpam_customer.utilities.SweetAlert
import java.io.IOException
import java.util.Locale

/**
 * Menampilkan pencarian Concrete Pump
 */
class SearchActivity : BaseActivity(), ConcretePumpGridAdapter.SearchCallback {

    private lateinit var binding: ActivitySearchBinding
    private lateinit var viewModel: SearchViewModel
    private lateinit var adapterSearch : ConcretePumpGridAdapter
    /**
     * Handed to the adapter in setData and later cleared and refilled in place by observeData,
     * never replaced.
     */
    private val listConcretePump = arrayListOf<ConcretePumpType>()
    private lateinit var geoCoder : Geocoder
    private var address = ""

    /**
     * 0.0 stands for "no coordinate"; checkLatLong treats either value being exactly 0.0 as no
     * location.
     */
    private var latitude = 0.0
    private var longitude = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)

        // Set Toolbar
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search)
        setToolbar(binding.toolbar, getString(R.string.teks_cari_concrete_pump))

        // NewInstanceFactory builds the ViewModel through its no-argument constructor, so the
        // context for error strings is assigned on the next line.
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(SearchViewModel::class.java)
        viewModel.context = this

        // setData must run before observeData and action, because their callbacks read the
        // lateinit adapterSearch and would throw if it were unset; the fetch starts last so its
        // result reaches a ready adapter.
        setData()
        observeData()
        checkLatLong()
        action()

        viewModel.concretePumpType()
    }

    private fun checkLatLong() {
        latitude = intent.getDoubleExtra("latitude", 0.0)
        longitude = intent.getDoubleExtra("longitude", 0.0)

        // Both coordinates must be non-zero, for example latitude -6.2 with longitude 0.0 hides
        // the location row.
        if (latitude != 0.0 && longitude != 0.0) {
            geoCoder = Geocoder(this, Locale.getDefault())

            // Asks for at most one address; an IOException from the lookup is turned into null.
            val addresses = try { geoCoder.getFromLocation(latitude, longitude, 1) } catch (e: IOException) { null }
            // A failed lookup or a null or empty result shows the fixed not-found text instead.
            address = if (addresses != null && addresses.size != 0) {
                addresses[0].getAddressLine(0)
            } else {
                "Lokasi Tidak Ditemukan"
            }

            binding.layoutLokasi.visibility = View.VISIBLE
            binding.tvAlamat.text = address

        } else binding.layoutLokasi.visibility = View.GONE



    }

    private fun action() {
        // On Refresh
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.concretePumpType()
        }

        // On Searching
        binding.edtSearch.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
                p0?.let {
                    // Runs the whole current text through the adapter's filter on every change,
                    // including empty text after clearing.
                    adapterSearch.filter.filter(it.toString())
                    Helper.log("search", adapterSearch.listFiltered.size.toString())
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

        })
    }

    private fun observeData() {
        viewModel.loading.observe(this, {
            // Shimmer is hidden only when loading turns false, so it covers the grid until the
            // first request ends.
            if (it) binding.swipeRefresh.isRefreshing = true
            else {
                binding.swipeRefresh.isRefreshing = false
                binding.shimmer.visibility = View.GONE
            }
        })

        viewModel.response.observe(this, {
            // Skips the null the ViewModel sets at start.
            it?.let {
                listConcretePump.clear()
                // Replaces the list with the newest response, so each refresh shows fresh items
                // without duplicates.
                listConcretePump.addAll(it.data.concrete_pump_types)
                adapterSearch.notifyDataSetChanged()

            }
        })

        viewModel.error.observe(this, {
            it?.let {
                SweetAlert.error(this, getString(R.string.teks_error), it)
            }
        })
    }

    private fun setData() {
        adapterSearch = ConcretePumpGridAdapter(listConcretePump, this)
        binding.rvSearch.adapter = adapterSearch
        binding.rvSearch.layoutManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)
    }

    /**
     * Called by the adapter to toggle the empty-state layout.
     */
    override fun empty(empty: Boolean) {
        if (empty) binding.layoutKosong.visibility = View.VISIBLE
        else binding.layoutKosong.visibility = View.GONE
    }

    override fun click(data: ConcretePumpType) {
        val i = Intent(this, DetailConcretePumpActivity::class.java)
        // Forwards the coordinates as read, 0.0 when none were given.
        i.putExtra("latitude", latitude)
        i.putExtra("longitude", longitude)
        // The cast selects the Parcelable overload of putExtra.
        i.putExtra(Config.extra_model, data as Parcelable)
        startActivity(i)
    }


}
