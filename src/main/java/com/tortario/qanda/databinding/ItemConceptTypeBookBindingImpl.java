/*
 * Data binding for a concept-type book item. A numeric id table tells mapBindings where to put
 * seven child views in an eight-slot array, beside the ConstraintLayout root in slot 0, and the
 * private constructor casts them for the base class. It has no variables and watches no fields, so
 * a binding pass just clears the dirty flags.
 */
package com.tortario.qanda.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public class ItemConceptTypeBookBindingImpl extends ItemConceptTypeBookBinding {

    /**
     * Literal view ids mapped to slots 1 to 7; slot 3 becomes an ImageView, slot 4 a
     * ShapeableImageView, slot 6 a View and the rest TextViews.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 until the constructor's invalidateAll sets 1.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(2131364675, 1);
        sViewsWithIds.put(2131364637, 2);
        sViewsWithIds.put(2131363098, 3);
        sViewsWithIds.put(2131363110, 4);
        sViewsWithIds.put(2131364670, 5);
        sViewsWithIds.put(2131365020, 6);
        sViewsWithIds.put(2131364679, 7);
    }

    public ItemConceptTypeBookBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count 8 covers the root at 0 and the seven mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private ItemConceptTypeBookBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ImageView) bindings[3]
            , (ShapeableImageView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            , (TextView) bindings[7]
            , (View) bindings[6]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // associate this binding with its root view
        setRootTag(root);
        // Sets bit 0 and schedules a pass.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Every id returns true, and the value is discarded.
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so a field change never makes this binding dirty.
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            // A pass writes nothing and only clears the flags, after which hasPendingBindings is
            // false.
            mDirtyFlags = 0L;
            return;
        }
    }
}
