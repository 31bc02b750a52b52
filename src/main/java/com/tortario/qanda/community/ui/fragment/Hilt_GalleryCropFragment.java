/*
 * Base fragment that injects the concrete GalleryCropFragment once, from whichever onAttach
 * overload runs first, using a component from a lazily built FragmentComponentManager. Before
 * injecting, it wraps the host context in a FragmentContextWrapper, which getContext returns and
 * onGetLayoutInflater also installs into the inflater. The Activity overload passes s_2.K a
 * condition that any existing wrapper belongs to the same activity, with a message about retained
 * fragments. generatedComponent uses double-checked locking on componentLock, and the ViewModel
 * factory is wrapped through DefaultViewModelFactories.
 */
package com.tortario.qanda.community.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import bu.s_2;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class Hilt_GalleryCropFragment extends Fragment implements fo.b_2 {
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Holds the result of the FragmentGetContextFix check; getContext reads it when the superclass
     * has no context.
     */
    public boolean contextChecked;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock;
    public boolean injected;

    public final void initContextWrapper() {
        // The wrapper is built only once, so later attachments reuse the first one, which is why
        // onAttach(Activity) compares its activity.
        if (this.contextWrapper == null) {
            this.contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            this.contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public Hilt_GalleryCropFragment(final int contentLayoutId) {
        super(contentLayoutId);
        this.componentLock = new Object();
        this.injected = false;
    }

    public Hilt_GalleryCropFragment() {
        this.componentLock = new Object();
        this.injected = false;
    }

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        this.initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((GalleryCropFragment_GeneratedInjector)this.generatedComponent()).injectGalleryCropFragment((GalleryCropFragment)this);
        }
    }

    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        final ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
        // The condition holds on a first attach, when no wrapper exists yet, or when the wrapper's
        // activity is the same activity passed now.
        s_2.K(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((GalleryCropFragment_GeneratedInjector)this.generatedComponent()).injectGalleryCropFragment((GalleryCropFragment)this);
        }
    }

    @Override
    public final Context getContext() {
        // With no host context, this returns null unless the fix-disabled flag was recorded as
        // true, in which case the wrapper built earlier is returned.
        if (super.getContext() == null && !this.contextChecked) {
            return null;
        }
        this.initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(final Bundle bundle) {
        final LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // cloneInContext gives a copy of the inflater whose views are inflated with the
        // fragment-aware wrapper context.
        return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }
}
