package com.tortario.qanda.community.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import c5.j;

import com.google.android.material.chip.ChipGroup;

/**
 * No variables and no observed fields; e() only clears the flags.
 */
public class FragSearchIntroBindingImpl extends FragSearchIntroBinding  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 makes k() return true until the first e().
     */
    public long mDirtyFlags = -1L;

    static {
        // Values 1 to 7 are slots in the bindings array; with the root at 0, the size passed to
        // j.o is 8.
        sViewsWithIds.put(2131363820, 1);
        sViewsWithIds.put(2131363819, 2);
        sViewsWithIds.put(2131363818, 3);
        sViewsWithIds.put(2131363817, 4);
        sViewsWithIds.put(2131363816, 5);
        sViewsWithIds.put(2131362957, 6);
        sViewsWithIds.put(2131362955, 7);
    }

    public FragSearchIntroBindingImpl(c5.f_2 bindingComponent, @NonNull View root) {
        this(bindingComponent, root, j.o(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private FragSearchIntroBindingImpl(c5.f_2 bindingComponent, View root, Object[] bindings) {
        // Only slots 7, 5, 4 and 2 become fields of the base class.
        super(bindingComponent, root
            , (ChipGroup) bindings[7]
            , (Group) bindings[5]
            , (ChipGroup) bindings[4]
            , (TextView) bindings[2]
            );
        TextView sectionTitle = (TextView) bindings[6];
        HorizontalScrollView chipScrollView = (HorizontalScrollView) bindings[3];
        TextView headerText = (TextView) bindings[1];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Links the root view back to this binding.
        root.setTag(2131362512, this);
        m();
    }

    @Override
    public final void e() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean k() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void m() {
        synchronized (this) {
            // One bit is enough to mark the single pending pass.
            mDirtyFlags = 1L;
        }
        s();
    }

    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final boolean v(int variableId, Object variable) {
        // Every id is reported as handled, and no value is stored.
        boolean variableSet = true;
        return variableSet;
    }
}
