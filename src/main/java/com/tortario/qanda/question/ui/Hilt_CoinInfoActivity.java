/*
 * Joins an activity to dependency injection. Construction registers a context-available callback
 * that triggers inject(). inject() takes the component from an ActivityComponentManager, created
 * lazily with double-checked locking, and injects this object as a CoinInfoActivity. The default
 * ViewModel factory comes from ViewModelFactories.
 */
package com.tortario.qanda.question.ui;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import activitycontext.ContextAvailableListener;

import app.di.ComponentHolder;
import app.di.UnsafeCasts;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import questiondi.CoinInfoActivityInjector;

import viewmodels.ViewModelFactories;

public abstract class Hilt_CoinInfoActivity extends BaseActivity implements ComponentHolder {
    /**
     * Volatile, so readers outside the lock never see a partly built manager.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_CoinInfoActivity() {
        setupInjection();
    }

    public final void setupInjection() {
        addOnContextAvailableListener(new ContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // The second check under the lock keeps concurrent first calls from creating two
                // managers.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        // The first call here triggers the lazy creation of the manager.
        return getComponentManager().generatedComponent();
    }

    public void inject() {
        // Only the first call injects, because the flag is set beforehand. The casts require the
        // component to implement CoinInfoActivityInjector and this object to be a
        // CoinInfoActivity; otherwise they throw ClassCastException.
        if (!injected) {
            injected = true;
            ((CoinInfoActivityInjector) generatedComponent()).injectCoinInfoActivity((CoinInfoActivity) UnsafeCasts.uncheckedCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Gives ViewModelFactories this activity and the superclass default factory and returns
        // the result.
        return ViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
