/*
 * Abstract fragment base that supplies a wrapped context, a lazily built component object and a
 * one-time injection of the concrete PdfUploadFragment. initContextWrapper builds one kp.h_2.a_2
 * around the host context and getContext returns it, while onGetLayoutInflater wraps a new one on
 * every call. q0 creates a kp.f_2 on first use and forwards to its q0, and each onAttach overload
 * casts that result to PdfUploadFragment_GeneratedInjector and hands this fragment to it. The
 * injected flag keeps that to one run per instance, and super.onAttach runs first so the wrapper
 * captures a non-null host context.
 */
package com.tortario.scanner.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import vq.n_2;

public abstract class Hilt_PdfUploadFragment<VB extends w6.a_2> extends ScannerBaseFragment<VB> implements np.b_2 {

    public kp.h_2.a_2 contextWrapper;

    public boolean returnContextWhenDetached;

    /**
     * Volatile so that a thread which sees it non-null in q0's unlocked check also sees a fully
     * built object.
     */
    public volatile kp.f_2 componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public Hilt_PdfUploadFragment(n_2<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> function3) {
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
        // Yields null before the first attach, because the flag starts false and the host context
        // is still null.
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
            // Both casts throw ClassCastException if q0's result or this instance is not of the
            // named type.
            PdfUploadFragment_GeneratedInjector injector = (PdfUploadFragment_GeneratedInjector) q0();
            PdfUploadFragment fragment = (PdfUploadFragment) this;
            injector.injectPdfUploadFragment(fragment);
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
        // The wrapper is read before initContextWrapper, so the condition is true on a first
        // attach (null wrapper) or when kp.f_2.b of the earlier wrapper is this same activity.
        com.google.gson.internal.b_2.J(fragmentContextWrapper == null || kp.f_2.b(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            PdfUploadFragment_GeneratedInjector injector = (PdfUploadFragment_GeneratedInjector) q0();
            PdfUploadFragment fragment = (PdfUploadFragment) this;
            injector.injectPdfUploadFragment(fragment);
        }
    }
}
