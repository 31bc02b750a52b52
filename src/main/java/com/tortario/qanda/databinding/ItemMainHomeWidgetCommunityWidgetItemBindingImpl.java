package com.tortario.qanda.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import c5.f_2;
import c5.j;

import com.google.android.material.imageview.ShapeableImageView;

public class ItemMainHomeWidgetCommunityWidgetItemBindingImpl extends ItemMainHomeWidgetCommunityWidgetItemBinding {

    /**
     * Keys are view ids and values are bindings array slots. Changing a value means changing the
     * matching cast in the constructor.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363016, 1);
        sViewsWithIds.put(2131364925, 2);
        sViewsWithIds.put(2131364923, 3);
        sViewsWithIds.put(2131363017, 4);
        sViewsWithIds.put(2131364924, 5);
    }

    public long mDirtyFlags = -1L;

    public ItemMainHomeWidgetCommunityWidgetItemBindingImpl(f_2 bindingComponent, @NonNull View root) {
        // Size 6 is root slot 0 plus the five mapped views.
        this(bindingComponent, root, j.o(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ItemMainHomeWidgetCommunityWidgetItemBindingImpl(f_2 bindingComponent, View root, Object[] bindings) {
        // Slots are not in argument order: avatar is 1, thumbnail 4, title 3, author 5, count 2.
        super(bindingComponent, root
            , (ShapeableImageView) bindings[1]
            , (ShapeableImageView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(2131362512, this);
        // Runs only after the fields and tag are set. It sets the flag to 0x1 before calling s().
        m();
    }

    @Override
    public final void e() {
        synchronized(this) {
            // Clears every flag, so k() returns false until m() runs again.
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
