/*
 * Abstract base for Step1or2Fragment that passes its binding factory up to ScannerBaseFragment and
 * adds a wrapped context, a lazy component object and single injection. getContext returns the one
 * kp.h_2.a_2 made by initContextWrapper, while onGetLayoutInflater clones the framework inflater
 * around a fresh wrapper. q0 lazily builds a kp.f_2 and returns its q0, which both onAttach
 * overloads cast to Step1or2Fragment_GeneratedInjector to inject this fragment. Each overload
 * calls super first, then builds the wrapper, then runs the guarded injection.
 */
package com.tortario.scanner.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import vq.n_2;

public abstract class Hilt_Step1or2Fragment<VB extends w6.a_2> extends ScannerBaseFragment<VB> implements np.b_2 {

    public kp.h_2.a_2 contextWrapper;

    public boolean returnContextWhenDetached;

    public volatile kp.f_2 componentManager;

    /**
     * Dedicated lock, so creating componentManager never contends with other code that
     * synchronizes on the fragment itself.
     */
    public final Object componentLock = new Object();

    public boolean injected = false;

    public Hilt_Step1or2Fragment(n_2<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> function3) {
        super(function3);
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = new kp.h_2.a_2(super.getContext(), this);
            this.returnContextWhenDetached = hp.a_2.a(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before any attach both checks hold, so callers get null rather than a wrapper around a
        // null context.
        if (super.getContext() == null && !this.returnContextWhenDetached) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return jp.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!this.injected) {
            // The flag is set before the cast and the call, so if either throws it stays true and
            // later attaches do not retry.
            this.injected = true;
            ((Step1or2Fragment_GeneratedInjector) q0()).inject((Step1or2Fragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(new kp.h_2.a_2(onGetLayoutInflater, this));
    }

    @Override
    public final Object q0() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new kp.f_2(this);
                }
            }
        }
        return this.componentManager.q0();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        kp.h_2.a_2 fragmentContextWrapper = this.contextWrapper;
        // Uses the wrapper as it stood before this attach; the initContextWrapper call after it
        // never replaces an existing one.
        com.google.gson.internal.b_2.J(fragmentContextWrapper == null || kp.f_2.b(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((Step1or2Fragment_GeneratedInjector) q0()).inject((Step1or2Fragment) this);
        }
    }
}
