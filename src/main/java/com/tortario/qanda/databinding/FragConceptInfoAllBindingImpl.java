package com.tortario.qanda.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import c5.j;

import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;

public class FragConceptInfoAllBindingImpl extends FragConceptInfoAllBinding  {

    /**
     * Sized 25, the same slot count that is passed to j.o below.
     */
    public static final j.d_2 sIncludes = new j.d_2(25);
    public static final SparseIntArray sViewsWithIds;
    static {
        // the error layout is included at binding index 1 of the root
        String[] layout_errors =  {"layout_error"};
        sIncludes.a(0, new int[] {1}, new int[] {2131558969}, layout_errors);
        // view ids mapped to their binding index
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root and slot 1 is the included error layout, so views use 2 to 24. A new
        // view needs the next free index and a larger slot count.
        sViewsWithIds.put(2131363569, 2);
        sViewsWithIds.put(2131362275, 3);
        sViewsWithIds.put(2131364650, 4);
        sViewsWithIds.put(2131363923, 5);
        sViewsWithIds.put(2131362276, 6);
        sViewsWithIds.put(2131364661, 7);
        sViewsWithIds.put(2131363925, 8);
        sViewsWithIds.put(2131362279, 9);
        sViewsWithIds.put(2131364678, 10);
        sViewsWithIds.put(2131363300, 11);
        sViewsWithIds.put(2131363928, 12);
        sViewsWithIds.put(2131363282, 13);
        sViewsWithIds.put(2131364630, 14);
        sViewsWithIds.put(2131363283, 15);
        sViewsWithIds.put(2131363920, 16);
        sViewsWithIds.put(2131362274, 17);
        sViewsWithIds.put(2131364647, 18);
        sViewsWithIds.put(2131363102, 19);
        sViewsWithIds.put(2131363100, 20);
        sViewsWithIds.put(2131363101, 21);
        sViewsWithIds.put(2131363296, 22);
        sViewsWithIds.put(2131363927, 23);
        sViewsWithIds.put(android.R.id.progress, 24);
    }

    public FragConceptInfoAllBindingImpl(c5.f_2 bindingComponent, @NonNull View root) {
        // 25 is one more than the highest index, 24. bindings[24] is read below, so this count
        // must grow with any new index.
        this(bindingComponent, root, j.o(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private FragConceptInfoAllBindingImpl(c5.f_2 bindingComponent, View root, Object[] bindings) {
        // Each index must match the one recorded for that view's id above. A mismatch either fails
        // with a ClassCastException or binds another view of the same type.
        super(bindingComponent, root, (ConstraintLayout) bindings[17], (ConstraintLayout) bindings[3],
                (ConstraintLayout) bindings[6], (ConstraintLayout) bindings[9], (LayoutErrorBinding) bindings[1],
                (ImageView) bindings[20], (ImageView) bindings[21], (ImageView) bindings[19],
                (ConstraintLayout) bindings[13], (LinearLayout) bindings[15], (LinearLayout) bindings[22],
                (LinearLayout) bindings[11], (NestedScrollView) bindings[2], (ProgressBar) bindings[24],
                (FrameLayout) bindings[0], (RecyclerView) bindings[16], (RecyclerView) bindings[5],
                (RecyclerView) bindings[8], (RecyclerView) bindings[23], (RecyclerView) bindings[12],
                (TextView) bindings[14], (TextView) bindings[18], (TextView) bindings[4], (TextView) bindings[7],
                (TextView) bindings[10]);
        j included = this.layoutError;
        if (included != null) {
            included.j_3 = this;
        }
        // The plain tag and the keyed tag set on root next are stored separately, so clearing one
        // leaves the other.
        frameLayout.setTag(null);
        // links the root view to this binding
        root.setTag(2131362512, this);
        // Runs last, after the fields and tags are in place, so the binding is marked dirty only
        // once fully built.
        m();
    }

    // clears the dirty flags and runs the included layout's bindings
    @Override
    public final void e() {
        synchronized(this) {
            // The flags are cleared under the lock before layoutError.f() runs. A q() arriving
            // during that call sets bit 1 again, so the change is kept.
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
        // Called outside the lock, so no lock on this binding is held while the included binding
        // checks itself.
        if (layoutError.k()) {
            return true;
        }
        return false;
    }

    // marks everything dirty and asks for a rebind
    @Override
    public final void m() {
        synchronized(this) {
            // This overwrites instead of OR-ing, so a bit 1 set by q() is replaced by bit 2. Any
            // non-zero value reads as pending in k().
            mDirtyFlags = 2L;
        }
        layoutError.m();
        s();
    }

    // field change of the included error layout
    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        boolean changed = false;
        // Only local field 0, the included error layout, is observed. Any other id reports no
        // change.
        if (localFieldId != 0) {
            return false;
        }
        LayoutErrorBinding error = (LayoutErrorBinding) object;
        // Other field ids of the error layout leave the flags untouched and return false.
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
        // The included layout receives the same owner right after this binding does.
        super.u(lifecycleOwner);
        layoutError.u(lifecycleOwner);
    }

    @Override
    public final boolean v(int variableId, Object variable) {
        // Returns true for every id and stores nothing.
        return true;
    }

    // dirty flag
    public long mDirtyFlags = -1L;
}
