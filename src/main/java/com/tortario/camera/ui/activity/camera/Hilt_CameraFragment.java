/*
 * Adds lazy context wrapping and one-time member injection to a BaseFragment subclass. On attach,
 * initContext wraps the base context in a FragmentContextWrapper, then the injected flag lets
 * inject run once through the component that generatedComponent builds lazily under a lock.
 * getContext and onGetLayoutInflater hand out wrapped contexts.
 */
package com.tortario.camera.ui.activity.camera;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.internal.Preconditions2;
import com.tortario.qanda.baseapp.ui.base.BaseFragment;

import componentmanager.FragmentComponentManager;
import componentmanager.ViewComponentManager;

import contextcheck.ContextCheck;

import functions.Function3;

import generated.GeneratedComponentOwner;

import viewbinding.RootViewBinding;

import viewmodelfactory.HiltViewModelFactory;

public abstract class Hilt_CameraFragment<VB extends RootViewBinding> extends BaseFragment<VB> implements GeneratedComponentOwner {
    /**
     * Built once by initContext; afterwards non-null, so onAttach(Activity) can compare the
     * activity it unwraps to.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Volatile so the unlocked null check in generatedComponent sees a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Set before inject is called, so repeated onAttach calls never inject twice.
     */
    public boolean injected = false;
    public final Object lock = new Object();
    /**
     * Lets getContext keep returning the wrapper after the base context becomes null.
     */
    public boolean isEmbeddedContext;

    public Hilt_CameraFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflater) {
        super(bindingInflater);
    }

    public final void initContext() {
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = new ViewComponentManager.FragmentContextWrapper(context, this);
            isEmbeddedContext = ContextCheck.isEmbedded(super.getContext());
        }
    }


    @Override
    public final Context getContext() {
        // Without a base context and not embedded, no wrapper is returned.
        if (super.getContext() == null && !isEmbeddedContext) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelFactory.createForFragment(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        if (!injected) {
            injected = true;
            ((CameraFragment_GeneratedInjector) generatedComponent()).inject((CameraFragment) this);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes when no wrapper exists yet or it unwraps to this same activity; a different
        // activity throws.
        Preconditions2.checkState(contextWrapper == null || FragmentComponentManager.unwrapActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        if (!injected) {
            injected = true;
            ((CameraFragment_GeneratedInjector) generatedComponent()).inject((CameraFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // The outer check skips the lock once set; the inner one stops two threads each creating a
        // manager.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
}
