/*
 * Base fragment that gives its subclass a Hilt-aware Context and LayoutInflater and injects it
 * once on attach. onAttach first builds a FragmentContextWrapper around the host context, then
 * casts the generated component to the fragment injector and injects the concrete fragment. The
 * injected flag prevents a second injection. getContext returns the stored wrapper, while
 * onGetLayoutInflater clones the inflater with a fresh wrapper.
 */
package com.tortario.qanda.study.schoolexam;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import viewbinding.ViewBinding;

import com.tortario.qanda.baseapp.ui.base.BaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import io.ContextUtils;

import lifecycle.DefaultViewModelFactories;

import hilt.GeneratedComponentManagerHolder;

import functions.Function3;

import util.Preconditions;

public abstract class Hilt_SchoolExamWebViewFragment<VB extends ViewBinding>
extends BaseFragment<VB>
implements GeneratedComponentManagerHolder {
    /**
     * Created once by initializeComponentContext and reused afterward; null until attach or
     * getContext first builds it.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Records whether the base context was ready when the wrapper was made; getContext uses this
     * to decide whether to return the wrapper once the base context is gone.
     */
    public boolean componentInjected;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_SchoolExamWebViewFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflater) {
        super(bindingInflater);
    }

    /**
     * Only the first call has any effect; later calls keep the existing wrapper even if the base
     * context has changed, which is why onAttach(Activity) compares activities first.
     */
    public final void initializeComponentContext() {
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = new ViewComponentManager.FragmentContextWrapper(context, this);
            this.componentInjected = ContextUtils.isContextReady(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            Object object = this.componentLock;
            synchronized (object) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // With no base context, the wrapper is returned only if componentInjected is true;
        // otherwise getContext returns null.
        if (super.getContext() == null) {
            if (!this.componentInjected) {
                return null;
            }
        }
        this.initializeComponentContext();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // Each call wraps the inflater in a new FragmentContextWrapper instead of reusing
        // contextWrapper.
        return layoutInflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(layoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        ViewComponentManager.FragmentContextWrapper fragmentContextWrapper;
        super.onAttach(activity);
        // bl is true when no wrapper exists yet or the wrapper's activity is this one; attaching
        // to a different activity fails checkState.
        boolean bl = (fragmentContextWrapper = this.contextWrapper) == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity;
        Preconditions.checkState(bl, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((SchoolExamWebViewFragment_GeneratedInjector)this.generatedComponent()).injectFragment((SchoolExamWebViewFragment)this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((SchoolExamWebViewFragment_GeneratedInjector)this.generatedComponent()).injectFragment((SchoolExamWebViewFragment)this);
        }
    }
}
