package com.tortario.ads.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import c5.f_2;
import c5.j;

import com.google.android.material.button.MaterialButton;

public class DialogPremiumAdsBindingImpl extends DialogPremiumAdsBinding {

    public static final SparseIntArray sViewsWithIds;
    /**
     * -1 marks everything pending until the constructor's m() call sets it to the single bit 1.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Five entries fill slots 1 to 5 of the 6-slot array. Only slots 4 and 5 are kept, as the
        // positive and negative buttons.
        sViewsWithIds.put(2131363122, 1);
        sViewsWithIds.put(2131364878, 2);
        sViewsWithIds.put(2131364865, 3);
        sViewsWithIds.put(2131362103, 4);
        sViewsWithIds.put(2131362136, 5);
    }

    public DialogPremiumAdsBindingImpl(f_2 bindingComponent, @NonNull View root) {
        this(bindingComponent, root, j.o(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private DialogPremiumAdsBindingImpl(f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (MaterialButton) bindings[4]
            , (MaterialButton) bindings[5]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(2131362512, this);
        m();
    }

    @Override
    public final void m() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        s();
    }

    @Override
    public final boolean k() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public final boolean v(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public final void e() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
