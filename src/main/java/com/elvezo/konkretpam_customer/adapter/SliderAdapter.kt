/*
 * Pages slides in a ViewPager. Each page is inflated from item_slider and filled with the slide's
 * image, title and description, and tapping the image opens DetailSliderActivity with that slide.
 * Each page's root view is also the key object the pager tracks. instantiateItem therefore adds
 * and returns that view, isViewFromObject compares against it, and destroyItem removes it.
 */
package com.elvezo.konkretpam_customer.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.model.Slider
import com.elvezo.konkretpam_customer.ui.activity.detailSlider.DetailSliderActivity
import com.elvezo.konkretpam_customer.utilities.Config
import com.elvezo.konkretpam_customer.utilities.Go

class SliderAdapter(var data:ArrayList<Slider>,var context: Context?):PagerAdapter() {
    /**
     * Reassigned from context on each instantiateItem call rather than set once.
     */
    lateinit var layoutInflater:LayoutInflater
    
    override fun getCount(): Int {
        return data.size
    }
    
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }
    
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        layoutInflater = LayoutInflater.from(context)
        val view =
            layoutInflater.inflate(R.layout.item_slider, container, false)
        val imgSlider = view.findViewById<ImageView>(R.id.iSlider_img_slider)
        val tvJudul = view.findViewById<TextView>(R.id.iSlider_tv_judul)
        val tvDesc = view.findViewById<TextView>(R.id.iSlider_tv_desc)

        // With a null context the Glide load is skipped and the image view stays empty, while the
        // title and description are still set.
        if (context != null) {
            Glide.with(context!!)
                .load(Config.BASE_URL + data[position].image)
                .placeholder(R.drawable.img_empty)
                .error(R.drawable.img_empty)
                .into(imgSlider)
        }
            // data[position] is read at tap time.
            imgSlider.setOnClickListener {
                Go(context!!).move(DetailSliderActivity::class.java,data = data[position])
            }

            tvJudul.text = data[position].title
            tvDesc.text = data[position].description
        

        // The page must be added to the container here, because the pager only receives the
        // returned object and does not attach the view itself.
        container.addView(view, 0)
        return view
    }
    
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
