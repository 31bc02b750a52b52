/*
 * Prepares a fragment when it attaches. The first attach builds one context wrapper, then hands
 * the fragment, once, to the object from generatedComponent, cast to
 * LoginFragment_GeneratedInjector. The component manager behind it is created lazily under
 * componentLock. getContext returns the wrapper, onGetLayoutInflater clones each inflater around a
 * new wrapper, and the default view-model factory is routed through HiltViewModelFactory. The
 * runtime class must be LoginFragment, or the cast in onAttach throws ClassCastException.
 */
package com.tortario.login.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import bindings.RootViewBinding;
import checks.ContextCheck;
import com.google.gson.internal.b_2;
import com.tortario.qanda.baseapp.ui.base.BaseFragment;
import components.GeneratedComponentOwner;
import factories.HiltViewModelFactory;
import functions.Function3;
import managers.ContextWrappers;
import managers.FragmentComponentManager;

public abstract class Hilt_LoginFragment<VB extends RootViewBinding> extends BaseFragment<VB> implements GeneratedComponentOwner {
    /**
     * Volatile so the unlocked null check in generatedComponent sees a manager that another thread
     * has fully published.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock;

    /**
     * Set before the inject call, so injection runs at most once, even if it throws or both
     * onAttach overloads run.
     */
    public boolean injected;

    public ContextWrappers.FragmentContextWrapper contextWrapper;

    /**
     * Lets getContext keep returning the wrapper after the base context is gone, but only when
     * ContextCheck.check returned true for it.
     */
    public boolean hasHiltContext;

    public Hilt_LoginFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> viewBindingInflater) {
        super(viewBindingInflater);
        componentLock = new Object();
        injected = false;
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked: the second null test inside the lock stops two threads from each
        // creating a manager.
        if (componentManager == null)
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        return componentManager.generatedComponent();
    }

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = new ContextWrappers.FragmentContextWrapper((super.getContext()), this);
            hasHiltContext = ContextCheck.check(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before the first attach both are unset, so callers get null rather than a wrapper built
        // around a null base.
        if (super.getContext() == null && !hasHiltContext) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The condition holds only when no wrapper exists yet or the wrapper resolves to the
        // activity now attaching.
        b_2.J(contextWrapper == null || FragmentComponentManager.findActivity(
            contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((LoginFragment_GeneratedInjector) generatedComponent()).injectLoginFragment((LoginFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((LoginFragment_GeneratedInjector) generatedComponent()).injectLoginFragment((LoginFragment) this);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelFactory.fragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        return localInflater.cloneInContext(new ContextWrappers.FragmentContextWrapper(localInflater, this));
    }
}
