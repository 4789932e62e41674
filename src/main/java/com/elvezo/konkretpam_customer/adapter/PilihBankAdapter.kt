/*
 * Lists banks for the user to pick from. Each row shows the bank's name and account number, and a
 * tap on the row passes that Bank to the callback's selectBank. The adapter only displays the
 * banks and reports the choice; it keeps no selection state of its own.
 */
package com.elvezo.konkretpam_customer.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.databinding.ItemPilihBankBinding
import com.elvezo.konkretpam_customer.model.Bank

class PilihBankAdapter(private val list: ArrayList<Bank>,private val callback:PilihBankCallback):RecyclerView.Adapter<PilihBankAdapter.PilihBankHolder>() {
    
    interface PilihBankCallback{
        fun selectBank(data:Bank)
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PilihBankHolder {
        val item = DataBindingUtil.inflate<ItemPilihBankBinding>(LayoutInflater.from(parent.context),R.layout.item_pilih_bank,parent,false)
        return PilihBankHolder(item)
    }
    
    override fun onBindViewHolder(holder: PilihBankHolder, position: Int) = holder.setData(list[position])
    
    override fun getItemCount() = list.size
    
    inner class PilihBankHolder(val item:ItemPilihBankBinding):RecyclerView.ViewHolder(item.root){
        
        fun setData(data:Bank){
            item.tvNama.text = data.name
            // The listener is replaced on each bind, so a recycled row always reports the bank it
            // currently shows.
            item.divMain.setOnClickListener {
                callback.selectBank(data)
            }
            item.tvNomorRekening.text = data.number
        }
        
    }
}
