/*
 * Concrete binding for the home layout that only maps views and tracks one invalidate flag,
 * because it binds no expressions. The constructor collects views into a 12-slot array through
 * mapBindings, passes them to the base class in its parameter order, and calls invalidateAll.
 * Every rebind ends in executeBindings, which clears the flags and touches no view. setVariable
 * type-checks the two view models it accepts and then discards them.
 */
package com.tortario.qanda.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.tortario.qanda.mainV2.home.ui.MainHomeFragmentViewModel;
import com.tortario.qanda.mainV2.ui.MainActivityViewModel;

// A class to describe variables for the binding expressions.
public class FragMainHomeBindingImpl extends FragMainHomeBinding {

    /**
     * Ids map to slots 1 through 11. Slot 0 is the root, mainLayout, and it is read from the array
     * directly.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x4, the only flag
     * this class ever sets.
     */
    public long mDirtyFlags = -1L;

    // Maps view ids to their index in the bindings array.
    static {
        // Each number is the slot whose cast in the private constructor must match this view's
        // type. For example, slot 5 is read as the SwipeRefreshLayout.
        sViewsWithIds.put(com.tortario.qanda.R.id.appBar, 1);
        sViewsWithIds.put(com.tortario.qanda.R.id.toolbar, 2);
        sViewsWithIds.put(com.tortario.qanda.R.id.appBarLayout, 3);
        sViewsWithIds.put(com.tortario.qanda.R.id.titleText, 4);
        sViewsWithIds.put(com.tortario.qanda.R.id.refreshLayout, 5);
        sViewsWithIds.put(com.tortario.qanda.R.id.viewBottomSheet, 6);
        sViewsWithIds.put(com.tortario.qanda.R.id.containerLayout, 7);
        sViewsWithIds.put(com.tortario.qanda.R.id.emptyText, 8);
        sViewsWithIds.put(com.tortario.qanda.R.id.coinContainer, 9);
        sViewsWithIds.put(com.tortario.qanda.R.id.btnTimeSale, 10);
        sViewsWithIds.put(com.tortario.qanda.R.id.tvTimeSale, 11);
    }

    public FragMainHomeBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 12 covers slots 0 through 11. It must grow together with the id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private FragMainHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 becomes mainLayout, so the root view is also one of the named fields.
        super(bindingComponent, root
            , (AppBarLayout) bindings[1]
            , (ConstraintLayout) bindings[7]
            , (TextView) bindings[4]
            , (LinearLayout) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (SwipeRefreshLayout) bindings[5]
            , (Toolbar) bindings[2]
            , (TextView) bindings[8]
            , (RecyclerView) bindings[6]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[10]
            , (TextView) bindings[11]
            );
        this.mainLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x4 has no view reads behind it. It only keeps hasPendingBindings true until
                // executeBindings runs.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    // Both view models are accepted, but no binding expression reads them.
    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // The casts only check the type: an object of another class throws ClassCastException,
        // while null passes.
        if (2 == variableId) {
            MainActivityViewModel activityViewModel = (MainActivityViewModel) variable;
        }
        else if (44 == variableId) {
            MainHomeFragmentViewModel viewModel = (MainHomeFragmentViewModel) variable;
        }
        else {
            // Any other id returns false, reporting that this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }


    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base passes 0 local fields to its super, so no field change can mark this binding
        // dirty.
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            // Clearing under the lock ends the pending state without writing to any view.
            mDirtyFlags = 0;
        }
    }
}
