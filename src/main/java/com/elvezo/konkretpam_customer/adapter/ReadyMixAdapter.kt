/*
 * Shows ready-mix options as a list of names. The row whose id matches the selectedReadyMix given
 * at construction is highlighted, and taps are reported through selectReadyMix. Since
 * selectedReadyMix is a val and a tap only calls back, showing a different highlight means
 * building a new adapter with the new selection.
 */
package com.elvezo.konkretpam_customer.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.databinding.ItemReadyMixBinding
import com.elvezo.konkretpam_customer.model.ReadyMix

class ReadyMixAdapter(val list:ArrayList<ReadyMix>,val callback:ReadyMixCallback,val selectedReadyMix:ReadyMix?):RecyclerView.Adapter<ReadyMixAdapter.ReadyMixHolder>() {
    
    interface ReadyMixCallback{
        fun selectReadyMix(data:ReadyMix)
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReadyMixHolder {
        val item = DataBindingUtil.inflate<ItemReadyMixBinding>(LayoutInflater.from(parent.context),R.layout.item_ready_mix,parent,false)
        return ReadyMixHolder(item)
    }
    
    override fun onBindViewHolder(holder: ReadyMixHolder, position: Int) =holder.setData(list[position])
    
    override fun getItemCount() =list.size
    
    inner class ReadyMixHolder(val item:ItemReadyMixBinding):RecyclerView.ViewHolder(item.root){
        
        private val context = itemView.context
        
        fun setData(data:ReadyMix){
            item.tvName.text = data.name
            item.divMain.setOnClickListener {
                callback.selectReadyMix(data)
            }
            
            // Rows are matched by id, not by object identity. Both branches set the text colour
            // and the background, so a recycled row drops any earlier highlight.
            if (selectedReadyMix?.id == data.id){
                item.tvName.setTextColor(ContextCompat.getColor(context,R.color.white))
                item.divMain.setBackgroundColor(ContextCompat.getColor(context,R.color.colorPrimaryTransparant))
            }else{
                item.tvName.setTextColor(ContextCompat.getColor(context,R.color.dark))
                item.divMain.setBackgroundColor(ContextCompat.getColor(context,R.color.transparant))
                
            }
        }
        
    }
}
