/*
 * Concrete binding for the scrap header row. The constructor maps the hierarchy into two slots and
 * passes slot 1 to the base class as the title TextView. It keeps slot 0 as the FrameLayout root
 * and stores this binding on the root view as a keyed tag. Construction ends in m, which sets the
 * dirty flag to 1; e clears it to 0, and k reports whether it is non-zero.
 */
package com.tortario.qanda.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import c5.f_2;
import c5.j;

public class ItemScrapContentsHeaderBindingImpl extends ItemScrapContentsHeaderBinding {

    /**
     * Its single entry sends one view id to slot 1, the slot the constructor reads as the title.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131364675, 1);
    }

    public long mDirtyFlags = -1L;
    @NonNull
    public final FrameLayout mboundView0;

    public ItemScrapContentsHeaderBindingImpl(f_2 bindingComponent, @NonNull View root) {
        this(bindingComponent, root, j.o(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ItemScrapContentsHeaderBindingImpl(f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (TextView) bindings[1]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(2131362512, this);
        m();
    }

    @Override
    public final void e() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean k() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void m() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        s();
    }

    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final boolean v(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }
}
