/*
 * Base fragment that injects itself on attach, forwarding its constructor's function3 unchanged to
 * BaseFragment. setupComponentManager lazily creates componentContext, an h_2.a_2 built from the
 * base context and this fragment; getContext returns it and both onAttach overloads set it up
 * before injecting once. q0 builds a single f_2 under double-checked locking on componentLock and
 * returns that object's q0 result, which onAttach casts to the fragment's injector.
 */
package com.tortario.service.presentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseFragment;

import kp.f_2;
import kp.h_2;

import np.b_2;

import vq.n_2;

import w6.a_2;

public abstract class Hilt_ServiceFragment<VB extends a_2> extends BaseFragment<VB> implements b_2 {
    public h_2.a_2 componentContext;
    public volatile f_2 componentManager;
    public boolean disableGetContextFix;
    public boolean injected = false;
    public final Object componentLock = new Object();

    public Hilt_ServiceFragment(n_2<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> function3) {
        super(function3);
    }

    public final void setupComponentManager() {
        // The null check means componentContext and disableGetContextFix come from the first base
        // context seen and are not rebuilt later.
        if (componentContext == null) {
            componentContext = new h_2.a_2(super.getContext(), this);
            disableGetContextFix = hp.a_2.a(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Null is returned only when there is no base context and the fix flag is false; in every
        // other case componentContext is returned.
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
            ((ServiceFragment_GeneratedInjector) q0()).injectServiceFragment((ServiceFragment) this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Cloning gives the inflater an h_2.a_2 built from the original inflater and this fragment
        // as its context.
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
        // The condition is true on a first attach, when componentContext is still null, or when
        // f_2.b of the stored context equals this activity.
        com.google.gson.internal.b_2.J(fragmentContextWrapper == null || f_2.b(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        setupComponentManager();
        if (!injected) {
            injected = true;
            ((ServiceFragment_GeneratedInjector) q0()).injectServiceFragment((ServiceFragment) this);
        }
    }
}
