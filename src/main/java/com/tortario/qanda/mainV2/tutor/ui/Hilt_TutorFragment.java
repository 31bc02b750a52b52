/*
 * Adds injection for TutorFragment on top of BaseWebViewFragment and forwards the binding
 * function3 to that base. On the first attach, either onAttach overload creates componentContext
 * through ensureComponentContext and injects the fragment with the TutorFragment_GeneratedInjector
 * that q0() returns. The injected flag prevents a repeat. q0() builds generatedComponent lazily
 * under componentLock and delegates to it.
 */
package com.tortario.qanda.mainV2.tutor.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.webview.BaseWebViewFragment;

import kp.f_2;
import kp.h_2;

import np.b_2;

import vq.n_2;

import w6.a_2;

public abstract class Hilt_TutorFragment<VB extends a_2> extends BaseWebViewFragment<VB> implements b_2 {
    public h_2.a_2 componentContext;
    public boolean disableGetContext;
    /**
     * Volatile so that the unsynchronized null check in q0() observes a fully built component.
     */
    public volatile f_2 generatedComponent;
    public final Object componentLock;
    public boolean injected;

    @Override
    public final Context getContext() {
        // With no host context and disableGetContext false, this returns null instead of the stale
        // componentContext.
        if (super.getContext() == null && !this.disableGetContext) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return jp.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    public Hilt_TutorFragment(n_2<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> function3) {
        super(function3);
        this.componentLock = new Object();
        this.injected = false;
    }

    @Override
    public final Object q0() {
        if (this.generatedComponent == null) {
            synchronized (this.componentLock) {
                // The second null check inside the lock makes racing callers share a single f_2.
                if (this.generatedComponent == null) {
                    this.generatedComponent = new f_2(this);
                }
            }
        }
        return this.generatedComponent.q0();
    }

    public final void ensureComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = new h_2.a_2(super.getContext(), this);
            // Taken from the host context once, when componentContext is first created.
            this.disableGetContext = hp.a_2.a(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        // The flag is set first because super.onAttach(context) can reach onAttach(Activity),
        // which must then skip injection.
        if (!this.injected) {
            this.injected = true;
            ((TutorFragment_GeneratedInjector) q0()).injectFragment((TutorFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated by this fragment get an h_2.a_2 built from the parent inflater and this
        // fragment, through cloneInContext.
        return onGetLayoutInflater.cloneInContext(new h_2.a_2(onGetLayoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        h_2.a_2 contextWrapper = this.componentContext;
        com.google.gson.internal.b_2.J(contextWrapper == null || f_2.b(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((TutorFragment_GeneratedInjector) q0()).injectFragment((TutorFragment) this);
        }
    }
}
