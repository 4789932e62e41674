// Stand-in for play-services-maps' model classes (the artifact needs Google Play services): plain values and
// the records the map stand-in keeps. LatLng and LatLngBounds follow the map rules (latitude clamped to
// [-90, 90], longitude wrapped to [-180, 180), bounds may cross the 180th meridian).
package com.google.android.gms.maps.model

import android.content.Context
import android.graphics.Bitmap
import com.google.android.gms.maps.GoogleMap

class LatLng(latitude: Double, longitude: Double) {
    @JvmField
    val latitude = latitude.coerceIn(-90.0, 90.0)
    @JvmField
    val longitude = if (longitude >= -180 && longitude < 180) longitude else ((longitude - 180) % 360 + 360) % 360 - 180

    override fun equals(other: Any?) = other is LatLng && other.latitude == latitude && other.longitude == longitude
    override fun hashCode() = latitude.hashCode() * 31 + longitude.hashCode()
    override fun toString() = "lat/lng: ($latitude,$longitude)"
}

data class LatLngBounds(@JvmField val southwest: LatLng, @JvmField val northeast: LatLng) {
    init {
        require(southwest.latitude <= northeast.latitude) { "southern latitude above northern latitude" }
    }

    val center: LatLng
        get() {
            val w = southwest.longitude
            val e = northeast.longitude.let { if (it < w) it + 360 else it }
            return LatLng((southwest.latitude + northeast.latitude) / 2, (w + e) / 2)
        }

    fun contains(point: LatLng) = point.latitude in southwest.latitude..northeast.latitude &&
        lngIn(point.longitude, southwest.longitude, northeast.longitude)

    /** Grows each way by the shorter longitude gap to the new point. */
    class Builder {
        private var s = Double.POSITIVE_INFINITY
        private var n = Double.NEGATIVE_INFINITY
        private var w = Double.NaN
        private var e = Double.NaN

        fun include(point: LatLng) = apply {
            s = minOf(s, point.latitude)
            n = maxOf(n, point.latitude)
            val x = point.longitude
            if (w.isNaN()) {
                w = x; e = x
            } else if (!lngIn(x, w, e)) {
                if ((w - x + 360) % 360 < (x - e + 360) % 360) w = x else e = x
            }
        }

        fun build(): LatLngBounds {
            check(!w.isNaN()) { "no included points" }
            return LatLngBounds(LatLng(s, w), LatLng(n, e))
        }
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
        private fun lngIn(x: Double, w: Double, e: Double) = if (w <= e) x in w..e else x >= w || x <= e
    }
}

data class CameraPosition(
    @JvmField val target: LatLng,
    @JvmField val zoom: Float,
    @JvmField val tilt: Float,
    @JvmField val bearing: Float,
)

class BitmapDescriptor internal constructor(val bitmap: Bitmap?, val resourceId: Int)

/**
 * These descriptors can be made before any map is ready. In the Maps SDK, the factory throws until
 * the maps library has been initialised, for instance by a map becoming ready.
 */
object BitmapDescriptorFactory {
    @JvmStatic
    fun fromBitmap(image: Bitmap) = BitmapDescriptor(image, 0)

    @JvmStatic
    fun fromResource(resourceId: Int) = BitmapDescriptor(null, resourceId)

    /** The map's own pin: neither a bitmap nor a resource. */
    @JvmStatic
    fun defaultMarker() = BitmapDescriptor(null, 0)
}

class MapStyleOptions(val json: String) {
    companion object {
        @JvmStatic
        fun loadRawResourceStyle(context: Context, resourceId: Int) =
            MapStyleOptions(context.resources.openRawResource(resourceId).bufferedReader().use { it.readText() })
    }
}

class MarkerOptions {
    var position: LatLng? = null
        private set
    var title: String? = null
        private set
    var icon: BitmapDescriptor? = null
        private set
    var rotation = 0f
        private set
    var isFlat = false
        private set
    var anchorU = 0.5f
        private set
    var anchorV = 1f
        private set

    fun position(latLng: LatLng) = apply { position = latLng }
    fun title(title: String?) = apply { this.title = title }
    fun icon(icon: BitmapDescriptor?) = apply { this.icon = icon }
    fun rotation(rotation: Float) = apply { this.rotation = rotation }
    fun flat(flat: Boolean) = apply { isFlat = flat }
    fun anchor(u: Float, v: Float) = apply { anchorU = u; anchorV = v }
}

class Marker internal constructor(private val map: GoogleMap, val options: MarkerOptions) {
    var position = requireNotNull(options.position) { "marker without position" }
    var rotation = options.rotation
    var title = options.title
    var tag: Any? = null

    fun remove() {
        map.markers.remove(this)
    }
}

class PolylineOptions {
    val points = ArrayList<LatLng>()
    var color = 0xff000000.toInt()
        private set
    var width = 10f
        private set

    fun add(vararg points: LatLng) = apply { this.points += points }
    fun addAll(points: Iterable<LatLng>) = apply { this.points += points }
    fun color(color: Int) = apply { this.color = color }
    fun width(width: Float) = apply { this.width = width }
}

class Polyline internal constructor(private val map: GoogleMap, options: PolylineOptions) {
    var points: List<LatLng> = options.points.toList()
    var color = options.color
    var width = options.width

    fun remove() {
        map.polylines.remove(this)
    }
}
