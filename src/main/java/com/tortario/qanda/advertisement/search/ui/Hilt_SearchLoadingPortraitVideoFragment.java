/*
 * Dialog-fragment base that gives SearchLoadingPortraitVideoFragment a fragment-bound context,
 * inflater and single member injection. During onAttach, the host context is wrapped in a
 * FragmentContextWrapper, and the fragment injects itself through generatedComponent(), cast to
 * SearchLoadingPortraitVideoFragment_GeneratedInjector. getContext and onGetLayoutInflater expose
 * wrapped contexts instead of the raw one. componentManager is built lazily under componentLock
 * and reused. The injected flag, shared by both onAttach overloads, keeps injection to a single
 * run.
 */
package com.tortario.qanda.advertisement.search.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import c5.j;

import com.tortario.qanda.advertisement.common.ui.BaseAdDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import np.b_2;

public abstract class Hilt_SearchLoadingPortraitVideoFragment<Binding extends j> extends BaseAdDialogFragment<Binding> implements b_2 {
    
    /**
     * Built once in initializeComponentContext and never replaced afterwards.
     */
    public FragmentContextWrapper componentContext;

    /**
     * Holds whether FragmentGetContextFix reports the fix disabled. getContext uses it to choose
     * between null and the old wrapper after detach.
     */
    public boolean contextInjected;

    /**
     * volatile, so a manager published inside the lock is visible to the unlocked first check.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Read and set by both onAttach overloads, so injection happens in whichever runs first.
     */
    public boolean injected = false;

    public Hilt_SearchLoadingPortraitVideoFragment() {
        // layout resource id
        super(2131559166);
    }

    @Override
    public final Context getContext() {
        // No base context and flag false gives null. Flag true keeps returning the previously
        // built wrapper.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    public final void initializeComponentContext() {
        // Initialises only once, and needs super.getContext() to be non-null at that point, which
        // onAttach ensures by calling super first.
        if (componentContext == null) {
            componentContext = new FragmentContextWrapper(super.getContext(), this);
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Adds {@link ViewModelProvider.Factory#create(Class)} creation support for
     * {@code @HiltViewModel}-annotated ViewModels.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        // The base context must be set by super before it can be wrapped below.
        super.onAttach(context);
        initializeComponentContext();
        // Prevents a second injection on re-attach or after the Activity overload has injected.
        if (!injected) {
            injected = true;
            ((SearchLoadingPortraitVideoFragment_GeneratedInjector) generatedComponent()).injectSearchLoadingPortraitVideo((com.tortario.qanda.advertisement.search.ui.SearchLoadingPortraitVideoFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // The cloned inflater carries a fresh wrapper, so inflated views resolve their context
        // through this fragment.
        LayoutInflater superLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return superLayoutInflater.cloneInContext(new FragmentContextWrapper(superLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking avoids the lock after the first creation and prevents two
        // managers under a race.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Deprecated
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper wrapper = componentContext;
        // The flag is true when no wrapper exists yet, or when the wrapper's activity is the newly
        // attached one. A different activity gives false, which goes to J with the message.
        boolean _flag = wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity;
        com.google.gson.internal.b_2.J(_flag, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((SearchLoadingPortraitVideoFragment_GeneratedInjector) generatedComponent()).injectSearchLoadingPortraitVideo((com.tortario.qanda.advertisement.search.ui.SearchLoadingPortraitVideoFragment) this);
        }
    }
}
