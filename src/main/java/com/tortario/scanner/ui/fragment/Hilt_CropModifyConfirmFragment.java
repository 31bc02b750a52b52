/*
 * Wraps a scanner fragment's context and injects it as a CropModifyConfirmFragment once per
 * instance. Attaching builds a kp.h_2.a_2 around the base context in contextWrapper. q0 lazily
 * builds one kp.f_2 under a lock, and its result is cast to
 * CropModifyConfirmFragment_GeneratedInjector before this is passed to it. Attaching an instance
 * of another type fails at the cast. getContext and onGetLayoutInflater hand out wrappers, and the
 * default ViewModel factory goes through jp.a_2.b.
 */
package com.tortario.scanner.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import vq.n_2;

public abstract class Hilt_CropModifyConfirmFragment<VB extends w6.a_2> extends ScannerBaseFragment<VB> implements np.b_2 {
    public kp.h_2.a_2 contextWrapper;
    public boolean contextWrapperReady;
    public volatile kp.f_2 componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_CropModifyConfirmFragment(n_2<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> function3) {
        super(function3);
    }

    /**
     * Reads the base context through super, because this class's getContext calls back into this
     * method and would recurse while the wrapper is null. Both callers reach the build step only
     * while the base context is non-null. The wrapper and the flag it sets are kept for the rest
     * of the instance's life.
     */
    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = new kp.h_2.a_2(context, this);
            this.contextWrapperReady = hp.a_2.a(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // With no base context, null is returned only while the flag is false. Before attach,
        // nothing has been built yet. After detach, the kept wrapper is still returned if the flag
        // was true when it was built.
        if (super.getContext() == null && !this.contextWrapperReady) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return jp.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * androidx forwards onAttach(Context) to onAttach(Activity) when an activity hosts the
     * fragment. The flag stops a second injection.
     */
    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (this.injected) {
            return;
        }
        this.injected = true;
        CropModifyConfirmFragment_GeneratedInjector injector = (CropModifyConfirmFragment_GeneratedInjector) q0();
        CropModifyConfirmFragment fragment = (CropModifyConfirmFragment) this;
        injector.injectCropModifyConfirmFragment(fragment);
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // cloneInContext gives views inflated through the returned inflater the new kp.h_2.a_2 as
        // their context. That wrapper is made per call from this inflater and fragment, not taken
        // from contextWrapper.
        return layoutInflaterOnGetLayoutInflater.cloneInContext(new kp.h_2.a_2(layoutInflaterOnGetLayoutInflater, this));
    }

    @Override
    public final Object q0() {
        // The first read skips the lock once the manager exists, and the second read under the
        // lock stops two threads from each building one. The volatile field publishes the finished
        // object.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new kp.f_2(this);
                }
            }
        }
        return this.componentManager.q0();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        kp.h_2.a_2 contextWrapper = this.contextWrapper;
        // True on the first attach, when no wrapper exists yet, or when kp.f_2.b gives this same
        // activity for the kept wrapper. Because the wrapper is never rebuilt, reattaching to
        // another activity would keep the old one.
        com.google.gson.internal.b_2.J(contextWrapper == null || kp.f_2.b(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (this.injected) {
            return;
        }
        this.injected = true;
        CropModifyConfirmFragment_GeneratedInjector injector = (CropModifyConfirmFragment_GeneratedInjector) q0();
        CropModifyConfirmFragment fragment = (CropModifyConfirmFragment) this;
        injector.injectCropModifyConfirmFragment(fragment);
    }
}
