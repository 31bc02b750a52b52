/*
 * Injects a NewServiceNoticeDialogFragment on its first attach and hands out wrapped contexts.
 * Both onAttach overloads build componentContext through ensureComponentContext and then pass this
 * fragment to injectFragment on the object that q0() returns. The injected flag makes that happen
 * once. q0() creates generatedComponent lazily under componentLock and delegates to it. getContext
 * and onGetLayoutInflater supply h_2.a_2 objects built with this fragment instead of the raw host
 * context.
 */
package com.tortario.qanda.mainV2.servicewall;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import hp.a_2;

import kp.f_2;
import kp.h_2;

import np.b_2;

public abstract class Hilt_NewServiceNoticeDialogFragment extends DialogFragment implements b_2 {
    public h_2.a_2 componentContext;
    public boolean disableGetContext;
    /**
     * Volatile, so the unlocked null check in q0() sees a component that another thread has fully
     * published.
     */
    public volatile f_2 generatedComponent;
    public final Object componentLock;
    public boolean injected;

    public Hilt_NewServiceNoticeDialogFragment() {
        this.componentLock = new Object();
        this.injected = false;
    }

    private void ensureComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = new h_2.a_2(super.getContext(), this);
            // Computed once, together with componentContext, from the host context; getContext
            // reads it only after the host context has gone.
            this.disableGetContext = a_2.a(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // After detach the host context is null, and unless disableGetContext is set this returns
        // null rather than the cached componentContext.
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

    @Override
    public final Object q0() {
        if (this.generatedComponent == null) {
            synchronized (this.componentLock) {
                // Checked again under the lock, so two threads that both pass the first check
                // still create only one f_2.
                if (this.generatedComponent == null) {
                    this.generatedComponent = new f_2(this);
                }
            }
        }
        return this.generatedComponent.q0();
    }

    // The layout is fixed; the argument is ignored.
    public Hilt_NewServiceNoticeDialogFragment(int layoutId) {
        super(2131558637);
        this.componentLock = new Object();
        this.injected = false;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        // super.onAttach(context) can itself call onAttach(Activity), so this flag is set before
        // injecting to keep injection to a single run.
        if (!this.injected) {
            this.injected = true;
            ((NewServiceNoticeDialogFragment_GeneratedInjector) q0()).injectFragment((NewServiceNoticeDialogFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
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
            ((NewServiceNoticeDialogFragment_GeneratedInjector) q0()).injectFragment((NewServiceNoticeDialogFragment) this);
        }
    }
}
