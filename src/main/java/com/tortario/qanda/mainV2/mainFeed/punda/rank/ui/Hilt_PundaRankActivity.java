/*
 * Connects PundaRankActivity to Dagger Hilt. A context-available callback from the constructor
 * triggers inject. inject casts the component from the shared ActivityComponentManager to
 * PundaRankActivityInjector and injects the activity once. generatedComponent exposes that same
 * component.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.rank.ui;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import mh0.DefaultViewModelFactories;

import oh0.GeneratedComponentManager;
import oh0.UnsafeCasts;

import t90.PundaRankActivityInjector;

public abstract class Hilt_PundaRankActivity extends BaseActivity implements GeneratedComponentManager {
    public Hilt_PundaRankActivity() {
        _init_();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Final so no subclass code runs from the constructor; injection is deferred until the
     * activity's context is available.
     */
    public final void _init_() {
        addOnContextAvailableListener(new e.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_PundaRankActivity.this.inject();
            }
        });
    }

    /**
     * Null until first use; set once under componentManagerLock, and volatile so unlocked readers
     * see the finished object.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();

    public final ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public boolean injected = false;

    /**
     * Setting the flag first makes any later or nested call a no-op; the cast throws if this is
     * not a PundaRankActivity.
     */
    public void inject() {
        if (!injected) {
            injected = true;
            ((PundaRankActivityInjector) (generatedComponent())).injectPundaRankActivity((PundaRankActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * The result replaces the default factory and wraps the one from the superclass.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
