/*
 * Shows the reviews carried by a ConcretePumpType that the launching intent passes under
 * Config.extra_model, as a vertical list through ReviewAdapter. onCreate binds the layout, sets
 * the toolbar title and reads the model, then calls setData, which needs both binding and data to
 * be assigned already.
 */
package com.elvezo.konkretpam_customer.ui.activity.reviewConcretePump

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvezo.konkretpam_customer.R
import com.elvezo.konkretpam_customer.adapter.ReviewAdapter
import com.elvezo.konkretpam_customer.databinding.ActivityReviewConcretePumpBinding
import com.elvezo.konkretpam_customer.model.ConcretePumpType
import com.elvezo.konkretpam_customer.utilities.BaseActivity
import com.elvezo.konkretpam_customer.utilities.Config

class ReviewConcretePumpActivity : BaseActivity() {

    private var data = ConcretePumpType()
    private lateinit var binding : ActivityReviewConcretePumpBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_review_concrete_pump)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_review_concrete_pump)
        setToolbar(binding.toolbar, getString(R.string.teks_review))

        // A missing extra falls back to a freshly built ConcretePumpType, so data is never null
        // when setData runs.
        data = intent.getParcelableExtra(Config.extra_model) ?: ConcretePumpType()

        setData()
    }

    private fun setData() {
        // The model must carry a non-null reviews list; the !! throws when reviews is null. The
        // empty fallback model starts with an empty list.
        binding.rvReview.adapter = ReviewAdapter(data.reviews!!)
        binding.rvReview.layoutManager = LinearLayoutManager(this)
    }
}
