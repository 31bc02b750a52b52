/*
 * Base activity that injects an EmailLoginActivity at most once, after its context becomes
 * available. The constructor only registers a listener, and injection waits until that listener
 * fires. The listener gets the component through generatedComponent, which builds an
 * ActivityComponentManager once, then casts it to EmailLoginActivity_GeneratedInjector. ViewModel
 * defaults are routed through DefaultViewModelFactories.
 */
package com.tortario.login.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_EmailLoginActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile because generatedComponent reads it before taking the lock, and without it another
     * thread could see the reference before the manager is fully built.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Guards the listener so that injectEmailLoginActivity runs at most once, even if the context
     * callback is delivered again.
     */
    public boolean injected = false;

    public Hilt_EmailLoginActivity() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_EmailLoginActivity activity = Hilt_EmailLoginActivity.this;
                if (!activity.injected) {
                    activity.injected = true;
                    ((EmailLoginActivity_GeneratedInjector) activity.generatedComponent()).injectEmailLoginActivity((EmailLoginActivity) activity);
                }
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        // The component manager is created once, guarded by double-checked locking.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The factory from the superclass becomes the delegate of the factory returned here.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
