/*
 * Shows the user's favourite concrete pump types in a two-column grid that can be narrowed by
 * typed text. SearchFavoritViewModel fetches the favourites, and this screen observes its loading,
 * response and error LiveData. Each response refills listConcretePump in place, which is the list
 * the adapter holds, and then the adapter is notified. Favourites reload on every onResume and on
 * each swipe refresh, and tapping an item opens its detail screen.
 */
package com.elvezo.konkretpam_customer.ui.activity.searchFavorit

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager

import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.adapter.ConcretePumpGridAdapter
import com.elvezo.konkretpam_customer.databinding.ActivitySearchFavoritBinding
import com.elvezo.konkretpam_customer.model.ConcretePumpType
import com.elvezo.konkretpam_customer.ui.activity.detailConcretePump.DetailConcretePumpActivity
import com.elvezo.konkretpam_customer.utilities.BaseActivity
import com.elvezo.konkretpam_customer.utilities.Go
import com.elvezo.konkretpam_customer.utilities.SweetAlert

class SearchFavoritActivity : BaseActivity(), ConcretePumpGridAdapter.SearchCallback {
    private lateinit var binding : ActivitySearchFavoritBinding
    private lateinit var viewModel : SearchFavoritViewModel

    private lateinit var adapterSearch : ConcretePumpGridAdapter
    /**
     * The adapter keeps this same instance, so updates clear and refill it rather than assigning a
     * new list.
     */
    private val listConcretePump = ArrayList<ConcretePumpType>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_favorit)
        binding = DataBindingUtil.setContentView(this,R.layout.activity_search_favorit)

        setToolbar(binding.toolbar, getString(R.string.teks_cari_favorit))

        // NewInstanceFactory builds the ViewModel with its no-argument constructor, and the
        // provider returns the same instance across configuration changes.
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(SearchFavoritViewModel::class.java)
        // The ViewModel uses this context to resolve its fallback error strings, so it is set
        // before onResume triggers the first request.
        viewModel.context = this

        // setData must run first because the observers and the text watcher dereference the
        // lateinit adapterSearch.
        setData()
        observeData()
        action()
    }

    override fun onResume() {
        super.onResume()
        // onResume follows onCreate on first launch and runs again on returning, for example from
        // the detail screen, so the list is fetched afresh each time.
        viewModel.getFavorit()
    }

    private fun action() {
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.getFavorit()
        }

        binding.edtSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {

            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Each change passes the whole current text to the adapter's filter, not just the
                // edited part.
                adapterSearch.filter.filter(p0)
            }

        })
    }

    private fun observeData() {
        // The shimmer is hidden once the first load finishes, and nothing here shows it again.
        viewModel.getLoading().observe(this, Observer { loading ->
            if (loading) {
                binding.swipeRefresh.isRefreshing = true
            } else {
                binding.swipeRefresh.isRefreshing = false
                binding.shimmer.visibility = View.GONE
            }
        })

        viewModel.response.observe(this, Observer { response ->
            if (response != null) {
                listConcretePump.clear()
                listConcretePump.addAll(response.data.favourites)
                // layoutKosong reflects the full favourites list, while layoutSearchKosong in
                // empty() reflects the filter result.
                if (listConcretePump.isEmpty()) {
                    binding.layoutKosong.visibility = View.VISIBLE
                } else {
                    binding.layoutKosong.visibility = View.GONE
                }
                // A full refresh is used because the entire contents were replaced.
                adapterSearch.notifyDataSetChanged()
            }
        })

        viewModel.getError().observe(this, Observer {
            if (it != null) {
                SweetAlert.error(this, "Error", it)
            }
        })
    }

    private fun setData() {
        adapterSearch = ConcretePumpGridAdapter(listConcretePump, this)
        binding.rvSearch.apply {
            adapter = adapterSearch
            // Two columns, scrolling vertically.
            layoutManager = GridLayoutManager(this@SearchFavoritActivity, 2, GridLayoutManager.VERTICAL, false)
        }
    }

    /**
     * SearchCallback override: true shows the no-match layout and false hides it.
     */
    override fun empty(empty: Boolean) {
        if (empty) {
            binding.layoutSearchKosong.visibility = View.VISIBLE
        } else {
            binding.layoutSearchKosong.visibility = View.GONE
        }
    }

    override fun click(data: ConcretePumpType) {
        Go(this).move(DetailConcretePumpActivity::class.java, data = data)
    }


}
