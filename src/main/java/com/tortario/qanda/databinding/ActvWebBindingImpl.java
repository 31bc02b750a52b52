/*
 * Builds the web screen binding from a seventeen-slot mapBindings array that includes one nested
 * layout_error data binding. The constructor casts fifteen slots into the base class, keeps the
 * FrameLayout that hosts the include as rootFrame, registers the include as a contained binding
 * and schedules a first rebind. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each forward to layoutError, so the included layout moves in step with this one.
 */
package com.tortario.qanda.databinding;

import android.view.View;

import com.tortario.qanda.R;

public class ActvWebBindingImpl extends ActvWebBinding  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seventeen slots: the root at 0, the FrameLayout at 1, the include at 2 and the fourteen
        // ids 3 to 16 below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        // The include sits inside the view in slot 1, and its binding is stored in slot 2, which
        // the constructor passes on as layoutError.
        sIncludes.setIncludes(1,
            new String[] {"layout_error"},
            new int[] {2},
            new int[] {com.tortario.qanda.R.layout.layout_error});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbarLayout, 3);
        sViewsWithIds.put(R.id.contentLayout, 4);
        sViewsWithIds.put(R.id.barrier, 5);
        sViewsWithIds.put(R.id.divider, 6);
        sViewsWithIds.put(R.id.menuButton, 7);
        sViewsWithIds.put(R.id.titleText, 8);
        sViewsWithIds.put(R.id.urlText, 9);
        sViewsWithIds.put(R.id.loadingBar, 10);
        sViewsWithIds.put(R.id.webView, 11);
        sViewsWithIds.put(R.id.rootLayout, 12);
        sViewsWithIds.put(R.id.backButton, 13);
        sViewsWithIds.put(R.id.refreshButton, 14);
        sViewsWithIds.put(R.id.forwardButton, 15);
        sViewsWithIds.put(R.id.closeButton, 16);
    }

    public long mDirtyFlags = -1L;

    /**
     * The FrameLayout from slot 1 that holds the included error layout; it is kept on the
     * implementation only, not on the base class.
     */
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout rootFrame;

    public ActvWebBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActvWebBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[3]
            , (com.tortario.qanda.baseapp.databinding.LayoutErrorBinding) bindings[2]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[16]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.webkit.WebView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ProgressBar) bindings[10]
            );
        // unbound view, only type-checked
        androidx.constraintlayout.widget.Barrier barrier = (androidx.constraintlayout.widget.Barrier) bindings[5];
        // setContainedBinding makes this binding the parent of layoutError, so a rebind requested
        // by the include is routed through this binding.
        setContainedBinding(this.layoutError);

        this.coordinatorLayout.setTag(null);
        this.rootFrame = (android.widget.FrameLayout) bindings[1];
        this.rootFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // marks everything dirty, including the included layout, and schedules a rebind
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is flag 1, which maps to no variable; executeBindings tests no bits, so
                // the bit only keeps hasPendingBindings true.
                mDirtyFlags = 0x2L;
        }
        // The include is invalidated as well, since its own dirty flags are separate from
        // mDirtyFlags.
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
        if (layoutError.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // sets a layout variable by its id
    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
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
        // Only a whole-object change of the include counts; other field ids return false and leave
        // the flags untouched.
        if (fieldId == com.tortario.qanda.BR._all) {
            synchronized(this) {
                    // Bit 0x1 is flag 0 (layoutError); nothing tests it, so it only makes the next
                    // pass pending.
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
        // The include keeps its own owner, so the owner is set on both bindings.
        layoutError.setLifecycleOwner(lifecycleOwner);
    }

    // applies pending changes to the views
    @Override
    protected final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs the include's pending bindings inside this pass, after this
        // binding's flags are cleared.
        executeBindingsOn(layoutError);
    }
    /* flag mapping
        flag 0 (0x1L): layoutError
        flag 1 (0x2L): null
    flag mapping end*/
}
