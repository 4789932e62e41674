/*
 * Shows a live map of one order's project location and its truck's last reported position, with
 * order details and a button that contacts the operator over WhatsApp. onCreate reads the Order
 * from the intent, fills the views and subscribes to the view model's LiveData; once the map is
 * ready, a main-thread runnable asks for tracking data every 15 seconds. Each tracking response
 * moves the current truck position into the previous one, updates the markers and camera, and,
 * while no route line exists, requests directions from truck to user. Marker and polyline fields
 * persist between responses so later updates move or replace them instead of adding more.
 * onDestroy clears the handler, which ends the polling.
 */
package com.elvezo.konkretpam_customer.ui.activity.mapTracking

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.databinding.ActivityMapTrackingBinding
import com.elvezo.konkretpam_customer.model.Order
import com.elvezo.konkretpam_customer.utilities.BaseActivity
import com.elvezo.konkretpam_customer.utilities.Config
import com.elvezo.konkretpam_customer.utilities.Helper
import com.elvezo.konkretpam_customer.utilities.SweetAlert
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions

class MapTrackingActivity : BaseActivity(), OnMapReadyCallback {
    private lateinit var binding: ActivityMapTrackingBinding
    private lateinit var viewModel: MapTrackingViewModel
    private lateinit var mainHandler: Handler
    private lateinit var mapFragment: SupportMapFragment

    private var mMap: GoogleMap? = null
    /**
     * Replaced in onCreate by the intent extra, or by a fresh Order() when the extra is missing.
     */
    private var dataOrder = Order()
    /**
     * Set once in onCreate from the booking coordinates and never changed afterwards; the many
     * non-null assertions on it below depend on that.
     */
    private var posisiUser: LatLng? = null
    private var posisiTruck: LatLng? = null
    /**
     * Truck position from the response before the latest one; it stays null until a second
     * tracking response arrives, and it gives the heading of the truck marker.
     */
    private var previousPosisiTruck: LatLng? = null
    private var markerUser: Marker? = null
    private var markerTruck: Marker? = null
    private var directionPolyline: Polyline? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMapTrackingBinding.inflate(layoutInflater)
        val factory = ViewModelProvider.NewInstanceFactory()
        viewModel = ViewModelProvider(this, factory).get(MapTrackingViewModel::class.java)
        viewModel.context = this

        dataOrder = intent.getParcelableExtra(Config.extra_model) ?: Order()
        posisiUser = LatLng(
            dataOrder.booking_address.coordinate.latitude,
            dataOrder.booking_address.coordinate.longitude
        )

        // Main-looper handler, so the polling runnable and its view model calls run on the UI
        // thread.
        mainHandler = Handler(Looper.getMainLooper())
        setContentView(binding.root)

        statusPutih()
        action()
        setData()
        observeData()

        // getMapAsync calls onMapReady later; until then mMap is null, and tracking responses only
        // store positions without drawing markers.
        mapFragment = supportFragmentManager.findFragmentById(R.id.map_result) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }

    private fun setData() {
        Glide.with(this)
            .load(Config.BASE_URL + dataOrder.concrete_pump_type.image)
            .listener(object : RequestListener<Drawable> {
                // Returning false in both callbacks leaves handling to Glide, so it still shows
                // the loaded image or the error drawable.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean = false

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean = false
            })
            .error(R.drawable.img_empty)
            .placeholder(R.drawable.img_empty)
            .into(binding.ivKonkret)
        binding.tvNamaKonkret.text = dataOrder.concrete_pump_type.name
        binding.tvDriver.text = dataOrder.driver.user.name
        binding.tvAlamat.text = dataOrder.booking_address.address
        binding.layoutHubungiOperator.setOnClickListener {
            // The operator's phone is appended as is to the WhatsApp send link, and ACTION_VIEW
            // hands it to whichever app handles that link.
            val url = "https://api.whatsapp.com/send?phone=" + dataOrder.operator.user.phone
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            startActivity(i)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending callback, including the self-reposting tracking
        // runnable.
        mainHandler.removeCallbacksAndMessages(null)
    }

    private fun observeData() {
        // Null loading values are ignored and leave the progress bar as it is.
        viewModel.loading.observe(this, { loading ->
            if (loading != null) {
                if (loading) {
                    binding.pbLoading.visibility = View.VISIBLE
                } else {
                    binding.pbLoading.visibility = View.GONE
                }
            }
        })
        viewModel.response.observe(this, { response ->
            if (response != null) {
                // Responses without tracking data leave the truck position, markers and route
                // unchanged.
                if (response.data.booking.tracking != null) {
                    // Only an existing truck position is copied, so after the first response
                    // previousPosisiTruck is still null.
                    posisiTruck?.let {
                        previousPosisiTruck = posisiTruck
                    }
                    posisiTruck = LatLng(
                        response.data.booking.tracking!!.last_coordinate.latitude,
                        response.data.booking.tracking!!.last_coordinate.longitude
                    )
                    if (mMap != null) {
                        updateMarker()
                    }

                    // Directions are requested for every tracking response that arrives while no
                    // polyline exists. The strings are plain "lat,lng", e.g. "-6.2,106.8".
                    if (directionPolyline == null) {
                        val origin = posisiTruck?.latitude.toString() + "," + posisiTruck?.longitude
                        val destination =
                            posisiUser?.latitude.toString() + "," + posisiUser?.longitude
                        viewModel.direction(origin, destination)
                    }
                }
            }
        })
        viewModel.error.observe(this, { error ->
            if (error != null) {
                val title = getString(R.string.teks_error)
                // Every non-null error emission opens its own error dialog.
                SweetAlert.error(this, title, error)
            }
        })
        viewModel.responseDirection.observe(this, { response ->
            if (response != null) {
                // Only the first route is drawn; with no routes, no polyline is set, so the next
                // tracking response requests directions again.
                if (response.routes.isNotEmpty()) {
                    addPolyline(Helper.decodeOverviewPolyLinePonts(response.routes[0].overview_polyline.points) as ArrayList<LatLng>)
                }
            }
        })
    }

    private fun action() {
        // Manual refresh sends the same tracking request as the poll but does not reset the
        // 15-second timer.
        binding.btnRefresh.setOnClickListener {
            viewModel.tracking(dataOrder.id)
        }
        binding.toolbarBack.setOnClickListener { onBackPressed() }
        binding.btnMyLocation.setOnClickListener {
            val listPosition = ArrayList<LatLng>()
            // The bounds hold the user alone until a truck position is known, then both points,
            // padded by 80sdp.
            listPosition.add(posisiUser!!)
            posisiTruck?.let { listPosition.add(it) }
            val cu = CameraUpdateFactory.newLatLngBounds(
                Helper.getLatLngBounds(listPosition),
                resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._80sdp)
            )
            // Before onMapReady there is no map to move yet.
            mMap?.animateCamera(cu)
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        mMap!!.uiSettings.isCompassEnabled = false
        mMap!!.setMapStyle(
            MapStyleOptions.loadRawResourceStyle(
                this,
                R.raw.map_style
            )
        )

        mMap!!.uiSettings.isMapToolbarEnabled = false
        // Poll the truck position every 15 seconds until the activity is destroyed
        mainHandler.post(object : Runnable {
            override fun run() {
                viewModel.tracking(dataOrder.id)
                // The first run comes right away from post; every later run is scheduled by the
                // runnable re-posting itself.
                mainHandler.postDelayed(this, 15000)
            }
        })
    }

    private fun updateMarker() {
        // The user marker is created once; later calls only set it back to the unchanged position.
        if (markerUser == null) {
            markerUser = mMap!!.addMarker(
                MarkerOptions().position(posisiUser!!).title(getString(R.string.teks_lokasi_projek))
            )
        } else {
            markerUser!!.position = posisiUser!!
        }
        if (posisiTruck != null) {
            val markerIcon =
                BitmapFactory.decodeResource(
                    resources,
                    R.drawable.img_marker_truck
                )
            // The truck icon is decoded and scaled to 55 by 110 pixels on every update that has a
            // truck position.
            val markerIconResize = Bitmap.createScaledBitmap(markerIcon, 55, 110, false)
            val descriptor = BitmapDescriptorFactory.fromBitmap(markerIconResize)
            if (markerTruck == null) {
                // On first placement there is no previous position, so the marker is turned to
                // face from the truck toward the project location.
                val rotation = Helper.bearing(
                    posisiTruck!!.latitude, posisiTruck!!.longitude,
                    posisiUser!!.latitude, posisiUser!!.longitude
                ).toFloat()
                markerTruck = mMap!!.addMarker(
                    MarkerOptions()
                        .position(posisiTruck!!)
                        .title(getString(R.string.teks_lokasi_truck))
                        .icon(descriptor)
                        .flat(true)
                        .anchor(0.5f, 0.5f)
                )
                markerTruck!!.rotation = rotation
            } else {
                // A truck marker exists only after an earlier response set posisiTruck, so this
                // response has already copied that value into previousPosisiTruck; the heading
                // runs from the old point to the new one.
                markerTruck!!.rotation =
                    Helper.bearing(
                        previousPosisiTruck!!.latitude,
                        previousPosisiTruck!!.longitude,
                        posisiTruck!!.latitude,
                        posisiTruck!!.longitude
                    )
                        .toFloat()
                // The animation starts from the marker's current position, so the marker glides
                // from the previous point rather than jumping.
                changePositionSmoothly()
            }
            val listPosition = ArrayList<LatLng>()
            listPosition.add(posisiUser!!)
            listPosition.add(posisiTruck!!)
            val cu = CameraUpdateFactory.newLatLngBounds(
                Helper.getLatLngBounds(listPosition),
                resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._80sdp)
            )
            // The camera refits to both points on every update while the marker is still moving.
            mMap!!.animateCamera(cu)
        }
    }

    // Moves the truck marker towards the new position in small steps over 1.5 seconds
    private fun changePositionSmoothly() {
        if (markerTruck != null && posisiTruck != null) {
            // Animated values from 0 to 100 are turned into per-frame steps: each frame adds
            // deltaV/100 of the total difference. For example, a frame going from 20 to 45 gives
            // deltaV 25, and with latDiff 0.004 the marker moves 0.001. The steps add up to 100,
            // so the marker ends on the target.
            val vAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 100f)
            var v = 0f
            // The differences are taken once, from the marker's position at the start to the new
            // truck position.
            val latDiff: Double = posisiTruck!!.latitude - markerTruck!!.position.latitude
            val lngDiff: Double = posisiTruck!!.longitude - markerTruck!!.position.longitude
            vAnimator.duration = 1500
            vAnimator.addUpdateListener { valueAnimator ->
                val deltaV = valueAnimator.animatedValue as Float - v
                v = valueAnimator.animatedValue as Float
                markerTruck!!.position = LatLng(
                    markerTruck!!.position.latitude + deltaV * latDiff * 1 / 100,
                    markerTruck!!.position.longitude + deltaV * lngDiff * 1 / 100
                )
            }
            vAnimator.start()
        }
    }

    private fun addPolyline(listPosition: ArrayList<LatLng>) {
        val polyOptions = PolylineOptions()
            .color(ContextCompat.getColor(this, R.color.colorPrimary)).width(6f)
            .addAll(listPosition)
        // The old line is removed before the new one is added; if the map is not ready,
        // addPolyline yields null, and the next tracking response asks for directions again.
        directionPolyline?.remove()
        directionPolyline = mMap?.addPolyline(polyOptions)
    }
}
