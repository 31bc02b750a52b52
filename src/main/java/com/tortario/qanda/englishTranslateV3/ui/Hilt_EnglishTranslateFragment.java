/*
 * Base fragment that injects itself once on attach by casting q0() to
 * EnglishTranslateFragment_GeneratedInjector and passing itself in. It lazily creates an f_2
 * manager for q0() and keeps one h_2.a_2 context built from the host context and this fragment.
 * getContext() and the layout inflater return that context. Both onAttach overloads share the
 * injected flag, so only the first of them injects.
 */
package com.tortario.qanda.englishTranslateV3.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseFragment;

import kp.f_2;
import kp.h_2;

import vq.n_2;

public abstract class Hilt_EnglishTranslateFragment<VB extends w6.a_2> extends BaseFragment<VB> implements np.b_2 {
    /**
     * Created lazily in q0() under componentLock; volatile makes the unlocked null check there
     * work.
     */
    public volatile f_2 componentManager;
    public h_2.a_2 componentContext;
    /**
     * Whether the base context passed hp.a_2.a when the wrapper was built; it lets getContext()
     * keep answering after the base context is gone.
     */
    public boolean hasBaseContext;
    public final Object componentLock = new Object();
    /**
     * Guards injection so that repeated or overlapping onAttach calls inject only once.
     */
    public boolean injected = false;

    public Hilt_EnglishTranslateFragment(n_2<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflater) {
        super(bindingInflater);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((EnglishTranslateFragment_GeneratedInjector) q0()).injectFragment((EnglishTranslateFragment) this);
        }
    }

    @Override
    public final Context getContext() {
        // With no current base context and none recorded, there is nothing to wrap, so null is
        // returned.
        if (super.getContext() == null && !hasBaseContext) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    public final void initializeComponentContext() {
        // The first call fixes the wrapper for good; later base-context changes are not picked up.
        if (componentContext == null) {
            Context parentContext = super.getContext();
            componentContext = new h_2.a_2(parentContext, this);
            hasBaseContext = hp.a_2.a(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context that carries this fragment.
        return inflater.cloneInContext(new h_2.a_2(inflater, this));
    }

    @Override
    public final Object q0() {
        // Double-checked creation ensures that concurrent first calls share a single manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new f_2(this);
                }
            }
        }
        return componentManager.q0();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        h_2.a_2 wrapper = componentContext;
        // The condition is true for a first attach (wrapper still null) or a re-attach to the same
        // activity, as given by f_2.b.
        com.google.gson.internal.b_2.J(
                wrapper == null || f_2.b(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((EnglishTranslateFragment_GeneratedInjector) q0()).injectFragment((EnglishTranslateFragment) this);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The default ViewModel factory is delegated to jp.a_2.b together with the inherited one.
        return jp.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }
}
