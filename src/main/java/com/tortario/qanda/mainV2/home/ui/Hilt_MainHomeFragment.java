/*
 * Fragment base that wraps its host context, builds a kp.f_2 component manager on demand and
 * injects itself once on first attach. Both onAttach overloads call ensureComponentContext. Then,
 * guarded by the injected flag, they cast the q0 result to MainHomeFragment_GeneratedInjector and
 * inject this fragment. getContext and onGetLayoutInflater hand out wrapped contexts.
 * onAttach(Activity) compares a later attach's activity with the one behind the existing wrapper.
 */
package com.tortario.qanda.mainV2.home.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.i0_2;

import com.tortario.qanda.baseapp.ui.base.BaseFragment;

import kp.h_2;

import vq.n_2;

public abstract class Hilt_MainHomeFragment<VB extends w6.a_2> extends BaseFragment<VB> implements np.b_2 {

    public h_2.a_2 contextWrapper;

    /**
     * Set only by ensureComponentContext, from hp.a_2.a applied to the base context; when true,
     * getContext still returns the wrapper even after the base context becomes null.
     */
    public boolean contextFixEnabled;

    /**
     * Volatile so that the unlocked first null check in q0 sees a manager fully built by another
     * thread.
     */
    public volatile kp.f_2 componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Both onAttach overloads can run for a single attach, so this flag keeps injection to one
     * call.
     */
    public boolean injected = false;

    public Hilt_MainHomeFragment(n_2<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflater) {
        super(bindingInflater);
    }

    @Override
    public final Context getContext() {
        // With no base context and the flag off, null is returned before a wrapper around a null
        // context can be built.
        if (super.getContext() == null && !this.contextFixEnabled) {
            return null;
        }
        ensureComponentContext();
        return this.contextWrapper;
    }

    @Override
    public final i0_2.b_2 getDefaultViewModelProviderFactory() {
        return jp.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    // Wraps the host context once so that injected views resolve against this fragment.
    public final void ensureComponentContext() {
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = new h_2.a_2(context, this);
            this.contextFixEnabled = hp.a_2.a(super.getContext());
        }
    }

    @Override
    public final Object q0() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    // The second null check inside the lock stops two racing threads from each
                    // building a manager.
                    this.componentManager = new kp.f_2(this);
                }
            }
        }
        return this.componentManager.q0();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        if (!this.injected) {
            // The flag is set before injecting, so an attach that re-enters during injection skips
            // a second injection.
            this.injected = true;
            ((MainHomeFragment_GeneratedInjector) q0()).injectMainHomeFragment((MainHomeFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Each call wraps the inflater itself in a new h_2.a_2 rather than reusing contextWrapper.
        return inflater.cloneInContext(new h_2.a_2(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean sameContext = true;
        h_2.a_2 wrapper = this.contextWrapper;
        // sameContext stays true on a first attach with no wrapper yet, and turns false only when
        // kp.f_2.b of the earlier wrapper differs from the new activity.
        if (wrapper != null && kp.f_2.b(wrapper) != activity) {
            sameContext = false;
        }
        com.google.gson.internal.b_2.J(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((MainHomeFragment_GeneratedInjector) q0()).injectMainHomeFragment((MainHomeFragment) this);
        }
    }
}
