/*
 * Shows the user's order history as a paged list that grows when the scroll view reaches its
 * bottom and starts over on swipe-to-refresh. Each page request goes to RiwayatViewModel, whose
 * loading, response and error LiveData drive the refresh spinner, the shimmers, the empty-state
 * layout and an error alert. The fragment owns list, which it shares with the adapter, and uses
 * currentPage, endPage and loadingPagination to decide whether a response replaces or extends the
 * list and whether another page may be requested.
 */
package com.elvezo.konkretpam_customer.ui.fragment.riwayat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.adapter.RiwayatOrderAdapter
import com.elvezo.konkretpam_customer.databinding.FragmentRiwayatBinding
import com.elvezo.konkretpam_customer.model.Order
import com.elvezo.konkretpam_customer.utilities.SweetAlert

class RiwayatFragment : Fragment() {

    private var _binding: FragmentRiwayatBinding? = null
    /**
     * Throws if used before onCreateView assigns _binding or after onDestroyView clears it.
     */
    private val binding get() = _binding!!

    private lateinit var viewModel: RiwayatViewModel
    private lateinit var adapterRiwayat: RiwayatOrderAdapter
    /**
     * The adapter holds this same instance, so the list is changed in place and never reassigned.
     */
    private var list: ArrayList<Order> = ArrayList()
    private var endPage = false
    /**
     * Set while a scroll-triggered request is in flight, so that repeated scroll events do not
     * send duplicate requests; it is cleared when loading turns false.
     */
    private var loadingPagination = false
    /**
     * This is the next page to request; while it is 1, the next response replaces list instead of
     * appending to it.
     */
    private var currentPage = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_riwayat, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(RiwayatViewModel::class.java)
        // The view model builds its error texts from this context's string resources.
        viewModel.context = requireContext()

        adapterRiwayat = RiwayatOrderAdapter(list)

        action()
        observeData()
        viewModel.riwayat(currentPage)
    }

    private fun action(){
        binding.swipeRefresh.setOnRefreshListener {
            // Resetting to page 1 makes the coming response replace the list, and clearing endPage
            // lets scrolling load further pages again.
            currentPage = 1
            endPage = false
            viewModel.riwayat(currentPage)
        }

        binding.scrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v: NestedScrollView, _, scrollY, _, _ ->
                if (v.getChildAt(v.childCount - 1).bottom - (v.height + v.scrollY) == 0) {
                    if (!endPage && !loadingPagination) {
                        loadingPagination = true
                        binding.shimmerBottom.visibility = View.VISIBLE
                        viewModel.riwayat(currentPage)
                    }
                }
            }
        )
    }

    private fun observeData(){
        viewModel.loading.observe(viewLifecycleOwner) {
            if (it) {
                binding.swipeRefresh.isRefreshing = true
            } else {
                binding.swipeRefresh.isRefreshing = false
                // Clearing this flag here re-enables the scroll trigger once any request, paging
                // or not, has finished.
                loadingPagination = false
                binding.shimmer.visibility = View.GONE
                binding.shimmerBottom.visibility = View.GONE
            }
        }

        viewModel.response.observe(viewLifecycleOwner) {
            if (it == null) return@observe

            // This branch runs only for the first load or after a refresh, since every response
            // moves currentPage past 1.
            if (currentPage == 1){
                list.clear()
                list.addAll(it.data.bookings.data)
                if (list.isEmpty()){
                    binding.layoutKosong.visibility = View.VISIBLE
                } else {
                    binding.layoutKosong.visibility = View.GONE
                }
            } else {
                list.addAll(it.data.bookings.data)
                if (it.data.bookings.data.isEmpty()){
                    // Only an empty appended page stops paging; an empty first page shows
                    // layoutKosong but leaves endPage false.
                    endPage = true
                }
            }

            // The next page comes from the server's page number, e.g. current_page 2 gives 3, not
            // from a local counter.
            currentPage = it.data.bookings.current_page + 1
            adapterRiwayat.notifyDataSetChanged()
            setData()
        }

        viewModel.error.observe(viewLifecycleOwner) {
            // Null messages, e.g. from a view model without context, are skipped.
            if (it != null) SweetAlert.error(requireActivity(), getString(R.string.teks_error), it)
        }
    }

    private fun setData(){
        binding.rvRiwayat.apply {
            adapter = adapterRiwayat
            layoutManager = LinearLayoutManager(requireContext())
        }
    }
}
