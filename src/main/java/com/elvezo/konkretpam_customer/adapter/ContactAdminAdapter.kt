/*
 * Shows support contacts with a name and phone number. A tap on a row asks the system to view a
 * WhatsApp send link for that number. Each ContactAdminHolder takes its Context from the row view
 * and uses it to start the activity.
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

import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.databinding.ItemContactAdminBinding
import com.elvezo.konkretpam_customer.model.ContactSupport

import java.util.ArrayList

class ContactAdminAdapter(private val list: ArrayList<ContactSupport>) : RecyclerView.Adapter<ContactAdminAdapter.ContactAdminHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactAdminHolder {
        // The cast holds only while item_contact_admin is a data-binding layout; otherwise it
        // throws.
        val item = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), R.layout.item_contact_admin, parent, false) as ItemContactAdminBinding
        return ContactAdminHolder(item)
    }

    override fun onBindViewHolder(holder: ContactAdminHolder, position: Int) {
        holder.setData(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class ContactAdminHolder(val item: ItemContactAdminBinding) : RecyclerView.ViewHolder(item.root) {
        private val context: Context = itemView.context
        fun setData(data: ContactSupport) {
            item.tvNama.text = data.name
            // This affects display only. A stored "62812" is shown as "+62812", while a number
            // that already starts with "+" is shown unchanged.
            if (!data.phone.startsWith("+")) {
                item.tvNomor.text = "+${data.phone}"
            } else {
                item.tvNomor.text = data.phone
            }
            item.divMain.setOnClickListener {
                // The link uses the phone as stored, without the plus that was added for display.
                val url = "https://api.whatsapp.com/send?phone=" + data.phone
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(url)
                context.startActivity(i)
            }
        }

    }
}
