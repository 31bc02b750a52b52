/*
 * Gives an activity subclass Dagger Hilt injection. The constructor registers a context-available
 * listener, and its callback calls inject(). On its first call, inject() casts the component to
 * MembershipStatusActivityInjector and passes the activity to it. The component is supplied by one
 * ActivityComponentManager, which is created on demand with double-checked locking and then reused
 * by every later call.
 */
package com.tortario.qanda.presenetation.shop.coin.bm;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.baseapp.baseV3.BaseActivityV3;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import membershipinjection.MembershipStatusActivityInjector;

public abstract class Hilt_MembershipStatusActivity extends BaseActivityV3 implements GeneratedComponentManager<Object> {

    /**
     * Volatile so that publishing the manager inside the lock is seen by threads that read it
     * without locking.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Prevents a second injection if inject() is reached again after the first successful call.
     */
    public boolean injected = false;

    public Hilt_MembershipStatusActivity() {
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
                Hilt_MembershipStatusActivity.this.inject();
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
        // Not final, so a subclass can return a different manager. Only componentManager() calls
        // it, from inside its synchronized block.
        return new ActivityComponentManager(this);
    }

    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((MembershipStatusActivityInjector)this.generatedComponent()).injectMembershipStatusActivity((MembershipStatusActivity) eb0.d_2.a(this));
        }

    }
}
