/*
 * Abstract detail-screen fragment base that runs the DetailFeedFragment subclass's inject method
 * once, on attach. componentManager is created lazily from the superclass context and returned by
 * getContext. q0 builds the component once and forwards to its q0, which both onAttach overloads
 * cast to the injector type.
 */
package com.tortario.qanda.community.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.community.databinding.FragDetailFeedBinding;
import com.tortario.qanda.community.ui.viewmodel.DetailViewModel;

/**
 * Subclasses are bound to FragDetailFeedBinding and DetailViewModel.
 */
public abstract class Hilt_DetailFeedFragment<Binding extends FragDetailFeedBinding, VM extends DetailViewModel> extends DetailBaseFragment<Binding, VM> implements np.b_2 {

    public kp.h_2.a_2 componentManager;

    public boolean contextFallback;

    public volatile kp.f_2 component;

    public final Object componentLock = new Object();

    public boolean injected = false;

    /**
     * contentId reaches DetailBaseFragment unchanged.
     */
    public Hilt_DetailFeedFragment(int contentId) {
        super(contentId);
    }

    public final void initComponentManager() {
        // The first call fixes componentManager and contextFallback; every later call does
        // nothing.
        if (componentManager == null) {
            componentManager = new kp.h_2.a_2(super.getContext(), this);
            contextFallback = hp.a_2.a(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Example: before the first init, contextFallback is false, so a null superclass context
        // returns null.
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
        // The first attach passes because componentManager is still null. A re-attach needs
        // kp.f_2.b of the kept object to equal this activity.
        com.google.gson.internal.b_2.J(contextWrapper == null || kp.f_2.b(contextWrapper) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
        initComponentManager();
        if (!injected) {
            injected = true;
            // This throws ClassCastException unless q0 returns the injector type and this is a
            // DetailFeedFragment.
            DetailFeedFragment_GeneratedInjector inst = (DetailFeedFragment_GeneratedInjector) q0();
            DetailFeedFragment temp = (DetailFeedFragment) this;
            inst.injectDetailFeedFragment(temp);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentManager();
        // Because the flag is shared, this overload injects only if the other has not already done
        // so.
        if (!injected) {
            injected = true;
            DetailFeedFragment_GeneratedInjector inst = (DetailFeedFragment_GeneratedInjector) q0();
            DetailFeedFragment temp = (DetailFeedFragment) this;
            inst.injectDetailFeedFragment(temp);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // A new kp.h_2.a_2 is made for each inflater, apart from componentManager.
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
