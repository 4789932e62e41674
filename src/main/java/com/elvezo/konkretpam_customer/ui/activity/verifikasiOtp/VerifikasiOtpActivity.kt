/*
 * Confirms a phone number with Firebase phone auth, then logs in to the app's backend with that
 * number. onCreate reads the number and a device id from the intent, builds a 60-second resend
 * countdown and the Firebase callback object, then starts verification. Firebase either completes
 * verification by itself or sends a code, whose verification id and resend token are stored for
 * the manual path. Both paths meet in signInWithPhoneAuthCredential, which on success fetches an
 * FCM token and calls viewModel.loginTelp. observeData then routes the backend result to the main
 * screen, registration or an error dialog.
 */
package com.elvezo.konkretpam_customer.ui.activity.verifikasiOtp

import android.os.Bundle
import android.os.CountDownTimer
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.app.App
import com.elvezo.konkretpam_customer.databinding.ActivityVerifikasiOtpBinding
import com.elvezo.konkretpam_customer.ui.activity.MainActivity
import com.elvezo.konkretpam_customer.ui.activity.login.LoginViewModel
import com.elvezo.konkretpam_customer.ui.activity.register.RegisterActivity
import com.elvezo.konkretpam_customer.utilities.BaseActivity
import com.elvezo.konkretpam_customer.utilities.Config
import com.elvezo.konkretpam_customer.utilities.Go
import com.elvezo.konkretpam_customer.utilities.SweetAlert
import com.google.firebase.ktx.Firebase
import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.auth.ktx.auth
import com.google.firebase.messaging.FirebaseMessaging
import java.util.concurrent.TimeUnit

class VerifikasiOtpActivity : BaseActivity() {
    private var deviceId = ""
    private val KEY_VERIFICATION_ID = "key_verification_id"
    /**
     * Set by onCodeSent and kept across recreation through the saved instance state. It stays
     * empty until a code has been sent, and can become null after a restore because
     * Bundle.getString may return null.
     */
    private var storedVerificationId: String? = ""
    /**
     * Assigned only in onCodeSent, so the resend click catches
     * UninitializedPropertyAccessException when no code has been sent yet.
     */
    private lateinit var resendToken: PhoneAuthProvider.ForceResendingToken
    private var telp = ""
    private lateinit var binding: ActivityVerifikasiOtpBinding
    private lateinit var viewModel: LoginViewModel
    private lateinit var auth: FirebaseAuth
    private lateinit var callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks

    /**
     * Built in onCreate before mulaiVerifikasi starts it, because every later path (callbacks,
     * sign-in, onDestroy) calls cancel or start on it.
     */
    lateinit var timer: CountDownTimer

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_VERIFICATION_ID, storedVerificationId)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        storedVerificationId = savedInstanceState.getString(KEY_VERIFICATION_ID)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The countdown writes into this screen's views, so it ends with the screen.
        timer.cancel()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verifikasi_otp)
        statusBarTransparant()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_verifikasi_otp)
        setToolbar(binding.toolbar, "Verifikasi Nomor Telepon")
        viewModel =
            ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(LoginViewModel::class.java)
        viewModel.setContext(this)
        auth = Firebase.auth


        // A missing extra becomes an empty string, and an empty number makes the screen show a
        // toast and finish instead of verifying.
        telp = intent.getStringExtra(Config.extra_id) ?: ""
        deviceId = intent.getStringExtra(Config.extra_type) ?: ""

        // Runs 60000 ms with a tick every 1000 ms. At 45000 ms left the label shows 45 and resend
        // stays disabled, and onFinish re-enables it.
        timer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding.tvKirimUlang.text = getString(R.string.teks_tidakmenerimakode_cdt, (millisUntilFinished / 1000))
                binding.tvKirimUlang.isEnabled = false
            }

            override fun onFinish() {
                binding.tvKirimUlang.text = "Kirim Ulang"
                binding.tvKirimUlang.isEnabled = true
            }
        }

        callbacks = object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

            // Cancelling and then calling onFinish directly re-enables the resend link at once,
            // without waiting for the countdown to run out.
            override fun onVerificationFailed(e: FirebaseException) {
                App.fLog.send("Verifikasi-OTP-verification-failed", e.message.toString())
                SweetAlert.error(this@VerifikasiOtpActivity,"Error",e.message.toString())
                timer.cancel()
                timer.onFinish()
            }

            // Automatic verification hands over a ready credential, so no typed code is needed.
            override fun onVerificationCompleted(credential: PhoneAuthCredential) {
                signInWithPhoneAuthCredential(credential)
            }

            // The id is used later by verifyPhoneNumberWithCode and the token by
            // resendVerificationCode. A resend replaces both.
            override fun onCodeSent(verifId: String, token: PhoneAuthProvider.ForceResendingToken) {
                storedVerificationId = verifId
                resendToken = token
            }
        }


        // callbacks and timer must already be assigned here, because mulaiVerifikasi puts
        // callbacks into the request and starts timer.
        if (telp.isNotEmpty()) {
            mulaiVerifikasi()
            binding.tvNomor.text = telp
            binding.tvMasukanKode.text =
                getString(R.string.teks_masukan_kode_verifikasi_yang_sudah, telp)
        } else {
            getToast().show("${getString(R.string.nomor_tidakvalid)}", this)
            finish()
        }

        action()
        observeData()

    }


    private fun observeData() {
        viewModel.loading.observe(this) {
            if (it) {
                SweetAlert.onLoading(this)
            } else {
                // Loading can turn false after the screen is gone, so the dialog is dismissed only
                // while the activity still exists.
                if (!this@VerifikasiOtpActivity.isDestroyed) {
                    SweetAlert.dismis()
                }
            }
        }

        viewModel.response.observe(this) {
            it?.let { resp ->
                if (resp.code == 200) {
                    // Only role_id 1 is let in. It stores the token, login flag and user, then
                    // opens MainActivity with the back stack cleared.
                    if (resp.data.user.role_id != 1) {
                        SweetAlert.error(this,"Error","Silahkan Gunakan Aplikasi Tim")
                    } else {
                        App.pref.token = resp.data.token
                        App.pref.loginStatus = true
                        App.pref.user = resp.data.user
                        Go(this).move(MainActivity::class.java, clearPrevious = true)
                    }
                } else {
                    SweetAlert.error(this,"Error", resp.message)
                }
            }
        }

        viewModel.error.observe(this) {
            it?.let { err ->
                if (err.contains("phone number", true)) {
                    Go(this).move(RegisterActivity::class.java, "telp", telp, clearPrevious = true)
                } else {
                    SweetAlert.error(this,"Error",err)
                }
            }
        }
    }

    private fun action() {
        binding.tvKirimUlang.setOnClickListener {
            try {
                resendVerificationCode(resendToken)
                getToast().show(getString(R.string.resend_otp), this)
            } catch (e: UninitializedPropertyAccessException) {
                getToast().show(getString(R.string.tdk_bisa_resend_otp), this)
            }
        }

        binding.btnVerifikasi.setOnClickListener {
            // Input shorter than 6 characters only shows a toast. Anything of 6 or more characters
            // is passed on whole.
            if (binding.averifikasiOtpOtpKode.text!!.length < 6) {
                getToast().show("Silahkan masukan kode verifikasi", this)
            } else {
                verifyPhoneNumberWithCode(
                    storedVerificationId,
                    binding.averifikasiOtpOtpKode.text.toString()
                )
            }
        }
    }

    fun mulaiVerifikasi() {
        auth.languageCode = "ID"


        // Uses a 90-second timeout. The countdown starts right after the request so the resend
        // wait begins when the code is sent.
        val options = PhoneAuthOptions.newBuilder(auth)
            .setPhoneNumber(telp)
            .setTimeout(90L, TimeUnit.SECONDS)
            .setActivity(this)
            .setCallbacks(callbacks)
            .build()

        PhoneAuthProvider.verifyPhoneNumber(options)
        timer.start()
    }

    private fun signInWithPhoneAuthCredential(credential: PhoneAuthCredential) {
        // The listener is tied to this activity, so its result is delivered only while the
        // activity is active.
        auth.signInWithCredential(credential).addOnCompleteListener(this) { task ->
            if (task.isSuccessful) {
                timer.cancel()
                // An empty device id is replaced by a fixed fallback before login.
                if (deviceId.isEmpty()) {
                    deviceId = "bocinersmobile"
                }

                // Starts as an empty string and keeps that value if the token fetch fails, so
                // loginTelp still runs, with an empty FCM token.
                var fcm: Any? = ""
                FirebaseMessaging.getInstance().token.addOnCompleteListener {
                    if (it.isSuccessful) {
                        fcm = it.result
                    }

                    viewModel.loginTelp(telp, deviceId, fcm as String)
                }

            } else {
                SweetAlert.error(this,"Error",task.exception?.message ?: "")
            }
        }
    }

    private fun resendVerificationCode(token: PhoneAuthProvider.ForceResendingToken?) {
        // A null token yields no options, so nothing is sent and the countdown does not restart. A
        // resend uses a 120-second timeout and the same callbacks.
        val options = token?.let {
            PhoneAuthOptions.newBuilder(auth)
                .setPhoneNumber(telp)
                .setTimeout(120L, TimeUnit.SECONDS)
                .setActivity(this)
                .setCallbacks(callbacks)
                .setForceResendingToken(it)
                .build()
        }
        if (options != null) {
            PhoneAuthProvider.verifyPhoneNumber(options)
            timer.start()
        }
    }

    private fun verifyPhoneNumberWithCode(verificationId: String?, code: String) {
        try {
            // Pairs the stored verification id with the typed code. An IllegalArgumentException
            // from building the credential is logged and shown to the user as an invalid number.
            val credential = PhoneAuthProvider.getCredential(verificationId!!, code)
            signInWithPhoneAuthCredential(credential)
        } catch (e: IllegalArgumentException) {
            App.fLog.send("Verifikasi-OTP", e.message.toString())
            getToast().show(getString(R.string.nomor_tidakvalid), this)
            SweetAlert.error(this,"Error",getString(R.string.nomor_tidakvalid))
        }
    }
}
