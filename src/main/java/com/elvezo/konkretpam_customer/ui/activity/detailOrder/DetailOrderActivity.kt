/*
 * Shows one concrete-pump booking and lets the customer act on it according to its status. The
 * Order from the intent supplies the id for the first DetailOrderViewModel.detailOrder request.
 * Each successful response replaces the field order and re-runs setData, which fills the views,
 * asks for the map, and picks labels, colours, the action button and visible sections from
 * order.status. Bottom sheets for contacts, booking confirmation and rating call into the
 * ViewModel, and the matching observers either fill the sheet or reload the detail so the screen
 * follows the new status. All observers are attached in onCreate before the first request is made.
 */
package com.elvezo.konkretpam_customer.ui.activity.detailOrder

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.adapter.ContactAdminAdapter
import com.elvezo.konkretpam_customer.adapter.CrewAdapter
import com.elvezo.konkretpam_customer.adapter.TagihanAddOnAdapter
import com.elvezo.konkretpam_customer.databinding.ActivityDetailOrderBinding
import com.elvezo.konkretpam_customer.databinding.DialogKonfirmasiOrderBinding
import com.elvezo.konkretpam_customer.databinding.SheetContactAdminBinding
import com.elvezo.konkretpam_customer.databinding.SheetKonfirmasiBookingBinding
import com.elvezo.konkretpam_customer.databinding.SheetRatingBinding
import com.elvezo.konkretpam_customer.model.Order
import com.elvezo.konkretpam_customer.model.Rating
import com.elvezo.konkretpam_customer.ui.activity.MainActivity
import com.elvezo.konkretpam_customer.ui.activity.PhotoViewActivity
import com.elvezo.konkretpam_customer.ui.activity.mapTracking.MapTrackingActivity
import com.elvezo.konkretpam_customer.ui.activity.metodePembayaran.MetodePembayaranActivity
import com.elvezo.konkretpam_customer.utilities.BaseActivity
import com.elvezo.konkretpam_customer.utilities.Config
import com.elvezo.konkretpam_customer.utilities.Go
import com.elvezo.konkretpam_customer.utilities.Helper
import com.elvezo.konkretpam_customer.utilities.SweetAlert
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Implements OnMapReadyCallback so the small map preview can be set up once setData asks the
 * fragment for its map.
 */
class DetailOrderActivity : BaseActivity(), OnMapReadyCallback {
    private lateinit var binding : ActivityDetailOrderBinding
    /**
     * Binding of the contact sheet, assigned only in showSheetKontak; the two contact observers
     * check isInitialized before touching it.
     */
    private lateinit var bindingSheetContact : SheetContactAdminBinding
    /**
     * One field shared by all three sheets. Each show method replaces it with a new dialog, and
     * the button handlers read the field when tapped, so they dismiss whichever sheet was opened
     * last.
     */
    private lateinit var bottomSheetDialog : BottomSheetDialog
    private lateinit var viewModel : DetailOrderViewModel
    /**
     * Null until onMapReady delivers the map.
     */
    private var mMap: GoogleMap? = null
    private lateinit var mapFragment: SupportMapFragment
    /**
     * Starts as the Order passed in the intent and is replaced by every detail response. Click
     * handlers and onMapReady read it when they run, so they see the latest loaded booking.
     */
    private var order : Order = Order()
    /**
     * True only when the caller set the boolean extra; it decides what follows the back press.
     */
    private var isOrder : Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDetailOrderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setToolbar(binding.toolbar, getString(R.string.teks_detail_order))
        // When the extra is absent a default Order is used, and its id is what the first detail
        // request sends.
        order = intent.getParcelableExtra<Order>(Config.extra_model) ?: Order()
        isOrder = intent.getBooleanExtra(Config.extra_bool, false)
        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        )[DetailOrderViewModel::class.java]
        // The ViewModel gets this activity as its context; NewInstanceFactory builds it with no
        // constructor arguments.
        viewModel.context = this
        // Listeners and observers are registered before the first detailOrder call, so its loading
        // state and result are handled by the code in observeData.
        action()
        observeData()
        viewModel.detailOrder(order.id)
    }

    /**
     * Handlers that do not depend on the status. The status-specific handler of btnAction is set
     * later in setData.
     */
    private fun action(){
        binding.swipeRefresh.setOnRefreshListener {
            // Pull-to-refresh repeats the same detail request; the loading observer stops the
            // spinner when loading turns false.
            viewModel.detailOrder(order.id)
        }

        binding?.ivBtnWa?.setOnClickListener {
            // The chat icon opens the same contact sheet as several action buttons; setData shows
            // or hides this icon per status.
            showSheetKontak()
        }

        binding.cardMap.setOnClickListener {
            // Builds a geo: URI from the booking coordinate; latitude -6.2 and longitude 106.8
            // give geo:-6.2,106.8.
            val gmmIntentUri = Uri.parse("geo:${order.booking_address.coordinate?.latitude},${order.booking_address.coordinate?.longitude}")
            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
            // Restricting the intent to the Google Maps package makes resolveActivity return null
            // when that app is absent, and the tap then does nothing.
            mapIntent.setPackage("com.google.android.apps.maps")
            if (mapIntent.resolveActivity(packageManager) != null) {
                startActivity(mapIntent)
            }
        }

        binding.ivGambarProyek.setOnClickListener {
            // Passes the full image URL, Config.BASE_URL followed by the project location path, as
            // the sixth argument.
            Go(this)
                .move(PhotoViewActivity::class.java, null, null, null, null, Config.BASE_URL+order.booking_image.project_location)
        }
    }

    override fun onBackPressed() {
        // super runs first, so the default back handling happens before the move to MainActivity;
        // when isOrder is false only the default handling applies.
        super.onBackPressed()
        if (isOrder){
            Go(this).move(MainActivity::class.java, null, null, null, null, null, null, null, false, true)
        }
    }

    private fun observeData(){
        // Null values are ignored. true shows the pull-to-refresh spinner; false stops it and
        // hides the shimmer, which no shown code makes visible again.
        viewModel.getLoading().observe(this){
            if (it != null){
                if (it){
                    binding.swipeRefresh.isRefreshing = true
                }else{
                    binding.swipeRefresh.isRefreshing = false
                    binding.shimmer.visibility = View.GONE
                }
            }
        }

        // Null responses are skipped. The new booking replaces order before setData, so every view
        // and every later handler reads the fresh data.
        viewModel.response.observe(this){
            if (it != null){
                order = it.data.booking
                setData()
            }
        }

        viewModel.getError().observe(this){
            if (it != null){
                // The error value is shown through its string form under the generic error title.
                SweetAlert.error(this, getString(R.string.teks_error), "$it")
            }
        }

        // A second indicator, separate from getLoading: true opens the SweetAlert loading view and
        // false dismisses it.
        viewModel.getLoadingAlert().observe(this){
            if (it!=null){
                if (it){
                    SweetAlert.onLoading(this)
                }else{
                    SweetAlert.dismis()
                }
            }
        }

        // Result of confirmBooking, sent from the confirmation sheet.
        viewModel.responseKonfirmasi.observe(this){response->
            if (response != null){
                val builder = AlertDialog.Builder(this)
                val dialogBinding: DialogKonfirmasiOrderBinding = DataBindingUtil.inflate(
                    layoutInflater,
                    R.layout.dialog_konfirmasi_order,
                    null,
                    false
                )
                builder.setView(dialogBinding.root)
                val dialog = builder.create()
                // Transparent window background, so only the dialog layout's own drawing is
                // visible.
                dialog.window!!.setBackgroundDrawableResource(R.color.transparant)
                dialogBinding.btnOke.setOnClickListener {
                    dialog.dismiss()
                }
                // Not cancelable by back or an outside tap; the Oke button is the only shown way
                // to close it.
                dialog.setCancelable(false)
                dialogBinding.tvMessage.text = response.message
                dialog.show()
                // Reloads the booking right after showing the message, so setData redraws the
                // screen for the status that follows confirmation.
                viewModel.detailOrder(order.id)
            }
        }

        // Writes into bindingSheetContact, which showSheetKontak assigns. That method is the only
        // caller of contactSupport shown here, so this state follows it; a screen recreated with
        // the sheet's last values but no sheet yet skips them.
        viewModel.getLoadingContactSupport().observe(this){
            // Null values are skipped; true shows the shimmer in place of the list and false swaps
            // them back.
            if (it != null && ::bindingSheetContact.isInitialized){
                if (it){
                    bindingSheetContact.shimmer.visibility = View.VISIBLE
                    bindingSheetContact.rvContact.visibility = View.GONE
                }else{
                    bindingSheetContact.shimmer.visibility = View.GONE
                    bindingSheetContact.rvContact.visibility = View.VISIBLE
                }
            }
        }

        viewModel.responseContactSupport.observe(this){response->
            if (response!=null && ::bindingSheetContact.isInitialized){
                bindingSheetContact?.rvContact?.apply {
                    adapter = ContactAdminAdapter(response.data.contact_supports)
                    layoutManager = LinearLayoutManager(this@DetailOrderActivity)
                }
            }
        }

        viewModel.responseRating.observe(this){
            if (it != null){
                // Result of beriRating: shows the server message, then reloads, so the COMPLETED
                // branch can show the review when the reloaded booking includes one.
                SweetAlert.success(this, getString(R.string.teks_sukses), it.message)
                viewModel.detailOrder(order.id)
            }
        }
    }

    /**
     * Runs on every detail response. Fields common to all statuses are filled first, then the map
     * is requested, then the when block on order.status sets the label, card colour, action button
     * and optional sections. A status matching no branch keeps the raw status text and whatever
     * visibilities earlier runs left.
     */
    private fun setData(){
        binding.tvNamaKonkret.text = order?.concrete_pump_type?.name
        binding.tvTanggalKerja.text = Helper.convert(order.work_date, "yyyy-MM-dd HH:mm:ss", "HH:mm dd MMMM yyyy")
        // The listener returns false in both callbacks, which leaves Glide's normal handling in
        // place, so the error and placeholder drawables still apply.
        Glide.with(this)
            .load(Config.BASE_URL+order?.concrete_pump_type?.image)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    return false
                }

                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    return false
                }
            })
            .error(R.drawable.img_empty)
            .placeholder(R.drawable.img_empty)
            .into(binding.ivKonkret)

        // A null amount is formatted as 0.
        binding.tvHarga.text = Helper.convertRupiah(order.amount?:0)
        binding.tvAlamat.text = order.booking_address.address
        // The elvis binds tighter than >, so a null or empty note hides the line; a note "gate 2"
        // is shown as "(gate 2)".
        if (order.booking_address.address_note?.length?:0 > 0){
            binding.tvCatatanLokasi.visibility = View.VISIBLE
            binding.tvCatatanLokasi.text = "(${order.booking_address.address_note})"
        }else{
            binding.tvCatatanLokasi.visibility = View.GONE
        }
        // A missing concrete quality or ready-mix name shows "-".
        binding.tvBeton.text =  order.booking_detail?.concrete_quality?.bk?: "-"
        binding.tvTanggal.text = Helper.convert(order.work_date, "yyyy-MM-dd hh:mm:ss", "dd MMMM yyyy")
        binding.tvJamKerja.text = Helper.convert(order.work_date, "yyyy-MM-dd HH:mm:ss", "HH:mm")
        binding.tvNomerOrder.text = order.order_number
        binding.tvReadyMix.text = order.booking_detail?.ready_mix?.name?: "-"
        // Null volume and pipe quantity become 0 before being formatted into the unit strings.
        binding.tvVolume.text = getString(R.string.teks_satuan_volume, Helper.convertDesimalFloat(order.booking_detail?.concrete_volume?:0f))
        binding.tvPipa.text = getString(R.string.teks_satuan_pipa,Helper.convertDesimal(order.booking_detail?.pipe_quantity?:0))
        // Same null-or-empty test as the address note; without a path the project photo view is
        // hidden.
        if (order.booking_image.project_location?.length?:0>0){
            Glide.with(this).load(Config.BASE_URL+order.booking_image.project_location)
                .placeholder(R.drawable.img_empty).error(R.drawable.img_empty)
                .into(binding.ivGambarProyek)
        }else{
            binding.ivGambarProyek.visibility = View.GONE
        }

        binding.tvCatatanKonkret.text = order.concrete_pump_note
        binding.tvCatatanPenanggungJawab.text = order.project_manager.note
        // The project manager's name and phone are placed into one format string.
        binding.tvNamaPenanggungJawab.text = getString(R.string.teks_info_penanggung_jawab, order!!.project_manager.name, order!!.project_manager.phone)
        binding.tvNamaPerusahaan.text = order.company
        binding.tvNamaProyek.text = order.project

        // The rental price goes through toInt; a missing booking_detail or price gives 0.
        val price = order?.booking_detail?.retail_price?.toInt() ?: 0
        binding.tvHargaSewa.text = Helper.convertRupiah(price)
        // The total uses the same amount as tvHarga at the top.
        binding.tvTotalPembayaran.text = Helper.convertRupiah(order?.amount?:0)

        binding.rvTagihan.apply {
            // The add-on adapter is rebuilt from booking_addons on every call.
            adapter = TagihanAddOnAdapter(order!!.booking_addons)
            layoutManager = LinearLayoutManager(this@DetailOrderActivity)
        }
        // The crew list is bound only when there is at least one crew entry.
        if (order.booking_crews != null && order!!.booking_crews!!.isNotEmpty()){
            binding.rvCrew.apply {
                adapter = CrewAdapter(order!!.booking_crews!!)
                layoutManager = LinearLayoutManager(this@DetailOrderActivity)
            }
        }

        // The extra-cost row is shown only when other_cost exists; a null amount is shown as 0.
        if (order!!.other_cost != null){
            binding.layoutOtherCost.visibility = View.VISIBLE
            binding.tvAddOn.text = order!!.other_cost?.description
            binding.tvPriceAddOn.text = Helper.convertRupiah(order!!.other_cost?.amount?:0)
        }else{
            binding.layoutOtherCost.visibility = View.GONE
        }


        // The non-null assertion requires the layout to hold a SupportMapFragment with id
        // map_result. getMapAsync is called on every setData, so onMapReady reads the order loaded
        // by this response.
        mapFragment = (supportFragmentManager.findFragmentById(R.id.map_result) as SupportMapFragment?)!!
        // The non-clickable fragment view works with the gestures turned off in onMapReady, so the
        // map is only a preview.
        mapFragment.view?.isClickable = false
        mapFragment.getMapAsync(this)


        // The raw status is set first; each matched branch replaces it with a translated label.
        binding.tvStatus.text = order.status
        when(order.status){
            "CANCELED_BY_CUSTOMER" -> {
                binding.cardDitinjauAdmin.visibility = View.GONE
                binding.cardStatus.setCardBackgroundColor(ContextCompat.getColor(this, R.color.red))
                binding.tvHarga.visibility = View.GONE
                binding.layoutPembayaran.visibility = View.GONE
                binding.footer.visibility = View.GONE
                binding.layoutBuktiPembayaran.visibility = View.GONE
                binding.tvStatus.text = getString(R.string.teks_dibatalkan)
            }

            "CANCELED_BY_ADMIN" -> {
                binding.cardDitinjauAdmin.visibility = View.GONE
                binding.cardStatus.setCardBackgroundColor(ContextCompat.getColor(this, R.color.red))
                binding.tvHarga.visibility = View.GONE
                binding.layoutPembayaran.visibility = View.GONE
                binding.footer.visibility = View.GONE
                binding.layoutBuktiPembayaran.visibility = View.GONE

                binding.tvStatus.text = getString(R.string.teks_dibatalkan)
            }


            "WAITING_ADMIN_CONFIRMATION" -> {
                binding.tvHarga.visibility = View.GONE
                binding.layoutPembayaran.visibility = View.GONE
                binding.cardDitinjauAdmin.visibility =  View.VISIBLE
                binding.cardStatus.setCardBackgroundColor(ContextCompat.getColor(this, R.color.orange))
                binding.layoutCrew.visibility = View.GONE
                binding.btnAction.text = getString(R.string.teks_hubungi_admin)
                binding.btnAction.setOnClickListener{
                    showSheetKontak()
                }
                binding.ivBtnWa.visibility = View.GONE

                binding.tvStatus.text = getString(R.string.teks_ditinjau_admin)
                binding.layoutBuktiPembayaran.visibility = View.GONE
            }

            "WAITING_CUSTOMER_CONFIRMATION" -> {
                binding.tvHarga.visibility = View.VISIBLE
                binding.layoutPembayaran.visibility = View.VISIBLE
                binding.cardDitinjauAdmin.visibility = View.GONE
                binding.cardStatus.setCardBackgroundColor(ContextCompat.getColor(this, R.color.orange))
                binding.layoutCrew.visibility = View.GONE
                binding.btnAction.text = getString(R.string.teks_konfirmasi_booking)
                binding.btnAction.setOnClickListener{
                    showSheetKonfirmasi()
                }
                binding.ivBtnWa.visibility = View.VISIBLE

                binding.tvStatus.text = getString(R.string.teks_menunggu_konfirmasi)
                binding.layoutBuktiPembayaran.visibility = View.GONE
            }

            "CUSTOMER_CONFIRMED" -> {
                binding.tvHarga.visibility = View.VISIBLE
                binding.layoutPembayaran.visibility = View.VISIBLE
                binding.cardDitinjauAdmin.visibility = View.GONE
                binding.cardStatus.setCardBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
                binding.btnAction.text = getString(R.string.teks_hubungi_admin)
                binding.btnAction.setOnClickListener{
                    showSheetKontak()
                }
                binding.ivBtnWa.visibility = View.GONE

                binding.tvStatus.text = getString(R.string.teks_terkonfirmasi)
                binding.layoutCrew.visibility = View.GONE
                binding.ivBtnWa.visibility = View.GONE
                binding.layoutBuktiPembayaran.visibility = View.GONE
            }

            "CONFIRMED" -> {
                binding.tvHarga.visibility = View.VISIBLE
                binding.layoutPembayaran.visibility = View.VISIBLE
                binding.cardDitinjauAdmin.visibility = View.GONE
                binding.cardStatus.setCardBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
                binding.btnAction.text = getString(R.string.teks_hubungi_admin)
                binding.btnAction.setOnClickListener{
                    showSheetKontak()
                }
                binding.ivBtnWa.visibility = View.GONE

                binding.tvStatus.text = getString(R.string.teks_terkonfirmasi)
                binding.layoutCrew.visibility = View.VISIBLE
                binding.ivBtnWa.visibility = View.GONE
                binding.layoutBuktiPembayaran.visibility = View.GONE
            }

            "WAITING_PAYMENT" -> {
                binding.tvHarga.visibility = View.VISIBLE
                binding.layoutPembayaran.visibility = View.VISIBLE
                binding.cardDitinjauAdmin.visibility = View.GONE
                binding.btnAction.text = getString(R.string.teks_bayar_sekarang)
                binding.ivBtnWa.visibility = View.VISIBLE
                binding.btnAction.setOnClickListener {
                    Go(this)
                        .move(MetodePembayaranActivity::class.java, null, null, null, order)
                }
                // No invoice yet falls to the else below: chat icon visible, waiting-payment
                // label, orange card.
                if (order.invoice != null){
                    // PENDING with at least one proof means a proof was uploaded and awaits
                    // verification: the button switches to contacts and the proof section shows
                    // the last element of payment_proofs. PENDING with no proofs still reads as
                    // waiting for payment.
                    if (order.invoice!!.status.equals("PENDING")){
                        binding.tvStatus.text = getString(R.string.teks_menunggu_verifikasi)
                        binding.cardStatus.setCardBackgroundColor(ContextCompat.getColor(this, R.color.orange))
                        if (order.invoice!!.payment_proofs.isNotEmpty()){
                            binding.tvStatus.text = getString(R.string.teks_menunggu_verifikasi)
                            binding.ivBtnWa.visibility = View.GONE
                            binding.btnAction.text = getString(R.string.teks_hubungi_admin)
                            binding.btnAction.setOnClickListener{
                                showSheetKontak()
                            }
                            binding.layoutBuktiPembayaran.visibility = View.VISIBLE
                            // last() throws on an empty list and the catch then hides the proof
                            // image; here the list is already known to be non-empty.
                            try {
                                Glide.with(this)
                                    .load(Config.BASE_URL+order.invoice!!.payment_proofs.last().image)
                                    .error(R.drawable.img_empty)
                                    .placeholder(R.drawable.img_empty)
                                    .into(binding.ivBuktiPembayaran)
                            }catch (e : Exception){
                                binding.ivBuktiPembayaran.visibility = View.GONE
                            }

                            binding.tvNomorInvoice.text = order.invoice!!.invoice_number

                            // Bank name and account number reuse the project manager's format
                            // string; bank_account is asserted non-null.
                            binding.tvBank.text = getString(R.string.teks_info_penanggung_jawab, order.invoice!!.bank_account!!.name, order.invoice!!.bank_account!!.number)
                            binding.tvCatatanReject.visibility = View.GONE
                            binding.tvStatusPembayaran.text = getString(R.string.teks_menunggu_verifikasi)
                            binding.tvStatusPembayaran.setTextColor(ContextCompat.getColor(this, R.color.orange))
                        }else{
                            binding.ivBtnWa.visibility = View.VISIBLE
                            binding.layoutBuktiPembayaran.visibility = View.GONE
                            binding.tvStatus.text = getString(R.string.teks_menunggu_pembayaran)
                            binding.cardStatus.setCardBackgroundColor(ContextCompat.getColor(this, R.color.orange))
                        }

                    }

                    // A separate if rather than else; the invoice status can match at most one of
                    // the two checks. Any other invoice status leaves tvStatus with the raw order
                    // status and the card colour unchanged.
                    if (order.invoice!!.status.equals("REJECTED")){
                        binding.tvStatus.text = getString(R.string.teks_pembaran_ditolak)
                        binding.cardStatus.setCardBackgroundColor(ContextCompat.getColor(this, R.color.red))
                        // Unlike the PENDING path, the proof list is not checked here; an empty
                        // list makes last() throw and the catch hides the image.
                        try {
                            Glide.with(this)
                                .load(Config.BASE_URL+order.invoice!!.payment_proofs.last().image)
                                .error(R.drawable.img_empty)
                                .placeholder(R.drawable.img_empty)
                                .into(binding.ivBuktiPembayaran)
                        }catch (e : Exception){
                            binding.ivBuktiPembayaran.visibility = View.GONE
                        }
                        // A rejected payment shows the proof section with the reject note and a
                        // red payment status.
                        binding.layoutBuktiPembayaran.visibility = View.VISIBLE
                        binding.tvCatatanReject.visibility = View.VISIBLE
                        binding.tvCatatanReject.text = getString(R.string.teks_ditolak_dengan_catatan, order.invoice!!.reject_note)
                        binding.tvStatusPembayaran.setTextColor(ContextCompat.getColor(this, R.color.red))
                        binding.tvNomorInvoice.text = order.invoice!!.invoice_number
                        binding.tvStatusPembayaran.text = getString(R.string.teks_ditolak)
                        binding.tvCatatanReject.text = order.invoice!!.reject_note
                        binding.tvBank.text = getString(R.string.teks_info_penanggung_jawab, order.invoice!!.bank_account!!.name, order.invoice!!.bank_account!!.number)
                    }
                }else{
                    // No invoice: chat icon visible, waiting-payment label, orange card.
                    binding.ivBtnWa.visibility = View.VISIBLE
                    binding.tvStatus.text = getString(R.string.teks_menunggu_pembayaran)
                    binding.cardStatus.setCardBackgroundColor(ContextCompat.getColor(this, R.color.orange))
                }
            }


            "WAITING_PICKUP" -> {
                binding.tvHarga.visibility = View.VISIBLE
                binding.layoutPembayaran.visibility = View.VISIBLE
                binding.cardDitinjauAdmin.visibility = View.GONE
                binding.cardStatus.setCardBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
                binding.btnAction.text = getString(R.string.teks_hubungi_admin)
                binding.btnAction.setOnClickListener{
                    showSheetKontak()
                }
                binding.ivBtnWa.visibility = View.GONE

                binding.tvStatus.text = getString(R.string.teks_dalam_perjalanan)
                binding.layoutCrew.visibility = View.VISIBLE
                binding.ivBtnWa.visibility = View.GONE
                binding.layoutBuktiPembayaran.visibility = View.GONE
            }

            "DEPARTURED" -> {
                binding.tvHarga.visibility = View.VISIBLE
                binding.layoutPembayaran.visibility = View.VISIBLE
                binding.cardDitinjauAdmin.visibility = View.GONE
                binding.cardStatus.setCardBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
                binding.btnAction.text = getString(R.string.teks_tracking_truck)
                binding.btnAction.setOnClickListener {
                    Go(this)
                        .move(MapTrackingActivity::class.java, null, null, null, order)
                }
                binding.layoutCrew.visibility = View.VISIBLE
                binding.ivBtnWa.visibility = View.VISIBLE

                binding.tvStatus.text = getString(R.string.teks_dalam_perjalanan)
                binding.layoutBuktiPembayaran.visibility = View.GONE
            }

            "ARRIVED_DESTINATION" -> {
                binding.tvHarga.visibility = View.VISIBLE
                binding.layoutPembayaran.visibility = View.VISIBLE
                binding.cardDitinjauAdmin.visibility = View.GONE
                binding.cardStatus.setCardBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
                binding.btnAction.text = getString(R.string.teks_hubungi_admin)
                binding.btnAction.setOnClickListener{
                    showSheetKontak()
                }
                binding.layoutCrew.visibility = View.VISIBLE
                binding.ivBtnWa.visibility = View.GONE

                binding.tvStatus.text =  getString(R.string.teks_sampai)
                binding.layoutBuktiPembayaran.visibility = View.GONE
            }

            "COMPLETED_WORK" -> {

                binding.tvHarga.visibility = View.VISIBLE
                binding.layoutPembayaran.visibility = View.VISIBLE
                binding.cardDitinjauAdmin.visibility = View.GONE
                binding.cardStatus.setCardBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
                binding.btnAction.text = getString(R.string.teks_hubungi_admin)
                binding.btnAction.setOnClickListener{
                    showSheetKontak()
                }
                binding.layoutCrew.visibility = View.VISIBLE
                binding.ivBtnWa.visibility = View.GONE

                binding.tvStatus.text = getString(R.string.teks_pekerjaan_selesai)
                binding.layoutBuktiPembayaran.visibility = View.GONE
            }

            "COMPLETED" -> {
                binding.tvHarga.visibility = View.VISIBLE
                binding.layoutPembayaran.visibility = View.VISIBLE
                binding.cardDitinjauAdmin.visibility = View.GONE
                binding.cardStatus.setCardBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
                if (order.review != null){
                    binding.footer.visibility = View.GONE
                    binding.layoutReview.visibility = View.VISIBLE
                    binding.rbReview.rating = order.review!!.star
                    binding.tvReview.text = order.review!!.comment
                }else{
                    binding.btnAction.text = getString(R.string.teks_berikan_rating)
                    binding.btnAction.setOnClickListener{
                        showSheetRating()
                    }
                }

                binding.layoutCrew.visibility = View.VISIBLE
                binding.ivBtnWa.visibility = View.GONE

                binding.tvStatus.text = getString(R.string.teks_lunas)
                binding.layoutBuktiPembayaran.visibility = View.VISIBLE
                // last() on an empty proof list throws and the catch hides the image.
                try {
                    Glide.with(this)
                        .load(Config.BASE_URL+order.invoice!!.payment_proofs.last().image)
                        .error(R.drawable.img_empty)
                        .placeholder(R.drawable.img_empty)
                        .into(binding.ivBuktiPembayaran)
                }catch (e : Exception){
                    binding.ivBuktiPembayaran.visibility = View.GONE
                }
                binding.tvCatatanReject.visibility = View.GONE
                // Invoice number, payment label and bank line come from the invoice, which this
                // branch treats as present.
                binding.tvNomorInvoice.text = order.invoice!!.invoice_number
                binding.tvStatusPembayaran.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
                binding.tvStatusPembayaran.text = getString(R.string.teks_lunas)
                binding.tvCatatanReject.text = order.invoice!!.reject_note
                binding.tvBank.text = getString(
                    R.string.teks_info_penanggung_jawab,
                    order.invoice!!.bank_account!!.name,
                    order.invoice!!.bank_account!!.number
                )
            }
        }

    }


    /**
     * Batal only closes the sheet; Setuju sends confirmBooking for the current order id and closes
     * it, and the result arrives through the responseKonfirmasi observer.
     */
    private fun showSheetKonfirmasi(){
        bottomSheetDialog = BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme)
        val bindingSheet = DataBindingUtil.inflate<SheetKonfirmasiBookingBinding>(layoutInflater,
            R.layout.sheet_konfirmasi_booking,null, false)
        bottomSheetDialog.setContentView(bindingSheet.root)
        bindingSheet.btnBatal.setOnClickListener {
            bottomSheetDialog.dismiss()
        }
        bindingSheet.btnSetuju.setOnClickListener {
            viewModel.confirmBooking(order.id)
            bottomSheetDialog.dismiss()
        }
        bottomSheetDialog.show()

    }

    /**
     * The binding is assigned before contactSupport() so the loading and contact observers find it
     * initialized when results arrive.
     */
    private fun showSheetKontak(){
        bottomSheetDialog = BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme)
        bindingSheetContact = DataBindingUtil.inflate<SheetContactAdminBinding>(layoutInflater,
            R.layout.sheet_contact_admin,null, false)
        bottomSheetDialog.setContentView(bindingSheetContact.root)
        viewModel.contactSupport()
        bottomSheetDialog.show()
    }

    /**
     * The rating sheet repeats the pump image, name, work time and amount from the screen header
     * above a rating bar and comment field.
     */
    private fun showSheetRating(){
        bottomSheetDialog = BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme)
        val bindingSheet = DataBindingUtil.inflate<SheetRatingBinding>(layoutInflater,
            R.layout.sheet_rating,null, false)
        bottomSheetDialog.setContentView(bindingSheet.root)
        Glide.with(this)
            .load(Config.BASE_URL+order?.concrete_pump_type?.image)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    return false
                }

                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    return false
                }
            })
            .error(R.drawable.img_empty)
            .placeholder(R.drawable.img_empty)
            .into(bindingSheet.ivKonkret)
        bindingSheet.tvNamaKonkret.text = order?.concrete_pump_type?.name
        bindingSheet.tvTanggalKerja.text = Helper.convert(order.work_date, "yyyy-MM-dd HH:mm:ss", "HH:mm dd MMMM yyyy")

        bindingSheet.tvHarga.text = Helper.convertRupiah(order.amount?:0)

        bindingSheet.btnBeriRating.setOnClickListener {
            // Zero stars is refused with a toast and the sheet stays open. Any other rating closes
            // the sheet first, then sends a Rating with the stars, the typed comment (possibly
            // empty) and the booking id through beriRating.
            if (bindingSheet.simpleRatingBar.rating == 0f){
                getToast().show("Silahkan Masukan Rating", this)
            }else{
                bottomSheetDialog.dismiss()
                var rating : Rating  = Rating()
                rating.star = bindingSheet.simpleRatingBar.rating
                rating.comment = bindingSheet.edtReview.text.toString()
                rating.booking_id = order.id
                viewModel.beriRating(rating)
            }
        }
        bottomSheetDialog.show()
    }

    /**
     * Called after getMapAsync in setData. Places a marker at the booking coordinate; a missing
     * latitude or longitude becomes 0.0.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        val myPlace = LatLng(order.booking_address.coordinate?.latitude?: 0.0, order.booking_address.coordinate?.longitude?:0.0)
        // Zoom 15, tilt 0 and bearing 0, animated over 1000 ms with no completion callback.
        val cameraPosition = CameraPosition(myPlace, 15F, 0F,0F)
        mMap!!.addMarker(MarkerOptions().position(myPlace).title(getString(R.string.teks_lokasi_anda)))
        mMap?.apply {
            animateCamera(
                CameraUpdateFactory.newCameraPosition(cameraPosition),
                1000,
                null
            )
            // Zoom, scroll, compass and toolbar are turned off, and setAllGesturesEnabled(false)
            // covers every remaining gesture, so the map only displays the location.
            uiSettings.isZoomControlsEnabled = false
            uiSettings.isZoomGesturesEnabled = false
            uiSettings.isCompassEnabled = false
            uiSettings.setScrollGesturesEnabled(false)
            uiSettings.setScrollGesturesEnabledDuringRotateOrZoom(false)
            uiSettings.setAllGesturesEnabled(false)
            uiSettings.setMapToolbarEnabled(false)

        }
    }

}
