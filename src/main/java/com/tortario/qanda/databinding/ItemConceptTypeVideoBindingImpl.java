/*
 * Data binding for a concept-type video item. mapBindings fills eight slots from a numeric id
 * table, and the private constructor passes the ConstraintLayout root from slot 0 to the base
 * class along with seven child views, so the base class holds the root as rootLayout. Nothing is
 * bound from data, so a binding pass only resets the dirty flags.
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

public class ItemConceptTypeVideoBindingImpl extends ItemConceptTypeVideoBinding {

    /**
     * Literal view ids mapped to slots 1 to 7; ImageViews sit in 1 and 6, a ShapeableImageView in
     * 4 and TextViews in the rest.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 until the constructor's invalidateAll sets 1.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(2131363098, 1);
        sViewsWithIds.put(2131364660, 2);
        sViewsWithIds.put(2131364638, 3);
        sViewsWithIds.put(2131363110, 4);
        sViewsWithIds.put(2131364670, 5);
        sViewsWithIds.put(2131365020, 6);
        sViewsWithIds.put(2131364679, 7);
    }

    public ItemConceptTypeVideoBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root at 0 and one for each of the seven ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private ItemConceptTypeVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[1]
            , (ShapeableImageView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            , (ImageView) bindings[6]
            );
        // rootLayout is slot 0, the same view as root.
        this.rootLayout.setTag(null);
        // associate this binding with its root view
        setRootTag(root);
        // Marks bit 0 and schedules a pass.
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
        // Every id is accepted, and nothing is kept.
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never requests a rebind.
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass.
            mDirtyFlags = 0L;
            return;
        }
    }
}
