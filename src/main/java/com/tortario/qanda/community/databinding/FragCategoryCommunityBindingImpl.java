/*
 * Binds a RelativeLayout at slot 0 that holds one included LayoutErrorBinding, listed in the
 * includes table at slot 1 of an eight-slot array from j.o. The static table places six more keys
 * at slots 2 to 7. dirtyFlags uses 0x1 for a field-0 change reported through q() on local field 0,
 * and 0x2 for m(). e() clears the flags and calls errorBinding.f(). m() sets them, calls
 * errorBinding.m() and then s(). k() is true when the flags are nonzero or errorBinding.k()
 * returns true.
 */
package com.tortario.qanda.community.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import c5.f_2;
import c5.j;

import com.appsflyer.R;
import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;

public class FragCategoryCommunityBindingImpl extends FragCategoryCommunityBinding {

    public static final j.d_2 includes = new j.d_2(8);
    public static final SparseIntArray viewIndices;
    public long dirtyFlags = -1;

    static {
        includes.a(0, new int[]{1}, new int[]{2131558969}, new String[]{"layout_error"});
        viewIndices = new SparseIntArray();
        viewIndices.put(R.id.content, 2);
        viewIndices.put(2131364323, 3);
        viewIndices.put(2131364321, 4);
        viewIndices.put(2131364125, 5);
        viewIndices.put(2131364124, 6);
        viewIndices.put(2131362342, 7);
    }

    public FragCategoryCommunityBindingImpl(final f_2 bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, j.o(bindingComponent, root, 8, includes, viewIndices));
    }

    private FragCategoryCommunityBindingImpl(f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (LayoutErrorBinding) bindings[1]);
        // e(), m(), k() and u() call errorBinding without a check, so slot 1 must hold the include
        // before m() runs below.
        if (this.errorBinding != null) {
            this.errorBinding.j_3 = this;
        }
        ((RelativeLayout) bindings[0]).setTag(null);
        // Stores this binding on the root under a fixed integer key.
        root.setTag(2131362512, this);
        m();
    }

    @Override
    public final void e() {
        synchronized(this) {
            dirtyFlags = 0;
        }
        // batch finished
        errorBinding.f();
    }

    @Override
    public final void m() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        errorBinding.m();
        s();
    }

    @Override
    public final boolean k() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (errorBinding.k()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean v(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final void u(r5.j lifecycleOwner) {
        // The same lifecycleOwner goes to super.u and then to the include.
        super.u(lifecycleOwner);
        errorBinding.u(lifecycleOwner);
    }

    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        switch (localFieldId) {
            case 0 :
                return onChangeErrorBinding((com.tortario.qanda.baseapp.databinding.LayoutErrorBinding) object, fieldId);
        }
        return false;
        }
    private boolean onChangeErrorBinding(com.tortario.qanda.baseapp.databinding.LayoutErrorBinding ErrorBinding, int fieldId) {
        // Only field id 0 sets bit 0x1 and returns true; any other id leaves the flags unchanged.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
}
