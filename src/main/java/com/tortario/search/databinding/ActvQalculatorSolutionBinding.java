/*
 * Abstract data binding for the qalculator solution layout that exposes its SolverRenderView; the
 * constructor passes 0 to ViewDataBinding as its count of observed fields.
 */
package com.tortario.search.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

import com.tortario.qalculator.presentation.view.solver.SolverRenderView;

public abstract class ActvQalculatorSolutionBinding extends ViewDataBinding {

    @NonNull
    public final SolverRenderView solverRenderView;

    public ActvQalculatorSolutionBinding(Object _bindingComponent, View _root, SolverRenderView solverRenderView) {
        super(_bindingComponent, _root, 0);
        this.solverRenderView = solverRenderView;
    }

}
