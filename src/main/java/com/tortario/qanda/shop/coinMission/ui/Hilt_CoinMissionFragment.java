package com.tortario.qanda.shop.coinMission.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseFragment;

import kp.f_2;
import kp.h_2;

import np.b_2;

import vq.n_2;

import w6.a_2;

public abstract class Hilt_CoinMissionFragment<VB extends a_2> extends BaseFragment<VB> implements b_2 {
    public boolean componentContextInjected;
    public h_2.a_2 componentContextWrapper;
    public volatile f_2 componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_CoinMissionFragment(n_2<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> function3) {
        super(function3);
    }

    @Override
    public final Object q0() {
        if(this.componentManager == null) {
            synchronized(this.componentManagerLock) {
                if(this.componentManager == null) {
                    this.componentManager = new f_2(this);
                }
            }
        }
        return this.componentManager.q0();
    }

    public final void initializeComponentContext() {
        if(this.componentContextWrapper == null) {
            this.componentContextWrapper = new h_2.a_2(super.getContext(), this);
            this.componentContextInjected = hp.a_2.a(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        if(super.getContext() == null && !this.componentContextInjected) {
            return null;
        }
        initializeComponentContext();
        return this.componentContextWrapper;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if(!this.injected) {
            this.injected = true;
            ((CoinMissionFragment_GeneratedInjector) q0()).injectCoinMissionFragment((CoinMissionFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(new h_2.a_2(onGetLayoutInflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return jp.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        boolean z = true;
        super.onAttach(activity);
        h_2.a_2 contextWrapper = this.componentContextWrapper;
        // An existing context wrapper must belong to the same activity.
        if(contextWrapper != null && f_2.b(contextWrapper) != activity) {
            z = false;
        }
        com.google.gson.internal.b_2.J(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if(!this.injected) {
            this.injected = true;
            ((CoinMissionFragment_GeneratedInjector) q0()).injectCoinMissionFragment((CoinMissionFragment) this);
        }
    }
}
