/*
 * Shows a list of banks as rows with name, account number and logo, and reports a tapped bank to
 * the caller. onCreateViewHolder inflates a row binding, and onBindViewHolder hands the bank at
 * that position to BankHolder.setData, which fills the views and wires the tap to
 * BankCallback.select. The list is read only by position and size, so changes to it appear only
 * after the usual RecyclerView notify calls.
 */
package com.elvezo.konkretpam_customer.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.databinding.ItemBankBinding
import com.elvezo.konkretpam_customer.model.Bank
import com.elvezo.konkretpam_customer.utilities.Config

import java.util.ArrayList

class BankAdapter(
    private val list: ArrayList<Bank>,
    private val callback: BankCallback
) : RecyclerView.Adapter<BankAdapter.BankHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BankHolder {
        // The generic inflate result is cast to ItemBankBinding, which holds only while item_bank
        // stays a data-binding layout; otherwise the cast throws.
        val item = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_bank,
            parent,
            false
        ) as ItemBankBinding
        return BankHolder(item)
    }

    override fun onBindViewHolder(holder: BankHolder, position: Int) {
        holder.setData(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class BankHolder(val item: ItemBankBinding) : RecyclerView.ViewHolder(item.root) {
        private val context: Context = itemView.context
        fun setData(data: Bank) {
            // The listener is set again on every bind, so a reused row always reports the bank it
            // currently shows.
            item.divMain.setOnClickListener {
                callback.select(data)
            }
            item.tvNamaBank.text = data.name
            item.tvNomorRekening.text = data.number
            Glide.with(context)
                .load("${Config.BASE_URL}${data.image}")
                .error(R.drawable.img_empty)
                .placeholder(R.drawable.img_empty)
                .into(item.ivBank)
        }
    }

    interface BankCallback {
        fun select(data: Bank)
    }

}
