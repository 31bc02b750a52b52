/*
 * Concrete data binding for a carousel item whose container, image and title carry no expressions.
 * The public constructor maps the inflated hierarchy into a three-slot array. The private
 * constructor hands slots 0 to 2 to the base class, stores the binding on the root and requests a
 * first rebind. After that the dirty flag is the only state.
 */
package com.tortario.qanda.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.imageview.ShapeableImageView;

public class ItemMainHomeWidgetCarouselItemBindingImpl extends ItemMainHomeWidgetCarouselItemBinding {

    /**
     * Keys are view ids and values are slots in the mapped array: itemImage goes to 1 and
     * titleText to 2, while slot 0 holds the container.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.tortario.qanda.R.id.itemImage, 1);
        sViewsWithIds.put(com.tortario.qanda.R.id.titleText, 2);
    }

    /**
     * Starts with all 64 bits set (-1L), so hasPendingBindings reports true until the first
     * executeBindings clears the flag to 0.
     */
    public long mDirtyFlags = -1L;

    public ItemMainHomeWidgetCarouselItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ItemMainHomeWidgetCarouselItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (ShapeableImageView) bindings[1]
            , (TextView) bindings[2]
            );
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }
}
