/*
 * Shows the user's favourite concrete pumps in a two-column grid, with the data loaded by
 * WishlistViewModel. onViewCreated gets the view model, gives it the context, registers the
 * LiveData observers, wires the click and refresh listeners, and then asks for the first load. The
 * observers turn loading, response and error values into the spinner, the grid or an alert. The
 * binding is only valid between onCreateView and onDestroyView.
 */
package com.elvezo.konkretpam_customer.ui.fragment.wishlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.adapter.ConcretePumpGridAdapter
import com.elvezo.konkretpam_customer.databinding.FragmentWishlistBinding
import com.elvezo.konkretpam_customer.model.ConcretePumpType
import com.elvezo.konkretpam_customer.ui.activity.searchFavorit.SearchFavoritActivity
import com.elvezo.konkretpam_customer.utilities.Go
import com.elvezo.konkretpam_customer.utilities.SweetAlert

class WishlistFragment : Fragment() {
    private var _binding: FragmentWishlistBinding? = null
    /**
     * Throws if read while _binding is null, that is before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    private lateinit var viewModel: WishlistViewModel

    private var listKonkretPam = arrayListOf<ConcretePumpType>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_wishlist,
            container,
            false
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the old view hierarchy be released while the fragment
        // instance itself lives on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment's ViewModelStore, so the same instance and its data survive view
        // recreation.
        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        ).get(WishlistViewModel::class.java)
        // The view model only uses this to resolve error strings.
        viewModel.context = requireContext()

        observeData()
        action()
        viewModel.getFavorit()
    }

    private fun observeData() {
        // While loading, only the pull-to-refresh spinner shows. When loading ends, the shimmer is
        // hidden as well, and nothing here shows it again on later refreshes.
        viewModel.loading.observe(viewLifecycleOwner, { isLoading ->
            isLoading?.let {
                if (it) binding.swipeRefresh.isRefreshing = true
                else {
                    binding.shimmer.visibility = View.GONE
                    binding.swipeRefresh.isRefreshing = false
                }
            }
        })

        // Each response replaces the adapter and the layout manager rather than updating the
        // existing ones. The initial null value is skipped by let.
        viewModel.response.observe(viewLifecycleOwner, { data ->
            data?.let {
                binding.rvWishlist.apply {
                    adapter = ConcretePumpGridAdapter(it.data.favourites)
                    layoutManager = GridLayoutManager(requireContext(), 2, GridLayoutManager.VERTICAL, false)
                }

                // Show the empty-state layout when there are no favourites
                if (it.data.favourites.isEmpty())
                    binding.layoutKosong.visibility = View.VISIBLE
                else binding.layoutKosong.visibility = View.GONE
            }
        })

        viewModel.error.observe(viewLifecycleOwner, { error ->
            error?.let {
                // A message arriving as null is skipped. An observer attached later, for example
                // after view recreation, also receives the latest stored message.
                SweetAlert.error(requireActivity(), getString(R.string.teks_error), it)
            }
        })
    }

    private fun action() {
        binding.layoutSearch.setOnClickListener {
            Go(requireContext()).move(SearchFavoritActivity::class.java)

        }
        // Re-runs the same request, and the loading observer stops the spinner when it ends.
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.getFavorit()
        }
    }

    private fun setData() {
        binding.rvWishlist.apply {
            adapter = ConcretePumpGridAdapter(listKonkretPam)
            layoutManager = GridLayoutManager(requireContext(), 2, GridLayoutManager.VERTICAL, false)
        }
    }
}
