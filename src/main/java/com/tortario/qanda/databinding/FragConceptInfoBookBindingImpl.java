package com.tortario.qanda.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import c5.j;

import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;

public class FragConceptInfoBookBindingImpl extends FragConceptInfoBookBinding  {

    /**
     * Sized 8, the same slot count that is passed to j.o below.
     */
    public static final j.d_2 sIncludes = new j.d_2(8);
    public static final SparseIntArray sViewsWithIds;
    static {
        // the error layout is included at binding index 1 of the root
        String[] layout_errors =  {"layout_error"};
        sIncludes.a(0, new int[] {1}, new int[] {2131558969}, layout_errors);
        // view ids mapped to their binding index
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root and slot 1 is the included error layout, so views here use 2 to 7.
        sViewsWithIds.put(2131363292, 2);
        sViewsWithIds.put(2131364636, 3);
        sViewsWithIds.put(2131364659, 4);
        sViewsWithIds.put(2131363924, 5);
        sViewsWithIds.put(2131363291, 6);
        sViewsWithIds.put(android.R.id.progress, 7);
    }

    public FragConceptInfoBookBindingImpl(c5.f_2 bindingComponent, @NonNull View root) {
        // 8 is one more than the highest index, 7, which is read below as bindings[7].
        this(bindingComponent, root, j.o(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragConceptInfoBookBindingImpl(c5.f_2 bindingComponent, View root, Object[] bindings) {
        // Indices must match the map above. The two LinearLayout slots (6 and 2) and the two
        // TextView slots (3 and 4) could be swapped without any cast error.
        super(bindingComponent, root, (LayoutErrorBinding) bindings[1], (LinearLayout) bindings[6],
                (LinearLayout) bindings[2], (ProgressBar) bindings[7], (RecyclerView) bindings[5],
                (TextView) bindings[3], (TextView) bindings[4]);
        j included = this.layoutError;
        if (included != null) {
            included.j_3 = this;
        }
        ((ConstraintLayout) bindings[0]).setTag(null);
        // links the root view to this binding
        root.setTag(2131362512, this);
        // Runs after the fields and tags are set, so the binding is marked dirty only once fully
        // built.
        m();
    }

    // clears the dirty flags and runs the included layout's bindings
    @Override
    public final void e() {
        synchronized(this) {
            // Cleared under the lock before layoutError.f() runs, so a q() during that call sets
            // bit 1 again and is kept.
            mDirtyFlags = 0L;
        }
        layoutError.f();
    }

    // whether this binding or the included layout still has pending changes
    @Override
    public final boolean k() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Checked outside the lock, so this binding holds no lock while the included binding runs.
        if (layoutError.k()) {
            return true;
        }
        return false;
    }

    // marks everything dirty and asks for a rebind
    @Override
    public final void m() {
        synchronized(this) {
            // Overwrites any bit 1 left by q(). Any non-zero value reads as pending in k().
            mDirtyFlags = 2L;
        }
        layoutError.m();
        s();
    }

    // field change of the included error layout
    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        boolean changed = false;
        // Only local field 0, the included error layout, is observed. Other ids report no change.
        if (localFieldId != 0) {
            return false;
        }
        LayoutErrorBinding error = (LayoutErrorBinding) object;
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final void u(r5.j lifecycleOwner) {
        super.u(lifecycleOwner);
        layoutError.u(lifecycleOwner);
    }

    @Override
    public final boolean v(int variableId, Object variable) {
        return true;
    }

    // dirty flag
    public long mDirtyFlags = -1L;
}
