/*
 * Gives a bottom-sheet dialog fragment the same attach-time setup. The first attach builds a
 * context wrapper and passes the fragment once to the component from generatedComponent, cast to
 * LoginOtherBottomSheetFragment_GeneratedInjector. The component manager is built lazily behind
 * componentLock with a volatile double check. getContext returns that wrapper, and each inflater
 * from onGetLayoutInflater is cloned around a new wrapper.
 */
package com.tortario.login.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import checks.ContextCheck;
import com.google.gson.internal.b_2;
import com.tortario.qanda.baseapp.ui.base.BaseBottomSheetDialogFragment;
import components.GeneratedComponentOwner;
import factories.HiltViewModelFactory;
import managers.ContextWrappers;
import managers.FragmentComponentManager;

public abstract class Hilt_LoginOtherBottomSheetFragment extends BaseBottomSheetDialogFragment implements GeneratedComponentOwner {
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock;

    /**
     * Flipped to true before injecting, so whichever onAttach overload runs first injects and the
     * other skips.
     */
    public boolean injected;

    public ContextWrappers.FragmentContextWrapper contextWrapper;

    public boolean hasHiltContext;

    public Hilt_LoginOtherBottomSheetFragment() {
        super(2131558642);
        componentLock = new Object();
        injected = false;
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Rechecked inside the lock because another thread may have created the manager
                // after the first test.
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = new ContextWrappers.FragmentContextWrapper((super.getContext()), this);
            // Computed once, from the base context present when the wrapper is first built; later
            // context changes do not update it.
            hasHiltContext = ContextCheck.check(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // With no base context the result is null, unless the earlier ContextCheck returned true,
        // in which case the old wrapper is returned.
        if (super.getContext() == null && !hasHiltContext) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Requires any existing wrapper to resolve to this same activity, since the wrapper is
        // never rebuilt on a later attach.
        b_2.J(contextWrapper == null || FragmentComponentManager.findActivity(
            contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            LoginOtherBottomSheetFragment_GeneratedInjector injector = (LoginOtherBottomSheetFragment_GeneratedInjector) generatedComponent();
            // Checks the runtime type before injecting
            LoginOtherBottomSheetFragment fragment = (LoginOtherBottomSheetFragment) this;
            // The fragment instance is handed to the injector so its fields are populated.
            injector.injectLoginOtherBottomSheetFragment(fragment);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            LoginOtherBottomSheetFragment_GeneratedInjector injector = (LoginOtherBottomSheetFragment_GeneratedInjector) generatedComponent();
            // Checks the runtime type before injecting
            LoginOtherBottomSheetFragment fragment = (LoginOtherBottomSheetFragment) this;
            injector.injectLoginOtherBottomSheetFragment(fragment);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelFactory.fragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // Wraps the inflater together with this fragment, creating a new wrapper on each call
        // instead of reusing contextWrapper.
        return localInflater.cloneInContext(new ContextWrappers.FragmentContextWrapper(localInflater, this));
    }
}
