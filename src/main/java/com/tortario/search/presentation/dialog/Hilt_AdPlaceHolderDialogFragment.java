/*
 * Base dialog fragment that injects itself once it is attached. setupComponentManager lazily
 * builds componentContext, an h_2.a_2 made from the base context and this fragment, which
 * getContext returns and which both onAttach overloads set up before the one-time injection. q0
 * lazily creates a single f_2 under double-checked locking on componentLock and returns that
 * object's q0 result, which onAttach casts to the fragment's injector.
 */
package com.tortario.search.presentation.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import c5.j;

import com.tortario.qanda.advertisement.common.ui.FullSizeDialogFragment;

import kp.f_2;
import kp.h_2;

import np.b_2;

public abstract class Hilt_AdPlaceHolderDialogFragment<Binding extends j> extends FullSizeDialogFragment<Binding> implements b_2 {
    public h_2.a_2 componentContext;
    public volatile f_2 componentManager;
    public boolean disableGetContextFix;
    public boolean injected = false;
    public final Object componentLock = new Object();

    public Hilt_AdPlaceHolderDialogFragment() {
        super(2131558565);
    }

    public final void setupComponentManager() {
        // Guarded by the null check, so componentContext and disableGetContextFix are computed
        // from the first base context only and never rebuilt.
        if (componentContext == null) {
            componentContext = new h_2.a_2(super.getContext(), this);
            disableGetContextFix = hp.a_2.a(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Returns null only when the base context is gone and the fix flag is false; otherwise it
        // still hands out componentContext.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        setupComponentManager();
        return componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return jp.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        setupComponentManager();
        if (!injected) {
            injected = true;
            ((AdPlaceHolderDialogFragment_GeneratedInjector) q0()).injectAdPlaceHolderDialogFragment((AdPlaceHolderDialogFragment) this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The clone inflates views against an h_2.a_2 built from the inflater and this fragment
        // rather than the plain context.
        return onGetLayoutInflater.cloneInContext(new h_2.a_2(onGetLayoutInflater, this));
    }

    @Override
    public final Object q0() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new f_2(this);
                }
            }
        }
        return componentManager.q0();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        h_2.a_2 fragmentContextWrapper = componentContext;
        // The checked condition holds on a first attach, when componentContext is null, or when
        // f_2.b of the recorded context is this same activity.
        com.google.gson.internal.b_2.J(fragmentContextWrapper == null || f_2.b(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        setupComponentManager();
        if (!injected) {
            injected = true;
            ((AdPlaceHolderDialogFragment_GeneratedInjector) q0()).injectAdPlaceHolderDialogFragment((AdPlaceHolderDialogFragment) this);
        }
    }
}
