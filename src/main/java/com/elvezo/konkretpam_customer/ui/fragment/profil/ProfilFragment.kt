/*
 * Shows the signed-in user's profile and the account menu, backed by ProfilViewModel.
 * onViewCreated wires the click handlers and LiveData observers, then starts a profile request.
 * When the response arrives, the profile is stored in App.pref and the views are redrawn. The
 * fragment then compares the device's Firebase messaging token with the one on the profile and
 * asks the ViewModel to upload it when they differ. Logging out clears all stored preferences and
 * opens LoginActivity.
 */
package com.elvezo.konkretpam_customer.ui.fragment.profil

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.app.App
import com.elvezo.konkretpam_customer.databinding.FragmentProfilBinding
import com.elvezo.konkretpam_customer.ui.activity.AboutUsActivity
import com.elvezo.konkretpam_customer.ui.activity.PrivacyPolicyActivity
import com.elvezo.konkretpam_customer.ui.activity.TermsConditionActivity
import com.elvezo.konkretpam_customer.ui.activity.editProfil.EditProfilActivity
import com.elvezo.konkretpam_customer.ui.activity.faq.FaqActivity
import com.elvezo.konkretpam_customer.ui.activity.help.HelpActivity
import com.elvezo.konkretpam_customer.ui.activity.login.LoginActivity
import com.elvezo.konkretpam_customer.utilities.Config
import com.elvezo.konkretpam_customer.utilities.Go
import com.elvezo.konkretpam_customer.utilities.Helper
import com.elvezo.konkretpam_customer.utilities.SweetAlert
import com.google.firebase.messaging.FirebaseMessaging

class ProfilFragment : Fragment() {

    /**
     * Holds the binding only between onCreateView and onDestroyView, so the view is not kept alive
     * after it is destroyed.
     */
    private var _binding: FragmentProfilBinding? = null
    /**
     * Throws if read while _binding is null, for example from a callback that runs after
     * onDestroyView.
     */
    private val binding get() = _binding!!

    private lateinit var viewModel: ProfilViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_profil, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        ).get(ProfilViewModel::class.java)
        // The ViewModel uses this context only to build localized error text; without it, its
        // error messages come out null.
        viewModel.context = requireContext()

        // Click handlers and observers are set up before the first request is started.
        action()
        observeData()
        viewModel.profil()
    }

    override fun onResume() {
        super.onResume()
        // Redraws from App.user each time the fragment comes back to the foreground, not only when
        // a network response arrives.
        setData()
    }

    private fun observeData() {
        viewModel.loading.observe(viewLifecycleOwner, {
            binding.swipeRefresh.isRefreshing = it
            // The shimmer is only ever hidden here and is never shown again, so it covers the
            // first load only.
            if (!it) binding.shimmer.visibility = View.GONE
        })

        viewModel.response.observe(viewLifecycleOwner, {
            // The ViewModel sets the response to null at start, so this first emission is skipped.
            if (it != null) {
                App.pref.user = it.data.profile
                setData()

                FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        // A null token becomes "", which still counts as a change if the profile
                        // holds a real token.
                        val fcm = task.result ?: ""

                        // Only uploads when the tokens differ, so an unchanged token costs no
                        // request.
                        if (fcm != it.data.profile.fcm_token) viewModel.updateFcm(fcm)
                    }
                }
            }
        })

        viewModel.error.observe(viewLifecycleOwner, {
            // Null errors are skipped; the ViewModel produces null when its context is missing.
            if (it != null) {
                SweetAlert.error(requireActivity(), getString(R.string.teks_error), it)
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun setData() {
        // Fills the version placeholder in the string resource with the value from
        // Helper.getAppVersion.
        binding.tvVersi.text = getString(R.string.teks_app_versi, Helper.getAppVersion(requireContext()))
        binding.tvNama.text = App.user.name
        binding.tvNomor.text = App.user.phone
        binding.tvAlamat.text = App.user.address
        binding.tvEmail.text = App.user.email

        // The avatar URL is BASE_URL followed by the stored avatar path. The default image is
        // shown while loading and when the load fails.
        Glide.with(requireContext())
            .load("${Config.BASE_URL}${App.user.avatar}")
            .error(R.drawable.img_profil_default)
            .placeholder(R.drawable.img_profil_default)
            .into(binding.ivAvatar)
    }

    private fun action() {
        // Pull-to-refresh runs the same request as the first load, and the loading observer then
        // ends the spinner.
        binding.swipeRefresh.setOnRefreshListener { viewModel.profil() }

        binding.btnKeluar.setOnClickListener {
            val builder = AlertDialog.Builder(activity)
            builder.setCancelable(true)
            builder.setMessage(getString(R.string.teks_tanya_keluar))
            // Confirming wipes every stored preference, not just the user, before navigating with
            // clearPrevious set.
            builder.setPositiveButton(getString(R.string.teks_ya)) { _, _ ->
                App.pref.clearAll()

                Go(requireContext()).move(
                    to = LoginActivity::class.java,
                    clearPrevious = true
                )
            }
            // The negative button has an empty handler, so the dialog just closes.
            builder.setNegativeButton(getString(R.string.teks_tidak)) { _, _ -> }
            builder.create().show()
        }

        binding.btnEditProfil.setOnClickListener { Go(requireContext()).move(EditProfilActivity::class.java) }
        binding.layoutAboutUs.setOnClickListener { Go(requireContext()).move(AboutUsActivity::class.java) }
        binding.layoutPrivasi.setOnClickListener { Go(requireContext()).move(PrivacyPolicyActivity::class.java) }
        binding.layoutTermsCondition.setOnClickListener { Go(requireContext()).move(TermsConditionActivity::class.java) }
        binding.layoutFaq.setOnClickListener { Go(requireContext()).move(FaqActivity::class.java) }
        binding.layoutHelp.setOnClickListener { Go(requireContext()).move(HelpActivity::class.java) }

        binding.layoutRating.setOnClickListener { Helper.openAppAtStore(requireContext()) }
    }
}
