/*
 * Gives ReviewNoteMainFragment a wrapped context and injects its members once when it attaches.
 * initializeComponentContext creates the FragmentContextWrapper on first use and reuses it. Either
 * onAttach then asks generatedComponent() for the lazily created component, casts it to
 * ReviewNoteMainFragment_GeneratedInjector and calls injectMainFragment with this. Layout
 * inflation is routed through a cloned inflater bound to a fresh wrapper.
 */
package com.tortario.reviewnote.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import bu.s_2;

import com.tortario.qanda.baseapp.ui.base.BaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import jp.q_2;

public abstract class Hilt_ReviewNoteMainFragment<VB extends b6.a_2> extends BaseFragment<VB>
        implements fo.b_2 {

    /**
     * This field is built once from the host context present at that moment; later calls to
     * getContext return this same object.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;

    public boolean isHiltContext;

    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * In AndroidX, onAttach(Context) may itself call onAttach(Activity), so this flag keeps the
     * second pass from injecting again.
     */
    public boolean componentInjected = false;

    public Hilt_ReviewNoteMainFragment(q_2<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflater) {
        super(bindingInflater);
    }

    @Override
    public final Context getContext() {
        // This branch covers calls made before attach; once the wrapper exists, the flag decides
        // whether a detached fragment still returns it.
        if (super.getContext() == null && !isHiltContext) {
            return null;
        }
        initializeComponentContext();
        return contextWrapper;
    }

    public final void initializeComponentContext() {
        if (contextWrapper == null) {
            contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            isHiltContext = ao.a_2.a(super.getContext());
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return co.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!componentInjected) {
            componentInjected = true;
            ((ReviewNoteMainFragment_GeneratedInjector) generatedComponent()).injectMainFragment(((ReviewNoteMainFragment) this));
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // The wrapper passed to cloneInContext wraps the inflater, not contextWrapper, so every
        // call yields a new inflater bound to a new wrapper.
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Make sure that the cloned inflater uses the component context
        return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The check fails only when a wrapper already exists and points to another activity, for
        // example a retained fragment moved to a new host.
        s_2.K(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!componentInjected) {
            componentInjected = true;
            ((ReviewNoteMainFragment_GeneratedInjector) generatedComponent()).injectMainFragment(((ReviewNoteMainFragment) this));
        }
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            // The second null test inside the lock stops two threads that both passed the first
            // test from each creating a manager.
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
}
