/*
 * Lists FAQ entries with the question as the title and the answer passed through Helper.fromHtml.
 * A tap hands the tapped FAQ to Go to move to WebViewActivity. Each bind overwrites both texts and
 * the click listener of the reused row.
 */
package com.elvezo.konkretpam_customer.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.databinding.ItemFaqBinding
import com.elvezo.konkretpam_customer.model.FAQ
import com.elvezo.konkretpam_customer.ui.activity.WebViewActivity
import com.elvezo.konkretpam_customer.utilities.Go
import com.elvezo.konkretpam_customer.utilities.Helper

import java.util.ArrayList

class FAQAdapter(val list: ArrayList<FAQ>) : RecyclerView.Adapter<FAQAdapter.FAQHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FAQHolder {
        val item = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), R.layout.item_faq, parent, false) as ItemFaqBinding
        return FAQHolder(item)
    }

    override fun onBindViewHolder(holder: FAQHolder, position: Int) {
        holder.setData(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class FAQHolder(val item: ItemFaqBinding) : RecyclerView.ViewHolder(item.root) {
        private val context: Context = itemView.context
        var detail = false
        fun setData(data: FAQ) {
            item.tvTitle.text = data.question
            item.tvIsi.text = Helper.fromHtml(data.answer)

            item.divMain.setOnClickListener {
                // The whole FAQ object is passed as the extra, not just its answer text.
                Go(context).move(WebViewActivity::class.java, extra = data)
            }
        }
    }
}
