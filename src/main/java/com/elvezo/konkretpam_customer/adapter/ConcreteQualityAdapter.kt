/*
 * Lists concrete qualities by their bk label, highlights the one whose id matches
 * selectedConcreteQuality, and passes a tapped item to BetonCallback.selectBeton. The selection is
 * fixed when the adapter is built. A tap only reports the choice, so moving the highlight needs a
 * new adapter or a different selection before rebinding.
 */
package com.elvezo.konkretpam_customer.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.databinding.ItemReadyMixBinding
import com.elvezo.konkretpam_customer.model.ConcreteQuality

import java.util.ArrayList

class ConcreteQualityAdapter(
    val list: ArrayList<ConcreteQuality>,
    val callback: BetonCallback,
    val selectedConcreteQuality: ConcreteQuality?
) : RecyclerView.Adapter<ConcreteQualityAdapter.ConcreteQualityHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConcreteQualityHolder {
        val item = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_ready_mix,
            parent,
            false
        ) as ItemReadyMixBinding
        return ConcreteQualityHolder(item)
    }

    override fun onBindViewHolder(holder: ConcreteQualityHolder, position: Int) {
        holder.setData(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Holders are reused across positions, so setData sets the listener and both colors on every
     * bind.
     */
    inner class ConcreteQualityHolder(val item: ItemReadyMixBinding) :
        RecyclerView.ViewHolder(item.root) {
        private val context: Context = itemView.context
        fun setData(data: ConcreteQuality) {
            item.divMain.setOnClickListener {
                callback.selectBeton(data)
            }
            item.tvName.text = data.bk

            // With no selection the left side is null, so a row is highlighted only if its own id
            // is also null.
            if (selectedConcreteQuality?.id == data.id) {
                item.tvName.setTextColor(ContextCompat.getColor(context, R.color.white))
                item.divMain.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorPrimaryTransparant
                    )
                )
            } else {
                // The unselected colors are set explicitly, or a reused row that was highlighted
                // would keep white text on the tinted background.
                item.tvName.setTextColor(ContextCompat.getColor(context, R.color.dark))
                item.divMain.setBackgroundColor(ContextCompat.getColor(context, R.color.transparant))
            }
        }
    }

    interface BetonCallback {
        fun selectBeton(data: ConcreteQuality)
    }
}
