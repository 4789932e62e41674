/*
 * Lets a customer pick a bank and attach a payment-proof image for an order, then sends both
 * through UploadBuktiViewModel. onCreate reads the order and an optional preselected bank from the
 * intent, shows the amount, then wires click handlers and LiveData observers. Each time the bank
 * bottom sheet opens it is built anew and asks the view model for the bank list, whose loading and
 * response data fill that sheet; selectBank closes it and keeps the choice. The picked image
 * arrives through onActivityResult into foto, and the send button needs both foto and selectedBank
 * before uploading, after which a success alert leads to DetailOrderActivity.
 */
package com.elvezo.konkretpam_customer.ui.activity.uploadBukti

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.adapter.PilihBankAdapter
import com.elvezo.konkretpam_customer.databinding.ActivityUploadBuktiBinding
import com.elvezo.konkretpam_customer.databinding.SheetBankBinding
import com.elvezo.konkretpam_customer.model.Bank
import com.elvezo.konkretpam_customer.model.Order
import com.elvezo.konkretpam_customer.ui.activity.detailOrder.DetailOrderActivity
import com.elvezo.konkretpam_customer.utilities.BaseActivity
import com.elvezo.konkretpam_customer.utilities.Config
import com.elvezo.konkretpam_customer.utilities.Go
import com.elvezo.konkretpam_customer.utilities.Helper
import com.elvezo.konkretpam_customer.utilities.Picker
import com.elvezo.konkretpam_customer.utilities.SweetAlert
import com.elvezo.konkretpam_customer.utilities.Validasi
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.io.File

class UploadBuktiActivity : BaseActivity(), PilihBankAdapter.PilihBankCallback {

    private lateinit var binding: ActivityUploadBuktiBinding
    private lateinit var bindingSheet: SheetBankBinding
    private lateinit var bottomSheetDialog: BottomSheetDialog
    private lateinit var viewModel: UploadBuktiViewModel

    /**
     * Falls back to an empty Order when the intent has no order, so it is never null; a missing
     * amount shows as zero.
     */
    var dataOrder: Order = Order()
    /**
     * Stays null until the image picker returns a path; the send button refuses to upload while it
     * is null.
     */
    private var foto : File? = null
    private var selectedBank : Bank? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upload_bukti)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_upload_bukti)
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[UploadBuktiViewModel::class.java]
        viewModel.context = this
        dataOrder= intent.getParcelableExtra(Config.extra_model) ?: Order()
        // A caller may preset the bank under this key, so the user can send without ever opening
        // the sheet.
        selectedBank = intent.getParcelableExtra("extra_model_2")

        if(selectedBank!=null){
            binding.tvBank.text = selectedBank!!.name
        }

        setToolbar(binding.toolbar, getString(R.string.teks_pilih_metode_pembayaran))
        binding.tvPrice.text = Helper.convertRupiah(dataOrder.amount?:0)


        action()
        observeData()
    }

    private fun observeData() {
        // The bank sheet's state; a screen recreated with the sheet's last values but no sheet yet
        // skips them.
        viewModel.loading.observe(this, Observer {
            if(!::bindingSheet.isInitialized) return@Observer
            if(it==true){
                bindingSheet.shimmer.visibility = View.VISIBLE
                bindingSheet.rvBank.visibility = View.GONE
            }else{
                bindingSheet.shimmer.visibility = View.GONE
                bindingSheet.rvBank.visibility = View.VISIBLE
            }
        })

        // Builds a new adapter on every response; passing this activity as the callback routes a
        // tapped bank to selectBank.
        viewModel.response.observe(this, Observer {
            if(it!=null && ::bindingSheet.isInitialized){
                bindingSheet.rvBank.apply {
                    layoutManager = LinearLayoutManager(this@UploadBuktiActivity,RecyclerView.VERTICAL,false)
                    adapter = PilihBankAdapter(it.data.bank_accounts,this@UploadBuktiActivity)
                }
            }
        })

        viewModel.error.observe(this, Observer {
            if(it!=null){
                SweetAlert.error(this, getString(R.string.teks_error),it)
            }
        })

        // Null values are ignored; true shows a modal progress alert and false dismisses it.
        viewModel.loadingUpload.observe(this, Observer {
            if(it!=null){
                if(it==true){
                    SweetAlert.onLoading(this)
                }else{
                    SweetAlert.dismis()
                }
            }
        })

        viewModel.responseUpload.observe(this, Observer {
            if(it!=null){
                SweetAlert.success(this, "Sukses",it.message,object : SweetAlert.AlertCallbacks{
                    override fun onPositiveCliked() {
                        // Passes the current dataOrder on to the detail screen, with finish =
                        // true.
                        Go(this@UploadBuktiActivity).move(DetailOrderActivity::class.java, data = dataOrder, finish = true)
                    }
                },false)
            }
        })
    }

    private fun action() {
        binding.layoutGambar.setOnClickListener {
            // The picker opens only when Validasi reports the document and camera permissions as
            // granted; otherwise the tap does nothing here.
            if(Validasi().ijinDokumenAndCamera(this)){
                Picker(this).ambilGambarSemua()
            }
        }

        binding.layoutBank.setOnClickListener {
            showSheetBank()
        }

        binding.btnKirimBukti.setOnClickListener {
            // The bank is checked first, so with neither bank nor image the user sees only the
            // bank message.
            if(selectedBank==null){
                getToast().show(getString(R.string.teks_silahkan_pilih_bank),this)
            }else if(foto==null){
                getToast().show(getString(R.string.tekss_silahkan_upload_bukti),this)
            }else{
                viewModel.uploadBukti(foto!!,dataOrder.id.toString(),selectedBank!!.id)
            }
        }
    }

    private fun showSheetBank() {
        // A new dialog and binding are made on each open, so the observers always write into the
        // sheet currently shown.
        bottomSheetDialog = BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme)
        bindingSheet = DataBindingUtil.inflate(layoutInflater,R.layout.sheet_bank,null,false)
        bottomSheetDialog.setContentView(bindingSheet.root)
        // Called after bindingSheet is assigned, so the loading and response observers find it
        // initialized when the list arrives.
        viewModel.listBank()
        bottomSheetDialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 42141 is the request code of the image picker
        if (requestCode == 42141 && resultCode == RESULT_OK) {
            // Only the first returned path is used; data and the path list are expected to be
            // present whenever the result is OK.
            val filePath: String = data!!.getStringArrayListExtra("EXTRA_IMAGE_PATH")!![0]
            foto = File(filePath)
            Glide.with(this).load(foto).into(binding.ivGambar)
        }
    }

    override fun selectBank(data: Bank) {
        // Closes the dialog from the latest showSheetBank, the only sheet whose adapter can call
        // back here.
        bottomSheetDialog.dismiss()
        selectedBank = data
        binding.tvBank.text = selectedBank!!.name
    }

}
