/*
 * Links an activity to dependency injection. The constructor registers a callback that calls
 * inject() when a context becomes available. inject() asks the lazily created
 * ActivityComponentManager for its component and injects this object as a SelectTeacherActivity.
 * The default ViewModel factory is supplied by ViewModelFactories.
 */
package com.tortario.qanda.question.ui;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import activitycontext.ContextAvailableListener;

import app.di.ComponentHolder;
import app.di.UnsafeCasts;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import questiondi.SelectTeacherActivityInjector;

import viewmodels.ViewModelFactories;

public abstract class Hilt_SelectTeacherActivity extends BaseActivity implements ComponentHolder {
    /**
     * Volatile, so threads that skip the lock still see a completely built manager.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_SelectTeacherActivity() {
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
                // Rechecked under the lock so two threads racing through the first check create
                // only one manager.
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
        // The flag is set first, so only one injection runs per instance. The casts require the
        // component to implement SelectTeacherActivityInjector and this object to be a
        // SelectTeacherActivity, or they throw ClassCastException.
        if (!injected) {
            injected = true;
            ((SelectTeacherActivityInjector) generatedComponent()).injectSelectTeacherActivity((SelectTeacherActivity) UnsafeCasts.uncheckedCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes this activity and the superclass default factory to ViewModelFactories and
        // returns its factory.
        return ViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
