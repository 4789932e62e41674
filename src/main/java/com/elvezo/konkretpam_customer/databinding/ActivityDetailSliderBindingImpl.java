/*
 * Concrete binding for activity_detail_slider that works like the order-detail binding on a
 * smaller tree. mapBindings fills a 6-slot array: the root goes at 0, the included toolbar at 1,
 * and four views found by id at 2 to 5. The private constructor then casts those slots into the
 * parent's fields. No variables are stored, and invalidation, lifecycle owner and executeBindings
 * are forwarded to the toolbar binding. mDirtyFlags, with bit 0 for a toolbar change and bit 1 for
 * a full invalidation, is touched only while holding the lock on this.
 */
package com.elvezo.konkretpam_customer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvezo.konkretpam_customer.BR;

public class ActivityDetailSliderBindingImpl extends ActivityDetailSliderBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots, indices 0 to 5, matching the count given to mapBindings; the toolbar include
        // takes slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar"},
            new int[] {1},
            new int[] {com.elvezo.konkretpam_customer.R.layout.layout_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.elvezo.konkretpam_customer.R.id.tv_title, 2);
        sViewsWithIds.put(com.elvezo.konkretpam_customer.R.id.tv_tanggal, 3);
        sViewsWithIds.put(com.elvezo.konkretpam_customer.R.id.iv_thumb, 4);
        sViewsWithIds.put(com.elvezo.konkretpam_customer.R.id.tv_caption, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityDetailSliderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds the 6-slot array from the root, then hands it to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityDetailSliderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indices must agree with the table above. tv_title was put at 2, so bindings[2] is
        // passed last, as tvTitle.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[4]
            , (com.elvezo.konkretpam_customer.databinding.LayoutToolbarBinding) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes this binding the toolbar's container, so the toolbar's rebind requests go through
        // this one.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the full-invalidation flag, and executeBindings resets it to 0.
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ignores every variable and reports success.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.elvezo.konkretpam_customer.databinding.LayoutToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.elvezo.konkretpam_customer.databinding.LayoutToolbarBinding Toolbar, int fieldId) {
        // Only BR._all sets the toolbar bit; a single-property change returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Flags are already cleared, so the toolbar's own bindings are the only work done.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
