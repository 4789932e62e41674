// Stand-in for play-services-maps (needs Google Play services, absent here): nothing is drawn. The fragment
// shows a grey "Peta" placeholder and hands out a GoogleMap that records what the app asks of it
// (markers, polylines, camera moves, style, UI flags) in plain public fields a run can read.
package com.google.android.gms.maps

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.model.*
import org.json.JSONArray
import kotlin.math.PI
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.min
import kotlin.math.tan

fun interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}

open class SupportMapFragment : Fragment() {
    private val map = GoogleMap()
    private val waiting = ArrayList<OnMapReadyCallback>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply {
            setBackgroundColor(Color.LTGRAY)
            addView(TextView(context).apply { text = "Peta"; gravity = Gravity.CENTER }, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        map.view = view
        waiting.forEach(::deliver)
        waiting.clear()
    }

    override fun onDestroyView() {
        map.view = null
        super.onDestroyView()
    }

    /** The map is delivered on the main looper once the fragment's view exists. */
    fun getMapAsync(callback: OnMapReadyCallback) {
        if (view != null) deliver(callback) else waiting += callback
    }

    private fun deliver(callback: OnMapReadyCallback) {
        Handler(Looper.getMainLooper()).post { if (view != null) callback.onMapReady(map) }
    }

    companion object {
        @JvmStatic
        fun newInstance() = SupportMapFragment()
    }
}

class GoogleMap {
    fun interface OnCameraIdleListener {
        fun onCameraIdle()
    }

    interface CancelableCallback {
        fun onFinish()
        fun onCancel()
    }

    internal var view: View? = null
    val markers = ArrayList<Marker>()
    val polylines = ArrayList<Polyline>()
    /** Every camera position reached, in order. */
    val cameraMoves = ArrayList<CameraPosition>()
    val uiSettings = UiSettings()
    var mapType = MAP_TYPE_NORMAL
    var style: MapStyleOptions? = null
        private set
    var cameraPosition = CameraPosition(LatLng(0.0, 0.0), 2f, 0f, 0f)
        private set
    private var idleListener: OnCameraIdleListener? = null

    fun setOnCameraIdleListener(listener: OnCameraIdleListener?) {
        idleListener = listener
    }

    fun addMarker(options: MarkerOptions) = Marker(this, options).also { markers += it }

    fun addPolyline(options: PolylineOptions) = Polyline(this, options).also { polylines += it }

    fun moveCamera(update: CameraUpdate) {
        cameraPosition = update.apply(cameraPosition, view)
        cameraMoves += cameraPosition
        idleListener?.onCameraIdle()
    }

    /** Ends at once: the camera jumps to the new position. */
    @JvmOverloads
    fun animateCamera(update: CameraUpdate, durationMs: Int = 0, callback: CancelableCallback? = null) {
        moveCamera(update)
        callback?.onFinish()
    }

    /** False (and the style is not applied) when the style is not a JSON array. */
    fun setMapStyle(style: MapStyleOptions?): Boolean {
        val ok = style == null || runCatching { JSONArray(style.json) }.isSuccess
        if (ok) this.style = style
        return ok
    }

    fun clear() {
        markers.clear()
        polylines.clear()
    }

    companion object {
        const val MAP_TYPE_NONE = 0
        const val MAP_TYPE_NORMAL = 1
        const val MAP_TYPE_SATELLITE = 2
        const val MAP_TYPE_TERRAIN = 3
        const val MAP_TYPE_HYBRID = 4
    }
}

class CameraUpdate internal constructor(internal val apply: (CameraPosition, View?) -> CameraPosition)

object CameraUpdateFactory {
    @JvmStatic
    fun newCameraPosition(position: CameraPosition) = CameraUpdate { _, _ -> position }

    @JvmStatic
    fun newLatLng(target: LatLng) = CameraUpdate { c, _ -> c.copy(target = target) }

    @JvmStatic
    fun newLatLngZoom(target: LatLng, zoom: Float) = CameraUpdate { c, _ -> c.copy(target = target, zoom = zoom) }

    /** Centres on the bounds; the zoom fits them in the map view less padding (256dp world at zoom 0, Mercator). */
    @JvmStatic
    fun newLatLngBounds(bounds: LatLngBounds, padding: Int) = CameraUpdate { c, v ->
        val w = (v?.width ?: 0) - 2 * padding
        val h = (v?.height ?: 0) - 2 * padding
        var zoom = c.zoom
        if (w > 0 && h > 0) {
            val world = 256 * v!!.resources.displayMetrics.density
            var lng = bounds.northeast.longitude - bounds.southwest.longitude
            if (lng < 0) lng += 360
            fun y(lat: Double) = ln(tan(PI / 4 + Math.toRadians(lat) / 2))
            val lat = (y(bounds.northeast.latitude) - y(bounds.southwest.latitude)) / (2 * PI)
            zoom = min(min(log2(w / (world * lng / 360)), log2(h / (world * lat))), 21.0).toFloat()
        }
        c.copy(target = bounds.center, zoom = zoom)
    }
}
