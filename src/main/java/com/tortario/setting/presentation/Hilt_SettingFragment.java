/*
 * Gives SettingFragment, a PreferenceFragmentCompat, a Hilt fragment component, a wrapped context
 * and one-time member injection. Either onAttach overload wraps the host context in a
 * FragmentContextWrapper. It then injects through SettingFragment_GeneratedInjector, obtained from
 * the lazily built FragmentComponentManager. getContext returns that wrapper instead of the raw
 * context. onGetLayoutInflater clones the inflater around a new wrapper. The wrapper, the injected
 * flag and the manager are the state these methods share.
 */
package com.tortario.setting.presentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;

import com.google.gson.internal.b_2;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_SettingFragment extends PreferenceFragmentCompat implements GeneratedComponentManager<Object> {
    /**
     * Built once by initializeComponentContext and reused for every later getContext call and
     * attach check.
     */
    public FragmentContextWrapper componentContext;

    public boolean disableGetContextFix;

    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public final void initializeComponentContext() {
        // Only the first call with no wrapper builds it and reads the fix flag; later calls keep
        // both.
        if (componentContext == null) {
            componentContext = new FragmentContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // A detached fragment has no context unless the fix is disabled.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }


    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // Both onAttach overloads share this flag, so whichever runs first injects and the other
        // skips.
        if (!injected) {
          injected = true;
          ((SettingFragment_GeneratedInjector) generatedComponent()).injectSettingFragment(((SettingFragment) this));
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper wrappedContext = componentContext;
        // The condition holds when no wrapper exists yet or when the existing wrapper resolves to
        // this same activity.
        b_2.J(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments"
         + " should not be retained.");
        initializeComponentContext();
        if (!injected) {
          injected = true;
          ((SettingFragment_GeneratedInjector) generatedComponent()).injectSettingFragment(((SettingFragment) this));
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // A fresh FragmentContextWrapper around the inflater means views inflated by this fragment
        // see its Hilt context.
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }
}
