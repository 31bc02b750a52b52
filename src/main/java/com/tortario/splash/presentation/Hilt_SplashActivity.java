/*
 * Gives SplashActivity its dependencies through a Hilt activity component that is created lazily
 * and reused. Construction only registers a context-available listener. When the first context
 * arrives, the listener fetches the component via generatedComponent(), casts it to
 * SplashActivity_GeneratedInjector and injects this instance. View models requested through the
 * default factory go through Hilt's activity factory, which wraps the BaseActivity factory.
 */
package com.tortario.splash.presentation;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_SplashActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile so a thread that skips the lock still sees the manager fully built.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_SplashActivity() {
        super();
        addOnContextAvailableListener(new OnContextAvailableListener() {
                @Override
                public void onContextAvailable(Context context) {
                    // Inject only once, on the first available context.
                    if (!injected) {
                      // The flag is set first, so later callbacks leave injection alone.
                      injected = true;
                      ((SplashActivity_GeneratedInjector) generatedComponent()).injectSplashActivity(((SplashActivity) Hilt_SplashActivity.this));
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
