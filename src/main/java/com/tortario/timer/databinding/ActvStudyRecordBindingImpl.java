package com.tortario.timer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import c5.j;

import com.tortario.timer.presentation.study_record.StudyRecordViewModel;

public class ActvStudyRecordBindingImpl extends ActvStudyRecordBinding {

    /**
     * Values are slots in the bindings array. The private constructor casts slot 1 to the frame
     * layout and slot 2 to the toolbar, so the numbers and the casts must agree.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131362381, 1);
        sViewsWithIds.put(2131364283, 2);
    }

    /**
     * The array has 3 slots: slot 0 plus the two looked-up views.
     */
    public ActvStudyRecordBindingImpl(c5.f_2 bindingComponent, @NonNull View root) {
        this(bindingComponent, root, j.o(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private ActvStudyRecordBindingImpl(c5.f_2 bindingComponent, View root, Object[] bindings) {
        // The casts here must use the slot numbers from sViewsWithIds, or a ClassCastException or
        // a wrongly wired field follows.
        super(bindingComponent, root, (FrameLayout) bindings[1], (Toolbar) bindings[2]);
        ((CoordinatorLayout) bindings[0]).setTag(null);
        // The root carries this binding under the same tag key used by every binding in this
        // package.
        root.setTag(2131362512, this);
        // This replaces the all-ones initial flags with 0x2.
        m();
    }

    @Override
    public final void m() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        s();
    }

    @Override
    public final boolean k() {
        synchronized(this) {
            // The flags are read under the same lock that m() and e() write them under.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean v(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 44 is accepted, and any other id returns false. A value that is not a
        // StudyRecordViewModel throws ClassCastException.
        if (44 == variableId) {
            // The view model is only type-checked, not stored.
            StudyRecordViewModel viewModel = (StudyRecordViewModel) variable;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean q(int localFieldId, int fieldId, Object object) {
        // No observed fields exist, so a change notification never marks this binding dirty.
        return false;
    }

    @Override
    public final void e() {
        synchronized(this) {
            // Clears every dirty bit, so k() reports false until m() runs again.
            mDirtyFlags = 0;
        }
    }

    @Override
    public final void executeBindings() {
    }

    /**
     * Starts with all bits set. The constructor's m() call then overwrites this with 0x2.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
