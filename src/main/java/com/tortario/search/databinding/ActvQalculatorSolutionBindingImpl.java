/*
 * Concrete binding for the qalculator solution layout: it maps the root LinearLayout into slot 0
 * and the SolverRenderView into slot 1, then marks itself dirty. It binds no expressions, so a
 * rebind pass only clears dirtyFlags.
 */
package com.tortario.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortario.qalculator.presentation.view.solver.SolverRenderView;
import com.tortario.qalculator.presentation.viewModel.QalculResultViewModel;
import com.tortario.search.R;

public class ActvQalculatorSolutionBindingImpl extends ActvQalculatorSolutionBinding {

    /**
     * Only the render view is listed here; slot 0 is the root, which is why mapBindings is asked
     * for 2 slots.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * Starts at -1, with all bits set, until the constructor's invalidateAll() replaces it with 2.
     */
    public long dirtyFlags = -1;

    static {
        viewIds.put(R.id.solverRenderView, 1);
    }

    public ActvQalculatorSolutionBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, viewIds));
    }

    // bindings holds the views mapped once for this layout
    private ActvQalculatorSolutionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (SolverRenderView) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

        @Override
  public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 44 is the viewModel variable id
        if (44 == variableId) {
            // The cast throws ClassCastException for a value that is not a QalculResultViewModel;
            // any other id returns false.
            QalculResultViewModel viewModel = (QalculResultViewModel) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
