package com.elvezo.konkretpam_customer.utilities

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Input checks and the runtime permissions the screens ask for (request codes 443 phone state,
 * 444 camera and images, 445 location).
 */
class Validasi {

    /** This is a debug build: logs stay on. */
    fun isRelease(): Boolean = false

    /**
     * Makes an E.164 number from what the user typed and the picker's country code:
     * "0812-3456 789" with "62" gives "+628123456789".
     */
    fun validasiPhone(phone: String, countryCode: String): String {
        var digits = phone.filter { it.isDigit() }
        if (phone.trim().startsWith("+") && digits.startsWith(countryCode)) digits = digits.removePrefix(countryCode)
        digits = digits.trimStart('0')
        return "+$countryCode$digits"
    }

    fun ijinReadPhone(activity: Activity): Boolean =
        ijin(activity, arrayOf(Manifest.permission.READ_PHONE_STATE), 443)

    fun ijinDokumenAndCamera(activity: Activity): Boolean {
        val storage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf("android.permission.READ_MEDIA_IMAGES")
        else arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        return ijin(activity, arrayOf(Manifest.permission.CAMERA) + storage, 444)
    }

    fun ijinLokasi(activity: Activity): Boolean =
        ijin(activity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), 445)

    /** True when all are granted; otherwise asks for the missing ones and answers false. */
    private fun ijin(activity: Activity, permissions: Array<String>, requestCode: Int): Boolean {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) return true
        ActivityCompat.requestPermissions(activity, missing.toTypedArray(), requestCode)
        return false
    }
}
