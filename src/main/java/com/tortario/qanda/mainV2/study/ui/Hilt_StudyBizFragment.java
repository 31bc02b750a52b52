/*
 * Abstract base that adds dependency injection to a view-binding BaseFragment for
 * StudyBizFragment. On attach, it wraps the host context and lazily creates a
 * FragmentComponentManager. It then injects the subclass through
 * StudyBizFragment_GeneratedInjector, once per instance. getContext and the layout inflater both
 * return context wrappers bound to this fragment. The default ViewModel factory is passed through
 * ViewModelFactories, so ViewModels can come from the component.
 */
package com.tortario.qanda.mainV2.study.ui;

import functions.BindingInflater;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import checks.Preconditions;

import flags.ContextFlags;

import viewbinding.RootViewBinding;

import viewmodels.ViewModelFactories;

import components.GeneratedComponentManager;

public abstract class Hilt_StudyBizFragment<VB extends RootViewBinding> extends BaseFragment<VB>
        implements GeneratedComponentManager {
    /**
     * Built once by initContextWrapper; onAttach checks that a reattach still belongs to the
     * activity this wrapper found.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean hasBaseContext;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set before the injector call, so a second onAttach on the same instance skips injection.
     */
    public boolean injected = false;

    public Hilt_StudyBizFragment(BindingInflater<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflater) {
        super(bindingInflater);
    }

    @Override
    public final Object generatedComponent() {
        // Creates the component manager once, with double-checked locking
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * Only the first call after the wrapper is null builds it, so later calls keep wrapping the
     * first host context.
     */
    public final void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            hasBaseContext = ContextFlags.hasBaseContext(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // With no host context and no recorded base context, null is returned rather than a
        // wrapper around null.
        if (super.getContext() == null && !hasBaseContext) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
        // Throws if an existing wrapper resolves to a different activity, so one instance is never
        // reused across activities.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((StudyBizFragment_GeneratedInjector) generatedComponent()).injectStudyBizFragment((StudyBizFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((StudyBizFragment_GeneratedInjector) generatedComponent()).injectStudyBizFragment((StudyBizFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflating through a clone bound to a fragment wrapper lets inflated views reach this
        // fragment's component.
        return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory rather than replacing it, so the default remains available to
        // the internal factory.
        return ViewModelFactories.createInternalFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
