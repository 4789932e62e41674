/*
 * Binds pump types to data-bound cards in a RecyclerView. onCreateViewHolder inflates
 * item_concrete_pump, onBindViewHolder hands the type at the position to the holder, and the
 * holder fills its views through the shared showPump and wires a tap to
 * DetailConcretePumpActivity. The list is read on every bind and count, so after changing it the
 * caller has to notify the adapter.
 */
package com.elvezo.konkretpam_customer.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.databinding.ItemConcretePumpBinding
import com.elvezo.konkretpam_customer.model.ConcretePumpType
import com.elvezo.konkretpam_customer.ui.activity.detailConcretePump.DetailConcretePumpActivity
import com.elvezo.konkretpam_customer.utilities.Config
import com.elvezo.konkretpam_customer.utilities.Go
import com.elvezo.konkretpam_customer.utilities.Helper

/**
 * One card per pump type for a horizontal list. The adapter shows the caller's list itself; a tap
 * opens the pump's detail.
 */
class ConcretePumpAdapter(private val list: ArrayList<ConcretePumpType>) : RecyclerView.Adapter<ConcretePumpAdapter.ConcretePumpHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConcretePumpHolder {
        // Passing false leaves attaching to RecyclerView, which adds the row itself and would
        // reject a view that already has a parent.
        val item = DataBindingUtil.inflate<ItemConcretePumpBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_concrete_pump,
            parent,
            false
        )
        return ConcretePumpHolder(item)
    }

    override fun onBindViewHolder(holder: ConcretePumpHolder, position: Int) = holder.setData(list[position])

    override fun getItemCount() = list.size

    inner class ConcretePumpHolder(val item: ItemConcretePumpBinding) : RecyclerView.ViewHolder(item.root) {

        private val context = itemView.context

        fun setData(data: ConcretePumpType) {
            showPump(data, item.ivKonkret, item.tvNamaKonkret, item.tvKapasitasKonkret, item.tvTinggiKonkret, item.tvHarga, item.rbKonkret)

            // Set again on each bind, replacing the old listener, so a recycled holder opens the
            // pump it shows now.
            item.divMain.setOnClickListener {
                Go(context).move(DetailConcretePumpActivity::class.java, data = data)
            }
        }
    }
}

/** Fills a pump card: the list's and the grid's cards show the same views. */
internal fun showPump(data: ConcretePumpType, image: ImageView, name: TextView, capacity: TextView, height: TextView, price: TextView, rating: RatingBar) {
    val context = image.context
    // The image path is appended to the server base; img_empty shows while loading and if the load
    // fails.
    Glide.with(context)
        .load(Config.BASE_URL + data.image)
        .error(R.drawable.img_empty)
        .placeholder(R.drawable.img_empty)
        .into(image)
    name.text = data.name
    // Capacity and vertical reach are formatted the same way and passed as the argument of their
    // unit string.
    capacity.text = context.getString(R.string.teks_satuan_volume, Helper.convertDesimal(data.capacity))
    height.text = context.getString(R.string.teks_satuan_meter, Helper.convertDesimal(data.vertical))
    price.text = Helper.convertRupiah(data.retail_price)
    // No reviews give 0 stars instead of the NaN average.
    val reviews = data.reviews
    rating.rating = if (reviews.isNullOrEmpty()) 0f else Helper.ratingAverage(reviews)
}
