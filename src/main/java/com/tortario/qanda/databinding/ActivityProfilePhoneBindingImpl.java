/*
 * Concrete binding with no variables or observed fields. The public constructor has mapBindings
 * fill ten slots from the view tree. The private one casts them into the superclass views, clears
 * the root ConstraintLayout's tag, tags the root and calls invalidateAll. Dirty state is one bit
 * in mDirtyFlags, changed only under synchronized(this).
 */
package com.tortario.qanda.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.tortario.qanda.R;
import com.tortario.qanda.design.textfield.OldTextInputLayout;

public class ActivityProfilePhoneBindingImpl extends ActivityProfilePhoneBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts nonzero, so the binding counts as pending until its first executeBindings.
     */
    public long mDirtyFlags = -1L;

    /**
     * No view is written; the rebind only zeroes the flags.
     */
    @Override
    protected final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * No observed fields were registered, so each change returns false.
     */
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    static {
        // Maps nine view ids to slots 1 through 9, with the ConstraintLayout root at slot 0. Each
        // slot index must match the cast used in the constructor.
        sViewsWithIds.put(2131364283, 1);
        sViewsWithIds.put(2131363947, 2);
        sViewsWithIds.put(2131363065, 3);
        sViewsWithIds.put(2131362608, 4);
        sViewsWithIds.put(2131362141, 5);
        sViewsWithIds.put(2131363063, 6);
        sViewsWithIds.put(2131362606, 7);
        sViewsWithIds.put(2131362104, 8);
        // R.id.saveButton at slot 9 is the only named id; the rest are raw resource numbers.
        sViewsWithIds.put(R.id.saveButton, 9);
    }

    public ActivityProfilePhoneBindingImpl(DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, null, sViewsWithIds));
    }

    private ActivityProfilePhoneBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // A view of the wrong class at any slot makes its cast throw ClassCastException while the
        // binding is built.
        super(bindingComponent, view, (Button) objects[8], (Button) objects[5], (EditText) objects[7], (EditText) objects[4], (OldTextInputLayout) objects[6], (OldTextInputLayout) objects[3], (Button) objects[9], (TextView) objects[2], (MaterialToolbar) objects[1]);
        ((ConstraintLayout) objects[0]).setTag(null);
        setRootTag(view);
        // Sets the flags to 1L and requests the first rebind.
        invalidateAll();
    }
}
