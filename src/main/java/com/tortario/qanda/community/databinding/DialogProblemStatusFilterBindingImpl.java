package com.tortario.qanda.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import c5.f_2;
import c5.j;

import com.appsflyer.R;

public class DialogProblemStatusFilterBindingImpl extends DialogProblemStatusFilterBinding {

    public static final SparseIntArray viewIndices = new SparseIntArray();
    public long dirtyFlags = -1;

    static {
        // Seven id entries fill slots 1 to 7; with the root at 0 this needs the 8 slots passed to
        // j.o.
        viewIndices.put(2131362296, 1);
        viewIndices.put(R.id.title, 2);
        viewIndices.put(2131364240, 3);
        viewIndices.put(2131364241, 4);
        viewIndices.put(2131364008, 5);
        viewIndices.put(2131365090, 6);
        viewIndices.put(2131362181, 7);
    }

    public DialogProblemStatusFilterBindingImpl(final f_2 bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, j.o(bindingComponent, root, 8, null, viewIndices));
    }

    private DialogProblemStatusFilterBindingImpl(f_2 bindingComponent, View root, Object[] bindings) {
        // None of the mapped views are passed up, so they are reachable only through the root.
        super(bindingComponent, root);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(2131362512, this);
        this.m();
    }

    @Override
    public final void e() {
        synchronized(this) {
            // No variables: clearing the flag is all the work there is.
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
