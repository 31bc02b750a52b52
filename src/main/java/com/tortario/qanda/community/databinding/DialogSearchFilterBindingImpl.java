package com.tortario.qanda.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import c5.f_2;
import c5.j;

import com.appsflyer.R;
import com.google.android.material.button.MaterialButton;
import com.tortario.qanda.community.ui.widget.CategoryChipView;

public class DialogSearchFilterBindingImpl extends DialogSearchFilterBinding {

    public static final SparseIntArray viewIndices = new SparseIntArray();
    public long dirtyFlags = -1;

    static {
        // Same ids as the category filter dialog without its entries at slots 6 and 7 there,
        // renumbered 1 to 8; with the root at 0, j.o gets 9 slots.
        viewIndices.put(2131362952, 1);
        viewIndices.put(R.id.title, 2);
        viewIndices.put(R.id.content, 3);
        viewIndices.put(2131362913, 4);
        viewIndices.put(2131362912, 5);
        viewIndices.put(2131362059, 6);
        viewIndices.put(2131363873, 7);
        viewIndices.put(2131362342, 8);
    }

    public DialogSearchFilterBindingImpl(final f_2 bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, j.o(bindingComponent, root, 9, null, viewIndices));
    }

    private DialogSearchFilterBindingImpl(f_2 bindingComponent, View root, Object[] bindings) {
        // Slots passed up in order 6, 8, 3, 5, 1, 7; slots 2 and 4 are mapped but not stored.
        super(bindingComponent, root, (View) bindings[6], (MaterialButton) bindings[8],
                (NestedScrollView) bindings[3], (CategoryChipView) bindings[5], (View) bindings[1],
                (MaterialButton) bindings[7]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(2131362512, this);
        this.m();
    }

    @Override
    public final void e() {
        // No variables: clearing the flag is all e does.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean k() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void m() {
        synchronized(this) {
                // Sets 0x1 so k reports pending work until the next e.
                dirtyFlags = 0x1L;
        }
        s();
    }

    @Override
    public final boolean v(int variableId, Object variable)  {
        boolean variableSet = true;
        // Returns true for every id even though no variable is stored.
        return variableSet;
    }

    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
