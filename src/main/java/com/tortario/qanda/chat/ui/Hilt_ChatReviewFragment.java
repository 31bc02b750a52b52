/*
 * Hilt base for a view-binding fragment that injects itself on the first attach. A
 * FragmentContextWrapper tied to this fragment stands in for the host context, both in getContext
 * and in the cloned layout inflater. A FragmentComponentManager, created at most once under
 * componentLock, supplies the component that is cast to the fragment's injector.
 */
package com.tortario.qanda.chat.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.google.gson.internal.b_2;
import com.tortario.qanda.baseapp.ui.base.BaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import kotlin.jvm.functions.Function3;

public abstract class Hilt_ChatReviewFragment<VB extends ViewBinding> extends BaseFragment<VB> implements GeneratedComponentManager {
    /**
     * Made lazily from the first host context seen and kept afterwards, so later calls reuse the
     * same wrapper.
     */
    public ViewComponentManager.FragmentContextWrapper componentManager;
    /**
     * Copied from FragmentGetContextFix when the wrapper is made; true means the fix is disabled
     * and getContext returns the wrapper even with no host context.
     */
    public boolean contextAvailable;
    /**
     * Volatile so the double-checked creation below publishes a fully built manager.
     */
    public volatile FragmentComponentManager generatedComponentHolder;
    public final Object componentLock = new Object();
    /**
     * Checked and set in both onAttach overloads, so a second attach, by either overload, does not
     * inject again.
     */
    public boolean injected = false;

    public Hilt_ChatReviewFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflater) {
        super(bindingInflater);
    }

    @Override
    public final Context getContext() {
        // Not attached to a host yet: report no context unless the flag allows it
        if (super.getContext() == null && !contextAvailable) {
            return null;
        }
        ensureComponentManager();
        return componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The Hilt factory wraps the fragment's default factory, so view models set up for Hilt
        // can be created here.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        if (!injected) {
            injected = true;
            ChatReviewFragment_GeneratedInjector injector = (ChatReviewFragment_GeneratedInjector) generatedComponent();
            ChatReviewFragment fragment = (ChatReviewFragment) this;
            injector.injectChatReviewFragment();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone keeps the inflater's configuration but inflates views with a context that
        // wraps this fragment.
        return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Checking again inside the lock makes sure only one manager is ever created, even when
        // two threads pass the first check together.
        if (generatedComponentHolder == null) {
            synchronized (componentLock) {
                if (generatedComponentHolder == null) {
                    generatedComponentHolder = new FragmentComponentManager(this);
                }
            }
        }
        return generatedComponentHolder.generatedComponent();
    }

    public final void ensureComponentManager() {
        if (componentManager == null) {
            // Built from super.getContext, the raw host context, because this class's getContext
            // returns the wrapper itself.
            componentManager = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            contextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper componentManager = this.componentManager;
        // The fragment must not be re-attached to a different activity
        b_2.J(componentManager == null || FragmentComponentManager.findActivity(componentManager) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        if (!injected) {
            injected = true;
            ChatReviewFragment_GeneratedInjector injector = (ChatReviewFragment_GeneratedInjector) generatedComponent();
            ChatReviewFragment fragment = (ChatReviewFragment) this;
            injector.injectChatReviewFragment();
        }
    }
}
