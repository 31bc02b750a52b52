package com.tortario.qanda.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import c5.f_2;
import c5.j;

import com.google.android.material.imageview.ShapeableImageView;

public class ItemNoticeBindingImpl extends ItemNoticeBinding {

    public long mDirtyFlags = -1L;

    public ItemNoticeBindingImpl(f_2 bindingComponent, @NonNull View root) {
        // Size 1 with no id map: the only slot is the root, which is also the notice image.
        this(bindingComponent, root, j.o(bindingComponent, root, 1, null, null));
    }

    private ItemNoticeBindingImpl(f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ShapeableImageView) bindings[0]
            );
        // The root is the image itself, so this clears the root's own tag before it is tagged
        // below.
        this.noticeImage.setTag(null);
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
            // Any nonzero bit counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void m() {
        synchronized(this) {
                // Marks the single flag dirty before s() is called.
                mDirtyFlags = 0x1L;
        }
        s();
    }

    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        // Always false: no field changes are observed.
        return false;
    }

    @Override
    public final boolean v(int variableId, Object variable)  {
        // Accepts every variable id without storing anything.
        boolean variableSet = true;
            return variableSet;
    }
}
