package com.tortario.login.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;
import com.tortario.login.R;
import com.tortario.qanda.design.textfield.OldTextInputLayout;

public class FragmentEmailVerificationBindingImpl extends FragmentEmailVerificationBinding {
    /**
     * Maps view ids to slots in the bindings array. The root LinearLayout fills slot 0 and is not
     * listed.
     */
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    /**
     * Starts at -1, with every bit set, so hasPendingBindings() returns true until executeBindings() clears it.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.coordinatorLayout, 1);
        sViewsWithIds.put(R.id.labelText, 2);
        sViewsWithIds.put(R.id.messageText, 3);
        sViewsWithIds.put(R.id.emailInputLayout, 4);
        sViewsWithIds.put(R.id.verificationCodeEdit, 5);
        sViewsWithIds.put(R.id.verifyButton, 6);
    }

    public FragmentEmailVerificationBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The array needs 7 entries, slots 0 through 6, because the private constructor reads each
        // one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private FragmentEmailVerificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast throws ClassCastException if the layout's view at that slot changes type.
        super(bindingComponent, root, (CoordinatorLayout) bindings[1], (TextView) bindings[3],
                (EditText) bindings[5], (OldTextInputLayout) bindings[4], (MaterialButton) bindings[6]);
        // The view at index 2 is type-checked although no field keeps it
        TextView labelText = (TextView) bindings[2];

        ((LinearLayout) bindings[0]).setTag(null);
        // Tags the root view with this binding
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // This sets a single bit, so the flags stay nonzero and hasPendingBindings() returns
                // true until executeBindings() runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // The flags are read and written under the instance lock, so the three methods see each
        // other's writes across threads.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int localFieldId, @androidx.annotation.Nullable Object variable) {
        // Both arguments are ignored and nothing is stored, so this returns true for any id.
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field change ever marks this binding dirty.
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            // This only clears the flags; no view is updated here.
            mDirtyFlags = 0;
        }
    }
}
