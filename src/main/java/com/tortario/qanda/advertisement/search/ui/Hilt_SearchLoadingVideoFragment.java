/*
 * Dialog-fragment base that gives SearchLoadingVideoFragment a fragment-bound context, layout
 * inflater and one-time member injection. In onAttach, the host context is wrapped in a
 * FragmentContextWrapper, and the fragment injects itself via the component from
 * generatedComponent(). getContext and onGetLayoutInflater both return wrapped contexts.
 * componentManager is created lazily under componentLock. Because both onAttach overloads check
 * the shared injected flag, injection runs only once per instance.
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

public abstract class Hilt_SearchLoadingVideoFragment<Binding extends j> extends BaseAdDialogFragment<Binding> implements b_2 {
    
    /**
     * Assigned once by initializeComponentContext and reused for every later getContext call.
     */
    public FragmentContextWrapper componentContext;

    /**
     * Result of FragmentGetContextFix.isFragmentGetContextFixDisabled. It decides whether
     * getContext returns null or the existing wrapper once the base context is gone.
     */
    public boolean contextInjected;

    /**
     * volatile, so unlocked readers in generatedComponent() see the manager created inside the
     * lock.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Shared by both onAttach overloads, so only the first to run performs injection.
     */
    public boolean injected = false;

    public Hilt_SearchLoadingVideoFragment() {
        // layout resource id
        super(2131559167);
    }

    @Override
    public final Context getContext() {
        // If there is no base context and the flag is false, this returns null. If the flag is
        // true, the wrapper made earlier is returned.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    public final void initializeComponentContext() {
        // Only the first call builds the wrapper. super.getContext() must be set by then, so
        // onAttach calls super beforehand.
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
        // super.onAttach sets the base context that the wrapper below needs.
        super.onAttach(context);
        initializeComponentContext();
        // Guards against injecting again on a later attach or after the Activity overload.
        if (!injected) {
            injected = true;
            ((SearchLoadingVideoFragment_GeneratedInjector) generatedComponent()).injectSearchLoadingVideo((com.tortario.qanda.advertisement.search.ui.SearchLoadingVideoFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Wraps the cloned inflater in a new wrapper, so inflated views obtain a fragment-bound
        // context.
        LayoutInflater superLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return superLayoutInflater.cloneInContext(new FragmentContextWrapper(superLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the outer null test skips the lock once built, and the inner one
        // stops duplicate managers.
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
        // True for the first attach (wrapper null) or for the same activity again. A different
        // activity gives false, which is passed to J with the message.
        boolean _flag = wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity;
        com.google.gson.internal.b_2.J(_flag, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((SearchLoadingVideoFragment_GeneratedInjector) generatedComponent()).injectSearchLoadingVideo((com.tortario.qanda.advertisement.search.ui.SearchLoadingVideoFragment) this);
        }
    }
}
