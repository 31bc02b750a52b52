/*
 * Wires PundaQuestionSolutionActivity into Dagger Hilt. Once the activity's context is available,
 * the callback registered by the constructor calls inject. inject casts the component held by the
 * ActivityComponentManager to PundaQuestionSolutionActivityInjector and injects the activity. The
 * manager is built once and shared with generatedComponent.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.question.ui;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import mh0.DefaultViewModelFactories;

import oh0.GeneratedComponentManager;
import oh0.UnsafeCasts;

import s90.PundaQuestionSolutionActivityInjector;

public abstract class Hilt_PundaQuestionSolutionActivity extends BaseActivity implements GeneratedComponentManager {
    public Hilt_PundaQuestionSolutionActivity() {
        _init_();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Runs from the constructor, so it is final and does no injection itself; the listener calls
     * inject when the context becomes available.
     */
    public final void _init_() {
        addOnContextAvailableListener(new e.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_PundaQuestionSolutionActivity.this.inject();
            }
        });
    }

    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();

    /**
     * The first call creates the manager through createComponentManager; later calls return the
     * stored one without locking.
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

    /**
     * Overridable hook; getComponentManager calls it at most once per instance, under the lock.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public boolean injected = false;

    /**
     * Only the first call injects, since the flag is set before the injector runs.
     */
    public void inject() {
        if (!injected) {
            injected = true;
            ((PundaQuestionSolutionActivityInjector) (generatedComponent())).injectPundaQuestionSolutionActivity((PundaQuestionSolutionActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
