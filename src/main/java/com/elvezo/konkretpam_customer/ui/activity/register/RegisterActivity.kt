/*
 * Runs the registration screen: it collects name, phone, email and address, and can take a
 * prefilled, locked email or phone number from the intent extras. On submit the fields are checked
 * one at a time, packed into a User and passed to RegisterViewModel.register. The activity
 * observes three streams from the view model. Loading drives a progress dialog. A response with
 * HTTP 200 stores the token, login status and user in App.pref and moves on to MainActivity.
 * Errors are shown in an alert. viewModel.context is set here before any request, so the view
 * model can resolve error strings.
 */
package com.elvezo.konkretpam_customer.ui.activity.register

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.app.App
import com.elvezo.konkretpam_customer.databinding.ActivityRegisterBinding
import com.elvezo.konkretpam_customer.model.User
import com.elvezo.konkretpam_customer.ui.activity.MainActivity
import com.elvezo.konkretpam_customer.utilities.BaseActivity
import com.elvezo.konkretpam_customer.utilities.Config
import com.elvezo.konkretpam_customer.utilities.Go
import com.elvezo.konkretpam_customer.utilities.SweetAlert
import java.net.HttpURLConnection

class RegisterActivity : BaseActivity() {

    private lateinit var binding: ActivityRegisterBinding
    private lateinit var viewModel: RegisterViewModel

    /**
     * email and telp hold the identifier passed in the intent; a non-empty telp is sent at submit
     * instead of the number typed in the field.
     */
    private var email = ""
    private var telp = ""
    private var tipe = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register)
        viewModel = ViewModelProvider(
            this, ViewModelProvider.NewInstanceFactory()
        ).get(RegisterViewModel::class.java)
        viewModel.context = this


        // Without a type extra, both email and phone stay editable; a type other than "email" or
        // "telp" closes the screen.
        if (intent.getStringExtra(Config.extra_type) != null) {
            tipe = intent.getStringExtra(Config.extra_type) ?: ""

            if (tipe == "email") {
                email = intent.getStringExtra(Config.extra_id) ?: ""
                binding.edtEmail.setText(email)
                binding.edtEmail.isEnabled = false
            } else if (tipe == "telp") {
                telp = intent.getStringExtra(Config.extra_id) ?: ""
                // The field shows the number without its country code, e.g. "+628123456789"
                // becomes "8123456789", and is locked so the stored telp stays the value sent.
                binding.edtNomor.setText(telp.replace("+62",""))
                binding.edtNomor.isEnabled = false
            } else {
                finish()
            }

        }

        statusBarTransparant()

        observeData()

        setToolbar(
            binding.toolbar,
            getString(R.string.teks_daftar)
        )

        action()

    }

    private fun observeData() {
        // A false value dismisses the dialog only while the activity is alive, since dismissing
        // after destruction is skipped.
        viewModel.loading.observe(this, {
            if(it)
                SweetAlert.onLoading(this)
            else
                if(!isDestroyed)
                    SweetAlert.dismis()
        })
        viewModel.response.observe(this, {
            // The view model starts response at null, so the first delivery on observe is ignored.
            if (it != null) {
                // Only code 200 counts as success; any other code shows the server's message in an
                // error alert.
                if (it.code == HttpURLConnection.HTTP_OK) {
                    App.pref.token = it.data.token
                    App.pref.loginStatus = true
                    App.pref.user = it.data.user
                    Go(this).move(MainActivity::class.java, clearPrevious = true)
                } else {
                    SweetAlert.error(this, getString(R.string.teks_error), it.message)
                }
            }
        })
        viewModel.error.observe(this, {
            if (it != null) {
                SweetAlert.error(this, getString(R.string.teks_error), it)
            }
        })
    }

    private fun action() {
        binding.btnDaftar.setOnClickListener {
            // Checks run in order and stop at the first failing field, which gets focus and an
            // inline error; e.g. a 7-digit number passes the empty check but fails the length
            // check.
            if (binding.edtNama.text.isEmpty()) {
                binding.edtNama.requestFocus()
                binding.edtNama.error = "Silahkan isi nama anda"
            } else if (binding.edtNomor.text.isEmpty()) {
                binding.edtNomor.requestFocus()
                binding.edtNomor.error = "Silahkan isi nomor anda"
            } else if (binding.edtNomor.text.length < 8) {
                binding.edtNomor.requestFocus()
                binding.edtNomor.error = "Nomor telepon tidak valid"
            } else if (binding.edtEmail.text.isEmpty()) {
                binding.edtEmail.requestFocus()
                binding.edtEmail.error = "Silahkan isi email anda"
            } else if (binding.edtAlamat.text.isEmpty()) {
                binding.edtAlamat.requestFocus()
                binding.edtAlamat.error = "Silahkan isi alamat anda"
            } else {
                var noTelepon = ""

                // A typed-in number gets the country code prefixed
                if (telp.isNotEmpty()) {
                    noTelepon = telp
                } else {
                    // e.g. typed "81234567" is sent as "+6281234567".
                    noTelepon = "+62" + binding.edtNomor.text.toString()
                }

                val data = User()
                data.name = binding.edtNama.text.toString()
                data.address = binding.edtAlamat.text.toString()
                data.phone = noTelepon
                data.email = binding.edtEmail.text.toString()
                viewModel.register(data)
            }
        }
    }

}
