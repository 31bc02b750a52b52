/*
 * Base for the write screen fragment that ties dependency injection into attachment. On attach,
 * either overload builds the wrapped component context once, then gets the lazily built component
 * and injects the fragment. The injected flag keeps that injection to one time. getContext and the
 * layout inflater hand out wrapped contexts, so lookups made through them reach the component. The
 * Activity overload also compares the new activity with the one behind an existing wrapper.
 */
package com.tortario.qanda.community.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import binding.DataBindingUtils;
import com.tortario.qanda.baseapp.ui.base.BaseMVVMFragment;
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2;
import componentmanager.ComponentContexts;
import componentmanager.FragmentComponentManager;
import componentowner.GeneratedComponentOwner;
import contextcheck.ContextCheck;
import viewmodelfactory.HiltViewModelFactory;

public abstract class Hilt_WriteCommunityFragment<Binding extends DataBindingUtils, VM extends BaseViewModelV2> extends BaseMVVMFragment<Binding, VM> implements GeneratedComponentOwner {

    /**
     * Created on first attach and reused after that, so the wrapper keeps the first host context.
     */
    public ComponentContexts.FragmentContextWrapper componentContext;

    /**
     * Result of the context check taken when the wrapper was made; getContext returns null only
     * when this is false and there is no host.
     */
    public boolean contextValid;

    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Set before injecting so that a later onAttach, through either overload, does not inject
     * twice.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The fragment must not be attached again to a different activity
        boolean sameActivity = this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity;
        com.google.gson.internal.b_2.J(sameActivity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((WriteCommunityFragment_GeneratedInjector) generatedComponent()).injectWriteCommunityFragment((WriteCommunityFragment) this);
        }
    }

    public final void initializeComponentContext() {
        if (this.componentContext == null) {
            // Both values read the superclass context, because this class's getContext would call
            // back into this method before the wrapper exists.
            this.componentContext = new ComponentContexts.FragmentContextWrapper(super.getContext(), this);
            this.contextValid = ContextCheck.isValid(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.contextValid) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned around a new wrapper so that views inflated for this fragment use
        // the component context.
        return onGetLayoutInflater.cloneInContext(new ComponentContexts.FragmentContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Lazily created once, guarded by double-checked locking
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelFactory.create(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // Same injection step as the Activity overload, but without the activity comparison.
        if (!this.injected) {
            this.injected = true;
            ((WriteCommunityFragment_GeneratedInjector) generatedComponent()).injectWriteCommunityFragment((WriteCommunityFragment) this);
        }
    }

    public Hilt_WriteCommunityFragment(int i) {
        super(i);
    }
}
