/*
 * Checks that layouts inflated through DataBindingUtil come back as their generated binding
 * classes, with fields bound to the right view ids, including those inside an included layout. It
 * also checks that the mapper refuses a view whose tag names another layout or that has no tag.
 * Both tests inflate from the application context, with no activity.
 */
package com.elvezo.konkretpam_customer.databinding

import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.elvezo.konkretpam_customer.AppTestRunner
import com.elvezo.konkretpam_customer.DataBinderMapperImpl
import com.elvezo.konkretpam_customer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** The app's DataBinderMapperImpl as DataBindingUtil uses it, on the real layouts. */
@RunWith(AppTestRunner::class)
class DataBindingTest {
    private val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())

    @Test
    fun aLayoutComesBackAsItsBindingWithItsViews() {
        // The toolbar is an included layout, so its title is reached through a nested binding.
        val slider: ActivityDetailSliderBinding = DataBindingUtil.inflate(inflater, R.layout.activity_detail_slider, null, false)
        assertTrue(slider is ActivityDetailSliderBindingImpl)
        assertEquals(R.id.tv_caption, slider.tvCaption.id)
        assertEquals(R.id.toolbar_title, slider.toolbar.toolbarTitle.id)
        val bank: ItemBankBinding = DataBindingUtil.inflate(inflater, R.layout.item_bank, null, false)
        // divMain must sit directly under the root view.
        assertSame(bank.root, bank.divMain.parent)
        assertEquals(R.id.tv_nomor_rekening, bank.tvNomorRekening.id)
        // The mapper turns the tag form layout/item_bank_0 back into the layout's id.
        assertEquals(R.layout.item_bank, DataBinderMapperImpl().getLayoutId("layout/item_bank_0"))
    }

    @Test
    fun aViewWithAWrongOrNoTagIsRefused() {
        // One tag from another layout, then no tag at all; each must throw with its message.
        for ((tag, message) in listOf("layout/item_help_0" to "The tag for item_bank is invalid", null to "view must have a tag")) {
            val view = inflater.inflate(R.layout.item_bank, null, false)
            view.tag = tag
            try {
                DataBinderMapperImpl().getDataBinder(null, view, R.layout.item_bank)
                // Reached only if no exception was thrown.
                fail()
            } catch (e: RuntimeException) {
                assertTrue(e.message, e.message!!.contains(message))
            }
        }
    }
}
