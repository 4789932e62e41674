package com.elvezo.konkretpam_customer.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.databinding.ItemConcretePumpGridBinding
import com.elvezo.konkretpam_customer.model.ConcretePumpType
import com.elvezo.konkretpam_customer.ui.activity.detailConcretePump.DetailConcretePumpActivity
import com.elvezo.konkretpam_customer.utilities.Go

/**
 * A grid of pump types that can be filtered by name. listFiltered starts as the caller's own list,
 * so refilling that list in place and notifying shows the new data; a filter with text replaces it
 * with the matches, and an empty text brings the caller's list back. Taps go to cb when one is
 * given, otherwise they open the pump's detail.
 */
class ConcretePumpGridAdapter(
    private val list: ArrayList<ConcretePumpType>,
    private val cb: SearchCallback? = null
) : RecyclerView.Adapter<ConcretePumpGridAdapter.ConcretePumpGridHolder>(), Filterable {

    var listFiltered: ArrayList<ConcretePumpType> = list

    interface SearchCallback {
        fun empty(empty: Boolean)
        fun click(data: ConcretePumpType)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConcretePumpGridHolder {
        val item = DataBindingUtil.inflate<ItemConcretePumpGridBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_concrete_pump_grid,
            parent,
            false
        )
        return ConcretePumpGridHolder(item)
    }

    override fun onBindViewHolder(holder: ConcretePumpGridHolder, position: Int) = holder.setData(listFiltered[position])

    override fun getItemCount() = listFiltered.size

    // One Filter for all calls, so results of fast typing are published in order.
    private val nameFilter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val text = constraint?.toString() ?: ""
            val results = FilterResults()
            results.values = if (text.isEmpty()) list
            else ArrayList(list.filter { it.name.contains(text, ignoreCase = true) })
            return results
        }

        @Suppress("UNCHECKED_CAST")
        @SuppressLint("NotifyDataSetChanged")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            listFiltered = results?.values as? ArrayList<ConcretePumpType> ?: list
            notifyDataSetChanged()
            cb?.empty(listFiltered.isEmpty())
        }
    }

    override fun getFilter(): Filter = nameFilter

    inner class ConcretePumpGridHolder(val item: ItemConcretePumpGridBinding) : RecyclerView.ViewHolder(item.root) {

        private val context = itemView.context

        fun setData(data: ConcretePumpType) {
            showPump(data, item.ivKonkret, item.tvNamaKonkret, item.tvKapasitasKonkret, item.tvTinggiKonkret, item.tvHarga, item.rbKonkret)

            // The filled red heart of the detail screen marks a favourite; other pumps show none.
            if (data.is_favourite) {
                item.ivFavorit.visibility = View.VISIBLE
                item.ivFavorit.setImageResource(R.drawable.ic_favorit_fill)
                item.ivFavorit.imageTintList = ContextCompat.getColorStateList(context, R.color.red)
            } else {
                item.ivFavorit.visibility = View.GONE
            }

            item.divMain.setOnClickListener {
                if (cb != null) cb.click(data)
                else Go(context).move(DetailConcretePumpActivity::class.java, data = data)
            }
        }
    }
}
