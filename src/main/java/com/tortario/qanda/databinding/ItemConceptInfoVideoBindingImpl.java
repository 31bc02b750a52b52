/*
 * Data binding for a concept-info video card. mapBindings fills eight slots from a numeric id
 * table, with the MaterialCardView root in slot 0 and seven child views in slots 1 to 7. The
 * private constructor casts them for the base class. No variables or observed fields exist, so a
 * binding pass does nothing but reset the dirty flags to 0.
 */
package com.tortario.qanda.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public class ItemConceptInfoVideoBindingImpl extends ItemConceptInfoVideoBinding {

    /**
     * Maps literal view ids to the slots the private constructor casts: an ImageView in 1, a
     * ShapeableImageView in 4, a plain View in 6 and TextViews in the rest.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts as -1, and the constructor's invalidateAll replaces it with 1.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(2131363098, 1);
        sViewsWithIds.put(2131364660, 2);
        sViewsWithIds.put(2131364638, 3);
        sViewsWithIds.put(2131363110, 4);
        sViewsWithIds.put(2131364670, 5);
        sViewsWithIds.put(2131365020, 6);
        sViewsWithIds.put(2131364680, 7);
    }

    public ItemConceptInfoVideoBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: slot 0 for the root plus the seven table entries.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private ItemConceptInfoVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ImageView) bindings[1]
            , (ShapeableImageView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            , (View) bindings[6]
            );
        ((MaterialCardView) bindings[0]).setTag(null);
        // associate this binding with its root view
        setRootTag(root);
        // Marks the binding dirty and schedules a pass that only clears the mark.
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
        // Every id is reported as set, and nothing is stored.
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never request a rebind.
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            // The only effect of a pass is that hasPendingBindings turns false.
            mDirtyFlags = 0L;
            return;
        }
    }
}
