/*
 * Shows booking add-on charges in a RecyclerView, one row per BookingAddOns entry.
 * onCreateViewHolder inflates item_tagihan_add_on through data binding and wraps the binding in a
 * holder. onBindViewHolder picks the entry at the row's position and passes it to setData, which
 * fills the name label according to the add-on type and the price label in rupiah. The adapter
 * reads the given list directly, so changes to it show only after the adapter is notified.
 */
package com.elvezo.konkretpam_customer.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.databinding.ItemTagihanAddOnBinding
import com.elvezo.konkretpam_customer.model.BookingAddOns
import com.elvezo.konkretpam_customer.utilities.Helper

class TagihanAddOnAdapter(private val list: ArrayList<BookingAddOns>) :
    RecyclerView.Adapter<TagihanAddOnAdapter.TagihanAddOnHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagihanAddOnHolder {
        // The cast needs the layout to generate ItemTagihanAddOnBinding, and attachToRoot is false
        // because RecyclerView attaches the row itself.
        val item = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_tagihan_add_on,
            parent,
            false
        ) as ItemTagihanAddOnBinding
        return TagihanAddOnHolder(item)
    }

    override fun onBindViewHolder(
        holder: TagihanAddOnHolder,
        position: Int
    ) {
        val data = list[position]
        holder.setData(data)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class TagihanAddOnHolder(val item: ItemTagihanAddOnBinding) :
        RecyclerView.ViewHolder(item.root) {
        private val context: Context = itemView.context

        fun setData(data: BookingAddOns) {
            // "OVER_VOLUME" and "OVER_PIPE" put the converted qty into a unit string resource; any
            // other type shows qty as plain text with no unit.
            when (data.type) {
                "OVER_VOLUME" -> {
                    item.tvNama.text =
                        context.getString(R.string.teks_satuan_volume, Helper.convertDesimalFloat(data.qty))
                }
                "OVER_PIPE" -> {
                    item.tvNama.text =
                        context.getString(R.string.teks_satuan_pipa, Helper.convertDesimalFloat(data.qty))
                }
                else -> {
                    item.tvNama.text = data.qty.toString()
                }
            }
            // The price is set for every type, whichever branch filled the name.
            item.tvPrice.text = Helper.convertRupiah(data.price)
        }
    }
}
