/*
 * Has Dagger Hilt inject LearningRangeSettingActivity during creation. The constructor registers a
 * callback that calls inject once the context is available. inject fetches the component from the
 * ActivityComponentManager, which is created once and shared with generatedComponent. It then
 * casts the component to LearningRangeSettingActivityInjector and injects the activity.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.today.ui;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import mh0.DefaultViewModelFactories;

import oh0.GeneratedComponentManager;
import oh0.UnsafeCasts;

import u90.LearningRangeSettingActivityInjector;

public abstract class Hilt_LearningRangeSettingActivity extends BaseActivity implements GeneratedComponentManager {
    public Hilt_LearningRangeSettingActivity() {
        _init_();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Final and called from the constructor; it only registers the listener, so injection waits
     * for the context.
     */
    public final void _init_() {
        addOnContextAvailableListener(new e.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_LearningRangeSettingActivity.this.inject();
            }
        });
    }

    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();

    /**
     * Double-checked locking with the volatile field ensures a single manager per instance.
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

    /**
     * Overridable factory for the manager; it is reached only through getComponentManager, under
     * the lock.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public boolean injected = false;

    /**
     * Only the first call injects; setting the flag first keeps a nested call from injecting
     * again.
     */
    public void inject() {
        if (!injected) {
            injected = true;
            ((LearningRangeSettingActivityInjector) (generatedComponent())).injectLearningRangeSettingActivity((LearningRangeSettingActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * Wraps the superclass default factory through DefaultViewModelFactories.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
