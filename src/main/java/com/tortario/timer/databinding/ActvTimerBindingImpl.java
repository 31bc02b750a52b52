package com.tortario.timer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import c5.j;

import com.google.android.material.tabs.TabLayout;

public class ActvTimerBindingImpl extends ActvTimerBinding {

    /**
     * Slot 1 is cast to the toolbar, slot 2 to the frame layout and slot 3 to the tab layout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131364283, 1);
        sViewsWithIds.put(2131362381, 2);
        sViewsWithIds.put(2131364161, 3);
    }

    public ActvTimerBindingImpl(c5.f_2 bindingComponent, @NonNull View root) {
        // The array has 4 slots: slot 0 plus three looked-up views.
        this(bindingComponent, root, j.o(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private ActvTimerBindingImpl(c5.f_2 bindingComponent, View root, Object[] bindings) {
        // The order of the casts has to match the parameter order of the base constructor.
        super(bindingComponent, root
            , (FrameLayout) bindings[2]
            , (TabLayout) bindings[3]
            , (Toolbar) bindings[1]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(2131362512, this);
        m();
    }

    @Override
    public final void m() {
        synchronized(this) {
                // This binding uses bit 0x1, where the study record bindings use 0x2.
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
        // No observed fields exist, so change notifications are ignored.
        return false;
    }

    @Override
    public final void e() {
        // Clears all dirty bits under the same lock k() reads them under.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public long mDirtyFlags = 0xffffffffffffffffL;
}
