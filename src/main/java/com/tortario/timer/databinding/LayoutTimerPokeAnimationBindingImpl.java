package com.tortario.timer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import c5.j;

import com.tortario.qanda.baseapp.ui.CircleImageView;

/**
 * No variables. v accepts any id, q ignores changes, and e only clears the dirty flags.
 */
public class LayoutTimerPokeAnimationBindingImpl extends LayoutTimerPokeAnimationBinding {

    public static final  android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 7 come from this table. Slots 1, 2, 3 and 5 go to the base class, 4, 6 and 7
        // are kept in no field, and 0 is the root.
        sViewsWithIds.put(2131362116, 1);
        sViewsWithIds.put(2131363172, 2);
        sViewsWithIds.put(2131364878, 3);
        sViewsWithIds.put(2131363351, 4);
        sViewsWithIds.put(2131362166, 5);
        sViewsWithIds.put(2131364849, 6);
        sViewsWithIds.put(2131362083, 7);
    }

    public LayoutTimerPokeAnimationBindingImpl(c5.f_2 bindingComponent, @androidx.annotation.NonNull View root) {
        // The 8 covers slots 0 through 7.
        this(bindingComponent, root, j.o(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private LayoutTimerPokeAnimationBindingImpl(c5.f_2 bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order, not the slot order. The container is
        // slot 5 but comes second.
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[5]
            , (com.tortario.qanda.baseapp.ui.CircleImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // tag the root view with this binding
        root.setTag(2131362512, this);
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
