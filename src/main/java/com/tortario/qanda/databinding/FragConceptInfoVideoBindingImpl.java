/*
 * Concrete binding for the concept video tab. One pass of mapBindings over the inflated tree fills
 * an eight-slot array guided by the id-to-slot table. The private constructor then casts each slot
 * and hands it to the base constructor in that constructor's argument order. Slot 0 is the root
 * ConstraintLayout, whose plain tag is cleared before setRootTag. Since nothing is bound by
 * expression, the monitor-guarded dirty flag only tells whether a rebind has run since
 * invalidation.
 */
package com.tortario.qanda.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortario.qanda.baseapp.databinding.LayoutNetworkErrorBinding;

public class FragConceptInfoVideoBindingImpl extends FragConceptInfoVideoBinding  {

    /**
     * Static and shared by all instances; a key appearing twice would leave only its last slot.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        // view ids mapped to their binding index; the included network-error layout is slot 1
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.tortario.qanda.R.id.error, 1);
        sViewsWithIds.put(2131363292, 2);
        sViewsWithIds.put(2131364636, 3);
        sViewsWithIds.put(2131364659, 4);
        sViewsWithIds.put(2131363924, 5);
        sViewsWithIds.put(2131363291, 6);
        // A framework id rather than one of the app's, so the layout's progress bar must carry
        // that id for slot 7 and the progress field to be filled.
        sViewsWithIds.put(android.R.id.progress, 7);
    }

    public FragConceptInfoVideoBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root and slots 1 to 7 come from the table, hence 8; passing null for
        // includes leaves the included error layout as an ordinary View in slot 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private FragConceptInfoVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order into the arguments is 1, 6, 2, 7, 5, 3, 4, not ascending; changing the table
        // without this call shifts views into the wrong fields.
        super(bindingComponent, root, LayoutNetworkErrorBinding.bind((View) bindings[1]), (LinearLayout) bindings[6],
                (LinearLayout) bindings[2], (ProgressBar) bindings[7], (RecyclerView) bindings[5],
                (TextView) bindings[3], (TextView) bindings[4]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // links the root view to this binding
        setRootTag(root);
        invalidateAll();
    }

    // clears the dirty flags (nothing is bound by expression)
    @Override
    protected final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    // whether this binding still has pending changes
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0L;
        }
    }

    // marks everything dirty and asks for a rebind
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // The exact value 2 matters only as non-zero; hasPendingBindings compares with 0
            // alone.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    // nothing is observed
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    // dirty flag
    public long mDirtyFlags = -1L;
}
