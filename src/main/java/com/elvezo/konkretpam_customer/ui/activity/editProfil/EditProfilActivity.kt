/*
 * Lets the signed-in user change their name, address and avatar. The fields are prefilled from
 * App.user, and a valid form is sent as a new User through EditProfilViewModel. Tapping the avatar
 * opens the Picker; its result arrives in onActivityResult, becomes a File held in `file`, and
 * goes to changeAvatar. The observers read the view model's LiveData: they show or hide a loading
 * dialog, store the returned profile in App.pref, show success or error dialogs, and close the
 * screen after a profile save. The avatar observer reads `file`, so it depends on onActivityResult
 * having set it first.
 */
package com.elvezo.konkretpam_customer.ui.activity.editProfil

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.app.App
import com.elvezo.konkretpam_customer.databinding.ActivityEditProfilBinding
import com.elvezo.konkretpam_customer.model.User
import com.elvezo.konkretpam_customer.utilities.BaseActivity
import com.elvezo.konkretpam_customer.utilities.Config
import com.elvezo.konkretpam_customer.utilities.Picker
import com.elvezo.konkretpam_customer.utilities.SweetAlert
import java.io.File
import net.alhazmy13.mediapicker.FileProcessing

class EditProfilActivity : BaseActivity() {
    private lateinit var binding : ActivityEditProfilBinding
    private lateinit var viewModel : EditProfilViewModel
    private var file : File ?= null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_profil)
        binding = DataBindingUtil.setContentView(this,R.layout.activity_edit_profil)
        // NewInstanceFactory builds the view model through its no-argument constructor, and the
        // provider keeps one instance for this activity across configuration changes.
        viewModel= ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(EditProfilViewModel::class.java)
        // The view model is given this activity as its context before any of its calls are made.
        viewModel.context = this

        setToolbar(binding.toolbar,getString(R.string.teks_edit_profil))
        setData()
        action()
        observeData()
    }

    private fun setData() {
        binding.edtNama.setText(App.user.name)
        binding.edtAlamat.setText(App.user.address)

        Glide.with(this)
            .load(Config.BASE_URL + App.user.avatar).placeholder(R.drawable.img_profil_default).error(
                R.drawable.img_profil_default).into(binding.ivAvatar)
    }

    private fun action(){
        binding.relAvatar.setOnClickListener {
            Picker(this).ambilGambarSemuaCrop()
        }
        binding.ivAvatar.setOnClickListener {
            Picker(this).ambilGambarSemuaCrop()
        }
        binding.btnEditProfil.setOnClickListener {
            when {
                // The name is checked first, so if both fields are empty only the name field shows
                // an error.
                binding.edtNama.text.isEmpty() -> {
                    binding.edtNama.requestFocus()
                    binding.edtNama.error = getString(R.string.teks_silahkan_isi_nama_anda)
                }
                binding.edtAlamat.text.isEmpty() -> {
                    binding.edtAlamat.requestFocus()
                    binding.edtAlamat.error = getString(R.string.teks_silahkan_isi_alamat_anda)
                }
                else -> {
                    // Only name and address are set, and every other User field keeps its default
                    // value.
                    val user = User()
                    user.name = binding.edtNama.text.toString()
                    user.address = binding.edtAlamat.text.toString()

                    viewModel.editProfil(user)
                }
            }
        }
    }

    private fun observeData(){
        // A false value dismisses the dialog only while the activity is still alive, so no dismiss
        // is attempted after it has been destroyed.
        viewModel.getLoading().observe(this, {
            if (it) {
                SweetAlert.onLoading(this)
            } else if (!isDestroyed) {
                SweetAlert.dismis()
            }
        })

        viewModel.response.observe(this, { response->
            if(response != null){
                App.pref.setUser(response.data.profile)
                App.pref.setUser(response.data.profile)

                // Pressing OK in the success dialog finishes the activity and returns to the
                // previous screen.
                SweetAlert.success(this, getString(R.string.teks_sukses), response.message, object : SweetAlert.AlertCallbacks {
                    override fun onPositiveCliked() {
                        finish()
                    }
                })
            }
        })

        viewModel.responseAvatar.observe(this, { response->
            if(response != null){

                // Shows the locally picked file instead of reloading the avatar from the server,
                // which relies on `file` from onActivityResult.
                Glide.with(this).load(file).into(binding.ivAvatar)
                App.pref.setUser(response.data.profile)
                // Unlike the profile save, no callback is given here, so the user stays on this
                // screen.
                SweetAlert.success(this, getString(R.string.teks_sukses), response.message)
            }
        })

        // Null error values are ignored, so only a real message opens the error dialog.
        viewModel.getError().observe(this, {
            if(it != null){
                SweetAlert.error(this, getString(R.string.teks_error), it)
            }

        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // requestCode is not checked, so any OK result is treated as a picked image.
        if (resultCode == Activity.RESULT_OK) {
            val uri = data?.data

            // Turns the returned content URI into a filesystem path so it can be wrapped in a
            // File.
            val path = FileProcessing.getPath(this, uri)
            file = File(path)
            viewModel.changeAvatar(file!!)

        }
    }
}
