/*
 * Hilt base for an activity that is injected once, from a context-available listener registered
 * when it is constructed. Its single ActivityComponentManager is created on the first call to
 * generatedComponent, and getDefaultViewModelProviderFactory hands back Hilt's factory wrapped
 * around the default.
 */
package com.tortario.qanda.chat.ui;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_ContactActivity extends BaseActivity implements GeneratedComponentManager {
    public final Object componentLock = new Object();
    public volatile ActivityComponentManager componentManager;
    /**
     * Shared with the listener, which sets it before injecting so a later callback does nothing.
     */
    public boolean injected = false;

    public Hilt_ContactActivity() {
        addOnContextAvailableListener(new Hilt_ContactActivity$1(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
}
