/*
 * Binds the search result screen's layout, which has no variables. The constructor maps the
 * layout's views into a 13-slot array, hands seven of them to the superclass and casts five more
 * into locals, which checks their types. The dirty flags start at -1L, invalidateAll() resets them
 * to 1L, and executeBindings() clears them without setting any view values. setVariable() accepts
 * any id and onFieldChange() reports no change, so after the first pass nothing marks the binding
 * dirty again.
 */
package com.tortario.qanda.community.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentContainerView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;
import com.tortario.qanda.community.R;
import com.tortario.qanda.community.ui.widget.CommunityEmptyView;

public class FragSearchResultBindingImpl extends FragSearchResultBinding {

    // view id -> index in the bindings array
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    /**
     * Starts with every bit set, so hasPendingBindings() reports pending work until executeBindings() clears the flags.
     */
    public long mDirtyFlags = -1L;
    static {
        // Indices run from 1 to 12 and each is used once. Index 0 is left for the root
        // ConstraintLayout, whose tag the constructor clears.
        VIEW_IDS.put(R.id.headerText, 1);
        VIEW_IDS.put(R.id.firstBarrier, 2);
        VIEW_IDS.put(R.id.innerLayout, 3);
        VIEW_IDS.put(R.id.chipGroup, 4);
        VIEW_IDS.put(R.id.filterGrade, 5);
        VIEW_IDS.put(R.id.filterGradeText, 6);
        VIEW_IDS.put(R.id.secondBarrier, 7);
        VIEW_IDS.put(R.id.search_result_fragment, 8);
        VIEW_IDS.put(R.id.emptyView, 9);
        VIEW_IDS.put(R.id.resultGroup, 10);
        VIEW_IDS.put(R.id.emptyGroup, 11);
        VIEW_IDS.put(R.id.filterGroup, 12);
    }


    public FragSearchResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 13 slots hold the root at index 0 plus the 12 views registered in VIEW_IDS. The null
        // says the layout has no included layouts to map.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, VIEW_IDS));
    }
    private FragSearchResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must match VIEW_IDS. For example, bindings[4] is the view registered under
        // R.id.chipGroup and is cast to ChipGroup.
        super(bindingComponent, root
                , (ChipGroup) bindings[4]
                , (MaterialCardView) bindings[5]
                , (TextView) bindings[6]
                , (Group) bindings[11]
                , (TextView) bindings[1]
                , (Group) bindings[12]
                , (Group) bindings[10]
            );
        // These casts throw ClassCastException if the views at these ids are of other types.
        FragmentContainerView containerView = (FragmentContainerView) bindings[8];
        ConstraintLayout innerLayout = (ConstraintLayout) bindings[3];
        CommunityEmptyView emptyView = (CommunityEmptyView) bindings[9];
        Barrier firstBarrier = (Barrier) bindings[2];
        Barrier secondBarrier = (Barrier) bindings[7];
        ((ConstraintLayout) bindings[0]).setTag(null);

        // tags the root view with this binding
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Returns true for every variable id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass, and it makes hasPendingBindings() return
            // false.
            mDirtyFlags = 0L;
        }
    }
}
