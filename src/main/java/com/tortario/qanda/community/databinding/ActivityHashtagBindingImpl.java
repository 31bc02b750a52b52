/*
 * Binds the hashtag layout, which has no binding expressions. The constructor maps the toolbar and
 * a fragment container from their ids, hands the toolbar to the base class, clears the root's tag
 * and attaches itself to the root. After that, the dirty-flag methods only track whether a pass is
 * still pending, and executeBindings writes nothing and just clears the flag.
 */
package com.tortario.qanda.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.MaterialToolbar;

public class ActivityHashtagBindingImpl extends ActivityHashtagBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // The toolbar takes slot 1 and the container slot 2; with the root in slot 0 that is the 3
        // slots passed to mapBindings.
        sViewsWithIds.put(2131364283, 1);
        sViewsWithIds.put(2131363508, 2);
    }

    public ActivityHashtagBindingImpl(DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private ActivityHashtagBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root
            , (MaterialToolbar) bindings[1]
            );
        // Cast only to check the view type in slot 2; the container is not stored.
        FragmentContainerView frameLayout = (FragmentContainerView) bindings[2];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root under data binding's tag key.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // A single bit stands for all of this binding's state.
                mDirtyFlags = 1L;
        }
        requestRebind();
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
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Every id is reported as accepted although nothing is stored, because the layout has no
        // variables.
        return variableSet;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is ever registered for observation, so this always returns false and never
        // schedules a rebind.
        return false;
    }

    @Override
    protected final void executeBindings() {
        // With no expressions to evaluate, a pass only clears the flag, so hasPendingBindings
        // returns false afterwards.
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
}
