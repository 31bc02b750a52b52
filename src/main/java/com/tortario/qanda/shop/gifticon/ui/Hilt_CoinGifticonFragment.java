/*
 * Base for CoinGifticonFragment that builds a FragmentComponentManager lazily, injects once on the
 * first attach, and replaces the fragment's context and layout inflater with
 * FragmentContextWrapper instances. Both onAttach overloads share the injected flag and call
 * initComponentContext, which sets componentContext and isHiltContext together. getContext returns
 * that wrapper, and getDefaultViewModelProviderFactory wraps the default factory with
 * HiltViewModelFactory.forFragment.
 */
package com.tortario.qanda.shop.gifticon.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseFragment;

import contexts.ContextCheck;

import managers.ContextWrappers;
import managers.FragmentComponentManager;

import components.GeneratedComponentOwner;

import functions.Function3;

import viewbinding.RootViewBinding;

import viewmodels.HiltViewModelFactory;

public abstract class Hilt_CoinGifticonFragment<VB extends RootViewBinding> extends BaseFragment<VB> implements GeneratedComponentOwner {
    /**
     * The flag is set before inject() runs, so a later attach does not inject again, and neither
     * does one that follows an inject() call that threw.
     */
    public boolean injected;
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();

    public Hilt_CoinGifticonFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflater) {
        super(bindingInflater);
        this.injected = false;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrappers.FragmentContextWrapper contextWrapper = this.componentContext;
        // The condition holds on the first attach, when no wrapper exists yet, or when the
        // existing wrapper's activity is this same activity.
        com.google.gson.internal.b_2.J(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        if (!injected) {
            injected = true;
            CoinGifticonFragment_GeneratedInjector injector = (CoinGifticonFragment_GeneratedInjector) generatedComponent();
            // The cast only checks the runtime type; the injector takes no argument.
            CoinGifticonFragment fragment = (CoinGifticonFragment) this;
            injector.inject();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        if (!injected) {
            injected = true;
            CoinGifticonFragment_GeneratedInjector injector = (CoinGifticonFragment_GeneratedInjector) generatedComponent();
            // The cast only checks the runtime type; the injector takes no argument.
            CoinGifticonFragment fragment = (CoinGifticonFragment) this;
            injector.inject();
        }
    }

    /**
     * The wrapper is created only once, and isHiltContext is recorded from the base context at
     * that moment and is not updated here afterwards.
     */
    public final void initComponentContext() {
        if (componentContext == null) {
            componentContext = new ContextWrappers.FragmentContextWrapper(super.getContext(), this);
            isHiltContext = ContextCheck.isEnabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Once isHiltContext is true, the earlier wrapper is still returned when
        // super.getContext() is null, because initComponentContext skips whenever componentContext
        // is already set.
        if (super.getContext() == null && !isHiltContext) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelFactory.forFragment(this, super.getDefaultViewModelProviderFactory());
    }

    public ContextWrappers.FragmentContextWrapper componentContext;
    public boolean isHiltContext;

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call wraps the inflater in a new FragmentContextWrapper, separate from
        // componentContext.
        return inflater.cloneInContext(
                new ContextWrappers.FragmentContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: two threads may both see null, but only the first one inside the
        // lock creates the manager, and volatile lets the second see it fully built.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
}
