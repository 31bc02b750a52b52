/*
 * Injects SettingActivity from a Hilt activity component built on demand, at the first moment its
 * context becomes available. The constructor only registers a context-available listener. That
 * listener calls generatedComponent(), casts the result to SettingActivity_GeneratedInjector and
 * passes this activity to it. generatedComponent() creates one ActivityComponentManager under
 * double-checked locking and returns that manager's component. getDefaultViewModelProviderFactory
 * hands the superclass factory to Hilt's activity factory, so view models come from the same
 * graph.
 */
package com.tortario.setting.presentation;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_SettingActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile so the unlocked null check in generatedComponent sees a fully constructed manager.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_SettingActivity() {
        super();
        addOnContextAvailableListener(new OnContextAvailableListener() {
                @Override
                public void onContextAvailable(Context context) {
                    // Inject only once, on the first available context.
                    if (!injected) {
                      // Set before injecting so a repeated callback does nothing; the cast below
                      // requires the instance to be a SettingActivity.
                      injected = true;
                      ((SettingActivity_GeneratedInjector) generatedComponent()).injectSettingActivity(((SettingActivity) Hilt_SettingActivity.this));
                    }
                }
            });
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
}
