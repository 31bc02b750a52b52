/*
 * Data binding for a concept-info book card. It maps a CardView root and seven child views through
 * a numeric id table and passes them to the base class. It declares no variables and observes
 * nothing, so a binding pass only clears the dirty flags and writes nothing to the views.
 */
package com.tortario.qanda.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortario.qanda.baseapp.ui.CircleImageView;

public class ItemConceptInfoBookBindingImpl extends ItemConceptInfoBookBinding {

    /**
     * Keys are literal view ids and values are the slots 1 to 7 that the private constructor
     * casts.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 keeps every bit set until the constructor's invalidateAll() replaces it with 1.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(2131363098, 1);
        sViewsWithIds.put(2131364675, 2);
        sViewsWithIds.put(2131364637, 3);
        sViewsWithIds.put(2131363110, 4);
        sViewsWithIds.put(2131364670, 5);
        sViewsWithIds.put(2131365020, 6);
        sViewsWithIds.put(2131364680, 7);
    }

    public ItemConceptInfoBookBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root at 0 and one per table entry.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private ItemConceptInfoBookBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ImageView) bindings[1]
            , (CircleImageView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[7]
            , (View) bindings[6]
            );
        ((CardView) bindings[0]).setTag(null);
        // associate this binding with its root view
        setRootTag(root);
        // Sets bit 0 and schedules a pass, which does nothing beyond clearing that bit.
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
        // Every variable id is reported as set, and the value is dropped.
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all a pass does, and afterwards hasPendingBindings returns
            // false.
            mDirtyFlags = 0L;
            return;
        }
    }
}
