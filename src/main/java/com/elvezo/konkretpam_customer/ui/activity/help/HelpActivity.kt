/*
 * Requests the help contacts once in onCreate on an IO thread and handles the result on the main
 * thread. On success, it.data.helps goes to HelpAdapter. A failure is logged and shown in an error
 * dialog. The subscription is disposed in onDestroy, so a reply that arrives after the screen
 * closes no longer reaches its views.
 */
package com.elvezo.konkretpam_customer.ui.activity.help

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.adapter.HelpAdapter
import com.elvezo.konkretpam_customer.app.App
import com.elvezo.konkretpam_customer.databinding.ActivityHelpBinding
import com.elvezo.konkretpam_customer.repository.SettingRepo
import com.elvezo.konkretpam_customer.utilities.BaseActivity
import com.elvezo.konkretpam_customer.utilities.SweetAlert
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

/**
 * Lists the help contacts (phone, WhatsApp, email); HelpAdapter opens the matching app on a tap.
 */
class HelpActivity : BaseActivity() {

    private lateinit var binding: ActivityHelpBinding
    /**
     * Null until onCreate assigns it, which is why onDestroy disposes it with a safe call.
     */
    private var subscription: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_help)
        setToolbar(binding.toolbar, getString(R.string.teks_help))
        binding.rvHelp.layoutManager = LinearLayoutManager(this)

        // The shimmer covers the list until the request ends, on success or failure.
        subscription = SettingRepo().help()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate { binding.shimmer.visibility = View.GONE }
            .subscribe({
                // The adapter is set only on success, so after an error the list stays empty.
                binding.rvHelp.adapter = HelpAdapter(it.data.helps)
            }, {
                App.fLog.send(javaClass.simpleName, it.message.toString())
                // An HTTP failure puts its status code (for example 500) into the coded message.
                // Any other failure, such as no network or an unreadable reply, gets the generic
                // description.
                val msg = if (it is HttpException) getString(R.string.teks_terjadi_kesalahan_code, it.code())
                else getString(R.string.teks_terjadi_kesalahan_deskripsi)
                SweetAlert.error(this, getString(R.string.teks_error), msg)
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        subscription?.dispose()
    }
}
