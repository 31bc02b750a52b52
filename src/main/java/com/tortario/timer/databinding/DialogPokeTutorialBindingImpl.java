package com.tortario.timer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import c5.j;

import com.google.android.material.button.MaterialButton;

public class DialogPokeTutorialBindingImpl extends DialogPokeTutorialBinding {

    /**
     * Only the button is looked up, and it goes to slot 1.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131362107, 1);
    }
    /**
     * The slot-0 frame layout is kept as a field, unlike the other bindings here.
     */
    @NonNull
    public final FrameLayout mboundView0;

    public DialogPokeTutorialBindingImpl(c5.f_2 bindingComponent, @NonNull View root) {
        // The array has 2 slots: the frame layout and the button.
        this(bindingComponent, root, j.o(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private DialogPokeTutorialBindingImpl(c5.f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (MaterialButton) bindings[1]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The root carries this binding under the shared binding tag key.
        root.setTag(2131362512, this);
        m();
    }

    @Override
    public final void m() {
        synchronized(this) {
                // Sets the only bit this binding uses.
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        // No observed fields exist, so this never requests a rebind.
        return false;
    }

    @Override
    public final void e() {
        // Clears the dirty bit, so k() returns false until m() runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public long mDirtyFlags = 0xffffffffffffffffL;
}
