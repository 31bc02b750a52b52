/*
 * Abstract feed fragment base that runs the FeedListFragment subclass's inject method once, on
 * attach. componentManager is built once from the superclass context and is what getContext
 * returns. q0 creates the component lazily under componentLock and forwards to its q0.
 */
package com.tortario.qanda.community.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2;

/**
 * The binding type must extend c5.j, and the view model must extend BaseViewModelV2.
 */
public abstract class Hilt_FeedListFragment<Binding extends c5.j, VM extends BaseViewModelV2> extends BaseFeedFragment<Binding, VM> implements np.b_2 {

    public kp.h_2.a_2 componentManager;

    public boolean contextFallback;

    public volatile kp.f_2 component;

    public final Object componentLock = new Object();

    public boolean injected = false;

    /**
     * contentId is passed unchanged to BaseFeedFragment.
     */
    public Hilt_FeedListFragment(int contentId) {
        super(contentId);
    }

    private void initComponentManager() {
        // A no-op after the first call, so the context seen first is the one kept.
        if (componentManager == null) {
            componentManager = new kp.h_2.a_2(super.getContext(), this);
            contextFallback = hp.a_2.a(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // contextFallback stays false until initComponentManager runs, so a missing superclass
        // context yields null before then.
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
        // The first attach passes because componentManager is still null. Later ones pass only
        // when kp.f_2.b of it is this activity.
        com.google.gson.internal.b_2.J(contextWrapper == null || kp.f_2.b(contextWrapper) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
        initComponentManager();
        if (!injected) {
            injected = true;
            // This throws ClassCastException if q0's result is not the injector, or if this is not
            // a FeedListFragment.
            FeedListFragment_GeneratedInjector inst = (FeedListFragment_GeneratedInjector) q0();
            FeedListFragment temp = (FeedListFragment) this;
            inst.injectFeedListFragment(temp);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentManager();
        // The shared flag lets only the first overload to run perform the injection.
        if (!injected) {
            injected = true;
            FeedListFragment_GeneratedInjector inst = (FeedListFragment_GeneratedInjector) q0();
            FeedListFragment temp = (FeedListFragment) this;
            inst.injectFeedListFragment(temp);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // Each inflater gets a newly built kp.h_2.a_2, not componentManager.
        return result.cloneInContext(new kp.h_2.a_2(result, this));
    }

    @Override
    public final Object q0() {
        // Volatile double-checked lock: racing threads still create only one component.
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
