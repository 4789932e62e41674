/*
 * Runs a four-page guide whose pages are views already placed in activity_guide, shown through a
 * ViewPager with a dots indicator and driven by one button. Every page change calls checkIndex,
 * which swaps the button's label and click action. On pages 0 to 2 the button advances one page.
 * On page 3 it clears App.pref.pertama and moves to LoginActivity.
 */
package com.elvezo.konkretpam_customer.ui.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.app.App
import com.elvezo.konkretpam_customer.databinding.ActivityGuideBinding
import com.elvezo.konkretpam_customer.ui.activity.login.LoginActivity
import com.elvezo.konkretpam_customer.utilities.BaseActivity
import com.elvezo.konkretpam_customer.utilities.Go

class GuideActivity : BaseActivity() {
    private lateinit var binding : ActivityGuideBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guide)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_guide)

        statusPutih()

        setData()
    }

    /**
     * Index 3 is the last page because GuideAdapter reports four pages. Each call replaces the
     * previous listener, so the button holds one action at a time.
     */
    private fun checkIndex(index: Int) {
        if (index == 3) {
            binding.btnMain.setOnClickListener {
                App.pref.pertama = false
                Go(this).move(LoginActivity::class.java, null, null, null, null, null, null, null, false, true)
            }
            binding.btnMain.text = "Masuk Sekarang"
        } else {
            binding.btnMain.setOnClickListener {
                binding.viewPager.currentItem = binding.viewPager.currentItem+1
            }
            binding.btnMain.text = "Selanjutnya"
        }
    }

    private fun setData() {
        // With a limit of 3 on each side, all four pages stay attached from any position, so the
        // adapter is never asked to drop one.
        binding.viewPager.offscreenPageLimit = 3

        // The page-change listener is not called for the starting page 0, so this listener drives
        // the button until the first page change.
        binding.btnMain.setOnClickListener {
            binding.viewPager.currentItem = binding.viewPager.currentItem+1
        }

        val adapter: GuideAdapter = GuideAdapter(this)
        binding.viewPager.adapter = adapter

        binding.dotsIndicator.setViewPager(binding.viewPager)

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                checkIndex(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
    }


    /**
     * Hands the ViewPager existing views looked up by id in the activity instead of inflating new
     * ones, which is why instantiateItem adds nothing to the collection.
     */
    class GuideAdapter(private val context: Activity) : PagerAdapter() {

        override fun getCount(): Int {
            return 4
        }

        override fun instantiateItem(collection: ViewGroup, position: Int): Any {
            val resId: Int = when (position) {
                0 -> R.id.halaman1
                1 -> R.id.halaman2
                2 -> R.id.halaman3
                3 -> R.id.halaman4
                else -> 0
            }

            return context.findViewById<View>(resId)
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // Pages are views of the activity layout, so nothing is removed here
        }

        /**
         * Identity works because instantiateItem returns the page view itself as its key object.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }
    }

}
