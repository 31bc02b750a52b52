/*
 * Wires the ad dialog layout to its base binding, with no variables and no observed data. The
 * constructor maps ten slots, passes nine of them to the base, and keeps the root frame as
 * mboundView0. It then sets the single dirty bit, which f() only clears.
 */
package com.tortario.premium.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DialogQandaPremiumAdBindingImpl extends DialogQandaPremiumAdBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        // Nine ids fill slots 1 to 9, with slot 0 taken by the root frame. For example, the last
        // entry lands in slot 9, which is passed as captionText.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362063, 1);
        sViewsWithIds.put(2131364390, 2);
        sViewsWithIds.put(2131364333, 3);
        sViewsWithIds.put(2131364334, 4);
        sViewsWithIds.put(2131364335, 5);
        sViewsWithIds.put(2131364336, 6);
        sViewsWithIds.put(2131362087, 7);
        sViewsWithIds.put(2131362098, 8);
        sViewsWithIds.put(2131364331, 9);
    }
    // views
    public final android.widget.FrameLayout mboundView0;

    public DialogQandaPremiumAdBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Ten slots: the root plus the nine id-mapped views, and no include table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private DialogQandaPremiumAdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        // Unlike the other views, the root frame is kept in a field of this class, and its tag is
        // cleared after mapping.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view under a keyed tag; m() then marks it dirty.
        root.setTag(2131362422, this);
        m();
    }
    @Override
    public final void m() {
        synchronized(this) {
                this.mDirtyFlags = 0x1L;
        }
        s();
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
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so every change notice is declined.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and stores nothing.
        return true;
    }

    @Override
    public final void f() {
        // Clears the single bit, since there is nothing to recompute.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
