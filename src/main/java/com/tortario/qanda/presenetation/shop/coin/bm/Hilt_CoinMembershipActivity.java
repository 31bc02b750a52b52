/*
 * Connects an activity subclass to Dagger Hilt injection. The constructor installs a listener that
 * runs inject() once a Context is available. inject() injects the activity through the membership
 * injector interface taken from generatedComponent(). The ActivityComponentManager behind that
 * component is built lazily using double-checked locking on a dedicated lock object.
 */
package com.tortario.qanda.presenetation.shop.coin.bm;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.baseapp.baseV3.BaseActivityV3;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_CoinMembershipActivity extends BaseActivityV3 implements GeneratedComponentManager<Object> {

    /**
     * Volatile because the first null check in componentManager() is made without synchronization.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Ensures the injector is invoked at most once, however many times the context-available
     * callback fires.
     */
    public boolean injected = false;

    public Hilt_CoinMembershipActivity() {
        this.setupInjection();
    }

    @Override
    public final Object generatedComponent() {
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
                Hilt_CoinMembershipActivity.this.inject();
            }
        });
    }

    // Lazily creates the component manager with double-checked locking.
    public final ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized(this.componentManagerLock) {
                if (this.componentManager == null) {
                    // Only reached when both null checks pass, so concurrent first calls still
                    // store a single manager.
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
            ((membershipinjection.CoinMembershipActivityInjector)this.generatedComponent()).injectCoinMembershipActivity((CoinMembershipActivity) eb0.d_2.a(this));
        }

    }

}
