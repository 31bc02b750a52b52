/*
 * Brings LearningCourseActivity under Dagger Hilt. The constructor adds a context-available
 * callback that calls inject. inject takes the component of a single lazily built
 * ActivityComponentManager, casts it to LearningCourseActivityInjector and injects the activity,
 * once per instance. View models use a factory that wraps the superclass default.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.today.ui;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import mh0.DefaultViewModelFactories;

import oh0.GeneratedComponentManager;
import oh0.UnsafeCasts;

import u90.LearningCourseActivityInjector;

public abstract class Hilt_LearningCourseActivity extends BaseActivity implements GeneratedComponentManager {
    public Hilt_LearningCourseActivity() {
        _init_();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Final because the constructor calls it; the listener defers injection until the context
     * exists.
     */
    public final void _init_() {
        addOnContextAvailableListener(new e.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_LearningCourseActivity.this.inject();
            }
        });
    }

    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();

    /**
     * The lock is taken only while the manager is still null, and the inner check stops a second
     * creation.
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

    /**
     * The flag is set before the injector runs, so nested or repeated calls skip; the cast needs
     * this to be a LearningCourseActivity.
     */
    public void inject() {
        if (!injected) {
            injected = true;
            ((LearningCourseActivityInjector) (generatedComponent())).injectLearningCourseActivity((LearningCourseActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
