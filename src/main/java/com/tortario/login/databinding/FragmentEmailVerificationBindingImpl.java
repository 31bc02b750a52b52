package com.tortario.login.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import c5.j;

import com.google.android.material.button.MaterialButton;
import com.tortario.qanda.design.textfield.OldTextInputLayout;

public class FragmentEmailVerificationBindingImpl extends FragmentEmailVerificationBinding {
    /**
     * Maps view ids to slots in the bindings array. The root LinearLayout fills slot 0 and is not
     * listed.
     */
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    /**
     * Starts at -1, with every bit set, so k() returns true until e() clears it.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(2131362444, 1);
        sViewsWithIds.put(2131364280, 2);
        sViewsWithIds.put(2131362540, 3);
        sViewsWithIds.put(2131365047, 4);
        sViewsWithIds.put(2131365046, 5);
        sViewsWithIds.put(2131365049, 6);
    }

    public FragmentEmailVerificationBindingImpl(@androidx.annotation.Nullable c5.f_2 bindingComponent, @androidx.annotation.NonNull View root) {
        // The array needs 7 entries, slots 0 through 6, because the private constructor reads each
        // one.
        this(bindingComponent, root, j.o(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private FragmentEmailVerificationBindingImpl(c5.f_2 bindingComponent, View root, Object[] bindings) {
        // Each cast throws ClassCastException if the layout's view at that slot changes type.
        super(bindingComponent, root, (CoordinatorLayout) bindings[1], (TextView) bindings[3],
                (EditText) bindings[5], (OldTextInputLayout) bindings[4], (MaterialButton) bindings[6]);
        // The view at index 2 is type-checked although no field keeps it
        TextView labelText = (TextView) bindings[2];

        ((LinearLayout) bindings[0]).setTag(null);
        // Tags the root view with this binding
        root.setTag(2131362512, this);
        m();
    }

    @Override
    public final void m() {
        synchronized(this) {
                // This sets a single bit, so the flags stay nonzero and k() returns true until e()
                // runs.
                mDirtyFlags = 0x1L;
        }
        s();
    }

    @Override
    public final boolean k() {
        // The flags are read and written under the instance lock, so m(), k() and e() see each
        // other's writes across threads.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean v(int localFieldId, Object variable) {
        // Both arguments are ignored and nothing is stored, so this returns true for any id.
        return true;
    }

    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        // No field change ever marks this binding dirty.
        return false;
    }

    @Override
    public final void e() {
        synchronized(this) {
            // This only clears the flags; no view is updated here.
            mDirtyFlags = 0;
        }
    }
}
