/*
 * Abstract MVVM fragment base that runs the CommentListFragment subclass's inject method a single
 * time, when it is attached. componentManager is built once from the superclass context and serves
 * as this fragment's context. q0 lazily creates the component, whose q0 result both onAttach
 * overloads cast to the injector type.
 */
package com.tortario.qanda.community.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseMVVMFragment;
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2;

public abstract class Hilt_CommentListFragment<Binding extends c5.j, VM extends BaseViewModelV2> extends BaseMVVMFragment<Binding, VM> implements np.b_2 {

    public kp.h_2.a_2 componentManager;

    public boolean contextFallback;

    public volatile kp.f_2 component;

    public final Object componentLock = new Object();

    /**
     * This is shared by both onAttach overloads, so the inject call runs once per instance,
     * whichever overload comes first.
     */
    public boolean injected = false;

    /**
     * The superclass receives a constant integer, so no subclass can pass its own.
     */
    public Hilt_CommentListFragment() {
        super(2131558689);
    }

    private void initComponentManager() {
        if (componentManager == null) {
            // This only runs while componentManager is null, so the first context seen is the one
            // kept.
            componentManager = new kp.h_2.a_2(super.getContext(), this);
            contextFallback = hp.a_2.a(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // contextFallback is false until initComponentManager runs, so before then a null
        // superclass context gives null.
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
        // contextWrapper is captured before initComponentManager, so the first attach always
        // passes. A re-attach passes only when kp.f_2.b of the kept object is this activity.
        com.google.gson.internal.b_2.J(contextWrapper == null || kp.f_2.b(contextWrapper) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
        initComponentManager();
        if (!injected) {
            injected = true;
            CommentListFragment_GeneratedInjector inst = (CommentListFragment_GeneratedInjector) q0();
            CommentListFragment temp = (CommentListFragment) this;
            // The casts above throw ClassCastException unless q0 returns the injector type and
            // this really is a CommentListFragment.
            inst.injectCommentListFragment(temp);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentManager();
        if (!injected) {
            injected = true;
            CommentListFragment_GeneratedInjector inst = (CommentListFragment_GeneratedInjector) q0();
            CommentListFragment temp = (CommentListFragment) this;
            inst.injectCommentListFragment(temp);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // A fresh kp.h_2.a_2 wraps each inflater, rather than reusing componentManager.
        return result.cloneInContext(new kp.h_2.a_2(result, this));
    }

    @Override
    public final Object q0() {
        // Volatile double-checked lock: the second test under componentLock keeps two threads from
        // both creating a component.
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
