/*
 * Abstract detail-screen fragment base that runs the DetailAnswerFragment subclass's inject method
 * once, when attached. componentManager is created lazily from the superclass context and is what
 * getContext hands out. q0 creates the per-instance component under a lock and forwards to its q0.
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
 * The type bounds tie subclasses to FragDetailFeedBinding and DetailViewModel.
 */
public abstract class Hilt_DetailAnswerFragment<Binding extends FragDetailFeedBinding, VM extends DetailViewModel> extends DetailBaseFragment<Binding, VM> implements np.b_2 {

    public kp.h_2.a_2 componentManager;

    public boolean contextFallback;

    public volatile kp.f_2 component;

    public final Object componentLock = new Object();

    public boolean injected = false;

    /**
     * contentId is passed straight to the DetailBaseFragment constructor.
     */
    public Hilt_DetailAnswerFragment(int contentId) {
        super(contentId);
    }

    public final void initComponentManager() {
        // This runs only while componentManager is null; later calls leave both fields untouched.
        if (componentManager == null) {
            componentManager = new kp.h_2.a_2(super.getContext(), this);
            contextFallback = hp.a_2.a(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Until initComponentManager runs, contextFallback is false, so a missing superclass
        // context gives null.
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
        // On the first attach the saved componentManager is null and the check holds. After that,
        // kp.f_2.b of it must be this activity.
        com.google.gson.internal.b_2.J(contextWrapper == null || kp.f_2.b(contextWrapper) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
        initComponentManager();
        if (!injected) {
            injected = true;
            // This throws ClassCastException if q0's result is not the injector, or if this is not
            // a DetailAnswerFragment.
            DetailAnswerFragment_GeneratedInjector inst = (DetailAnswerFragment_GeneratedInjector) q0();
            DetailAnswerFragment temp = (DetailAnswerFragment) this;
            inst.injectDetailAnswerFragment(temp);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentManager();
        // The shared flag means only the first of the two overloads injects.
        if (!injected) {
            injected = true;
            DetailAnswerFragment_GeneratedInjector inst = (DetailAnswerFragment_GeneratedInjector) q0();
            DetailAnswerFragment temp = (DetailAnswerFragment) this;
            inst.injectDetailAnswerFragment(temp);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // Each call wraps the inflater in a new kp.h_2.a_2 instead of componentManager.
        return result.cloneInContext(new kp.h_2.a_2(result, this));
    }

    @Override
    public final Object q0() {
        // Volatile double-checked lock: the check under componentLock prevents two components
        // being created by racing threads.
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
