package com.tortario.login.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import c5.j;

public class ItemAccountSchoolBindingImpl extends ItemAccountSchoolBinding {
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Only the title view gets an id slot (1). The root fills slot 0.
        sViewsWithIds.put(2131364878, 1);
    }

    /**
     * Starts at -1, with every bit set, so k() returns true until e() clears the flags.
     */
    public long mDirtyFlags = -1L;


    public ItemAccountSchoolBindingImpl(@androidx.annotation.Nullable c5.f_2 bindingComponent, @androidx.annotation.NonNull View root) {
        // Two entries are needed, because the private constructor reads slots 0 and 1.
        this(bindingComponent, root, j.o(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private ItemAccountSchoolBindingImpl(c5.f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (LinearLayout) bindings[0], (TextView) bindings[1]);

        this.rootLayout.setTag(null);
        // Tags the root view with this binding
        root.setTag(2131362512, this);
        m();
    }

    @Override
    public final void m() {
        synchronized(this) {
                // A nonzero value keeps the binding counted as changed until e() runs.
                mDirtyFlags = 0x1L;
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
    public final boolean v(int localFieldId, Object variable) {
        // Returns true for any id without storing the value.
        return true;
    }

    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        // Field changes never mark this binding dirty.
        return false;
    }

    @Override
    public final void e() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
