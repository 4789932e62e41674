/*
 * Formats money, numbers and dates for the Indonesian locale, averages ratings, logs only outside
 * release builds, and provides map math, Play Store navigation, version lookup and gallery image
 * saving. Helper is an object with no fields, so its functions share no state and can be called in
 * any order. Each formatting call builds its own NumberFormat or SimpleDateFormat. Date
 * conversions return an empty or the original string when parsing fails.
 */
package com.elvezo.konkretpam_customer.utilities

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.text.Spanned
import android.util.Log
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.elvezo.konkretpam_customer.model.Rating
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import java.io.ByteArrayOutputStream
import java.text.DateFormat
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object Helper {

    /**
     * Sums the star values and divides by the count, so stars 4, 5 and 3 give 12 / 3 = 4.0; an
     * empty list gives 0f / 0, which is NaN.
     */
    fun ratingAverage(list: ArrayList<Rating>): Float {
        var result = 0f
        for (r in list) {
            result += r.star
        }
        result /= list.size
        return result
    }

    /**
     * Compares the text the layout actually shows with the full text, which differ when the layout
     * has cut it short. Before a layout exists it returns true.
     */
    fun TextView.isEllipsized(): Boolean {
        return if(layout != null && layout.text != null) {
            layout.text.toString() != text.toString()
        }
        else {
            true
        }
    }

    /**
     * Convert Rupiah
     * @param x Harga Rupiah
     * **/
    fun convertRupiah(x: Int): String {
        return try {

            // The Indonesian currency format uses a comma as decimal separator, so removing ",00"
            // drops empty cents: 15000 formats as Rp15.000,00 or similar and comes back as
            // Rp15.000. If formatting throws, the plain digits are returned.
            val localID = Locale("in", "ID")
            val formatRupiah: NumberFormat = NumberFormat.getCurrencyInstance(localID)
            val textFormat = formatRupiah.format(x)
            textFormat.replace(",00", "")
        } catch (e: IllegalArgumentException) {
            x.toString()
        }
    }

    fun convertDesimal(x: Int): String {
        return try {

            val localID = Locale("in", "ID")
            val formatRupiah: NumberFormat = NumberFormat.getCurrencyInstance(localID)
            val textFormat = formatRupiah.format(x)
            // Also strips the currency symbol case-insensitively, leaving the grouped number such
            // as 15.000; any space the format puts after the symbol is not trimmed.
            textFormat.replace(",00", "").replace("rp", "", true)
        } catch (e: IllegalArgumentException) {
            x.toString()
        }
    }

    fun convertDesimalFloat(x: Float): String {
        return try {

            val localID = Locale("in", "ID")
            val formatRupiah: NumberFormat = NumberFormat.getCurrencyInstance(localID)
            // A Float can carry real cents, so only an exact ,00 is removed: 2.5f gives 2,50 while
            // 3f gives 3.
            val textFormat = formatRupiah.format(x)
            textFormat.replace(",00", "").replace("rp", "", true)
        } catch (e: IllegalArgumentException) {
            x.toString()
        }
    }

    fun formatWithoutCurrency(value: Any): String {
        // Uses the device default locale, unlike the Rupiah helpers, so separators follow the
        // phone setting; value must be a Number or format throws IllegalArgumentException.
        val format = NumberFormat.getInstance()
        return format.format(value)
    }

    fun log(place: String = "", msg: String){
        // Writes at error level only when Validasi().isRelease() is false, tagged MGS, or MGS
        // followed by place when place is not blank.
        if(!Validasi().isRelease()) {
            when {
                place.isBlank() -> {
                    Log.e("MGS", msg)
                }
                else -> {
                    Log.e("MGS $place", msg)
                }
            }
        }
    }

    /**
     * Each date helper builds a fresh SimpleDateFormat, which is not thread-safe, using the
     * Indonesian locale and the device's default time zone.
     */
    fun getCurrentDateTime(): String {
        val pattern = "yyyy-MM-dd HH:mm:ss"
        val simpleDateFormat = SimpleDateFormat(pattern, Locale("ID"))
        return simpleDateFormat.format(Date())
    }

    fun getCurrentTime(): String {
        val pattern = "HH:mm:ss"
        val simpleDateFormat = SimpleDateFormat(pattern, Locale("ID"))
        return simpleDateFormat.format(Date())
    }

    fun getCurrentDate(): String {
        // EE and MMM give abbreviated Indonesian day and month names.
        val pattern = "EE, dd MMM yyyy"

        val simpleDateFormat = SimpleDateFormat(pattern, Locale("ID"))
        return simpleDateFormat.format(Date())
    }

    fun getCurrentDateNoDay(): String {
        val pattern = "yyyy-MM-dd"
        val simpleDateFormat = SimpleDateFormat(pattern, Locale("ID"))
        return simpleDateFormat.format(Date())
    }

    fun fromHtml(html: String): Spanned {
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    /**
     * Reformats a dd-MM-yyyy HH:mm:ss string into day, full month name, year and hours:minutes,
     * dropping seconds. A null date or one that fails to parse yields an empty string; parse reads
     * from the start and ignores trailing text.
     */
    fun convertDate(date: String?): String {
        val incomingFormat = "dd-MM-yyyy HH:mm:ss"
        val outgoingFormat = "dd MMMM yyyy HH:mm"
        val inputDateFormat: DateFormat = SimpleDateFormat(incomingFormat, Locale("ID"))


        if (date != null) {
            try {

                val parsedDate: Date? = inputDateFormat.parse(date)
                val outputDateFormat: DateFormat = SimpleDateFormat(outgoingFormat,Locale("ID"))
                return outputDateFormat.format(parsedDate)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }

        return ""
    }

    /**
     * from and to are SimpleDateFormat patterns; an invalid pattern throws
     * IllegalArgumentException from the constructor. Unlike convertDate, empty or unparsable input
     * is returned unchanged.
     */
    fun convert(date: String, from: String, to: String): String {
        val inputDateFormat: DateFormat = SimpleDateFormat(from, Locale("ID"))
        if(date.isEmpty())
            return date


        try {
            val parsedDate: Date? = inputDateFormat.parse(date)
            val outputDateFormat: DateFormat = SimpleDateFormat(to,Locale("ID"))
            return outputDateFormat.format(parsedDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return date
    }

    fun getImageUri(inContext: Context, inImage: Bitmap): Uri? {
        val bytes = ByteArrayOutputStream()
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        // Inserts the bitmap into the shared image store titled Title with no description;
        // insertImage returns the new content URI as a string, or null on failure, which becomes a
        // null Uri.
        val path = MediaStore.Images.Media.insertImage(inContext.contentResolver, inImage, "Title", null)
        return path?.let { Uri.parse(it) }
    }

    fun getAppVersion(context: Context): String {

        val packageManager = context.applicationContext.packageManager
        val packageName = context.applicationContext.packageName
        var appVersion: String

        try {
            // If the package cannot be found, the version falls back to 1.0.
            appVersion = packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            appVersion = "1.0"
        }

        return appVersion
    }

    fun openAppAtStore(context: Context) {
        val packageName = context.packageName

        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("market://details?id=$packageName")
        )

        val pm: PackageManager = context.packageManager
        val resInfos: MutableList<ResolveInfo> = pm.queryIntentActivities(intent, 0)
        var found = false

        for (resInfo in resInfos) {
            if (resInfo.activityInfo.applicationInfo.packageName != "com.android.vending") {
                continue
            }

            val activityInfo = resInfo.activityInfo
            val name = ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name)
            // NEW_TASK lets startActivity work from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.component = name
            context.startActivity(intent)
            found = true
            break
        }

        if (!found) {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(
                        "https://play.google.com/store/apps/details?id="
                                + packageName
                    )
                )
            )
        }
    }

    fun getLatLngBounds(listPotition: ArrayList<LatLng>): LatLngBounds {
        // Grows the bounds to cover every point; with an empty list build() throws
        // IllegalStateException.
        val boundsBuilder = LatLngBounds.builder()
        for (ltLng in listPotition) {
            boundsBuilder.include(ltLng)
        }

        return boundsBuilder.build()
    }

    fun bearing(
        startLat: Double, startLng: Double, endLat: Double,
        endLng: Double
    ): Double {
        // Initial great-circle bearing in degrees clockwise from north. From (0, 0) to (0, 1): y =
        // sin 1°, x = 0, atan2 gives 90°, and (90 + 360) % 360 = 90, due east.
        val origLatitude = Math.toRadians(startLat)
        val destLatitude = Math.toRadians(endLat)
        val longiDiff = Math.toRadians(endLng - startLng)
        val y = Math.sin(longiDiff) * Math.cos(destLatitude)
        val x = (Math.cos(origLatitude) * Math.sin(destLatitude)
                - Math.sin(origLatitude) * Math.cos(destLatitude) * Math.cos(longiDiff))
        // Adding 360 before the modulo turns negative atan2 results, such as -90 for due west,
        // into 270.
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360
    }

    // Decodes a Google encoded polyline string into a list of coordinates
    public fun decodeOverviewPolyLinePonts(encoded: String?): List<LatLng> {

        val positionList: MutableList<LatLng> = mutableListOf()
        // Null, empty or whitespace-only input returns an empty list.
        if (encoded != null && encoded.isNotEmpty()) {
            if (encoded.trim { it <= ' ' }.isNotEmpty()) {
                val len = encoded.length
                var index = 0
                var lat = 0
                var lng = 0
                // Each pass reads a latitude delta then a longitude delta; a cut-off chunk makes
                // index run past the end and throw.
                while (index < len) {
                    var result = 1
                    var shift = 0
                    var b: Int
                    do {
                        // Subtracting 64 and starting result at 1 is an offset: a continuation
                        // chunk becomes b >= 0x1f, and the 0x1f added per chunk plus the initial 1
                        // telescope to cancel the final chunk's -1. For '@' (code 64), b = 0 and
                        // result = 1, as in the usual 64 - 63.
                        b = encoded[index++].toInt() - 63 - 1
                        result += b shl shift
                        shift += 5
                    } while (b >= 0x1f)
                    // An odd result marks a negative delta, recovered by inverting result shr 1,
                    // so result 1 gives -1 and result 2 gives +1; deltas accumulate into running
                    // totals.
                    lat += if (result and 1 != 0) (result shr 1).inv() else result shr 1
                    result = 1
                    shift = 0
                    do {
                        b = encoded[index++].toInt() - 63 - 1
                        result += b shl shift
                        shift += 5
                    } while (b >= 0x1f)
                    lng += if (result and 1 != 0) (result shr 1).inv() else result shr 1
                    // Totals are in units of 1e-5 degrees, so 3850000 becomes 38.5.
                    positionList.add(LatLng(lat.toDouble() * 1e-5, lng.toDouble() * 1e-5))
                }
            }
        }
        return positionList
    }

    private fun randomID(): String {
        // Picks 16 characters independently from 62 letters and digits, so characters may repeat.
        val chars = ('a'..'z') + ('A'..'Z') + ('0'..'9')
        return List(16) { chars.random() }.joinToString("")
    }
}
