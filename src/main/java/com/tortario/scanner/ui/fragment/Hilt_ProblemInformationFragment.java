/*
 * Abstract base for ProblemInformationFragment that wraps its context, builds a component object
 * lazily and injects the fragment once. The first initContextWrapper call fixes both
 * contextWrapper and returnContextWhenDetached for the instance's lifetime, and getContext reuses
 * that wrapper. q0 creates a kp.f_2 under a lock on first need and returns its q0 result, which
 * onAttach casts to ProblemInformationFragment_GeneratedInjector before calling inject with this.
 * Attachment must come before injection, since the wrapper is built from super.getContext().
 */
package com.tortario.scanner.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import vq.n_2;

public abstract class Hilt_ProblemInformationFragment<VB extends w6.a_2> extends ScannerBaseFragment<VB> implements np.b_2 {

    public kp.h_2.a_2 contextWrapper;

    public boolean returnContextWhenDetached;

    public volatile kp.f_2 componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public Hilt_ProblemInformationFragment(n_2<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> function3) {
        super(function3);
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            // Uses super.getContext() because this class's getContext calls back into
            // initContextWrapper and would recurse while the wrapper is still null.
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
        initContextWrapper();
        // Guard shared by both onAttach overloads, so a single attach that reaches both of them
        // injects only once.
        if (!this.injected) {
            this.injected = true;
            ((ProblemInformationFragment_GeneratedInjector) q0()).inject((ProblemInformationFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Unlike contextWrapper, a new wrapper is made per call; the cloned inflater gives the
        // views it inflates that wrapper as their context.
        return onGetLayoutInflater.cloneInContext(new kp.h_2.a_2(onGetLayoutInflater, this));
    }

    @Override
    public final Object q0() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating a kp.f_2.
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
        com.google.gson.internal.b_2.J(fragmentContextWrapper == null || kp.f_2.b(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((ProblemInformationFragment_GeneratedInjector) q0()).inject((ProblemInformationFragment) this);
        }
    }
}
