/*
 * Lists the crew of a booking with avatar, name and a role label chosen from role_id. Only the
 * operator row gets a phone icon, which opens a WhatsApp send link. Each CrewHolder loads the
 * avatar from Config.BASE_URL plus the user's avatar path, with a default profile image while
 * loading or on error.
 */
package com.elvezo.konkretpam_customer.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.databinding.ItemCrewBinding
import com.elvezo.konkretpam_customer.model.BookingCrew
import com.elvezo.konkretpam_customer.utilities.Config

import java.util.ArrayList

class CrewAdapter(private val list: ArrayList<BookingCrew>) : RecyclerView.Adapter<CrewAdapter.CrewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CrewHolder {
        val item = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), R.layout.item_crew, parent, false) as ItemCrewBinding
        return CrewHolder(item)
    }

    override fun onBindViewHolder(holder: CrewHolder, position: Int) {
        holder.setData(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class CrewHolder(val item: ItemCrewBinding) : RecyclerView.ViewHolder(item.root) {
        private val context: Context = itemView.context
        fun setData(data: BookingCrew) {
            item.tvNama.text = data.user.name
            // The avatar path is appended straight to BASE_URL, so it must be relative to that
            // base; a failed load shows img_profil_default.
            Glide.with(context)
                    .load("${Config.BASE_URL}${data.user.avatar}")
                    .error(R.drawable.img_profil_default)
                    .placeholder(R.drawable.img_profil_default)
                    .into(item.ivAvatar)

            // Role 2 is labeled operator, 3 driver and 4 helper. Any other role_id leaves the role
            // text, icon visibility and listener as the reused view last had them.
            when(data.user.role_id){
                2 -> {
                    item.tvRole.text = context.getString(R.string.teks_operator)
                    // The icon is shown here and hidden in the driver and helper branches, so a
                    // row reused from an operator hides it again for those roles.
                    item.ivTelp.visibility = View.VISIBLE
                    item.ivTelp.setOnClickListener {
                        // The phone is placed into the link as stored, with no plus or formatting
                        // added.
                        val url = "https://api.whatsapp.com/send?phone=" + data.user.phone
                        val i = Intent(Intent.ACTION_VIEW)
                        i.data = Uri.parse(url)
                        context.startActivity(i)
                    }
                }
                3 -> {
                    item.tvRole.text = context.getString(R.string.teks_driver)
                    item.ivTelp.visibility = View.GONE
                }
                4 -> {
                    item.tvRole.text = context.getString(R.string.teks_helper)
                    item.ivTelp.visibility = View.GONE
                }
            }
        }

    }
}
