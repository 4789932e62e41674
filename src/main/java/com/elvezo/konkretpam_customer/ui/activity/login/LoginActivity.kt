/*
 * A phone-number and Google sign-in screen that sends its login attempts through LoginViewModel.
 * At start it reads a device id, which may wait on a phone-permission round trip. A button press
 * then fetches the FCM token and calls imeiCheck with that id and the phone number. The Google
 * path runs through the sign-in launcher and Firebase credential sign-in, then calls loginEmail
 * with the account's email. Results come back on the view model's loading, response and error
 * LiveData, and observeData acts on them. The deviceId, email and telp fields are filled by the
 * click and sign-in handlers before the view model call, and the error observer later reads them
 * to route the user.
 */
package com.elvezo.konkretpam_customer.ui.activity.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.app.App
import com.elvezo.konkretpam_customer.databinding.ActivityLoginBinding
import com.elvezo.konkretpam_customer.ui.activity.MainActivity
import com.elvezo.konkretpam_customer.ui.activity.register.RegisterActivity
import com.elvezo.konkretpam_customer.ui.activity.verifikasiOtp.VerifikasiOtpActivity
import com.elvezo.konkretpam_customer.utilities.BaseActivity
import com.elvezo.konkretpam_customer.utilities.Go
import com.elvezo.konkretpam_customer.utilities.Helper
import com.elvezo.konkretpam_customer.utilities.SweetAlert
import com.elvezo.konkretpam_customer.utilities.Validasi
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging

class LoginActivity : BaseActivity() {


    private lateinit var binding: ActivityLoginBinding
    private lateinit var viewModel: LoginViewModel

    /**
     * Stays empty until loadDeviceId gets an id. The phone-number button puts a fixed fallback in
     * its place, but the Google path passes the field as it stands, so it can be empty there.
     */
    private var deviceId = ""
    /**
     * Set only in the Google flow. The error observer reads it to carry the email into
     * registration.
     */
    private var email = ""
    /**
     * Holds the number as returned by validasiPhone with the selected country code. The OTP screen
     * receives it on an "imei" error.
     */
    private var telp = ""

    private lateinit var googleSignInClient :GoogleSignInClient
    private lateinit var auth: FirebaseAuth

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login)

        statusBarTransparant()


        // NewInstanceFactory builds the view model through its no-argument constructor, so
        // setContext must run before any login call.
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
            LoginViewModel::class.java
        )
        viewModel.setContext(this)

        //google
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()

        googleSignInClient = GoogleSignIn.getClient(this, gso)

        // Initialize Firebase Auth
        auth = Firebase.auth
        // Any Firebase session and Google account left from before is signed out at startup, so
        // each login starts without a cached user.
        if(auth.currentUser !=null){
            googleSignInClient.signOut()
            auth.signOut()
        }

        action()
        loadDeviceId() //llanjutkan di onRequestPermissions agar deviceId terisi
        observeData()



    }
    private fun observeData(){

        // The isDestroyed check skips dismissing the alert once the activity has been destroyed.
        viewModel.loading.observe(this){
            isLoading ->
            if(isLoading){
                SweetAlert.onLoading(this)
            }else{
                if(!isDestroyed)SweetAlert.dismis()
            }
        }
        viewModel.response.observe(this){res->
            res?.let {
                // A session is stored only for code 200 with role_id 1: the token, login flag and
                // user go to App.pref, then MainActivity opens with previous screens cleared. Any
                // other role gets an error alert, and any other code shows the server message.
                if(it.code == 200){
                    if(it.data.user.role_id == 1) {
                        //User
                        App.pref.token = it.data.token
                        App.pref.loginStatus = true
                        App.pref.user = it.data.user


                        Go(this)
                            .move(MainActivity::class.java, clearPrevious = true)
                    }else{
                        SweetAlert.error(this,
                            getString(R.string.teks_error),getString(R.string.teks_gunakan_aplikasi_tim))
                    }
                }else{
                    SweetAlert.error(this,getString(R.string.teks_error),it.message)

                }
            }
        }
        viewModel.error.observe(this){
            it?.let {
                // Routing is by case-insensitive substring, checked in order. For example, "User
                // not found" opens registration with the email, and "IMEI mismatch" opens OTP
                // verification with deviceId and telp. A message containing both words goes to
                // registration.
                if(it.contains("user",ignoreCase = true)){
                    //kirim ke page register
                    Go(this).move(RegisterActivity::class.java,"email",email)
                }else if(it.contains("imei",ignoreCase = true)){
                    Go(this).move(VerifikasiOtpActivity::class.java,deviceId,telp)
                }else{
                    SweetAlert.error(this,"Error",it)
                }

            }
        }


    }
    private fun action(){
        binding.btnMasuk.setOnClickListener {
            // An empty field shows an error and takes focus, and no request is sent.
            if(binding.edtTelp.text.toString().isNotEmpty()){

                val validasi = Validasi()
                val phone = validasi.validasiPhone(binding.edtTelp.text.toString(), binding.loginCcpCode.selectedCountryCode)
                telp = phone

                if(deviceId.isEmpty())deviceId = "bocinersmobile"

                // The token is fetched on every press. If the fetch fails, the check still runs
                // with an empty token, so a token failure never blocks login.
                FirebaseMessaging.getInstance().token.addOnCompleteListener {
                    var fcmToken = ""
                    if(it.isSuccessful){
                        fcmToken = it.result ?: ""
                    }
                    viewModel.imeiCheck(deviceId,telp,fcmToken)
                }


            }else{
                binding.edtTelp.error = getString(R.string.teks_phone_empty)
                binding.edtTelp.requestFocus()
            }
        }

        binding.btnGoogle.setOnClickListener {
            //tambahkan fungsi sign out google sebelumnya
            try {
                // Both sessions are cleared so the user picks an account again. Any exception from
                // signing out is ignored so the sign-in intent still launches.
                auth.signOut()
                googleSignInClient.signOut()
            }catch (e:Exception){}
            val signInIntent = googleSignInClient.signInIntent
            loginResult.launch(signInIntent)
        }

        binding.tvDaftar.setOnClickListener {
            Intent(this, RegisterActivity::class.java).also {
                startActivity(it)
            }
        }
    }

    /**
     * Registered as a property initializer, so it exists before the activity starts, as
     * registerForActivityResult requires. Results other than RESULT_OK, such as a cancelled
     * picker, are dropped without any message.
     */
    val loginResult: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){ result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // There are no request codes
            val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(result.data)
            try {
                // Google Sign In was successful, authenticate with Firebase
                val account = task.getResult(ApiException::class.java)!!
                // Only ApiException is caught here. A null account or null id token throws from
                // the non-null assertions instead.
                firebaseAuthWithGoogle(account.idToken!!)
            } catch (e: ApiException) {
                // Google Sign In failed, report the error
                App.fLog.send("Login-google","Google sign in failed $e")
                Log.w("Login", "Google sign in failed", e)

            }
        }
    }

    private fun firebaseAuthWithGoogle(idToken: String) {
        val credential = GoogleAuthProvider.getCredential(idToken, null)
        // The listener is bound to this activity, so it is not called after the activity stops.
        auth.signInWithCredential(credential)
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    // Sign in success, log in with the signed-in user's email
                    val user = auth.currentUser
                    user?.let {
                        FirebaseMessaging.getInstance().token.addOnCompleteListener {
                            var fcmToken = ""
                            if(it.isSuccessful){
                                fcmToken = it.result ?: ""
                            }
                            // loginEmail runs only when the Firebase user has an email. With a
                            // null email, nothing further happens and no message is shown.
                            user.email?.let {
                                email = it
                                viewModel.loginEmail(email,deviceId,fcmToken)
                            }
                        }
                    }?: run {
                        // A successful sign-in with no current user is logged and reported with a
                        // toast.
                        App.fLog.send("Login-google","User Null")
                        toast.show(getString(R.string.teks_gagal_masuk_dengan_google),this)
                    }
                } else {
                    // If sign in fails, log the error.
                    App.fLog.send("Login-google",task.exception.toString())
                    Helper.log("Login", "signInWithCredential:failure ${task.exception}")
                }
            }

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 443 is handled. On grant the id lookup runs again; on denial (or an
        // interrupted request, which has no results) a toast is shown and the permission is asked
        // for again through ijinReadPhone.
        if (requestCode == 443) {
            if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
                loadDeviceId()
            } else {
                toast.show(getString(R.string.teks_permission_login), this)
                val validasi = Validasi()
                validasi.ijinReadPhone(this)
            }
        }
    }
    /**
     * On API 23 and above, the id is read only when ijinReadPhone returns true. Otherwise the
     * field stays empty until onRequestPermissionsResult calls this again. A RuntimeException,
     * which includes the SecurityException thrown by TelephonyManager, sets the fixed fallback.
     */
    private fun loadDeviceId() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val validasi = Validasi()
                if (validasi.ijinReadPhone(this)) {
                    deviceId = deviceID()
                }
            } else {
                deviceId = deviceID()
            }
        } catch (e: RuntimeException) {
            deviceId = "bocinersmobile"
        }
    }

    /**
     * Picks the id source by API level. From Q it uses ANDROID_ID. From O up to Q it uses the
     * MEID, or the IMEI when the MEID is null. Below O it uses the telephony device id, or
     * ANDROID_ID when that is null. Every branch also writes the field.
     */
    fun deviceID():String{
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)   // diatas android P
            deviceId = androidId
        }
        else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            val manager: TelephonyManager = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
            val deviceId = if (manager.meid != null)
                manager.meid
            else
                manager.imei
            this.deviceId = deviceId
            return deviceId
        }
        else {
            val tmanager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val deviceId = if (tmanager.deviceId != null)
                tmanager.deviceId
            else
                Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) //SSAID
            this.deviceId = deviceId
            return deviceId
        }
        // Reached only from the Q branch, which stored ANDROID_ID in the field rather than
        // returning it directly.
        return deviceId
    }
}
