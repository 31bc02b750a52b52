/*
 * Abstract view-binding fragment base that runs the CommunityMainFragment subclass's inject method
 * once, on attach. initComponentManager sets componentManager a single time, and getContext
 * returns that object. q0 builds the component on first demand and forwards to it. Instances must
 * be CommunityMainFragment objects, because onAttach casts this.
 */
package com.tortario.qanda.community.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseFragment;

public abstract class Hilt_CommunityMainFragment<VB extends w6.a_2> extends BaseFragment<VB> implements np.b_2 {

    public kp.h_2.a_2 componentManager;

    public boolean contextFallback;

    public volatile kp.f_2 component;

    public final Object componentLock = new Object();

    /**
     * The inject call is skipped once this is true, so a second attach, by either overload, does
     * not repeat it.
     */
    public boolean injected = false;

    /**
     * The binding inflater is handed unchanged to BaseFragment; this class never uses it.
     */
    public Hilt_CommunityMainFragment(vq.n_2<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflater) {
        super(bindingInflater);
    }

    @Override
    public final Context getContext() {
        // Example: with no superclass context and contextFallback still false, as before the first
        // initComponentManager, this returns null.
        if (super.getContext() == null && !contextFallback) {
            return null;
        }
        initComponentManager();
        return componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return jp.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        kp.h_2.a_2 contextWrapper = componentManager;
        // The old componentManager is read first, so the first attach passes. Any later attach
        // passes only if kp.f_2.b of that object is this activity.
        com.google.gson.internal.b_2.J(contextWrapper == null || kp.f_2.b(contextWrapper) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
        initComponentManager();
        if (!injected) {
            injected = true;
            // This throws ClassCastException if q0's result is not the injector type.
            CommunityMainFragment_GeneratedInjector inst = (CommunityMainFragment_GeneratedInjector) q0();
            CommunityMainFragment temp = (CommunityMainFragment) this;
            inst.injectCommunityMainFragment(temp);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentManager();
        if (!injected) {
            injected = true;
            CommunityMainFragment_GeneratedInjector inst = (CommunityMainFragment_GeneratedInjector) q0();
            CommunityMainFragment temp = (CommunityMainFragment) this;
            inst.injectCommunityMainFragment(temp);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater's context is a new kp.h_2.a_2 per call, not componentManager.
        return result.cloneInContext(new kp.h_2.a_2(result, this));
    }

    @Override
    public final Object q0() {
        // Volatile double-checked lock: at most one component per instance, even under a race
        // between threads.
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = new kp.f_2(this);
                }
            }
        }
        return component.q0();
    }

    /**
     * This is a no-op once componentManager exists, so contextFallback is computed only once, from
     * the context at that first call.
     */
    public final void initComponentManager() {
        if (componentManager == null) {
            componentManager = new kp.h_2.a_2(super.getContext(), this);
            contextFallback = hp.a_2.a(super.getContext());
        }
    }
}
