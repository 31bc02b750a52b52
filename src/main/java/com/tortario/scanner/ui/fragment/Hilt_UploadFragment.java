/*
 * Abstract base for UploadFragment that combines ScannerBaseFragment's binding-driven setup with a
 * wrapped context, a lazy component object and a single injection. getContext hands out the one
 * kp.h_2.a_2 built by initContextWrapper, or null while detached unless the flag says otherwise.
 * q0 uses double-checked locking to create one kp.f_2 and returns its q0 result, which onAttach
 * casts to UploadFragment_GeneratedInjector to inject this fragment. Both onAttach overloads share
 * the injected flag, so only the first of them to run injects.
 */
package com.tortario.scanner.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import vq.n_2;

public abstract class Hilt_UploadFragment<VB extends w6.a_2> extends ScannerBaseFragment<VB> implements np.b_2 {

    public kp.h_2.a_2 contextWrapper;

    public boolean returnContextWhenDetached;

    public volatile kp.f_2 componentManager;

    public final Object componentLock = new Object();

    /**
     * A plain field, read and written in this class only by the two onAttach overloads.
     */
    public boolean injected = false;

    public Hilt_UploadFragment(n_2<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> function3) {
        super(function3);
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = new kp.h_2.a_2(super.getContext(), this);
            // Derived from the same host context the wrapper receives, and never recomputed
            // afterwards.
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
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((UploadFragment_GeneratedInjector) q0()).inject((UploadFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(new kp.h_2.a_2(onGetLayoutInflater, this));
    }

    @Override
    public final Object q0() {
        // Once the manager is set, this check skips the lock; the inner check settles a race on
        // first creation.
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
        // Checked before the wrapper is initialised, so a first attach always satisfies the
        // condition.
        com.google.gson.internal.b_2.J(fragmentContextWrapper == null || kp.f_2.b(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((UploadFragment_GeneratedInjector) q0()).inject((UploadFragment) this);
        }
    }
}
