/*
 * Lists help channels, each with an icon, its contact value and a label chosen by type. A tap
 * starts the matching action: dialing for TELPON, a WhatsApp send link for WHATSAPP, or an email
 * draft for EMAIL. The type strings are matched exactly, so the case must agree too.
 */
package com.elvezo.konkretpam_customer.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.databinding.ItemHelpBinding
import com.elvezo.konkretpam_customer.model.Help
import com.elvezo.konkretpam_customer.utilities.Config

import java.util.ArrayList

class HelpAdapter(private val list: ArrayList<Help>) : RecyclerView.Adapter<HelpAdapter.HelpHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HelpAdapter.HelpHolder {
        val item = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), R.layout.item_help, parent, false) as ItemHelpBinding
        return HelpHolder(item)
    }

    override fun onBindViewHolder(holder: HelpAdapter.HelpHolder, position: Int) {
        holder.setData(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class HelpHolder(val item: ItemHelpBinding) : RecyclerView.ViewHolder(item.root) {
        private val context: Context = itemView.context
        fun setData(data: Help) {
            // The icon path is appended straight to BASE_URL, and img_empty is shown while loading
            // and if the load fails.
            Glide.with(context)
                    .load("${Config.BASE_URL}${data.image}")
                    .error(R.drawable.img_empty)
                    .placeholder(R.drawable.img_empty)
                    .into(item.ivKontak)

            item.tvValue.text = data.contact
            // A type that matches none of the three strings sets no label and no click listener,
            // so a reused row keeps the label and action from its last bind.
            when (data.type) {
                "TELPON" -> {
                    item.tvName.text = context.getString(R.string.teks_telpon)

                    item.divMain.setOnClickListener {
                        val number = data.contact
                        // Uri.fromParts builds the tel: URI and encodes the number, so symbols in
                        // the contact stay part of it. ACTION_DIAL only fills in the dialer and
                        // places no call.
                        val i = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null))
                        context.startActivity(i)
                    }
                }
                "WHATSAPP" -> {
                    item.tvName.text = context.getString(R.string.teks_whatsapp)

                    item.divMain.setOnClickListener {
                        // The contact is appended to the link as stored, with no plus or
                        // formatting added.
                        val url = "https://api.whatsapp.com/send?phone=" + data.contact
                        val i = Intent(Intent.ACTION_VIEW)
                        i.data = Uri.parse(url)
                        context.startActivity(i)
                    }
                }
                "EMAIL" -> {
                    item.tvName.text = context.getString(R.string.teks_email)

                    item.divMain.setOnClickListener {
                        // The recipient goes into EXTRA_EMAIL as an array, the form that extra
                        // takes, and the subject is always "Bantuan".
                        val intent = Intent(Intent.ACTION_SENDTO).apply {
                            this.data = Uri.parse("mailto:") // only email apps should handle this
                            putExtra(Intent.EXTRA_EMAIL, arrayOf(data.contact))
                            putExtra(Intent.EXTRA_SUBJECT, "Bantuan")
                        }
                        // If no app can handle mailto, the tap does nothing instead of throwing
                        // ActivityNotFoundException.
                        if (intent.resolveActivity(context.packageManager) != null) {
                            context.startActivity(intent)
                        }
                    }
                }
            }
        }

    }
}
