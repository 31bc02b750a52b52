/*
 * Hilt base class for StudyFragment that supplies the dependency component, a fragment-aware
 * context and one-time injection. H() lazily builds a FragmentComponentManager under
 * double-checked locking. injectIfNecessary wraps the host context once in a
 * FragmentContextWrapper, which getContext then returns. Both onAttach overloads run that setup
 * and inject through StudyFragment_GeneratedInjector, and the injected flag limits injection to
 * the first attach.
 */
package com.tortario.qanda.study.main.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import b6.a_2;

import bu.s_2;

import com.tortario.qanda.baseapp.ui.base.BaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import fo.b_2;

import jp.q_2;

public abstract class Hilt_StudyFragment<VB extends a_2> extends BaseFragment<VB> implements b_2 {
    /**
     * Volatile so the double-checked null test in H() sees a manager fully built by another
     * thread.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock;
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Result of ao.a_2.a on the base context, taken when the wrapper is first made; getContext
     * reads it.
     */
    public boolean contextInjected;
    /**
     * Set before the injector runs, so a second attach skips injection.
     */
    public boolean injected;

    public Hilt_StudyFragment(q_2<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflater) {
        super(bindingInflater);
        this.componentLock = new Object();
        this.injected = false;
    }

    @Override
    public final Object H() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.H();
    }

    /**
     * Creates the wrapper only once, so later attaches reuse the first context wrapper.
     */
    public final void injectIfNecessary() {
        if (contextWrapper == null) {
            contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            contextInjected = ao.a_2.a(super.getContext());
        }
    }

    /**
     * Returns null only when the base fragment has no context and contextInjected is false;
     * otherwise it makes sure the wrapper exists and returns it in place of the raw context.
     */
    @Override
    public final Context getContext() {
        if (super.getContext() == null && !contextInjected) {
            return null;
        } else {
            injectIfNecessary();
            return contextWrapper;
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return co.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        injectIfNecessary();
        if (!injected) {
            injected = true;
            // The cast of this to StudyFragment fails for any other subclass.
            StudyFragment_GeneratedInjector studyFragment_generatedInjector = ((StudyFragment_GeneratedInjector) H());
            StudyFragment mainFragment = (StudyFragment) this;
            studyFragment_generatedInjector.injectStudyFragment();
        }
    }

    /**
     * Each call clones the inflater with a new FragmentContextWrapper, so views it inflates get
     * this fragment's context.
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        return localInflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(localInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        boolean withoutLifecycle = true;
        super.onAttach(activity);

        // The flag turns false only when a wrapper already exists and its activity differs from
        // the one now attaching.
        if (contextWrapper != null &&
                FragmentComponentManager.findActivity(contextWrapper) != activity) {
            withoutLifecycle = false;
        }
        s_2.K(withoutLifecycle,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNecessary();
        if (!injected) {
            injected = true;
            StudyFragment_GeneratedInjector studyFragment_generatedInjector = ((StudyFragment_GeneratedInjector) H());
            StudyFragment mainFragment = (StudyFragment) this;
            studyFragment_generatedInjector.injectStudyFragment();
        }
    }
}
