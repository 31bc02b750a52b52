/*
 * A concrete profile item binding that maps the layout's views into slots, hands two of them to
 * the base class, and evaluates no expressions. The constructor tags the root with this binding
 * and calls invalidateAll. hasPendingBindings therefore stays true until executeBindings clears
 * the flags. setVariable accepts one variable id, casting its value to the my-page view model, and
 * returns false for any other id.
 */
package com.tortario.qanda.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.imageview.ShapeableImageView;
import com.tortario.qanda.mainV2.mypage.ui.MainMyPageViewModel;

/**
 * Four slots: 0 is the ConstraintLayout root, 1 is profileImage, 2 is titleText, and 3 is a
 * TextView not held in a field.
 */
public class MyPageProfileItemBindingImpl extends MyPageProfileItemBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363477, 1);
        sViewsWithIds.put(2131363265, 2);
        sViewsWithIds.put(2131363213, 3);
    }

    public MyPageProfileItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 4 sizes the bindings array: the root at index 0 plus the three id-mapped
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private MyPageProfileItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (TextView) bindings[2]
            , (ShapeableImageView) bindings[1]
            );
        TextView textView = (TextView) bindings[3];
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // This schedules the first rebind; since nothing is bound, that pass only clears the
        // flags.
        invalidateAll();
    }

    /**
     * Sets flag 0x2 and requests a rebind.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigning rather than ORing replaces any earlier bits, leaving 0x2, the only bit
                // in the flag mapping.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // A non-zero value means a rebind is pending; there is no included binding to check as
            // well.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 47 is the id of the view model variable
        if (47 == variableId) {
            // A value of another type throws ClassCastException here, while null passes the cast.
            MainMyPageViewModel viewModel = (MainMyPageViewModel) variable;
        }
        else {
            // Returning false tells the caller that this binding has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered (count 0 in the base constructor), so every change
        // report returns false.
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            // Clearing all bits ends the pending state; no view is updated in this pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = -1L;
    /* flag mapping
        flag 1 (0x2L): null
    flag mapping end*/
}
