/*
 * Base fragment for the sign-up password screen that injects an EmailSignUpPasswordSettingFragment
 * once and serves a FragmentContextWrapper in place of the raw host context. Each attach hook runs
 * super.onAttach, builds the wrapper if absent, then, unless already injected, fetches the
 * component. The component manager is built once under the lock. getContext and
 * onGetLayoutInflater return wrapped contexts, and the Activity overload checks that a repeat
 * attach uses the same activity.
 */
package com.tortario.login.ui;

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
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import kotlin.jvm.functions.Function3;

public abstract class Hilt_EmailSignUpPasswordSettingFragment<VB extends ViewBinding> extends BaseFragment<VB> implements GeneratedComponentManager<Object> {
    public volatile FragmentComponentManager componentManager;
    /**
     * Created once from super.getContext(); it later feeds the activity comparison in
     * onAttach(Activity) and is what getContext returns.
     */
    public FragmentContextWrapper contextWrapper;
    public final Object componentManagerLock = new Object();
    /**
     * Common to both attach overloads and set before the injector is called, so at most one
     * injection happens for each fragment instance.
     */
    public boolean injected = false;
    /**
     * Recorded together with the wrapper. While it is false, getContext returns null whenever the
     * base context is null.
     */
    public boolean hasHiltContext = false;

    /**
     * The function building VB from inflater, parent and Boolean goes unchanged to BaseFragment.
     */
    public Hilt_EmailSignUpPasswordSettingFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> function3) {
        super(function3);
    }

    /**
     * A no-op once contextWrapper is set. Callers reach it after super.onAttach, so the base
     * context is the current host on the first run.
     */
    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = new FragmentContextWrapper(super.getContext(), this);
            this.hasHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Example: called before attach, both conditions hold and the result is null. After
        // attach, the wrapper is returned. After detach, the wrapper is returned only if
        // hasHiltContext is true.
        if (super.getContext() == null && !this.hasHiltContext) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // The component manager is created once, guarded by double-checked locking.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // A separate FragmentContextWrapper is created around the inflater each time, and the
        // returned clone inflates views with that wrapper.
        return onGetLayoutInflater.cloneInContext(new FragmentContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper fragmentContextWrapper = this.contextWrapper;
        boolean sameActivity = true;
        // False only on a repeat attach whose activity, found from the existing wrapper, is a
        // different instance than the one now given. On the first attach no wrapper exists, so it
        // stays true.
        if (fragmentContextWrapper != null && FragmentComponentManager.findActivity(fragmentContextWrapper) != activity) {
            sameActivity = false;
        }
        b_2.J(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((EmailSignUpPasswordSettingFragment_GeneratedInjector) generatedComponent()).injectEmailSignUpPasswordSettingFragment((EmailSignUpPasswordSettingFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        // super.onAttach precedes initContextWrapper so that the wrapper is built around the
        // context just attached.
        super.onAttach(context);
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((EmailSignUpPasswordSettingFragment_GeneratedInjector) generatedComponent()).injectEmailSignUpPasswordSettingFragment((EmailSignUpPasswordSettingFragment) this);
        }
    }
}
