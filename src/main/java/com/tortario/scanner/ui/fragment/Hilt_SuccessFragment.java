/*
 * Abstract base for SuccessFragment, generic over binding type VB, that adds context wrapping, a
 * lazily created component object and one-time injection to ScannerBaseFragment.
 * initContextWrapper runs on attach and from getContext, creating the kp.h_2.a_2 wrapper and its
 * detach flag only once. q0 forwards to a kp.f_2 created under componentLock on first use, and
 * onAttach casts its result to SuccessFragment_GeneratedInjector and injects this fragment. The
 * inject call requires the runtime object to be a SuccessFragment.
 */
package com.tortario.scanner.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import vq.n_2;

public abstract class Hilt_SuccessFragment<VB extends w6.a_2> extends ScannerBaseFragment<VB> implements np.b_2 {

    public kp.h_2.a_2 contextWrapper;

    public boolean returnContextWhenDetached;

    /**
     * Null until the first q0 call, and never reassigned after that.
     */
    public volatile kp.f_2 componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public Hilt_SuccessFragment(n_2<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> function3) {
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
        // Runs after super.onAttach so that super.getContext() is the newly attached host rather
        // than null.
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((SuccessFragment_GeneratedInjector) q0()).inject((SuccessFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The cloned inflater gives the views it inflates this new wrapper as their context, and
        // the original inflater is left as it is.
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
        // The condition is false only when a wrapper already exists and kp.f_2.b of it differs
        // from the activity being attached.
        com.google.gson.internal.b_2.J(fragmentContextWrapper == null || kp.f_2.b(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((SuccessFragment_GeneratedInjector) q0()).inject((SuccessFragment) this);
        }
    }
}
