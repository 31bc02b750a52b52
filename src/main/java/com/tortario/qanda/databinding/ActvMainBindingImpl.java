/*
 * Maps the main layout into an eight-slot array and hands four of those views to the base class;
 * three more slots are cast but kept only as locals. It accepts a view model variable id yet binds
 * nothing, so each binding pass just clears mDirtyFlags, which only construction and invalidateAll
 * set.
 */
package com.tortario.qanda.databinding;

import android.view.View;

public class ActvMainBindingImpl extends ActvMainBinding  {

    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.tortario.qanda.R.id.onBoardingDim, 1);
        // nav_main lands in slot 2, which the constructor casts to FragmentContainerView.
        sViewsWithIds.put(com.tortario.qanda.R.id.nav_main, 2);
        sViewsWithIds.put(com.tortario.qanda.R.id.bottomNavigationDivider, 3);
        sViewsWithIds.put(com.tortario.qanda.R.id.balloonComposeView, 4);
        sViewsWithIds.put(com.tortario.qanda.R.id.bottomNavigationView, 5);
        sViewsWithIds.put(com.tortario.qanda.R.id.dialogTitleText, 6);
        // A framework id rather than an app id; its view goes to slot 7 and is cast to
        // ProgressBar.
        sViewsWithIds.put(android.R.id.progress, 7);
    }

    public long mDirtyFlags = -1L;

    public ActvMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Eight slots: the root at 0 plus the seven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private ActvMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (androidx.compose.ui.platform.ComposeView) bindings[4]
            , (android.view.View) bindings[3]
            , (com.tortario.qanda.baseapp.ui.HighlightBottomNavigationView) bindings[5]
            , (com.tortario.qanda.baseapp.ui.OnBoardingDimView) bindings[1]
            );
        // unbound views, only type-checked
        android.widget.TextView titleText = (android.widget.TextView) bindings[6];
        // Construction fails with ClassCastException here if the view under nav_main is not a
        // FragmentContainerView.
        androidx.fragment.app.FragmentContainerView fragmentContainer = (androidx.fragment.app.FragmentContainerView) bindings[2];
        android.widget.ProgressBar progressBar = (android.widget.ProgressBar) bindings[7];
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // marks everything dirty and schedules a rebind
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is used. executeBindings() clears all bits without testing any.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    // true while changes wait to be applied
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // accepts the view model variable without storing it
    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 45 is the only id accepted; the cast throws ClassCastException for an object that is not
        // a MainActivityViewModel.
        if (45 == variableId) {
            com.tortario.qanda.mainV2.ui.MainActivityViewModel viewModel = (com.tortario.qanda.mainV2.ui.MainActivityViewModel) variable;
        }
        else {
            // Any other id yields false, so setVariable reports it as not set.
            variableSet = false;
        }
            return variableSet;
    }

    // field-change callback for observed local fields
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // applies pending changes to the views
    @Override
    protected final void executeBindings() {
        synchronized(this) {
            // No views depend on variables, so clearing the flags is the whole pass.
            mDirtyFlags = 0;
        }
    }
}
