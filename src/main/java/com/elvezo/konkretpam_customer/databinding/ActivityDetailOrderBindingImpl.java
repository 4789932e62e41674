/*
 * Concrete binding for activity_detail_order. It resolves every view of the inflated tree once,
 * passes them to the abstract parent, and tracks whether a rebind is pending. The static tables
 * map the included toolbar and each view id to a slot in a 50-element array. mapBindings fills
 * that array from the root, and the private constructor casts each slot into a field. setVariable
 * accepts and ignores every variable, so the only binding work is forwarding invalidation,
 * lifecycle owner and execution to the nested toolbar binding. mDirtyFlags is read and written
 * only while holding the lock on this: bit 0 marks a toolbar change and bit 1 a full invalidation.
 */
package com.elvezo.konkretpam_customer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvezo.konkretpam_customer.BR;

public class ActivityDetailOrderBindingImpl extends ActivityDetailOrderBinding {

    /**
     * Describes the include at the root (slot 0): the layout_toolbar include goes into slot 2 of
     * the bindings array and is bound with R.layout.layout_toolbar.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its fixed slot in the bindings array. Slots 0 and 1 have no entry here
     * and are read as mboundView0 and mboundView1, while slot 2 comes from sIncludes.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 50 is the size of the bindings array. It must equal the count passed to mapBindings and
        // exceed the highest slot used, 49.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(50);
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar"},
            new int[] {2},
            new int[] {com.elvezo.konkretpam_customer.R.layout.layout_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.elvezo.konkretpam_customer.R.id.swipe_refresh, 3);
        sViewsWithIds.put(com.elvezo.konkretpam_customer.R.id.scroll_main, 4);
        sViewsWithIds.put(com.elvezo.konkretpam_customer.R.id.iv_konkret, 5);
        sViewsWithIds.put(com.elvezo.konkretpam_customer.R.id.tv_nama_konkret, 6);
        sViewsWithIds.put(com.elvezo.konkretpam_customer.R.id.tv_tanggal_kerja, 7);
        sViewsWithIds.put(com.elvezo.konkretpam_customer.R.id.tv_harga, 8);
        sViewsWithIds.put(com.elvezo.konkretpam_customer.R.id.card_status, 9);
        sViewsWithIds.put(com.elvezo.konkretpam_customer.R.id.tv_status, 10);
        sViewsWithIds.put(com.elvezo.konkretpam_customer.R.id.card_ditinjau_admin, 11);
        sViewsWithIds.put(com.elvezo.konkretpam_customer.R.id.layout_bukti_pembayaran, 12);
        sViewsWithIds.put(com.elvezo.konkretpam_customer.R.id.tv_status_pembayaran, 13);
        sViewsWithIds.put(com.elvezo.konkretpam_customer.R.id.tv_catatan_reject, 14);
        sViewsWithIds.put(com.elvezo.konkretpam_customer.R.id.tv_nomor_invoice, 15);
        sViewsWithIds.put(com.elvezo.konkretpam_customer.R.id.tv_bank, 16);
        sViewsWithIds.put(com.elvezo.konkretpam_customer.R.id.iv_bukti_pembayaran, 17);
        sViewsWithIds.put(com.elvezo.konkretpam_customer.R.id.layout_crew, 18);
        sViewsWithIds.put(com.elvezo.konkretpam_customer.R.id.rv_crew, 19);
        sViewsWithIds.put(com.elvezo.konkretpam_customer.R.id.tv_nomer_order, 20);
        sViewsWithIds.put(com.elvezo.konkretpam_customer.R.id.tv_tanggal, 21);
        sViewsWithIds.put(com.elvezo.konkretpam_customer.R.id.tv_jam_kerja, 22);
        sViewsWithIds.put(com.elvezo.konkretpam_customer.R.id.card_map, 23);
        sViewsWithIds.put(com.elvezo.konkretpam_customer.R.id.tv_alamat, 24);
        sViewsWithIds.put(com.elvezo.konkretpam_customer.R.id.tv_catatan_lokasi, 25);
        sViewsWithIds.put(com.elvezo.konkretpam_customer.R.id.iv_gambar_proyek, 26);
        sViewsWithIds.put(com.elvezo.konkretpam_customer.R.id.tv_ready_mix, 27);
        sViewsWithIds.put(com.elvezo.konkretpam_customer.R.id.tv_volume, 28);
        sViewsWithIds.put(com.elvezo.konkretpam_customer.R.id.tv_beton, 29);
        sViewsWithIds.put(com.elvezo.konkretpam_customer.R.id.tv_pipa, 30);
        sViewsWithIds.put(com.elvezo.konkretpam_customer.R.id.tv_catatan_konkret, 31);
        sViewsWithIds.put(com.elvezo.konkretpam_customer.R.id.tv_catatan_penanggung_jawab, 32);
        sViewsWithIds.put(com.elvezo.konkretpam_customer.R.id.tv_nama_perusahaan, 33);
        sViewsWithIds.put(com.elvezo.konkretpam_customer.R.id.tv_nama_proyek, 34);
        sViewsWithIds.put(com.elvezo.konkretpam_customer.R.id.tv_nama_penanggung_jawab, 35);
        sViewsWithIds.put(com.elvezo.konkretpam_customer.R.id.layout_pembayaran, 36);
        sViewsWithIds.put(com.elvezo.konkretpam_customer.R.id.tv_harga_sewa, 37);
        sViewsWithIds.put(com.elvezo.konkretpam_customer.R.id.rv_tagihan, 38);
        sViewsWithIds.put(com.elvezo.konkretpam_customer.R.id.layout_other_cost, 39);
        sViewsWithIds.put(com.elvezo.konkretpam_customer.R.id.tv_add_on, 40);
        sViewsWithIds.put(com.elvezo.konkretpam_customer.R.id.tv_price_add_on, 41);
        sViewsWithIds.put(com.elvezo.konkretpam_customer.R.id.tv_total_pembayaran, 42);
        sViewsWithIds.put(com.elvezo.konkretpam_customer.R.id.layout_review, 43);
        sViewsWithIds.put(com.elvezo.konkretpam_customer.R.id.rb_review, 44);
        sViewsWithIds.put(com.elvezo.konkretpam_customer.R.id.tv_review, 45);
        sViewsWithIds.put(com.elvezo.konkretpam_customer.R.id.footer, 46);
        sViewsWithIds.put(com.elvezo.konkretpam_customer.R.id.iv_btn_wa, 47);
        sViewsWithIds.put(com.elvezo.konkretpam_customer.R.id.btn_action, 48);
        sViewsWithIds.put(com.elvezo.konkretpam_customer.R.id.shimmer, 49);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Shimmer container in slot 1, kept private because the parent declares no field for it; the
     * public shimmer field is a different view, in slot 49.
     */
    @NonNull
    private final com.facebook.shimmer.ShimmerFrameLayout mboundView1;

    public ActivityDetailOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and returns the 50-slot array that the private
        // constructor consumes; sIncludes and sViewsWithIds decide where each view lands.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 50, sIncludes, sViewsWithIds));
    }
    private ActivityDetailOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves the single observable slot, id 0, that onFieldChange
        // routes to the toolbar. Each cast index must agree with sViewsWithIds. For example,
        // btn_action was put at 48, so bindings[48] becomes btnAction. A wrong index throws
        // ClassCastException, or silently binds the wrong view when the types happen to match.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[48]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[23]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.ImageView) bindings[47]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[43]
            , (com.willy.ratingbar.ScaleRatingBar) bindings[44]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[38]
            , (androidx.core.widget.NestedScrollView) bindings[4]
            , (android.widget.LinearLayout) bindings[49]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            , (com.elvezo.konkretpam_customer.databinding.LayoutToolbarBinding) bindings[2]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[28]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tags these two views carried into mapBindings.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.facebook.shimmer.ShimmerFrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Makes this binding the container of the toolbar binding, so the toolbar's rebind
        // requests go through this one.
        setContainedBinding(this.toolbar);
        // Stores this binding on the root view so it can be found again for that view.
        setRootTag(root);
        // Marks everything dirty and schedules the first bind before the constructor returns.
        invalidateAll();
    }

    /**
     * Overwrites the flags with bit 1 alone, which drops any pending toolbar bit; then it
     * invalidates the toolbar binding and requests a rebind.
     */
    @Override
    public void invalidateAll() {
        // Every access to mDirtyFlags locks this, which keeps it consistent with
        // hasPendingBindings, onChangeToolbar and executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if this binding has any flag set or the toolbar has pending work of its own.
     * The lock is released before the toolbar is queried.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns true for every id and stores nothing, so no variable set on this binding changes any
     * view.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Gives the same owner to the toolbar binding, so both bindings follow one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local field 0 is the toolbar binding; any other id reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.elvezo.konkretpam_customer.databinding.LayoutToolbarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) counts: it sets bit 0 and returns true so the base
     * class schedules a rebind. A change to a single property returns false and leaves the flags
     * alone.
     */
    private boolean onChangeToolbar(com.elvezo.konkretpam_customer.databinding.LayoutToolbarBinding Toolbar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears all flags, then runs the toolbar's pending bindings. This binding has no expressions
     * of its own, so nothing reads the flags here.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
