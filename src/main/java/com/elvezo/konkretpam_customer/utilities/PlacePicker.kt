/*
 * IntentBuilder collects options into a Bundle, and build() targets PlacePickerActivity, which
 * reads the same keys back. The activity colours and shows its views from those options and moves
 * the map to the start point once it is ready. On every camera stop it shows the coordinates and a
 * geocoded address for the centre. The chosen button returns the centre and the last looked-up
 * addresses with RESULT_OK.
 */
package com.elvezo.konkretpam_customer.utilities

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.model.AddressData
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import java.util.Locale

/**
 * Lets the user choose a place on a map: the place under the centre marker is chosen, and the
 * caller gets it back as AddressData under "ADDRESS_INTENT".
 */
object PlacePicker {
    /**
     * The result key under which the caller reads the chosen AddressData.
     */
    const val ADDRESS_INTENT = "ADDRESS_INTENT"

    class IntentBuilder {
        private val extras = Bundle()

        fun setLatLong(latitude: Double, longitude: Double) = apply {
            // These key names must match the ones PlacePickerActivity reads in onCreate.
            extras.putDouble("latitude", latitude); extras.putDouble("longitude", longitude)
        }
        fun showLatLong(show: Boolean) = apply { extras.putBoolean("showLatLong", show) }
        fun setMapZoom(zoom: Float) = apply { extras.putFloat("zoom", zoom) }
        fun setAddressRequired(required: Boolean) = apply { extras.putBoolean("addressRequired", required) }
        fun setMarkerImageImageColor(color: Int) = apply { extras.putInt("markerColor", color) }
        fun setFabColor(color: Int) = apply { extras.putInt("fabColor", color) }
        fun setPrimaryTextColor(color: Int) = apply { extras.putInt("primaryTextColor", color) }
        fun setSecondaryTextColor(color: Int) = apply { extras.putInt("secondaryTextColor", color) }
        fun setBottomViewColor(color: Int) = apply { extras.putInt("bottomViewColor", color) }
        /**
         * Stored as the ordinal and set directly as GoogleMap.mapType. The order NONE, NORMAL,
         * SATELLITE, TERRAIN, HYBRID gives 0 to 4, matching GoogleMap's MAP_TYPE constants, so
         * SATELLITE gives 2.
         */
        fun setMapType(mapType: Config.MapType) = apply { extras.putInt("mapType", mapType.ordinal) }
        fun onlyCoordinates(only: Boolean) = apply { extras.putBoolean("onlyCoordinates", only) }
        fun hideLocationButton(hide: Boolean) = apply { extras.putBoolean("hideLocationButton", hide) }
        /** The marker here has no shadow and no animation, and place search (Google Places) is not in this build. */
        fun hideMarkerShadow(hide: Boolean) = this
        fun disableMarkerAnimation(disable: Boolean) = this
        fun setPlaceSearchBar(show: Boolean, apiKey: String) = this

        /**
         * Only the options set on this builder go into the intent; the activity supplies defaults
         * for the rest.
         */
        fun build(activity: Activity): Intent = Intent(activity, PlacePickerActivity::class.java).putExtras(extras)
    }
}

class PlacePickerActivity : AppCompatActivity() {
    private var map: GoogleMap? = null
    /**
     * Holds the result of the latest camera-stop lookup, which choose returns.
     */
    private var addresses = ArrayList<Address>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_place_picker)
        val options = intent.extras ?: Bundle()
        // Both the default R.color.dark and any stored value go through getColor, so the colour
        // setters must be given colour resource ids, not colour ints.
        fun color(key: String) = ContextCompat.getColor(this, options.getInt(key, R.color.dark))
        findViewById<ImageView>(R.id.marker_image_view).imageTintList =
            ColorStateList.valueOf(color("markerColor"))
        findViewById<View>(R.id.info_layout).setBackgroundColor(color("bottomViewColor"))
        findViewById<TextView>(R.id.text_view_place_name).setTextColor(color("primaryTextColor"))
        findViewById<TextView>(R.id.text_view_place_address).setTextColor(color("secondaryTextColor"))
        findViewById<TextView>(R.id.text_view_place_coordinates).visibility =
            if (options.getBoolean("showLatLong")) View.VISIBLE else View.GONE
        findViewById<Button>(R.id.place_chosen_button).backgroundTintList =
            ColorStateList.valueOf(color("fabColor"))
        findViewById<View>(R.id.pp_toolbar_back).setOnClickListener { finish() }
        val myLocation = findViewById<View>(R.id.my_location_button)
        myLocation.visibility = if (options.getBoolean("hideLocationButton")) View.GONE else View.VISIBLE
        myLocation.setOnClickListener {
            if (Validasi().ijinLokasi(this)) {
                val tracker = GPSTracker(this)
                // A new GPSTracker either has a last known fix or only requests one. A latitude of
                // 0.0 counts as no fix, and then the camera stays put. This activity is not a
                // GPS.GPSCallback, so a later fix does not move it.
                if (tracker.latitude != 0.0) map?.animateCamera(CameraUpdateFactory.newLatLng(LatLng(tracker.latitude, tracker.longitude)))
            }
        }
        findViewById<Button>(R.id.place_chosen_button).setOnClickListener { choose(options) }

        // Missing latitude and longitude read as 0.0, so without setLatLong the map opens at 0, 0.
        val start = LatLng(options.getDouble("latitude"), options.getDouble("longitude"))
        (supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { googleMap ->
            map = googleMap
            googleMap.mapType = options.getInt("mapType", Config.MapType.NORMAL.ordinal)
            // Set before moveCamera, so the idle event after the first move also fills the address
            // panel.
            googleMap.setOnCameraIdleListener { showPlace(googleMap.cameraPosition.target, options) }
            // Without setMapZoom, the zoom level is 15.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(start, options.getFloat("zoom", 15f)))
        }
    }

    /** Looks up the address of the place under the marker. */
    private fun showPlace(target: LatLng, options: Bundle) {
        findViewById<TextView>(R.id.text_view_place_coordinates).text =
            String.format(Locale.US, "%.6f, %.6f", target.latitude, target.longitude)
        // With onlyCoordinates set, no lookup is made. A Geocoder failure becomes an empty list
        // through runCatching. In either case addresses is empty.
        addresses = if (options.getBoolean("onlyCoordinates")) ArrayList()
        else ArrayList(runCatching { Geocoder(this, Locale.getDefault()).getFromLocation(target.latitude, target.longitude, 1) }
            .getOrNull().orEmpty())
        val address = addresses.firstOrNull()
        findViewById<TextView>(R.id.text_view_place_name).text = address?.featureName ?: ""
        findViewById<TextView>(R.id.text_view_place_address).text =
            address?.getAddressLine(0) ?: getString(R.string.teks_error_mencari_lokasi)
    }

    private fun choose(options: Bundle) {
        // Returns without a result when the map is not ready yet.
        val target = map?.cameraPosition?.target ?: return
        // An empty lookup blocks the choice only when addressRequired is set; otherwise
        // coordinates alone are returned.
        if (options.getBoolean("addressRequired") && addresses.isEmpty()) {
            HelperToast().show(getString(R.string.teks_error_mencari_lokasi), this)
            return
        }
        setResult(RESULT_OK, Intent().putExtra(PlacePicker.ADDRESS_INTENT, AddressData(target.latitude, target.longitude, addresses)))
        finish()
    }
}
