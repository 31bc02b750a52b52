/*
 * Abstract MVVM fragment base that runs the SearchResultFragment subclass's inject method once, on
 * attach. initComponentManager fixes componentManager from the superclass context, and getContext
 * returns it. q0 creates the component on first call and forwards to its q0, whose result onAttach
 * casts to the injector type.
 */
package com.tortario.qanda.community.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseMVVMFragment;
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2;

public abstract class Hilt_SearchResultFragment<Binding extends c5.j, VM extends BaseViewModelV2> extends BaseMVVMFragment<Binding, VM> implements np.b_2 {

    public kp.h_2.a_2 componentManager;

    public boolean contextFallback;

    public volatile kp.f_2 component;

    public final Object componentLock = new Object();

    public boolean injected = false;

    /**
     * contentId goes straight to the BaseMVVMFragment constructor.
     */
    public Hilt_SearchResultFragment(int contentId) {
        super(contentId);
    }

    public final void initComponentManager() {
        // This acts only once; afterwards both fields keep the values from the first call.
        if (componentManager == null) {
            componentManager = new kp.h_2.a_2(super.getContext(), this);
            contextFallback = hp.a_2.a(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Example: before initialization, contextFallback is false, so with no superclass context
        // this returns null.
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
        // The first attach passes because the saved componentManager is null. A re-attach requires
        // kp.f_2.b of it to be this activity.
        com.google.gson.internal.b_2.J(contextWrapper == null || kp.f_2.b(contextWrapper) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
        initComponentManager();
        if (!injected) {
            injected = true;
            // This throws ClassCastException if q0's result is not this injector, or if this is
            // not a SearchResultFragment.
            SearchResultFragment_GeneratedInjector inst = (SearchResultFragment_GeneratedInjector) q0();
            SearchResultFragment temp = (SearchResultFragment) this;
            inst.injectSearchResultFragment(temp);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentManager();
        // Whichever overload runs first injects; the flag makes the other skip it.
        if (!injected) {
            injected = true;
            SearchResultFragment_GeneratedInjector inst = (SearchResultFragment_GeneratedInjector) q0();
            SearchResultFragment temp = (SearchResultFragment) this;
            inst.injectSearchResultFragment(temp);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // Every call builds a separate kp.h_2.a_2 around the inflater.
        return result.cloneInContext(new kp.h_2.a_2(result, this));
    }

    @Override
    public final Object q0() {
        // Volatile double-checked lock: at most one component per instance, even when threads
        // race.
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = new kp.f_2(this);
                }
            }
        }
        return component.q0();
    }
}
