package com.tortario.qanda.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;

/**
 * Binding slots: 0 is the CoordinatorLayout root and 1 is the ConstraintLayout that holds the
 * include. 2 is the included error binding, and 3 to 7 come from sViewsWithIds.
 */
public class FragMainMyPageBindingImpl extends FragMainMyPageBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots, the same count passed to mapBindings below. Adding a view means raising
        // both.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The view in slot 1 includes layout_error, and its binding is stored in slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"layout_error"},
            new int[] {2},
            new int[] {com.tortario.qanda.R.layout.layout_error});
        // Maps view ids to slot indexes 3 to 7. Each index must agree with the cast used for it in
        // the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363887, 3);
        sViewsWithIds.put(android.R.id.list, 4);
        sViewsWithIds.put(2131363062, 5);
        sViewsWithIds.put(2131362002, 6);
        sViewsWithIds.put(2131362001, 7);
    }

    public FragMainMyPageBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragMainMyPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // These casts rely on the slot indexes above. A wrong index fails here with a
        // ClassCastException.
        super(bindingComponent, root
            , (ImageView) bindings[7]
            , (ConstraintLayout) bindings[6]
            , (LayoutErrorBinding) bindings[2]
            , (RecyclerView) bindings[4]
            , (ProgressBar) bindings[5]
            , (Toolbar) bindings[3]
            );
        // the included error layout reports its changes to this binding
        setContainedBinding(this.error);
        ((CoordinatorLayout) bindings[0]).setTag(null);
        ((ConstraintLayout) bindings[1]).setTag(null);
        // Stores this binding on the root.
        setRootTag(root);
        // Start with flags set so the first pass covers everything.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 (error) bit is dropped and
                // only 0x2 stays set.
                mDirtyFlags = 0x2L;
        }
        error.invalidateAll();
        requestRebind();
    }

    /**
     * True when this binding has any flag set, or when error.hasPendingBindings() reports true. The flags are
     * read under the lock; the include is checked after the lock is released.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A change inside the include counts as pending for this binding too.
        if (error.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Forward the owner so the included layout shares this binding's lifecycle.
     */
    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        error.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included error layout, is observed. Any other id reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeInclude1((LayoutErrorBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks flag 0x1 and returns true. Other field ids leave the flags untouched.
     */
    private boolean onChangeInclude1(LayoutErrorBinding object, int fieldId) {
        // 0 is the id of the "_all" field
        if (fieldId == com.tortario.qanda.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears all flags under the lock, then runs the error include's pending bindings outside it.
     */
    @Override
    protected final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(error);
    }
    // dirty flag
    public long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): error
        flag 1 (0x2L): null
    flag mapping end*/
}
