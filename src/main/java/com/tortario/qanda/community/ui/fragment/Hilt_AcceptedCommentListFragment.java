/*
 * Abstract MVVM fragment base that runs the AcceptedCommentListFragment subclass's inject method
 * once, on attach, through a component it builds lazily. componentManager is created once from the
 * superclass context and is what getContext returns. q0 creates the component on first use and
 * forwards to its q0.
 */
package com.tortario.qanda.community.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseMVVMFragment;
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2;

public abstract class Hilt_AcceptedCommentListFragment<Binding extends c5.j, VM extends BaseViewModelV2> extends BaseMVVMFragment<Binding, VM> implements np.b_2 {

    public kp.h_2.a_2 componentManager;

    public boolean contextFallback;

    public volatile kp.f_2 component;

    public final Object componentLock = new Object();

    public boolean injected = false;

    /**
     * A fixed integer goes to the superclass constructor, so subclasses cannot choose that value.
     */
    public Hilt_AcceptedCommentListFragment() {
        super(2131558685);
    }

    private void initComponentManager() {
        // This does nothing after the first call, so componentManager and contextFallback keep
        // whatever the superclass context was at that moment.
        if (componentManager == null) {
            componentManager = new kp.h_2.a_2(super.getContext(), this);
            contextFallback = hp.a_2.a(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Example: before any attach, componentManager is unset and contextFallback is false, so a
        // null superclass context yields null here, not a wrapper.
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
        // On the first attach componentManager is still null, so the check holds. On a re-attach
        // it holds only if kp.f_2.b of the kept object is this activity.
        com.google.gson.internal.b_2.J(contextWrapper == null || kp.f_2.b(contextWrapper) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
        initComponentManager();
        if (!injected) {
            injected = true;
            // This throws ClassCastException if q0's result is not this injector type, or if this
            // instance is not an AcceptedCommentListFragment.
            AcceptedCommentListFragment_GeneratedInjector inst = (AcceptedCommentListFragment_GeneratedInjector) q0();
            AcceptedCommentListFragment temp = (AcceptedCommentListFragment) this;
            inst.injectAcceptedCommentListFragment(temp);
        }
    }

    @Override
    public final void onAttach(Context context) {
        // Unlike the Activity overload, this one makes no check against an earlier context before
        // injecting.
        super.onAttach(context);
        initComponentManager();
        if (!injected) {
            injected = true;
            AcceptedCommentListFragment_GeneratedInjector inst = (AcceptedCommentListFragment_GeneratedInjector) q0();
            AcceptedCommentListFragment temp = (AcceptedCommentListFragment) this;
            inst.injectAcceptedCommentListFragment(temp);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // Every inflater request gets its own new kp.h_2.a_2, separate from componentManager.
        return result.cloneInContext(new kp.h_2.a_2(result, this));
    }

    @Override
    public final Object q0() {
        // Volatile double-checked lock: at most one component is created per instance, even when
        // threads race here.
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
