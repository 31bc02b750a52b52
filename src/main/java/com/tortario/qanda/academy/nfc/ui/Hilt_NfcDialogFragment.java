/*
 * Base bottom-sheet dialog fragment that builds a wrapped context once on attach, checks it
 * against the attaching activity, and injects itself a single time through the component from
 * q0(). Both onAttach overloads share the injected and contextWrapper fields, so whichever runs
 * first does the work. getContext() and onGetLayoutInflater() hand out wrapped contexts rather
 * than the raw ones.
 */
package com.tortario.qanda.academy.nfc.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseBottomSheetDialogFragment;

import kp.f_2;
import kp.h_2;

public abstract class Hilt_NfcDialogFragment extends BaseBottomSheetDialogFragment implements np.b_2 {
    public volatile f_2 componentManager;
    public final Object componentManagerLock = new Object();
    public h_2.a_2 contextWrapper;
    /**
     * Set from hp.a_2.a when the wrapper is first built; when true, getContext() keeps returning
     * the wrapper even after the raw context is gone.
     */
    public boolean disableGetContextFix;
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // Example: after detach the raw context is null; with the flag false this returns null,
        // and with it true the existing wrapper is returned.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return jp.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        h_2.a_2 contextWrapper = this.contextWrapper;
        // Passes the condition that no wrapper exists yet, or that f_2.b of the wrapper is this
        // same activity, together with the message.
        com.google.gson.internal.b_2.J(contextWrapper == null || f_2.b(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            NfcDialogFragment_GeneratedInjector injector = (NfcDialogFragment_GeneratedInjector) q0();
            NfcDialogFragment fragment = (NfcDialogFragment) this;
            injector.injectNfcDialogFragment();
        }
    }

    /**
     * Builds the wrapper only once, so later calls keep the first context and flag.
     */
    public final void initializeComponentContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = new h_2.a_2(super.getContext(), this);
            this.disableGetContextFix = hp.a_2.a(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            NfcDialogFragment_GeneratedInjector injector = (NfcDialogFragment_GeneratedInjector) q0();
            NfcDialogFragment fragment = (NfcDialogFragment) this;
            injector.injectNfcDialogFragment();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // A new h_2.a_2 is built from the inflater and this fragment on every call, unlike the
        // cached contextWrapper.
        return onGetLayoutInflater.cloneInContext(new h_2.a_2(onGetLayoutInflater, this));
    }

    @Override
    public final Object q0() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new f_2(this);
                }
            }
        }
        return this.componentManager.q0();
    }

    /**
     * No-argument constructor, since the framework re-creates fragments through it.
     */
    public Hilt_NfcDialogFragment() {
        // Layout resource id of the dialog content.
        super(2131559092);
    }
}
