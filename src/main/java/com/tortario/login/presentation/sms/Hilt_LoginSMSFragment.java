/*
 * Base fragment that injects LoginSMSFragment's members through Hilt. Both onAttach overloads
 * create the context wrapper held in componentContext. They then cast the component from q0() to
 * the generated injector and call inject(), and the injected flag keeps that to one call.
 * getContext() and onGetLayoutInflater() hand out h_2.a_2 wrappers instead of the host context,
 * and q0() builds its manager with double-checked locking.
 */
package com.tortario.login.presentation.sms;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseFragment;

import kp.f_2;
import kp.h_2;

import vq.n_2;

public abstract class Hilt_LoginSMSFragment<VB extends w6.a_2> extends BaseFragment<VB> implements np.b_2 {
    public h_2.a_2 componentContext;
    public boolean disableGetContextFix;
    public volatile f_2 componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_LoginSMSFragment(@NonNull n_2<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflater) {
        super(bindingInflater);
    }

    private void ensureComponentManager() {
        // Builds the wrapper only once; later calls keep the first one even if the host context
        // has changed.
        if (componentContext == null) {
            componentContext = new h_2.a_2(super.getContext(), this);
            disableGetContextFix = hp.a_2.a(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // When detached with the flag clear this returns null; with the flag set it falls through
        // and returns the earlier wrapper or, if none exists, one built around a null context.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentManager();
        return componentContext;
    }

    @NonNull
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return jp.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        // The flag makes injection run only once, even if both onAttach overloads run for the same
        // attach.
        if (!injected) {
            injected = true;
            LoginSMSFragment_GeneratedInjector injector = (LoginSMSFragment_GeneratedInjector) q0();
            LoginSMSFragment fragment = (LoginSMSFragment) this;
            injector.inject();
        }
    }

    @NonNull
    @Override
    public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(new h_2.a_2(inflater, this));
    }

    @Override
    public final Object q0() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new f_2(this);
                }
            }
        }
        return componentManager.q0();
    }

    @Override
    public final void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        h_2.a_2 contextWrapper = componentContext;
        // Passes J the condition that no wrapper exists yet or that f_2.b of it is this activity,
        // together with a message about differing contexts.
        com.google.gson.internal.b_2.J(contextWrapper == null || f_2.b(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        if (!injected) {
            injected = true;
            LoginSMSFragment_GeneratedInjector injector = (LoginSMSFragment_GeneratedInjector) q0();
            LoginSMSFragment fragment = (LoginSMSFragment) this;
            injector.inject();
        }
    }
}
