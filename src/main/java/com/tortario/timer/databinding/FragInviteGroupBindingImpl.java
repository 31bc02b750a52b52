package com.tortario.timer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import c5.j;

/**
 * Binding with no variables: v accepts any id, q ignores every change, and e only clears the dirty
 * flags.
 */
public class FragInviteGroupBindingImpl extends FragInviteGroupBinding {

    public static final  android.util.SparseIntArray sViewsWithIds;
    static {
        // Each key is paired with a slot from 1 to 7. Slot 0 is never listed here, and the
        // constructor reads bindings[0] as the root layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131364143, 1);
        sViewsWithIds.put(2131364809, 2);
        sViewsWithIds.put(2131364756, 3);
        sViewsWithIds.put(2131362158, 4);
        sViewsWithIds.put(2131364849, 5);
        sViewsWithIds.put(2131362083, 6);
        sViewsWithIds.put(2131362985, 7);
    }
    // views
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout mRootLayout;

    public FragInviteGroupBindingImpl(c5.f_2 bindingComponent, @androidx.annotation.NonNull View root) {
        // The 8 covers slots 0 through 7: the root plus the seven slots listed in sViewsWithIds.
        this(bindingComponent, root, j.o(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private FragInviteGroupBindingImpl(c5.f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.FrameLayout) bindings[4]
            );
        this.mRootLayout = (android.widget.FrameLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // tag the root view with this binding
        root.setTag(2131362512, this);
        // m sets the dirty flags to 0x1, so k reports pending work as soon as construction ends.
        m();
    }

    @Override
    public final void m() {
        synchronized(this) {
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
    public final boolean v(int variableId, Object variable)  {
        // Every id is reported as accepted even though nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final void e() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
