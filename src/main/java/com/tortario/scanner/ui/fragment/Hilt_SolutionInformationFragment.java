/*
 * Abstract base for SolutionInformationFragment, generic over its view binding type VB, that
 * forwards a binding factory to ScannerBaseFragment and adds context wrapping plus one-time
 * injection. initContextWrapper lazily builds a kp.h_2.a_2 from super.getContext(), which
 * getContext and both onAttach overloads share. q0 builds a kp.f_2 once under componentLock and
 * delegates to it, and its result is cast to SolutionInformationFragment_GeneratedInjector so that
 * inject receives this fragment. Injection happens on the first onAttach only, after
 * super.onAttach has set the host context.
 */
package com.tortario.scanner.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import vq.n_2;

public abstract class Hilt_SolutionInformationFragment<VB extends w6.a_2> extends ScannerBaseFragment<VB> implements np.b_2 {

    public kp.h_2.a_2 contextWrapper;

    /**
     * When true, getContext keeps returning the wrapper after super.getContext() becomes null.
     */
    public boolean returnContextWhenDetached;

    public volatile kp.f_2 componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public Hilt_SolutionInformationFragment(n_2<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> function3) {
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
        // Builds super's default factory on every call and returns whatever jp.a_2.b makes of it
        // together with this fragment.
        return jp.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((SolutionInformationFragment_GeneratedInjector) q0()).inject((SolutionInformationFragment) this);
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
        // The result is not cached here: each call asks the component manager again.
        return this.componentManager.q0();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        kp.h_2.a_2 fragmentContextWrapper = this.contextWrapper;
        // Example: attached to activity A, then attached to B; the wrapper is non-null and
        // kp.f_2.b of it is A, not B, so false is passed with the message.
        com.google.gson.internal.b_2.J(fragmentContextWrapper == null || kp.f_2.b(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((SolutionInformationFragment_GeneratedInjector) q0()).inject((SolutionInformationFragment) this);
        }
    }
}
