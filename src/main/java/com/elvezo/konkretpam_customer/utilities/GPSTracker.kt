package com.elvezo.konkretpam_customer.utilities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import com.elvezo.konkretpam_customer.R

/**
 * The device's location from the GPS or network provider. latitude/longitude hold the last known
 * fix (0.0 while there is none); when none is known yet, one update is asked for and handed to the
 * activity if it is a GPS.GPSCallback. The caller holds the location permission.
 */
@SuppressLint("MissingPermission")
class GPSTracker(private val activity: Activity) : LocationListener {

    private val manager = activity.getSystemService(Activity.LOCATION_SERVICE) as LocationManager
    private val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
        .filter { manager.isProviderEnabled(it) }
    var alertDialog: AlertDialog? = null
    var latitude = 0.0
    var longitude = 0.0

    init {
        val last = providers.mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        if (last != null) {
            latitude = last.latitude
            longitude = last.longitude
        } else if (providers.isNotEmpty()) {
            manager.requestLocationUpdates(providers[0], 0L, 0f, this, Looper.getMainLooper())
        }
    }

    fun canGetLocation(): Boolean = providers.isNotEmpty()

    override fun onLocationChanged(location: Location) {
        manager.removeUpdates(this)
        latitude = location.latitude
        longitude = location.longitude
        (activity as? GPS.GPSCallback)?.onGetLocation(location)
    }

    /** Asks the user to turn location on in the settings. */
    fun showSettingsAlert() {
        alertDialog = AlertDialog.Builder(activity)
            .setTitle(activity.getString(R.string.pemberitahuan))
            .setMessage(activity.getString(R.string.teks_akses_lokasi_diperlukan))
            .setPositiveButton(activity.getString(R.string.teks_oke)) { _, _ ->
                activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
            .show()
    }

    fun dismissSettingAlert() {
        alertDialog?.dismiss()
    }
}
