/*
 * Wires Dagger Hilt injection into an activity subclass. The constructor adds a context-available
 * listener, and the listener's callback runs inject(). inject() casts the shared component to
 * CoinShopActivityInjector and passes it the activity, at most once per instance. The
 * ActivityComponentManager behind the component is created lazily with double-checked locking on a
 * private lock object.
 */
package com.tortario.qanda.presenetation.shop.coin;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.baseapp.baseV3.BaseActivityV3;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import coinshopinjection.CoinShopActivityInjector;

public abstract class Hilt_CoinShopActivity extends BaseActivityV3 implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_CoinShopActivity() {
        // Registration happens in the constructor so the listener is in place before any Context
        // is attached, which is when it fires.
        this.setupInjection();
    }

    @Override
    public final Object generatedComponent() {
        // Goes through componentManager(), so whichever call comes first, this one or inject(),
        // creates the manager.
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
                Hilt_CoinShopActivity.this.inject();
            }
        });
    }

    // Lazily creates the component manager with double-checked locking.
    public final ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized(this.componentManagerLock) {
                // Re-checked inside the lock because another thread may have set the field between
                // the outer check and acquiring the lock.
                if (this.componentManager == null) {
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
            ((CoinShopActivityInjector)this.generatedComponent()).injectCoinShopActivity((CoinShopActivity) eb0.d_2.a(this));
        }

    }
}
