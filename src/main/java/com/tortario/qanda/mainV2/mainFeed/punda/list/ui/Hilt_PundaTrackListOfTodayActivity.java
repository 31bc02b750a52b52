/*
 * Hooks PundaTrackListOfTodayActivity into Dagger Hilt. The constructor registers a
 * context-available callback that calls inject, and inject gets the activity component from a
 * lazily created ActivityComponentManager, casts it to PundaTrackListOfTodayActivityInjector and
 * injects the concrete activity once. generatedComponent and the view-model factory rely on the
 * same manager and hooks.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.list.ui;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import mh0.DefaultViewModelFactories;

import oh0.GeneratedComponentManager;
import oh0.UnsafeCasts;

import q90.PundaTrackListOfTodayActivityInjector;

public abstract class Hilt_PundaTrackListOfTodayActivity extends BaseActivity implements GeneratedComponentManager {
    public Hilt_PundaTrackListOfTodayActivity() {
        _init_();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Final, so the constructor runs no override; injection waits for the callback instead of
     * happening inside the constructor.
     */
    public final void _init_() {
        addOnContextAvailableListener(new e.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_PundaTrackListOfTodayActivity.this.inject();
            }
        });
    }

    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();

    /**
     * The volatile read skips locking once the field is set, and the second null check under the
     * lock stops two threads from each creating a manager.
     */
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

    public void inject() {
        if (!injected) {
            // Set before injecting, so a repeated or re-entrant call returns without injecting
            // twice.
            injected = true;
            ((PundaTrackListOfTodayActivityInjector) (generatedComponent())).injectPundaTrackListOfTodayActivity((PundaTrackListOfTodayActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * Wraps the superclass default factory rather than replacing it.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
