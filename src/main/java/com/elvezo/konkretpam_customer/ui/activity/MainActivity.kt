/*
 * Acts as the home screen behind the splash screen. It asks at once for any runtime permissions
 * not yet granted and binds the bottom navigation to the NavHostFragment's controller, then routes
 * by login state. Logged-out users are moved to LoginActivity by handleSplashScreen. Logged-in
 * users may be sent to DetailOrderActivity when the launch extras name a Booking, and a geo
 * ACTION_VIEW intent also starts SearchActivity with its coordinates. Both routing steps read the
 * same launching intent, and handleSplashScreen runs first.
 */
package com.elvezo.konkretpam_customer.ui.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.app.App
import com.elvezo.konkretpam_customer.model.Order
import com.elvezo.konkretpam_customer.ui.activity.detailOrder.DetailOrderActivity
import com.elvezo.konkretpam_customer.ui.activity.login.LoginActivity
import com.elvezo.konkretpam_customer.ui.activity.search.SearchActivity
import com.elvezo.konkretpam_customer.utilities.BaseActivity
import com.elvezo.konkretpam_customer.utilities.Go
import com.elvezo.konkretpam_customer.utilities.Helper
import com.google.android.material.bottomnavigation.BottomNavigationView

class MainActivity : BaseActivity() {

    private lateinit var menuItem: MenuItem
    /**
     * Request code sent with the permission request so its result can be told apart from other
     * requests.
     */
    private val MY_PERMISSIONS_REQUEST_ACCOUNTS = 1
    /**
     * Filled by bottomNav from the navigation view's menu.
     */
    private lateinit var menu: Menu

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        installSplashScreen()
        setContentView(R.layout.activity_main)

        statusPutih()

        checkAndRequestPermission()

        bottomNav()
        handleSplashScreen()
        // A map link opens the search only for a logged-in user; the others were sent to login.
        if (App.pref.statusLogin) checkIntentMaps()

    }

    /**
     * Pulls coordinates out of a geo URI. For geo:-6.2,106.8?q=x, removing geo: and cutting at ?
     * leaves -6.2,106.8. That gives latitude -6.2 and longitude 106.8 as extras for
     * SearchActivity.
     */
    private fun checkIntentMaps() {
        // action is ACTION_VIEW
        val intent = getIntent()
        val action = intent.action
        val data = intent.data
        if (Intent.ACTION_VIEW == action && data != null) {
            if ("geo" == data.scheme) {
                val isi = data.toString()
                // The colon index is only logged and plays no part in the parsing below.
                val index = isi.indexOf(":", 0, true)
                Helper.log("testmaps", index.toString())
                val lokasi = try {
                    data.toString().replace("geo:", "").split("?")[0]
                } catch (e: Exception) {
                    data.toString().replace("geo:", "").also {
                        Helper.log("testmaps", "gagal")
                    }
                }

                // A location with no comma or with a non-numeric part throws here, and the empty
                // catch means no search is started.
                try {
                    val latitude = lokasi.split(",")[0].toDouble()
                    val longitude = lokasi.split(",")[1].toDouble()
                    Helper.log("testmaps", lokasi)

                    val searchIntent = Intent(this, SearchActivity::class.java)
                    searchIntent.putExtra("latitude", latitude)
                    searchIntent.putExtra("longitude", longitude)
                    startActivity(searchIntent)
                } catch (e: Exception) {

                }
            }
        }
    }

    /**
     * Reads the extras of the launching intent. Without login the user is moved to login, whatever
     * the extras hold. With login and type Booking, reference_id must be a String holding an
     * integer: "125" gives an Order with only id 125, passed to DetailOrderActivity. A missing or
     * non-numeric id throws, and the empty catch leaves the user on this screen.
     */
    private fun handleSplashScreen() {
        val extras = intent.extras

        if(!App.pref.statusLogin) {
            Go(this).move(LoginActivity::class.java, null, null, null, null, null, null, null, false, true)
        } else {
            try {
                if (extras != null && extras.get("type") != null) {
                    if (extras.get("type")!!.toString() == "Booking") {
                        val referenceId: String= extras.get("reference_id") as String
                        val order = Order()
                        order.id = referenceId.toInt()
                        Go(this).move(DetailOrderActivity::class.java, null, null, null, order, null, null, null, true, false)
                    }
                }
            } catch (e: Exception) {

            }
        }
    }

    /**
     * The cast fails if fragmentContainerView is missing or is not a NavHostFragment.
     * setupWithNavController makes tab taps navigate and keeps the selected tab in step with the
     * current destination.
     */
    private fun bottomNav() {
        val navView = findViewById<BottomNavigationView>(R.id.nav_view)

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        val navController = navHostFragment.navController

        navView.setupWithNavController(navController)

        menu = navView.menu
    }


    /**
     * Checks each permission, collects the ones not yet granted and requests them in a single
     * call. It returns true only when nothing was missing, and false as soon as a request is sent,
     * before the user answers.
     */
    private fun checkAndRequestPermission(): Boolean {
        val accessFineLocationPermission = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        val cameraPermission = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.CAMERA
        )
        val writePermission = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        val readPermission = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )

        val listPermissionNeeded: MutableList<String> = ArrayList()
        if (accessFineLocationPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionNeeded.add(Manifest.permission.CAMERA)
        }
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        if (readPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        // ACTIVITY_RECOGNITION is asked for only on Android 10 (Q) and newer, where it is a
        // runtime permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACTIVITY_RECOGNITION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                listPermissionNeeded.add(Manifest.permission.ACTIVITY_RECOGNITION)
            }
        }
        if (listPermissionNeeded.isNotEmpty()) {
            ActivityCompat.requestPermissions(
                this,
                listPermissionNeeded.toTypedArray(),
                MY_PERMISSIONS_REQUEST_ACCOUNTS
            )
            return false
        }
        return true
    }
}
