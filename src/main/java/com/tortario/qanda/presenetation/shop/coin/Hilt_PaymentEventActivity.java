/*
 * Sets up Dagger Hilt injection for an activity subclass. Construction registers a
 * context-available listener, and that listener calls inject(). On its first call, inject() casts
 * the component to PaymentEventActivityInjector and injects the activity. The component comes from
 * an ActivityComponentManager that is created lazily and guarded by componentManagerLock.
 */
package com.tortario.qanda.presenetation.shop.coin;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.baseapp.baseV3.BaseActivityV3;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import coinshopinjection.PaymentEventActivityInjector;

public abstract class Hilt_PaymentEventActivity extends BaseActivityV3 implements GeneratedComponentManager<Object> {

    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_PaymentEventActivity() {
        // Field injection cannot happen in the constructor, so it is deferred to the moment a
        // Context is attached.
        this.setupInjection();
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Returns the result of cb0.a_2.a applied to this activity and the superclass default
        // factory, not that factory itself.
        return cb0.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    public final void setupInjection() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_PaymentEventActivity.this.inject();
            }
        });
    }

    // Lazily creates the component manager with double-checked locking.
    public final ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized(this.componentManagerLock) {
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
        // Marking the flag first makes inject() idempotent. If the component does not implement
        // the injector interface, the cast fails with ClassCastException.
        if (!this.injected) {
            this.injected = true;
            ((PaymentEventActivityInjector)this.generatedComponent()).injectPaymentEventActivity((PaymentEventActivity) eb0.d_2.a(this));
        }

    }
}
