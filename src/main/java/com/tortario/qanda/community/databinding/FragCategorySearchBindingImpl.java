/*
 * Concrete binding that finds seven id-mapped views under an inflated root and hands them to the
 * base class; there are no variables or expressions to evaluate. Construction fills an 8-slot
 * array through mapBindings, clears the root CoordinatorLayout's tag, tags the root with this
 * binding and marks it dirty. Later rebind passes only clear the dirty flag. hasPendingBindings,
 * invalidateAll and executeBindings share mDirtyFlags under the object's lock.
 */
package com.tortario.qanda.community.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import com.tortario.qanda.design.tabs.TabLayout;

public class FragCategorySearchBindingImpl extends FragCategorySearchBinding {

    /**
     * Slot numbers here must match the casts in the private constructor: 1 is the search
     * container, 2 the icon, and so on up to 7 for the view pager, with slot 0 left for the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.tortario.qanda.community.R.id.searchLayout, 1);
        sViewsWithIds.put(com.tortario.qanda.community.R.id.icon, 2);
        sViewsWithIds.put(com.tortario.qanda.community.R.id.emptyText, 3);
        sViewsWithIds.put(com.tortario.qanda.community.R.id.titleText, 4);
        sViewsWithIds.put(com.tortario.qanda.community.R.id.tabLayout, 5);
        sViewsWithIds.put(com.tortario.qanda.community.R.id.divider, 6);
        sViewsWithIds.put(com.tortario.qanda.community.R.id.viewPager, 7);
    }

    public FragCategorySearchBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots hold the root plus the seven mapped views; no included layouts are passed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private FragCategorySearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes titleText first, so slot 4 comes before slot 2. Changing
        // either order hands views to the wrong fields, and a view of the wrong type fails here
        // with ClassCastException.
        super(bindingComponent, root
            , (TextView) bindings[4]
            , (ImageView) bindings[2]
            , (ConstraintLayout) bindings[1]
            , (TextView) bindings[3]
            , (TabLayout) bindings[5]
            , (View) bindings[6]
            , (ViewPager2) bindings[7]
            );
        ((CoordinatorLayout) bindings[0]).setTag(null);
        // tags the root view with this binding
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
                // Clearing the flag is all a pass does, because there are no expressions to write
                // into views.
                this.mDirtyFlags = 0;
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Any nonzero flag counts as pending, so the value 1 is only a marker.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // With no watched observables, no change is ever reported.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Returns true for every variable id without storing anything.
        boolean variableSet = true;
            return variableSet;
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
