/*
 * Base React fragment that serves a FragmentContextWrapper around its host context from getContext
 * and from cloned layout inflaters, creating the wrapper once. Both onAttach overloads build the
 * wrapper and then call inject, which sets a flag before casting the generated component to
 * RoutineFragment_GeneratedInjector and handing it this fragment, so injection runs at most once.
 * The Activity overload first checks that a repeated attach resolves to the same activity.
 */
package com.tortario.qanda.mainV2.routine;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.tortario.qanda.baseapp.ui.base.BaseReactFragment;

import checks.Preconditions;

import contexts.ContextChecks;

import ui.FragmentComponentManager;
import ui.FragmentContextWrapper;

public abstract class Hilt_RoutineFragment extends BaseReactFragment {
    public FragmentContextWrapper componentContext;
    public boolean hasParentContext;
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // Returns null before attach unless ContextChecks.keepContext held for the host context.
        if (super.getContext() == null && !hasParentContext) {
            return null;
        }
        initContext();
        return componentContext;
    }

    public final void initContext() {
        if (componentContext == null) {
            componentContext = new FragmentContextWrapper(super.getContext(), this);
            hasParentContext = ContextChecks.keepContext(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        final FragmentContextWrapper contextWrapper = componentContext;
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }

    @Override
    public final void inject() {
        // The flag is set before the injector call, so a repeat attach skips injection even if
        // that call threw.
        if (!injected) {
            injected = true;
            ((RoutineFragment_GeneratedInjector) generatedComponent()).injectRoutineFragment(((RoutineFragment) this));
        }
    }
}
