/*
 * Binds views of a layout with no variables: the static table maps ten keys to slots 1 to 10, and
 * j.o is called with it and 11. Its returned array supplies slots 8 and 1 to the superclass, while
 * slot 0 is cast to ConstraintLayout and has its tag cleared. dirtyFlags is the only state, and
 * each method reads or writes it under the object's lock. m() sets it to 1 and calls s(), e()
 * resets it to 0, and k() reports whether it is nonzero.
 */
package com.tortario.qanda.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import c5.f_2;
import c5.j;

import com.appsflyer.R;

public class DialogCategoryFilterBindingImpl extends DialogCategoryFilterBinding {

    public static final SparseIntArray viewIndices = new SparseIntArray();
    /**
     * Starts with every bit set; the constructor's m() call replaces it with 1.
     */
    public long dirtyFlags = -1;

    static {
        viewIndices.put(2131362952, 1);
        viewIndices.put(R.id.title, 2);
        viewIndices.put(R.id.content, 3);
        viewIndices.put(2131362913, 4);
        viewIndices.put(2131362912, 5);
        viewIndices.put(2131364323, 6);
        viewIndices.put(2131364322, 7);
        viewIndices.put(2131362059, 8);
        viewIndices.put(2131363873, 9);
        viewIndices.put(2131362342, 10);
    }

    public DialogCategoryFilterBindingImpl(final f_2 bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, j.o(bindingComponent, root, 11, null, viewIndices));
    }

    private DialogCategoryFilterBindingImpl(f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (View) bindings[8], (View) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view under a fixed integer key.
        root.setTag(2131362512, this);
        this.m();
    }

    @Override
    public final void e() {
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
                dirtyFlags = 0x1L;
        }
        s();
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
}
