/*
 * Resolves the formula info layout's views into the base class fields and runs an empty binding
 * cycle. The constructor maps the view tree into a ten-slot array, casts each slot into the base
 * constructor, then marks itself dirty and requests a rebind. executeBindings only clears the
 * dirty flags, because nothing is bound by expression.
 */
package com.tortario.qanda.databinding;

import android.view.View;

public class ActvFormulaInfoBindingImpl extends ActvFormulaInfoBinding  {

    /**
     * Keyed by view id; the values 1 to 9, plus the root slot, give the array size of 10 passed to
     * mapBindings.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; the two included layouts are view bindings, bound from their views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.tortario.qanda.R.id.toolbar, 1);
        sViewsWithIds.put(com.tortario.qanda.R.id.scroll_view, 2);
        sViewsWithIds.put(com.tortario.qanda.R.id.iv_formula_image, 3);
        sViewsWithIds.put(com.tortario.qanda.R.id.ll_concept, 4);
        sViewsWithIds.put(com.tortario.qanda.R.id.title_text, 5);
        sViewsWithIds.put(com.tortario.qanda.R.id.ll_another_formula, 6);
        sViewsWithIds.put(com.tortario.qanda.R.id.recycler_view, 7);
        sViewsWithIds.put(com.tortario.qanda.R.id.error, 8);
        sViewsWithIds.put(com.tortario.qanda.R.id.progress, 9);
    }

    /**
     * All bits are set at creation, so hasPendingBindings is true even before the constructor's
     * invalidateAll; the value stays nonzero until executeBindings clears it.
     */
    public long mDirtyFlags = -1L;

    public ActvFormulaInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private ActvFormulaInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index matches its sViewsWithIds entry.
        super(bindingComponent, root
            , com.tortario.qanda.baseapp.databinding.LayoutNetworkErrorBinding.bind((View) bindings[8])
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (android.widget.ProgressBar) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , com.tortario.qanda.databinding.LayoutContentToolbarBinding.bind((View) bindings[1])
            , (android.widget.TextView) bindings[5]
            );
        ((android.widget.FrameLayout) bindings[0]).setTag(null);
        // setRootTag links the root view back to this binding before the first rebind is
        // requested.
        setRootTag(root);
        invalidateAll();
    }

    // marks everything dirty and schedules a rebind
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because executeBindings tests no bits; any nonzero value
                // only marks a pending pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // true while changes wait to be applied
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    // the layout has no variables
    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Returns false for every id, so no variable is ever reported as set on this layout.
        return false;
    }

    // nothing is observed
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // nothing is bound by expression
    @Override
    protected final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
