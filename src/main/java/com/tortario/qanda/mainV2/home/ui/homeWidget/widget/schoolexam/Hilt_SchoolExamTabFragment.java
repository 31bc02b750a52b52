/*
 * Gives a view-binding fragment its dependency-injection wiring: a lazily built component, a
 * wrapped context and a view-model factory. Attaching creates the wrapped context once and then
 * runs a single injection through the component, cast to SchoolExamTabFragment_GeneratedInjector.
 * getContext and the layout inflater hand out FragmentContextWrapper instances that pair the host
 * context with this fragment, so callers and inflated views see the wrapper instead of the raw
 * host context. The injected flag and the null check on componentContext let repeated attach calls
 * reuse the earlier state.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.schoolexam;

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

public abstract class Hilt_SchoolExamTabFragment<VB extends ViewBinding> extends BaseFragment<VB> implements GeneratedComponentOwner {

    /**
     * Created once by initializeComponentContext and then reused; it is never cleared, so it
     * outlives a detach.
     */
    public ViewComponentManager.FragmentContextWrapper componentContext;

    /**
     * Captured from ContextCheck only when the wrapper is first built; when true, getContext keeps
     * returning the wrapper even after the host context has become null.
     */
    public boolean disableGetContextFix;

    /**
     * volatile so that the unlocked first read in generatedComponent sees a manager that was fully
     * built inside the lock.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Set before the injector runs, so the second attach overload reached during the same attach
     * skips injection.
     */
    public boolean injected = false;

    public Hilt_SchoolExamTabFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> vbFactory) {
        super(vbFactory);
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass's default factory is passed along as the fallback argument to
        // HiltViewModelFactory.getFragmentFactory.
        return HiltViewModelFactory.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // Before the first attach the flag is still false, so this returns null, as the host does,
        // instead of wrapping a null context.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper must exist before injection so that code injected here can obtain it through
        // getContext.
        initializeComponentContext();
        // Inject dependencies only once
        if (!this.injected) {
            this.injected = true;
            ((SchoolExamTabFragment_GeneratedInjector) generatedComponent()).injectSchoolExamTabFragment();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by the cloned inflater get a wrapper around the inflater together with
        // this fragment as their context.
        return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Lazily create the component manager with double-checked locking
        if (this.componentManager == null) {
            // Only the first thread to arrive builds the manager; the check inside the lock stops
            // a second build by a thread that waited.
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        // Returned as Object; callers cast it to the injector interface they need.
        return this.componentManager.generatedComponent();
    }

    public final void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            // Uses the same host context that the wrapper was built from.
            this.disableGetContextFix = ContextCheck.isGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = this.componentContext;
        boolean attachedToSameActivity = true;
        // On the first attach there is no wrapper yet and the check passes; later, the activity
        // found from the wrapper must be the same instance as the new activity.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            attachedToSameActivity = false;
        }
        // The comparison result and the message go to b_2.J.
        com.google.gson.internal.b_2.J(attachedToSameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((SchoolExamTabFragment_GeneratedInjector) generatedComponent()).injectSchoolExamTabFragment();
        }
    }
}
