package com.tortario.qanda.databinding;

import android.view.View;

public class ActvErrorBindingImpl extends ActvErrorBinding  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 3 must match the array length passed in the constructor. Slot 1 must match the slot
        // cast to LayoutErrorBinding.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
            new String[] {"layout_error"},
            new int[] {1},
            new int[] {com.tortario.qanda.R.layout.layout_error});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 2 is the slot cast to errorText below.
        sViewsWithIds.put(2131364744, 2);
    }

    public long mDirtyFlags = -1L;

    public ActvErrorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActvErrorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.tortario.qanda.baseapp.databinding.LayoutErrorBinding) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        setContainedBinding(this.layoutError);

        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // marks everything dirty, including the included layout, and schedules a rebind
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x4 is flag 2. executeBindings tests 0x6, so this bit alone makes the next pass push
                // errorMessage into layoutError.
                mDirtyFlags = 0x4L;
        }
        layoutError.invalidateAll();
        requestRebind();
    }

    // true while changes wait to be applied here or in the included layout
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Asked only after this binding's lock is released, so that lock is never held while
        // calling the included layout.
        if (layoutError.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // sets a layout variable by its id
    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (12 == variableId) {
            setErrorMessage((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setErrorMessage(java.lang.String ErrorMessage) {
        this.errorMessage = ErrorMessage;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // 12 is the same variable id that setVariable dispatches on.
        notifyPropertyChanged(12);
        requestRebind();
    }

    // field-change callback for observed local fields
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutError((com.tortario.qanda.baseapp.databinding.LayoutErrorBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutError(com.tortario.qanda.baseapp.databinding.LayoutErrorBinding LayoutError, int fieldId) {
        if (fieldId == com.tortario.qanda.BR._all) {
            synchronized(this) {
                    // Only a whole-object change counts. Bit 0x1 is not tested in e(); it only
                    // keeps hasPendingBindings true until executeBindings clears it.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // passes the lifecycle owner on to the included layout
    @Override
    public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutError.setLifecycleOwner(lifecycleOwner);
    }

    // applies pending changes to the views
    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock. A setter running during this pass sets its bit
            // again for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String errorMessage = this.errorMessage;
        // 0x6 = 0x2 (errorMessage changed) | 0x4 (everything dirty). A null message is passed on
        // unchanged.
        if ((dirtyFlags & 0x6L) != 0) {

            this.layoutError.setMessage(errorMessage);
        }
        executeBindingsOn(layoutError);
    }
    /* flag mapping
        flag 0 (0x1L): layoutError
        flag 1 (0x2L): errorMessage
        flag 2 (0x4L): null
    flag mapping end*/
}
