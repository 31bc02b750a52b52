/*
 * Plugs an activity into dependency injection. Its constructor registers a context-available
 * callback that runs inject(). inject() obtains the component from an ActivityComponentManager,
 * built once on demand under componentManagerLock, and injects this object as a
 * QuestionCoinInfoWebActivity. The default ViewModel factory is routed through ViewModelFactories.
 */
package com.tortario.qanda.question.ui;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import activitycontext.ContextAvailableListener;

import app.di.ComponentHolder;
import app.di.UnsafeCasts;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import questiondi.QuestionCoinInfoWebActivityInjector;

import viewmodels.ViewModelFactories;

public abstract class Hilt_QuestionCoinInfoWebActivity extends BaseActivity implements ComponentHolder {
    /**
     * Volatile, so a manager published inside the lock is fully visible to later unlocked reads.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_QuestionCoinInfoWebActivity() {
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
                // The null check repeats under the lock because another thread may have finished
                // creating the manager first.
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
        // The flag is flipped before injecting, so repeat calls do nothing. The component must
        // implement QuestionCoinInfoWebActivityInjector and this object must be a
        // QuestionCoinInfoWebActivity, or the casts throw ClassCastException.
        if (!injected) {
            injected = true;
            ((QuestionCoinInfoWebActivityInjector) generatedComponent()).injectQuestionCoinInfoWebActivity((QuestionCoinInfoWebActivity) UnsafeCasts.uncheckedCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Returns what ViewModelFactories produces from this activity and the superclass default
        // factory.
        return ViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
