package com.tortario.qanda.community.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentContainerView;

import c5.j;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;
import com.tortario.qanda.community.ui.widget.CommunityEmptyView;

public class FragSearchResultBindingImpl extends FragSearchResultBinding {

    // view id -> index in the bindings array
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    /**
     * Starts with every bit set, so k() reports pending work until e() clears the flags.
     */
    public long mDirtyFlags = -1L;
    static {
        VIEW_IDS.put(2131363545, 1);
        VIEW_IDS.put(2131364066, 2);
        VIEW_IDS.put(2131362784, 3);
        VIEW_IDS.put(2131362783, 4);
        VIEW_IDS.put(2131362785, 5);
        VIEW_IDS.put(2131362786, 6);
        VIEW_IDS.put(2131364312, 7);
        VIEW_IDS.put(2131362758, 8);
        VIEW_IDS.put(2131363546, 9);
        VIEW_IDS.put(2131363876, 10);
        VIEW_IDS.put(2131363544, 11);
        VIEW_IDS.put(2131363547, 12);
    }


    /**
     * The array size 13 covers slot 0 (the root) and the indices 1 to 12 mapped above. Adding a
     * view id needs a larger size.
     */
    public FragSearchResultBindingImpl(c5.f_2 bindingComponent, @NonNull View root) {
        this(bindingComponent, root, j.o(bindingComponent, root, 13, null, VIEW_IDS));
    }
    private FragSearchResultBindingImpl(c5.f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (ChipGroup) bindings[4]
                , (MaterialCardView) bindings[5]
                , (TextView) bindings[6]
                , (Group) bindings[11]
                , (TextView) bindings[1]
                , (Group) bindings[12]
                , (Group) bindings[10]
            );
        // These views are cast to check their type, but no field keeps them.
        FragmentContainerView containerView = (FragmentContainerView) bindings[8];
        ConstraintLayout innerLayout = (ConstraintLayout) bindings[3];
        CommunityEmptyView emptyView = (CommunityEmptyView) bindings[9];
        Barrier firstBarrier = (Barrier) bindings[2];
        Barrier secondBarrier = (Barrier) bindings[7];
        ((ConstraintLayout) bindings[0]).setTag(null);

        // tags the root view with this binding
        root.setTag(2131362512, this);
        m();
    }

    /**
     * Resets the flags to 1, the only flag, because this layout binds no variables.
     */
    @Override
    public final void m() {
        synchronized(this) {
                mDirtyFlags = 1L;
        }
        s();
    }

    @Override
    public final boolean k() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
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
            mDirtyFlags = 0L;
        }
    }
}
