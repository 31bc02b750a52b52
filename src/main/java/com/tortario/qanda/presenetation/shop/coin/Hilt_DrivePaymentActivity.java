/*
 * Adds Dagger Hilt injection to an activity subclass. A listener added in the constructor calls
 * inject() when a Context becomes available. inject() then obtains the component from a lazily
 * created ActivityComponentManager, casts it to DrivePaymentActivityInjector and injects the
 * activity. The injected flag makes later calls return without injecting again.
 */
package com.tortario.qanda.presenetation.shop.coin;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.baseapp.baseV3.BaseActivityV3;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import coinshopinjection.DrivePaymentActivityInjector;

public abstract class Hilt_DrivePaymentActivity extends BaseActivityV3 implements GeneratedComponentManager<Object> {

    /**
     * Volatile so the unlocked read in componentManager() sees either null or a completely
     * constructed manager.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Flipped to true before injecting, so a second callback returns at once and does not inject
     * again.
     */
    public boolean injected = false;

    public Hilt_DrivePaymentActivity() {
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
                Hilt_DrivePaymentActivity.this.inject();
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
        // Overridable factory for the manager. It runs only inside the synchronized block of
        // componentManager(), so it is invoked once per successful creation.
        return new ActivityComponentManager(this);
    }

    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((DrivePaymentActivityInjector)this.generatedComponent()).injectDrivePaymentActivity((DrivePaymentActivity) eb0.d_2.a(this));
        }

    }
}
