package com.tortario.qanda.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import c5.f_2;
import c5.j;

import com.appsflyer.R;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding for a carousel item with a center image and a title. The views are resolved once in the
 * constructor and never re-bound.
 */
public class ItemMainHomeWidgetCarouselItemBindingImpl extends ItemMainHomeWidgetCarouselItemBinding {

    /**
     * Maps view ids to bindings array slots. Slots 1 and 2 must match the casts in the private
     * constructor.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363085, 1);
        sViewsWithIds.put(R.id.title, 2);
    }

    public long mDirtyFlags = -1L;

    public ItemMainHomeWidgetCarouselItemBindingImpl(f_2 bindingComponent, @NonNull View root) {
        // Array size 3 is slot 0 (the root) plus the two mapped ids.
        this(bindingComponent, root, j.o(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ItemMainHomeWidgetCarouselItemBindingImpl(f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ConstraintLayout) bindings[0]
            , (ShapeableImageView) bindings[1]
            , (TextView) bindings[2]
            );
        this.centerImage.setTag(null);
        // Stores this binding on the root view under that key.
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
                mDirtyFlags = 0x1L;
        }
        s();
    }

    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        // Always false, so field changes never mark this binding dirty.
        return false;
    }

    @Override
    public final boolean v(int variableId, Object variable)  {
        // Accepts every variable id without storing anything.
        boolean variableSet = true;
            return variableSet;
    }
}
