/*
 * Lists ratings with their stars, comment, reviewer name and avatar, optionally capped to the
 * first count entries. Each bind loads the avatar from Config.BASE_URL plus the user's avatar
 * path, with the default profile image shown while loading and on failure.
 */
package com.elvezo.konkretpam_customer.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.databinding.ItemReviewBinding
import com.elvezo.konkretpam_customer.model.Rating
import com.elvezo.konkretpam_customer.utilities.Config

class ReviewAdapter(private val list:ArrayList<Rating>,private val count:Int? = null):RecyclerView.Adapter<ReviewAdapter.ReviewHolder>() {
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewHolder {
        
        val item = DataBindingUtil.inflate<ItemReviewBinding>(LayoutInflater.from(parent.context),R.layout.item_review,parent,false)
        return ReviewHolder(item)
    }
    
    override fun onBindViewHolder(holder: ReviewHolder, position: Int) =holder.setData(list[position])
    
    /**
     * Shows at most count rows. For example, count 3 with 10 ratings gives 3 rows, count 20 with 5
     * ratings gives 5, and a null count shows the whole list. Rows are taken from the start, so
     * the cap keeps the first entries.
     */
    override fun getItemCount() = if (count==null || count>list.size){
        list.size
    }else{
        count
    }
    
    inner class ReviewHolder(val item:ItemReviewBinding):RecyclerView.ViewHolder(item.root){
        
        private val context = itemView.context
        
        fun setData(data:Rating){
            item.rbRating.rating = data.star.toFloat()
            item.tvReview.text = data.comment
            item.tvNama.text = data.user.name
            Glide.with(context).load(Config.BASE_URL+data.user.avatar)
                .error(R.drawable.img_profil_default)
                .placeholder(R.drawable.img_profil_default)
                .into(item.ivAvatar)
        }
        
    }
}
