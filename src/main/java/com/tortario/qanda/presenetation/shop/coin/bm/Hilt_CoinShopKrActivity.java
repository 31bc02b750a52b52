/*
 * Provides Dagger Hilt injection for an activity subclass. A context-available listener registered
 * during construction calls inject(). inject() casts the component to CoinShopKrActivityInjector
 * and injects the activity, guarded by the injected flag. generatedComponent() obtains the
 * component from an ActivityComponentManager that componentManager() creates lazily under
 * componentManagerLock.
 */
package com.tortario.qanda.presenetation.shop.coin.bm;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.baseapp.baseV3.BaseActivityV3;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import membershipinjection.CoinShopKrActivityInjector;

public abstract class Hilt_CoinShopKrActivity extends BaseActivityV3 implements GeneratedComponentManager<Object> {

    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_CoinShopKrActivity() {
        // The listener is added here so injection waits until a Context is attached, when the
        // component can be reached.
        this.setupInjection();
    }

    @Override
    public final Object generatedComponent() {
        // Delegates to componentManager(), so the first call from here or from inject() triggers
        // creation of the manager.
        return this.componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return cb0.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    public final void setupInjection() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_CoinShopKrActivity.this.inject();
            }
        });
    }

    // Lazily creates the component manager with double-checked locking.
    public final ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized(this.componentManagerLock) {
                if (this.componentManager == null) {
                    // The locked re-check keeps a manager created by a racing thread from being
                    // replaced by a new one.
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((CoinShopKrActivityInjector)this.generatedComponent()).injectCoinShopKrActivity((CoinShopKrActivity) eb0.d_2.a(this));
        }

    }
}
