/*
 * Binds a list layout with two included bindings, shimmer in slot 2 and error in slot 3, plus the
 * forbidden-view wrapper, a RecyclerView, a SwipeRefreshLayout and a CommunityEmptyView from slots
 * 1, 5, 4 and 6. dirtyFlags is shared by three sources: 0x1 from a whole-object change on shimmer,
 * 0x2 from the same change on error, and 0x4 from invalidateAll. executeBindings zeroes the flags
 * before flushing shimmer and then error. hasPendingBindings asks this binding and then each
 * include, and setLifecycleOwner hands the owner to both includes after the superclass.
 */
package com.tortario.qanda.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortario.qanda.community.R;

import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;
import com.tortario.qanda.community.ui.widget.CommunityEmptyView;

public class FragCommentListBindingImpl extends FragCommentListBinding {

    public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(7);
    public static final SparseIntArray viewIndices;
    /**
     * All bits are set at first; the constructor's invalidateAll overwrites them with 0x4.
     */
    public long dirtyFlags = -1;

    static {
        includes.setIncludes(0, new String[]{"shimmer_profile_comment", "layout_error"},
                new int[]{2, 3}, new int[]{R.layout.shimmer_profile_comment, com.tortario.qanda.baseapp.R.layout.layout_error});
        viewIndices = new SparseIntArray();
        // Slot 1 is wrapped with LayoutForbiddenViewBinding.bind rather than the include table, so
        // onFieldChange never tracks it and executeBindings and invalidateAll never touch it.
        viewIndices.put(R.id.forbiddenView, 1);
        viewIndices.put(R.id.swipeRefreshLayout, 4);
        viewIndices.put(R.id.recyclerView, 5);
        viewIndices.put(R.id.emptyView, 6);
    }

    public FragCommentListBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewIndices));
    }

    private FragCommentListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (CommunityEmptyView) bindings[6], (LayoutErrorBinding) bindings[3],
                bindings[1] != null ? LayoutForbiddenViewBinding.bind((View) bindings[1]) : null,
                (RecyclerView) bindings[5], (ShimmerProfileCommentBinding) bindings[2],
                (SwipeRefreshLayout) bindings[4]);
        // Each include is linked back to this binding.
        setContainedBinding(this.error);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setContainedBinding(this.shimmer);
        setRootTag(root);
        // Runs after the superclass has received both includes, since invalidateAll dereferences
        // shimmer and error.
        invalidateAll();
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(shimmer);
        executeBindingsOn(error);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // This overwrites rather than ORs, so earlier 0x1 or 0x2 bits vanish; the include
                // invalidations that follow cover them.
                dirtyFlags = 0x4L;
        }
        // Both includes are refreshed too, before requestRebind.
        shimmer.invalidateAll();
        error.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // The includes are asked only when this binding's own flags are zero.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (shimmer.hasPendingBindings()) {
            return true;
        }
        if (error.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Accepts every id and stores nothing.
            return variableSet;
    }

    @Override
    public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        shimmer.setLifecycleOwner(lifecycleOwner);
        error.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 maps to shimmerBinding and 1 to error; their handlers set bits 0x1
        // and 0x2.
        switch (localFieldId) {
            case 0 :
                return onChangeShimmerBinding((com.tortario.qanda.community.databinding.ShimmerProfileCommentBinding) object, fieldId);
            case 1 :
                return onChangeErrorBinding((com.tortario.qanda.baseapp.databinding.LayoutErrorBinding) object, fieldId);
        }
        return false;
        }
    private boolean onChangeShimmerBinding(com.tortario.qanda.community.databinding.ShimmerProfileCommentBinding ShimmerBinding, int fieldId) {
        // Field id 0 is the whole-object change. Only that id sets 0x1, and the true result lets
        // ViewDataBinding schedule a rebind.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeErrorBinding(com.tortario.qanda.baseapp.databinding.LayoutErrorBinding ErrorBinding, int fieldId) {
        // Worked case: error reports field 0, onFieldChange(1, error, 0) lands here and sets 0x2,
        // and the next executeBindings clears it and flushes both includes.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
}
