/*
 * Collects a concrete pump booking on one screen and, once the required fields pass in a fixed
 * order, packs them into an Order that is handed to KonfirmasiOrderActivity. The project location
 * can come from the launching intent, from the GPS tracker, or from the place picker result. Each
 * source writes latitude and longitude, reverse-geocodes them into selectedAlamat and starts the
 * display-only preview map, whose onMapReady adds or moves one marker. Ready mix and concrete
 * quality are picked in bottom sheets: the view model loads their lists, the observers fill them,
 * and the adapters call selectReadyMix or selectBeton back. Volume, pipe count, date and time come
 * from their own sheets and pickers, and each one writes a field that the order button reads.
 */
package com.elvezo.konkretpam_customer.ui.activity.booking

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.adapter.ConcreteQualityAdapter
import com.elvezo.konkretpam_customer.adapter.ReadyMixAdapter
import com.elvezo.konkretpam_customer.app.App
import com.elvezo.konkretpam_customer.databinding.ActivityBookingBinding
import com.elvezo.konkretpam_customer.databinding.SheetInputAngkaBinding
import com.elvezo.konkretpam_customer.databinding.SheetSelectRvBinding
import com.elvezo.konkretpam_customer.model.AddressData
import com.elvezo.konkretpam_customer.model.ConcretePumpType
import com.elvezo.konkretpam_customer.model.ConcreteQuality
import com.elvezo.konkretpam_customer.model.Coordinate
import com.elvezo.konkretpam_customer.model.Order
import com.elvezo.konkretpam_customer.model.ProjectManager
import com.elvezo.konkretpam_customer.model.ReadyMix
import com.elvezo.konkretpam_customer.ui.activity.faq.FaqActivity
import com.elvezo.konkretpam_customer.ui.activity.konfirmasiOrder.KonfirmasiOrderActivity
import com.elvezo.konkretpam_customer.utilities.BaseActivity
import com.elvezo.konkretpam_customer.utilities.Config
import com.elvezo.konkretpam_customer.utilities.GPS
import com.elvezo.konkretpam_customer.utilities.GPSTracker
import com.elvezo.konkretpam_customer.utilities.Go
import com.elvezo.konkretpam_customer.utilities.Helper
import com.elvezo.konkretpam_customer.utilities.NumberTextWatcher
import com.elvezo.konkretpam_customer.utilities.Picker
import com.elvezo.konkretpam_customer.utilities.PlacePicker
import com.elvezo.konkretpam_customer.utilities.SweetAlert
import com.elvezo.konkretpam_customer.utilities.Validasi
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

/**
 * Serves as its own callback everywhere: the preview map, both selection-sheet adapters, the GPS
 * tracker (onGetLocation) and the SweetAlert permission warning (onPositiveCliked).
 */
class BookingActivity : BaseActivity(), OnMapReadyCallback,
    ReadyMixAdapter.ReadyMixCallback, ConcreteQualityAdapter.BetonCallback, GPS.GPSCallback,
    SweetAlert.AlertCallbacks {
    /**
     * Null until the first onMapReady, so onActivityResult animates the camera only once a map
     * exists.
     */
    private var mMap: GoogleMap? = null
    /**
     * A value of 0.0 in latitude or longitude means no location yet. The order button rejects it,
     * and checkGPSStatus and onResume fetch a location only while latitude is still 0.0.
     */
    private var latitude = 0.0
    private var longitude = 0.0
    /**
     * Looked up from R.id.map_result in every path that starts the map, right before getMapAsync.
     */
    private lateinit var mapFragment: SupportMapFragment
    /**
     * The only marker: added on the first onMapReady and after that just moved, so the map never
     * shows two.
     */
    private var posisiMarker: Marker? = null
    private lateinit var binding: ActivityBookingBinding
    /**
     * Both sheet bindings are inflated again each time their sheet opens, and the observers always
     * write into the latest one.
     */
    private lateinit var bindingSheetBeton: SheetSelectRvBinding
    private lateinit var bindingSheetReadyMix: SheetSelectRvBinding
    private var selectedConcreteQuality: ConcreteQuality? = null
    /**
     * 0.0f means no volume entered yet, and the order is blocked while it stays there. The volume
     * sheet stores only values above zero.
     */
    private var selectedVolume: Float = 0.0f
    /**
     * Defaults to 10, and the pipe sheet lifts any entry below 10 back up to 10.
     */
    private var selectedPipa = 10
    /**
     * Set from the image picker result; the order gets its path string, or null when no photo was
     * chosen.
     */
    private var foto: File? = null
    /**
     * Holds yyyy-MM-dd, and hourSelected holds HH:mm. Either one being empty blocks the order, and
     * together they form work_date.
     */
    private var dateSelected = ""
    private var hourSelected = ""
    private var selectedReadyMix: ReadyMix? = null
    /**
     * The first geocoded address line. It is empty whenever the lookup found nothing, and an empty
     * value blocks the order.
     */
    private var selectedAlamat = ""
    /**
     * Replaced in onCreate by the intent's Config.extra_model parcel when present; its id becomes
     * concrete_pump_type_id.
     */
    private var dataConcretePump: ConcretePumpType = ConcretePumpType()
    /**
     * These two lists seed each sheet's adapter when it opens, until the response observers swap
     * in the loaded data.
     */
    private var listReadyMix: ArrayList<ReadyMix> = arrayListOf()
    private var listConcreteQuality: ArrayList<ConcreteQuality> = arrayListOf()
    private lateinit var viewModel: BookingViewModel
    /**
     * One field shared by all four sheets, so selectBeton and selectReadyMix dismiss whichever
     * sheet was opened last.
     */
    private lateinit var bottomSheetDialog: BottomSheetDialog
    /**
     * Set true in onResume when Validasi().ijinLokasi fails, so later resumes skip the check. Only
     * a granted result for request 445 clears it again.
     */
    private var onRequestPermission = false
    private lateinit var geoCoder: Geocoder
    /**
     * The date picker writes the chosen day back here, so it reopens on that day. The time picker
     * only reads hour and minute, which nothing here changes after creation.
     */
    private val myCalendar = Calendar.getInstance()
    /**
     * Replaced by a new tracker on every checkGPSStatus call.
     */
    private lateinit var gpsTracker: GPSTracker
    private var locationFromIntent = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBookingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setToolbar(binding.toolbar, getString(R.string.teks_booking))

        // Built with NewInstanceFactory, so the view model has no constructor arguments and gets
        // its context right after.
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[BookingViewModel::class.java]
        viewModel.context = this

        // A missing extra falls back to a default ConcretePumpType rather than null, so the order
        // always has a pump type object.
        dataConcretePump = intent.getParcelableExtra<ConcretePumpType>(Config.extra_model) ?: ConcretePumpType()

        geoCoder = Geocoder(this, Locale.getDefault())
        gpsTracker = GPSTracker(this)

        // Intent coordinates default to 0.0, which the check below treats as absent.
        latitude = intent.getDoubleExtra("latitude", 0.0)
        longitude = intent.getDoubleExtra("longitude", 0.0)

        // Both coordinates must be non-zero, or the location is left for the GPS path in onResume
        // and checkGPSStatus.
        if (latitude != 0.0 && longitude != 0.0) {
            locationFromIntent = true
            try {
                // Asks for at most one result and keeps its first address line as selectedAlamat.
                val addresses: List<Address>? = geoCoder.getFromLocation(latitude, longitude, 1)
                if (addresses != null && addresses.isNotEmpty()) {
                    val address = addresses[0].getAddressLine(0)
                    selectedAlamat = address
                    binding.tvAlamat.text = selectedAlamat
                } else {
                    // Shows the error text but leaves selectedAlamat empty, so the order button
                    // still refuses the location.
                    selectedAlamat = ""
                    binding.tvAlamat.text = getString(R.string.teks_error_mencari_lokasi)
                }
            } catch (e: IOException) {
                // Address lookup failed; the map is still shown
            }
            // The fragment's view is made non-clickable because the map is only a preview; picking
            // a place goes through cardResult and tvAlamat instead.
            mapFragment = supportFragmentManager.findFragmentById(R.id.map_result) as SupportMapFragment
            mapFragment.view?.isClickable = false
            mapFragment.getMapAsync(this)
        }

        // Observers are registered before any sheet can open, so the first loading and response
        // values reach the sheets.
        observeData()
        action()
        setData()
    }

    /**
     * Prefills and locks the responsible-person fields from App.user, the same state that checking
     * cbPenanggungJawab produces.
     */
    private fun setData() {
        binding.edtNamaPenanggungJawab.setText(App.user.name)
        binding.edtNomorPenanggungJawab.setText(App.user.phone)
        binding.edtNamaPenanggungJawab.isEnabled = false
        binding.edtNomorPenanggungJawab.isEnabled = false
    }

    /**
     * Reached from the warning shown after a denied request 445. On API 23 and up it re-runs
     * checkGPSStatus.
     */
    override fun onPositiveCliked() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkGPSStatus()
        }
    }

    /**
     * Goes on only when Validasi().ijinLokasi(this) returns true. Without a usable tracker it
     * shows the settings alert. Otherwise it reads a location only while latitude is still 0.0, so
     * a location from the intent or the picker is kept.
     */
    fun checkGPSStatus() {
        if (Validasi().ijinLokasi(this)) {
            gpsTracker = GPSTracker(this)
            if (!gpsTracker.canGetLocation()) {
                if (gpsTracker.alertDialog != null) {
                    gpsTracker.alertDialog = null
                }
                gpsTracker.showSettingsAlert()
            }else{
                if (latitude == 0.0) {
                    nextLocationData()
                }
            }
        }
    }

    /**
     * Without a fix (tracker latitude 0.0) nothing is stored: the tracker has asked for one and
     * hands it to onGetLocation when it comes.
     */
    fun nextLocationData() {
        // Closes any settings alert still shown before the tracker values are read.
        gpsTracker.dismissSettingAlert()
        if (gpsTracker.latitude != 0.0) {
            // Copies the tracker's fix, then geocodes it and starts the map the same way onCreate
            // does.
            latitude = gpsTracker.latitude
            longitude = gpsTracker.longitude

            try {
                val addresses: List<Address>? = geoCoder.getFromLocation(latitude, longitude, 1)
                if (addresses != null && addresses.isNotEmpty()) {
                    val address = addresses[0].getAddressLine(0)
                    selectedAlamat = address
                    binding.tvAlamat.text = selectedAlamat
                } else {
                    selectedAlamat = ""
                    binding.tvAlamat.text = getString(R.string.teks_error_mencari_lokasi)
                }
            } catch (e: IOException) {
                // Address lookup failed; the map is still shown
            }
            mapFragment = supportFragmentManager.findFragmentById(R.id.map_result) as SupportMapFragment
            mapFragment.view?.isClickable = false
            mapFragment.getMapAsync(this)
        }
    }

    /**
     * Runs on every resume, including after returning from settings or the picker. Below API 23
     * there is no permission gate, so it reads the tracker directly while no latitude is set.
     */
    override fun onResume() {
        super.onResume()
        if (!onRequestPermission) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Validasi().ijinLokasi(this)) {
                    checkGPSStatus()
                } else {
                    // Stops later resumes from repeating the check until
                    // onRequestPermissionsResult clears the flag.
                    onRequestPermission = true
                }
            }else {
                if (latitude == 0.0) {
                    nextLocationData()
                }
            }
        }
    }

    /**
     * Wires view model data to the two selection sheets, plus a toast for errors. Null emissions
     * are skipped everywhere.
     */
    private fun observeData() {
        viewModel.getLoadingReadyMix().observe(this) {
            if (it != null) {
                // True shows the sheet's loading layout and hides its content; false does the
                // reverse.
                if (it) {
                    bindingSheetReadyMix.layoutLoading.visibility = View.VISIBLE
                    bindingSheetReadyMix.layoutContent.visibility = View.GONE
                } else {
                    bindingSheetReadyMix.layoutLoading.visibility = View.GONE
                    bindingSheetReadyMix.layoutContent.visibility = View.VISIBLE
                }
            }
        }

        viewModel.responseReadyMix.observe(this) {
            if (it != null) {
                // Replaces the seed adapter with the loaded ready_mixes and passes the current
                // selection along.
                bindingSheetReadyMix.rvItem.adapter = ReadyMixAdapter(it.data.ready_mixes, this, selectedReadyMix)
                bindingSheetReadyMix.rvItem.layoutManager = LinearLayoutManager(this)
            }
        }

        viewModel.getLoadingConcreteQuality().observe(this) {
            if (it != null) {
                if (it) {
                    bindingSheetBeton.layoutLoading.visibility = View.VISIBLE
                    bindingSheetBeton.layoutContent.visibility = View.GONE
                } else {
                    bindingSheetBeton.layoutLoading.visibility = View.GONE
                    bindingSheetBeton.layoutContent.visibility = View.VISIBLE
                }
            }
        }

        viewModel.responseConcreteQuality.observe(this) {
            if (it != null) {
                // Same as the ready mix case, using concrete_qualities and
                // selectedConcreteQuality.
                bindingSheetBeton.rvItem.adapter = ConcreteQualityAdapter(it.data.concrete_qualities, this, selectedConcreteQuality)
                bindingSheetBeton.rvItem.layoutManager = LinearLayoutManager(this)
            }
        }

        // Errors from either load are shown as a toast, whichever sheet is open.
        viewModel.getError().observe(this) {
            if (it != null) {
                toast.show(it, this)
            }
        }

    }

    private fun action() {
        binding.tvPelajari.setOnClickListener {
            Go(this).move(FaqActivity::class.java, null, null, null, null, null, null, null, true, false)
        }

        // Checked fills and locks the fields from App.user. Unchecked clears and unlocks them for
        // another person, whose entries the order button then checks for emptiness.
        binding.cbPenanggungJawab.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (isChecked) {
                binding.edtNamaPenanggungJawab.setText(App.user.name)
                binding.edtNomorPenanggungJawab.setText(App.user.phone)
                binding.edtNamaPenanggungJawab.isEnabled = false
                binding.edtNomorPenanggungJawab.isEnabled = false
            }else {
                binding.edtNamaPenanggungJawab.setText("")
                binding.edtNomorPenanggungJawab.setText("")
                binding.edtNamaPenanggungJawab.isEnabled = true
                binding.edtNomorPenanggungJawab.isEnabled = true
            }
        }

        binding.layoutJamKerja.setOnClickListener {
            val mHour = myCalendar[Calendar.HOUR_OF_DAY]
            val mMinute = myCalendar[Calendar.MINUTE]

            // A 24-hour picker (last argument true). The chosen time is zero-padded, so hour 9 and
            // minute 5 become "09:05".
            val timePickerDialog = TimePickerDialog(this,
                { view, hourOfDay, minute ->
                    hourSelected = String.format("%02d:%02d", hourOfDay, minute)
                    binding.tvJamKerja.text = hourSelected
                    binding.tvJamKerja.setTextColor(ContextCompat.getColor(this, R.color.dark))
                    binding.ivJamKerja.imageTintList = ContextCompat.getColorStateList(this, R.color.dark)
                }, mHour, mMinute, true)

            timePickerDialog.show()
        }

        binding.layoutTanggalKerja.setOnClickListener {
            val dateSetListener = DatePickerDialog.OnDateSetListener { view, year, month, day ->
                myCalendar.set(Calendar.YEAR, year)
                myCalendar.set(Calendar.MONTH, month)
                myCalendar.set(Calendar.DAY_OF_MONTH, day)
                // Stores the machine form yyyy-MM-dd for the order and shows the same date through
                // Helper.convert as "dd MMMM yyyy".
                val myFormat = "yyyy-MM-dd"
                val sdf = SimpleDateFormat(myFormat, Locale.getDefault())
                dateSelected = sdf.format(myCalendar.time)
                binding.tvTanggalKerja.text = Helper.convert(dateSelected, "yyyy-MM-dd", "dd MMMM yyyy")
                binding.tvTanggalKerja.setTextColor(ContextCompat.getColor(this, R.color.dark))
                binding.ivTanggalKerja.imageTintList = ContextCompat.getColorStateList(this, R.color.dark)
            }

            // Opens on the last chosen day, or on today when nothing has been chosen yet.
            val datePickerDialog = DatePickerDialog(this, dateSetListener, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH))

            // Set minimal tanggal ke hari ini
            datePickerDialog.datePicker.minDate = System.currentTimeMillis() - 1000

            datePickerDialog.show()
        }

        // Checks date, time, location, volume, company, project, responsible name and number, in
        // that order. It stops at the first failure, focusing that field and showing a toast or a
        // field error. Ready mix, concrete quality, photo and notes are optional.
        binding.btnOrder.setOnClickListener {
            if (dateSelected.isEmpty()) {
                binding.layoutTanggalKerja.requestFocus()
                toast.show(getString(R.string.teks_pilih_tanggal_kerja), this)
            } else if (hourSelected.isEmpty()) {
                binding.layoutJamKerja.requestFocus()
                toast.show(getString(R.string.teks_pilih_jam_kerja), this)
            } else if (latitude == 0.0 || longitude == 0.0 || selectedAlamat.isEmpty()) {
                binding.tvAlamat.requestFocus()
                toast.show(getString(R.string.teks_pilih_lokasi_proyek), this)
            }else if (selectedVolume == 0.0F) {
                binding.layoutVolume.requestFocus()
                toast.show(getString(R.string.teks_pilih_volume), this)
            }else if (binding.edtNamaPerusahaan.text?.isEmpty() == true) {
                binding.edtNamaPerusahaan.requestFocus()
                binding.edtNamaPerusahaan.error = getString(R.string.teks_isi_nama_perusahaan)
            }else if (binding.edtNamaProyek.text?.isEmpty() == true) {
                binding.edtNamaProyek.requestFocus()
                binding.edtNamaProyek.error = getString(R.string.teks_isi_nama_proyek)
            }else if (binding.edtNamaPenanggungJawab.text?.isEmpty() == true) {
                binding.edtNamaPenanggungJawab.requestFocus()
                binding.edtNamaPenanggungJawab.error = getString(R.string.teks_isi_nama_penanggung_jawab)
            }else if (binding.edtNomorPenanggungJawab.text?.isEmpty() == true) {
                binding.edtNomorPenanggungJawab.requestFocus()
                binding.edtNomorPenanggungJawab.error = getString(R.string.teks_isi_nomor_penanggung_jawab)
            } else {

                val coordinate = Coordinate()
                coordinate.setLatitude(latitude)
                coordinate.setLongitude(longitude)

                val projectManager = ProjectManager()
                projectManager.name = binding.edtNamaPenanggungJawab.text.toString()
                projectManager.phone = binding.edtNomorPenanggungJawab.text.toString()
                // An empty note is sent as "0" rather than as an empty string.
                if (binding.edtCatatanPenanggungJawab.text.toString().isEmpty()) {
                    projectManager.note = "0"
                }else {
                    projectManager.note = binding.edtCatatanPenanggungJawab.text.toString()
                }

                val order = Order()
                order.tanggal = dateSelected
                order.jam = hourSelected
                // Joins the two values with a space, giving the pattern "yyyy-MM-dd HH:mm".
                order.work_date = "$dateSelected $hourSelected"
                order.address = selectedAlamat
                order.coordinate = coordinate
                // The location note text fills both project_location and address_note.
                order.project_location = binding.edtCatatanLokasi.text.toString()
                order.address_note = binding.edtCatatanLokasi.text.toString()
                order.concrete_pump_type = dataConcretePump
                order.concrete_pump_type_id = dataConcretePump.id
                order.file = foto?.toString()
                order.readyMix = selectedReadyMix
                // Unselected ready mix and concrete quality send id 0 alongside a null object.
                order.ready_mix_id = selectedReadyMix?.getId() ?: 0
                order.beton = selectedConcreteQuality
                order.concrete_quality_id = selectedConcreteQuality?.id ?: 0
                order.volume = selectedVolume
                // Restores the default of 10 if the count somehow reached 0.
                if (selectedPipa == 0) {
                    selectedPipa = 10
                }
                order.pipe_quantity = selectedPipa
                order.concrete_pump_note = binding.edtCatatanKonkretPam.text.toString()
                order.company = binding.edtNamaPerusahaan.text.toString()
                order.project = binding.edtNamaProyek.text.toString()
                order.project_manager = projectManager

                // Hands the finished Order to KonfirmasiOrderActivity through Go.move.
                Go(this).move(KonfirmasiOrderActivity::class.java, null, null, null, order, null, null, null, false, false)
            }
        }

        binding.cardResult.setOnClickListener {
            placePicker()
        }

        binding.tvAlamat.setOnClickListener {
            placePicker()
        }

        binding.layoutGambar.setOnClickListener {
            // Opens the image picker only when Validasi().ijinDokumenAndCamera(this) returns true;
            // otherwise the tap does nothing here.
            if (Validasi().ijinDokumenAndCamera(this)) {
                Picker(this).ambilGambarSemua()
            }
        }

        binding.layoutReadyMix.setOnClickListener {
            showSheetReadyMix()
        }

        binding.layoutBeton.setOnClickListener {
            showSheetBeton()
        }

        binding.layoutVolume.setOnClickListener {
            showSheetVolume()
        }

        binding.layoutPipa.setOnClickListener {
            showSheetPipa()
        }
    }

    /**
     * Starts the picker at the current coordinates, which are 0.0 and 0.0 when none are set yet.
     * It asks for an address and enables the search bar with the google_maps_key string.
     */
    private fun placePicker() {
        val placePickerIntent = PlacePicker.IntentBuilder()
            .setLatLong(latitude, longitude)
            .showLatLong(false)
            .setMapZoom(21.0f)
            .setAddressRequired(true)
            .hideMarkerShadow(true)
            .setMarkerImageImageColor(R.color.red)
            .setFabColor(R.color.colorPrimary)
            .setPrimaryTextColor(R.color.dark)
            .setSecondaryTextColor(R.color.dark)
            .setBottomViewColor(R.color.white)
            .setMapType(Config.MapType.NORMAL)
            .onlyCoordinates(false)
            .hideLocationButton(false)
            .disableMarkerAnimation(true)
            .setPlaceSearchBar(true, getString(R.string.google_maps_key))
            .build(this)
        // Request code 100 is the one onActivityResult reads back as the picked place.
        startActivityForResult(placePickerIntent, 100)
    }

    /**
     * Called after each getMapAsync. It adds the marker once or moves it, animates to the point
     * over 1000 ms, and turns off every gesture and control so the map stays a fixed preview.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        // Targets the current coordinates at zoom 15, with tilt 0 and bearing 0.
        val cameraPosition = CameraPosition(LatLng(latitude, longitude), 15.0f, 0.0f, 0.0f)
        if (posisiMarker == null) {
            posisiMarker = mMap!!.addMarker(
                MarkerOptions()
                    .position(
                        LatLng(
                            latitude, longitude
                        )
                    )
                    .title(getString(R.string.teks_lokasi_anda))
            )
        } else {
            posisiMarker!!.position = LatLng(latitude, longitude)
        }
        mMap?.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 1000, null)

        googleMap.uiSettings.isZoomControlsEnabled = false
        googleMap.uiSettings.isZoomGesturesEnabled = false
        googleMap.uiSettings.isCompassEnabled = false
        googleMap.uiSettings.isScrollGesturesEnabled = false
        googleMap.uiSettings.isScrollGesturesEnabledDuringRotateOrZoom = false
        googleMap.uiSettings.isAllGesturesEnabled = false
        googleMap.uiSettings.isMapToolbarEnabled = false
    }

    /**
     * Each opening builds a new dialog and binding and asks the view model to load again. The seed
     * adapter shows until the observer replaces it.
     */
    private fun showSheetBeton() {
        bottomSheetDialog = BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme)
        bindingSheetBeton = DataBindingUtil.inflate(layoutInflater, R.layout.sheet_select_rv, null, false)
        bottomSheetDialog.setContentView(bindingSheetBeton.root)

        // Must come after bindingSheetBeton is assigned, because the loading and response
        // observers write into that binding.
        viewModel.concreteQuality()

        bindingSheetBeton.tvTitle.text = getString(R.string.title_pilih_mutu_beton)

        bindingSheetBeton.rvItem.adapter = ConcreteQualityAdapter(listConcreteQuality, this, selectedConcreteQuality)
        bindingSheetBeton.rvItem.layoutManager = LinearLayoutManager(this)


        bottomSheetDialog.show()
    }


    /**
     * Same pattern as showSheetBeton: new dialog and binding on each opening, a fresh load, and
     * bindingSheetReadyMix assigned before getReadyMix.
     */
    private fun showSheetReadyMix() {
        bottomSheetDialog = BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme)
        bindingSheetReadyMix = DataBindingUtil.inflate(layoutInflater, R.layout.sheet_select_rv, null, false)
        bottomSheetDialog.setContentView(bindingSheetReadyMix.root)

        viewModel.getReadyMix()

        bindingSheetReadyMix.tvTitle.text = getString(R.string.title_pilih_ready_mix)

        bindingSheetReadyMix.rvItem.adapter = ReadyMixAdapter(listReadyMix, this, selectedReadyMix)
        bindingSheetReadyMix.rvItem.layoutManager = LinearLayoutManager(this)

        bottomSheetDialog.show()
    }

    /**
     * The entry is read with "." as a grouping mark and "," as the decimal mark.
     */
    private fun showSheetVolume() {
        bottomSheetDialog = BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme)
        val bindingSheet: SheetInputAngkaBinding = DataBindingUtil.inflate(layoutInflater, R.layout.sheet_input_angka, null, false)
        bottomSheetDialog.setContentView(bindingSheet.root)

        bindingSheet.tvTitle.text = getString(R.string.title_masukan_volume)
        bindingSheet.tvSatuan.text = getString(R.string.teks_m3)
        // Digits and the decimal "," that the watcher and the parsing below read, on number keys.
        bindingSheet.edtInput.keyListener = DigitsKeyListener.getInstance("0123456789,")
        bindingSheet.edtInput.setRawInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
        bindingSheet.edtInput.addTextChangedListener(NumberTextWatcher(bindingSheet.edtInput, Locale("id"), 3, true))
        bindingSheet.btnSubmit.setOnClickListener {
            if (bindingSheet.edtInput.text.isEmpty()) {
                toast.show(getString(R.string.teks_masukan_jumlah_volume), this)
            }else if (bindingSheet.edtInput.text.toString().replace(".", "").replace(",", ".").toFloat() <= 0.0F){
                toast.show(getString(R.string.teks_masukan_volume_yang_valid), this)
            }else {
                // Parses the text the same way as the check above and stores the result. The label
                // is shown through Helper.convertDesimalFloat.
                selectedVolume = bindingSheet.edtInput.text.toString().replace(".", "").replace(",", ".").toFloat()
                binding.tvVolume.text = getString(R.string.teks_satuan_volume, Helper.convertDesimalFloat(selectedVolume))
                binding.tvVolume.setTextColor(ContextCompat.getColor(this, R.color.dark))
                binding.ivVolume.imageTintList = ContextCompat.getColorStateList(this, R.color.dark)
                bottomSheetDialog.dismiss()
            }
        }

        bottomSheetDialog.show()
    }

    /**
     * Opens prefilled with the current count. Grouping dots are removed before parsing, so "1.200"
     * reads as 1200.
     */
    private fun showSheetPipa() {
        bottomSheetDialog = BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme)
        val bindingSheet: SheetInputAngkaBinding = DataBindingUtil.inflate(layoutInflater, R.layout.sheet_input_angka, null, false)
        bottomSheetDialog.setContentView(bindingSheet.root)

        bindingSheet.tvTitle.text = getString(R.string.title_masukan_jumlah_pipa)
        bindingSheet.tvSatuan.text = getString(R.string.teks_pipa)
        bindingSheet.edtInput.setText(selectedPipa.toString())
        bindingSheet.edtInput.addTextChangedListener(NumberTextWatcher(bindingSheet.edtInput, Locale("id"), 3, false))
        bindingSheet.btnSubmit.setOnClickListener {
            if (bindingSheet.edtInput.text.isEmpty()) {
                toast.show(getString(R.string.teks_masukan_jumlah_pipa), this)
            }else if (bindingSheet.edtInput.text.toString().replace(".", "").toInt() < 10){
                selectedPipa = 10
                binding.tvPipa.text = getString(R.string.teks_satuan_pipa, "10") + " (Jumlah Default)"
                binding.tvPipa.setTextColor(ContextCompat.getColor(this, R.color.dark))
                binding.ivPipa.imageTintList = ContextCompat.getColorStateList(this, R.color.dark)
                bottomSheetDialog.dismiss()
            }else {
                // Entries of 10 or more are stored as typed, so "12" gives 12, and the label uses
                // Helper.convertDesimal.
                selectedPipa = bindingSheet.edtInput.text.toString().replace(".", "").toInt()
                binding.tvPipa.text = getString(R.string.teks_satuan_pipa, Helper.convertDesimal(selectedPipa))
                binding.tvPipa.setTextColor(ContextCompat.getColor(this, R.color.dark))
                binding.ivPipa.imageTintList = ContextCompat.getColorStateList(this, R.color.dark)
                bottomSheetDialog.dismiss()
            }
        }

        bottomSheetDialog.show()
    }

    /**
     * Request 100 is the place picker. A missing extra falls back to fixed coordinates. An empty
     * or failed address lookup leaves selectedAlamat empty, which keeps the order blocked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                // Missing data falls back to fixed coordinates with an empty list.
                val addressData: AddressData = data?.getParcelableExtra<AddressData>("ADDRESS_INTENT") ?: AddressData(-6.9813, 110.4126, ArrayList())
                latitude = addressData.getLatitude()
                longitude = addressData.getLongitude()
                // An IOException becomes null, so it is handled the same way as an empty result.
                val addresses = try { geoCoder.getFromLocation(
                    latitude,
                    longitude,
                    1
                ) } catch (e: IOException) { null }
                if (addresses != null && addresses.isNotEmpty()) {
                    val address = addresses[0].getAddressLine(0)
                    selectedAlamat = address
                } else {
                    selectedAlamat = ""
                }
                val cameraPosition = CameraPosition(LatLng(latitude, longitude), 15.0f, 0.0f, 0.0f)
                if (mMap != null) {
                    mMap?.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 1000, null)
                }
                // Unlike the other location paths, this one writes the possibly empty address with
                // no error text.
                binding.tvAlamat.text = selectedAlamat
                if (posisiMarker == null) {
                    // The preview map was never started (no intent or GPS location): onMapReady adds the marker.
                    mapFragment = supportFragmentManager.findFragmentById(R.id.map_result) as SupportMapFragment
                    mapFragment.view?.isClickable = false
                    mapFragment.getMapAsync(this)
                }else {
                    // The map already exists, so the marker is simply moved; the camera was
                    // animated above.
                    posisiMarker!!.position = LatLng(latitude, longitude)
                }
            }
        }else if (requestCode == 42141) {
            if (resultCode == Activity.RESULT_OK) {
                // Only the first returned path is used as the photo.
                val path = data!!.getStringArrayListExtra("EXTRA_IMAGE_PATH")!!
                foto = File(path[0])
                binding.ivGambarProyek.visibility = View.VISIBLE
                Helper.log("booking", foto.toString())
                // Shows the picked image in place of the upload icon, and the caption switches to
                // the change-photo text.
                Glide.with(this).load(foto).into(binding.ivGambarProyek)
                binding.ivUpload.visibility = View.GONE
                binding.tvGambar.text = getString(R.string.teks_ubah_foto)
            }
        }
    }

    /**
     * Works as a toggle by id. Tapping the selected quality again clears it and restores the
     * placeholder; tapping another one replaces it. For example, with id 3 selected, tapping 3
     * clears it and tapping 5 selects 5. The sheet closes either way.
     */
    override fun selectBeton(data: ConcreteQuality) {
        val isSelected = selectedConcreteQuality != null && selectedConcreteQuality!!.id == data.id
        if (isSelected) {
            selectedConcreteQuality = null
            binding.tvBeton.text = getString(R.string.teks_pilih_mutu_beton)
            binding.tvBeton.setTextColor(ContextCompat.getColor(this, R.color.dark2))
            binding.ivBeton.imageTintList = ContextCompat.getColorStateList(this, R.color.dark2)
        }else {
            selectedConcreteQuality = data
            // The bk field is what the row shows for the chosen quality.
            binding.tvBeton.text = data.bk
            binding.tvBeton.setTextColor(ContextCompat.getColor(this, R.color.dark))
            binding.ivBeton.imageTintList = ContextCompat.getColorStateList(this, R.color.dark)
        }
        bottomSheetDialog.dismiss()
    }

    /**
     * The same toggle as selectBeton, comparing getId() and showing getName().
     */
    override fun selectReadyMix(data: ReadyMix) {
        val isSelected = selectedReadyMix != null && selectedReadyMix!!.getId() == data.getId()
        if (isSelected) {
            selectedReadyMix = null
            binding.tvReadyMix.text = getString(R.string.teks_pilih_nama_ready_mix)
            binding.tvReadyMix.setTextColor(ContextCompat.getColor(this, R.color.dark2))
            binding.ivReadyMix.imageTintList = ContextCompat.getColorStateList(this, R.color.dark2)
        }else {
            selectedReadyMix = data
            binding.tvReadyMix.text = data.getName()
            binding.tvReadyMix.setTextColor(ContextCompat.getColor(this, R.color.dark))
            binding.ivReadyMix.imageTintList = ContextCompat.getColorStateList(this, R.color.dark)
        }
        bottomSheetDialog.dismiss()
    }

    /**
     * Stores the delivered fix as given, even when a location was already set, then geocodes it
     * and starts the map again.
     */
    override fun onGetLocation(location: Location) {
        latitude = location.latitude
        longitude = location.longitude

        try {
            val addresses: List<Address>? = geoCoder.getFromLocation(latitude, longitude, 1)
            if (addresses != null && addresses.isNotEmpty()) {
                val address = addresses[0].getAddressLine(0)
                selectedAlamat = address
                binding.tvAlamat.text = selectedAlamat
            } else {
                selectedAlamat = ""
                binding.tvAlamat.text = getString(R.string.teks_error_mencari_lokasi)
            }
        } catch (e: IOException) {
            // Address lookup failed; the map is still shown, and the earlier address is dropped
            // since it no longer matches these coordinates.
            selectedAlamat = ""
            binding.tvAlamat.text = getString(R.string.teks_error_mencari_lokasi)
        }

        // If a marker already exists, onMapReady moves it instead of adding a second one.
        mapFragment = supportFragmentManager.findFragmentById(R.id.map_result) as SupportMapFragment
        mapFragment.view?.isClickable = false
        mapFragment.getMapAsync(this)

    }

    /**
     * Only request 445 is handled. A grant clears onRequestPermission and re-runs checkGPSStatus.
     * A denial shows a warning with this activity as its callback, so its positive button leads
     * back to onPositiveCliked.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == 445) {
            // An empty grantResults array is treated the same as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onRequestPermission = false
                checkGPSStatus()
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    SweetAlert.warning(this, getString(R.string.pemberitahuan), getString(R.string.teks_akses_lokasi_diperlukan), false, this)
                }
            }
        }
    }
}
