package com.tortario.qanda.community.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import c5.j;

import com.facebook.shimmer.ShimmerFrameLayout;

public class ShimmerProfileCommentBindingImpl extends ShimmerProfileCommentBinding {

    // view id -> index in the bindings array
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    public long mDirtyFlags = -1L;
    @NonNull
    public final FrameLayout mboundView0;
    static {
        VIEW_IDS.put(2131364026, 1);
    }


    public ShimmerProfileCommentBindingImpl(c5.f_2 bindingComponent, @NonNull View root) {
        // The array size 2 covers slot 0 (the root FrameLayout) and slot 1 (the shimmer layout
        // mapped above).
        this(bindingComponent, root, j.o(bindingComponent, root, 2, null, VIEW_IDS));
    }
    private ShimmerProfileCommentBindingImpl(c5.f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ShimmerFrameLayout) bindings[1]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);

        // tags the root view with this binding
        root.setTag(2131362512, this);
        m();
    }

    @Override
    public final void m() {
        synchronized(this) {
                // 0x1 is the only flag, because there are no variables. k() stays true until e()
                // runs.
                mDirtyFlags = 0x1L;
        }
        s();
    }

    @Override
    public final boolean k() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean v(int variableId, Object variable)  {
        // Returns true for every id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final void e() {
        // Only clears the flags, because nothing is bound.
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
}
