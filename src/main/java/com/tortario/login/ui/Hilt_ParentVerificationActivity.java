/*
 * Activity base that defers injection to a context-available listener added in its constructor. It
 * builds its ActivityComponentManager lazily under componentLock and routes the default view-model
 * factory through HiltViewModelFactory.activityFactory.
 */
package com.tortario.login.ui;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;
import components.GeneratedComponentOwner;
import factories.HiltViewModelFactory;
import managers.ActivityComponentManager;

public abstract class Hilt_ParentVerificationActivity extends BaseActivity implements GeneratedComponentOwner {
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock;

    public boolean injected;

    public Hilt_ParentVerificationActivity() {
        componentLock = new Object();
        injected = false;
        // Passing this lets the listener read and set injected, and call generatedComponent on
        // this same instance.
        addOnContextAvailableListener(new Hilt_ParentVerificationActivity$1(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelFactory.activityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Same double-checked pattern as the fragments: a volatile field and a second null test
        // under the lock.
        if (componentManager == null)
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        return componentManager.generatedComponent();
    }
}
