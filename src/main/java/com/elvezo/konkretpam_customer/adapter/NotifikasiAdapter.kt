/*
 * Shows notifications in a RecyclerView, each row bound through data binding to a title, body,
 * date, optional image and read or unread styling. onCreateViewHolder inflates the row layout, and
 * onBindViewHolder passes the item at that position to the holder's setData. A tap on a row goes
 * back to the owner through the callback. The adapter reads the list it was given directly, so
 * that list's size and order decide what is shown.
 */
package com.elvezo.konkretpam_customer.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.databinding.ItemNotificationBinding
import com.elvezo.konkretpam_customer.model.Notifikasi
import com.elvezo.konkretpam_customer.utilities.Config

class NotifikasiAdapter(private val list:ArrayList<Notifikasi>, private val callback:NotifikasiCallback):RecyclerView.Adapter<NotifikasiAdapter.NotifikasiHolder>() {
    
    /**
     * Callback for row taps. onClick has an empty default body, so an implementer that does not
     * override it gets no reaction to taps.
     */
    interface NotifikasiCallback{
        /**
         * Receives the tapped notification and the holder's absoluteAdapterPosition, read when the
         * tap happens rather than when the row was bound.
         */
        fun onClick(notifikasi: Notifikasi,absoluteAdapterPosition:Int){
            
        }
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotifikasiHolder {
        val item = DataBindingUtil.inflate<ItemNotificationBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_notification,
            parent,
            false
        )
        return NotifikasiHolder(item)
    }
    
    override fun onBindViewHolder(holder: NotifikasiHolder, position: Int) =
        holder.setData(list[position])
    
    override fun getItemCount() = list.size
    
    inner class NotifikasiHolder(val item:ItemNotificationBinding):RecyclerView.ViewHolder(item.root){
        
        private val context = itemView.context
        
        fun setData(data:Notifikasi){
            
            item.tvJudul.text = data.title
            item.tvPesan.text = data.body
            item.tvTanggal.text = data.created_at
            
            // Normalises reference_id on the model object itself. A null value throws the
            // NullPointerException from !! and is caught, and an empty value is caught by the
            // check, so both become "0" for any later reader of this same object.
            try {
                if(data.reference_id!!.isEmpty()){
                    data.reference_id = "0"
                }
            }catch (e:NullPointerException){
                data.reference_id = "0"
            }
            
            // Every path through this block sets cardImage visibility, because a recycled row may
            // still show the image card of an earlier notification. Only a non-empty image path
            // shows the card.
            data.payload?.let { payload ->
                payload.image?.let { image ->
                    if(image.isNotEmpty()){
                        item.cardImage.visibility = View.VISIBLE
                        // The image path is appended to Config.BASE_URL, and img_empty is shown
                        // while loading and on failure.
                        Glide.with(context)
                            .load(Config.BASE_URL+payload.image)
                            .error(R.drawable.img_empty)
                            .placeholder(R.drawable.img_empty)
                            .into(item.ivPayload)
                    }else{
                        item.cardImage.visibility = View.GONE
                    }
                }?: kotlin.run {
                    item.cardImage.visibility  = View.GONE
                }
            }?: kotlin.run {
                item.cardImage.visibility  = View.GONE
            }
            
            
            // Seen notifications get the grey background with primary-coloured text and icon, and
            // unseen ones get the primary background with white. Both branches set all five views,
            // so recycled rows never mix the two styles.
            if (data.is_seen){
                item.divMain.setBackgroundResource(R.drawable.background_shape_abu2)
                item.tvTanggal.setTextColor(ContextCompat.getColor(context,R.color.colorPrimary))
                item.tvJudul.setTextColor(ContextCompat.getColor(context,R.color.colorPrimary))
                item.tvPesan.setTextColor(ContextCompat.getColor(context,R.color.colorPrimary))
                item.ivNotif.imageTintList = ContextCompat.getColorStateList(context,R.color.colorPrimary)
            }else{
                item.divMain.setBackgroundResource(R.drawable.background_shape_primary)
                item.tvTanggal.setTextColor(ContextCompat.getColor(context,R.color.white))
                item.tvJudul.setTextColor(ContextCompat.getColor(context,R.color.white))
                item.tvPesan.setTextColor(ContextCompat.getColor(context,R.color.white))
                item.ivNotif.imageTintList = ContextCompat.getColorStateList(context,R.color.white)
            }
            
            item.divMain.setOnClickListener {
                callback.onClick(data,absoluteAdapterPosition)
                println("notifikasi: ${data.type}")
            }
        }
        
    }
}
