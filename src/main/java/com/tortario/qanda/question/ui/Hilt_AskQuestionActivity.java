/*
 * Hooks an activity into dependency injection. The constructor registers a callback that runs
 * inject() once a context is available. inject() asks a lazily created ActivityComponentManager
 * for its component and injects this object as an AskQuestionActivity. The default ViewModel
 * factory also goes through ViewModelFactories.
 */
package com.tortario.qanda.question.ui;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import activitycontext.ContextAvailableListener;

import app.di.ComponentHolder;
import app.di.UnsafeCasts;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import questiondi.AskQuestionActivityInjector;

import viewmodels.ViewModelFactories;

public abstract class Hilt_AskQuestionActivity extends BaseActivity implements ComponentHolder {
    /**
     * Volatile, so threads reading without the lock see a fully constructed manager once it is
     * assigned.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_AskQuestionActivity() {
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
                // The second null check under the lock stops two racing threads from each building
                // a manager.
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

    /**
     * Guarded by the injected flag, so only the first call injects. The component must implement
     * AskQuestionActivityInjector and this object must be an AskQuestionActivity, or the casts
     * throw ClassCastException.
     */
    public void inject() {
        if (!injected) {
            injected = true;
            ((AskQuestionActivityInjector) generatedComponent()).injectAskQuestionActivity((AskQuestionActivity) UnsafeCasts.uncheckedCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands ViewModelFactories this activity plus the superclass default factory and returns
        // its result.
        return ViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
