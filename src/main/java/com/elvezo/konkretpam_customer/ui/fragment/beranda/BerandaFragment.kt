/*
 * Shows the home screen: a search entry, a notification dot, an auto-advancing banner pager, a
 * horizontal list of frequently rented pump types and a two-column grid of all pump types.
 * onViewCreated wires the listeners, renders the still-empty lists, subscribes to the view model
 * and then requests the home data. Each successful response refills the three backing lists,
 * stores the unread count and setting in App.pref, and re-renders through setData. The
 * notification dot is driven by App.pref.notif, both on resume and after each render.
 */
package com.elvezo.konkretpam_customer.ui.fragment.beranda

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.adapter.ConcretePumpAdapter
import com.elvezo.konkretpam_customer.adapter.ConcretePumpGridAdapter
import com.elvezo.konkretpam_customer.adapter.SliderAdapter
import com.elvezo.konkretpam_customer.app.App
import com.elvezo.konkretpam_customer.databinding.FragmentBerandaBinding
import com.elvezo.konkretpam_customer.model.ConcretePumpType
import com.elvezo.konkretpam_customer.model.Slider
import com.elvezo.konkretpam_customer.ui.activity.notifikasi.NotifikasiActivity
import com.elvezo.konkretpam_customer.ui.activity.search.SearchActivity
import com.elvezo.konkretpam_customer.utilities.Go
import com.elvezo.konkretpam_customer.utilities.Helper
import com.elvezo.konkretpam_customer.utilities.SweetAlert
import java.util.Timer
import java.util.TimerTask

class BerandaFragment : Fragment() {

    private var _binding: FragmentBerandaBinding? = null
    /**
     * Reading this before onCreateView, or after _binding is cleared, throws because of the !!.
     */
    private val binding get() = _binding!!

    private lateinit var viewModel: BerandaViewModel

    /**
     * These lists back the adapters and the pager; they stay empty until the first successful
     * response, then are cleared and refilled on each one.
     */
    private val listFrequentlyRented = ArrayList<ConcretePumpType>()
    private val listConcretePump = ArrayList<ConcretePumpType>()
    private val listSlider = ArrayList<Slider>()
    /**
     * Replaced on each setSlider call and cancelled when the view is destroyed.
     */
    private var timer: Timer? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_beranda, container, false)

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Re-checked on resume so a count stored in App.pref while this screen was hidden is
        // shown; any count of 1 or more shows the dot.
        if(App.pref.notif >= 1)
            binding.viewNotif.visibility = View.VISIBLE
        else
            binding.viewNotif.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the timer so it no longer posts page changes once the view is gone.
        timer?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment, so it survives configuration changes; response keeps its last
        // value, and a recreated view gets it as soon as it observes.
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(BerandaViewModel::class.java)
        // Must be set before getHome, because failures are turned into text with this context.
        viewModel.context = requireContext()

        // Order matters: listeners first, then a render of the empty lists that hides their
        // sections, then the observers, then the request.
        action()
        setData()
        observeData()

        viewModel.getHome()
    }

    private fun observeData() {
        viewModel.loading.observe(viewLifecycleOwner) {
            // loading drives the pull-to-refresh spinner; the shimmer placeholder is hidden when
            // loading first ends and is never shown again here.
            binding.swipeRefresh.isRefreshing = it

            if(it.not())
                binding.shimmer.visibility = View.GONE
        }

        viewModel.response.observe(viewLifecycleOwner) { data ->
            if(data != null) {
                // Each list is cleared before being refilled, so a refresh replaces items rather
                // than adding duplicates.
                listFrequentlyRented.clear()
                listFrequentlyRented.addAll(data.data.frequently_renteds)

                listSlider.clear()
                listSlider.addAll(data.data.sliders)

                listConcretePump.clear()
                listConcretePump.addAll(data.data.concrete_pump_types)

                App.pref.notif = data.data.unread_notification

                App.pref.setting = data.data.setting

                // Any difference from the installed version string counts, not only an older
                // install; the blocking dialog appears only when force update is on, and on
                // confirm it closes the activity and opens the store.
                if(App.pref.setting.android_version_customer != Helper.getAppVersion(requireContext())) {
                    if(App.pref.setting.android_force_update_customer) {
                        SweetAlert.warning(requireContext(), getString(R.string.teks_version_update), App.pref.setting.android_update_message_customer, false,
                            object : SweetAlert.AlertCallbacks {
                                override fun onPositiveCliked() {
                                    requireActivity().finish()
                                    Helper.openAppAtStore(requireContext())
                                }
                            })
                    }
                }

                // Re-renders from the refilled lists, which also restarts the slider timer.
                setData()
            }
        }

        viewModel.error.observe(viewLifecycleOwner) {
            if(it != null)
                SweetAlert.error(requireActivity(), getString(R.string.teks_error), it)
        }
    }

    /**
     * Every step overwrites what the previous call set: visibility by emptiness, new adapters and
     * layout managers, a restarted slider and the dot.
     */
    private fun setData() {
        binding.layoutSearch.setOnClickListener {
            Go(requireContext()).move(SearchActivity::class.java)
        }

        if(listFrequentlyRented.isEmpty())
            binding.layoutSeringDisewa.visibility = View.GONE
        else
            binding.layoutSeringDisewa.visibility = View.VISIBLE

        binding.rvProduk.apply {
            adapter = ConcretePumpAdapter(listFrequentlyRented)
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        }

        binding.rvProdukGrid.apply {
            adapter = ConcretePumpGridAdapter(listConcretePump)
            // Two columns, so 5 pump types fill three rows with one item in the last.
            layoutManager = GridLayoutManager(requireContext(), 2, GridLayoutManager.VERTICAL, false)
        }

        if(listSlider.isEmpty())
            binding.pagerSlider.visibility = View.GONE
        else
            binding.pagerSlider.visibility = View.VISIBLE

        setSlider()

        if(App.pref.notif >= 1)
            binding.viewNotif.visibility = View.VISIBLE
        else
            binding.viewNotif.visibility = View.GONE
    }

    private fun action() {
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.getHome()
        }

        binding.ivNotif.setOnClickListener {
            Go(requireContext()).move(NotifikasiActivity::class.java)
        }
    }

    /**
     * Each call builds a new adapter and loop, and currentPage starts again at 0.
     */
    private fun setSlider() {
        var currentPage = 0

        val adapter = SliderAdapter(listSlider, requireContext())
        binding.pagerSlider.adapter = adapter
        // setPadding takes raw pixels, not dp.
        binding.pagerSlider.setPadding(30, 0, 30, 0)

        // Bound to the calling main thread's looper, so posted page changes touch the view on the
        // UI thread.
        val handler = Handler(Looper.myLooper()!!)

        val runnable = Runnable {
            // Wraps around: with 3 slides it shows 0, 1, 2, then currentPage equals the count of
            // 3, is reset, and 0 is shown again; currentPage++ passes the old value and then
            // increments.
            if (currentPage == adapter.count)
                currentPage = 0

            binding.pagerSlider.setCurrentItem(currentPage++, true)
        }

        // The first page change comes after 5 s, then every 10 s. Timer runs on a background
        // thread, so the page change is posted to the handler. The previous timer is stopped.
        timer?.cancel()
        timer = Timer().also { it.schedule(object : TimerTask() {
            override fun run() {
                handler.post(runnable)
            }
        }, 5000, 10000) }
    }
}
