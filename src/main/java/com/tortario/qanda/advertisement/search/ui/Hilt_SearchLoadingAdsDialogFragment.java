/*
 * Dialog-fragment base that gives SearchLoadingAdsDialogFragment a wrapped context, a wrapped
 * layout inflater and one-time member injection. On attach, initializeComponentContext wraps the
 * host context in a FragmentContextWrapper. The fragment then passes itself to the component from
 * generatedComponent(). getContext and onGetLayoutInflater hand out wrapped contexts, so views and
 * callers see the fragment-bound wrapper. componentManager is created lazily under componentLock.
 * The injected flag makes injection run once, even when both onAttach overloads fire.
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

public abstract class Hilt_SearchLoadingAdsDialogFragment<Binding extends j> extends BaseAdDialogFragment<Binding> implements b_2 {
    
    /**
     * Created once by initializeComponentContext and kept afterwards.
     */
    public FragmentContextWrapper componentContext;

    /**
     * Stores the result of FragmentGetContextFix.isFragmentGetContextFixDisabled; getContext reads
     * it to decide what to return once the fragment has no base context.
     */
    public boolean contextInjected;

    /**
     * volatile, so the manager built inside the lock is seen by unlocked readers in
     * generatedComponent().
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Shared by both onAttach overloads, so whichever runs first injects and the other skips.
     */
    public boolean injected = false;

    public Hilt_SearchLoadingAdsDialogFragment() {
        // layout resource id
        super(2131559165);
    }

    @Override
    public final Context getContext() {
        // With no base context and the flag false, this returns null. If the flag is true, the
        // wrapper built earlier is still returned after detach.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    public final void initializeComponentContext() {
        // Runs only on first call. super.getContext() must already be set, which is why onAttach
        // calls super first.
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
        // Calling super first sets the base context that initializeComponentContext wraps.
        super.onAttach(context);
        initializeComponentContext();
        // Skips re-injection when the fragment attaches again or the Activity overload has already
        // injected.
        if (!injected) {
            injected = true;
            ((SearchLoadingAdsDialogFragment_GeneratedInjector) generatedComponent()).injectSearchLoadingAds((com.tortario.qanda.advertisement.search.ui.SearchLoadingAdsDialogFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater superLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater around a new wrapper, so views inflated for this fragment get a
        // context tied to it.
        return superLayoutInflater.cloneInContext(new FragmentContextWrapper(superLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the outer test avoids the lock after creation, and the inner
        // test keeps racing threads from building two managers.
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
        // True on first attach (no wrapper yet) or when the wrapper's activity matches the one now
        // attached. Attaching to a different activity gives false, which is passed to J with the
        // message.
        boolean _flag = wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity;
        com.google.gson.internal.b_2.J(_flag, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((SearchLoadingAdsDialogFragment_GeneratedInjector) generatedComponent()).injectSearchLoadingAds((com.tortario.qanda.advertisement.search.ui.SearchLoadingAdsDialogFragment) this);
        }
    }
}
