/*
 * Gives a view-binding fragment its dependency-injection wiring: a lazily built component, a
 * wrapped context and a view-model factory. Attaching builds the wrapped context once and then
 * injects once by casting the component to HomeTutorTeacherFragment_GeneratedInjector and passing
 * this fragment as a HomeTutorTeacherFragment. getContext and the cloned inflater hand out
 * FragmentContextWrapper instances that pair the host context with this fragment. The null check
 * on componentContext and the injected flag mean a second attach keeps the first wrapper and does
 * not inject again.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.tutor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseFragment;

import managers.FragmentComponentManager;
import managers.ViewComponentManager;

import components.GeneratedComponentOwner;

import functions.Function3;

import viewbinding.ViewBinding;

import contexts.ContextCheck;
import viewmodels.HiltViewModelFactory;

public abstract class Hilt_HomeTutorTeacherFragment<VB extends ViewBinding> extends BaseFragment<VB> implements GeneratedComponentOwner {

    /**
     * Lazily created on attach and kept for the fragment's lifetime, since nothing clears it.
     */
    public ViewComponentManager.FragmentContextWrapper componentContext;

    /**
     * Set from ContextCheck when the wrapper is made; when true, getContext returns the wrapper
     * even if the host context is null.
     */
    public boolean disableGetContextFix;

    /**
     * volatile so that the first, unlocked read sees the manager exactly as it was built inside
     * the lock.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Written before injecting so that re-entry from the other attach overload is a no-op.
     */
    public boolean injected = false;

    public Hilt_HomeTutorTeacherFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> vbFactory) {
        super(vbFactory);
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass's default factory goes in as the fallback argument.
        return HiltViewModelFactory.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // Until the first attach the flag is false, so a null host context yields null instead of
        // a wrapper around null.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper has to exist first so that dependencies injected below can call getContext.
        initializeComponentContext();
        // Inject dependencies only once
        if (!this.injected) {
            this.injected = true;
            ((HomeTutorTeacherFragment_GeneratedInjector) generatedComponent()).injectHomeTutorTeacherFragment((HomeTutorTeacherFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // A fresh wrapper is built for each inflater request, pairing the inflater with this
        // fragment.
        return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Lazily create the component manager with double-checked locking
        if (this.componentManager == null) {
            // The re-check under the lock stops a waiting thread from building a second manager.
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    public final void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            // Evaluated against the same host context as the wrapper.
            this.disableGetContextFix = ContextCheck.isGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = this.componentContext;
        boolean attachedToSameActivity = true;
        // Skipped on the first attach because the wrapper is still null; later attaches must
        // resolve to the same activity instance.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            attachedToSameActivity = false;
        }
        // b_2.J receives the comparison outcome and the message.
        com.google.gson.internal.b_2.J(attachedToSameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((HomeTutorTeacherFragment_GeneratedInjector) generatedComponent()).injectHomeTutorTeacherFragment((HomeTutorTeacherFragment) this);
        }
    }
}
