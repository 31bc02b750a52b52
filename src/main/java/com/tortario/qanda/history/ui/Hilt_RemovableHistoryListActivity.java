/*
 * Connects an activity to dependency injection. The constructor registers a context-available
 * callback that calls inject(). inject() fetches the component from a lazily built
 * ActivityComponentManager and injects this object as a RemovableHistoryListActivity. The default
 * ViewModel factory is routed through ViewModelFactories.
 */
package com.tortario.qanda.history.ui;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import activitycontext.ContextAvailableListener;

import app.di.ComponentHolder;
import app.di.UnsafeCasts;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import historydi.RemovableHistoryListActivityInjector;

import viewmodels.ViewModelFactories;

public abstract class Hilt_RemovableHistoryListActivity extends BaseActivity implements ComponentHolder {
    /**
     * Volatile, so a manager assigned inside the lock is seen fully built by threads that read it
     * without locking.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_RemovableHistoryListActivity() {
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
                // Checked again under the lock because another thread may have created the manager
                // between the first check and taking the lock.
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
        return getComponentManager().generatedComponent();
    }

    public void inject() {
        // The flag is set before injecting, so a repeated callback skips the work. The casts need
        // the component to implement RemovableHistoryListActivityInjector and this object to be a
        // RemovableHistoryListActivity; otherwise they throw ClassCastException.
        if (!injected) {
            injected = true;
            ((RemovableHistoryListActivityInjector) generatedComponent()).injectRemovableHistoryListActivity((RemovableHistoryListActivity) UnsafeCasts.uncheckedCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes this activity and the superclass's default factory to ViewModelFactories and
        // returns the factory it yields.
        return ViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
