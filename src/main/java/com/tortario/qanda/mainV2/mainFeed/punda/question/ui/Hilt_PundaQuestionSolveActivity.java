/*
 * Performs Dagger Hilt injection for PundaQuestionSolveActivity during creation. The constructor
 * adds a listener that calls inject when the context is available. inject asks the lazily built
 * ActivityComponentManager for its component, casts it to PundaQuestionSolveActivityInjector and
 * injects the activity. The default view-model factory is also routed through Hilt.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.question.ui;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import mh0.DefaultViewModelFactories;

import oh0.GeneratedComponentManager;
import oh0.UnsafeCasts;

import s90.PundaQuestionSolveActivityInjector;

public abstract class Hilt_PundaQuestionSolveActivity extends BaseActivity implements GeneratedComponentManager {
    public Hilt_PundaQuestionSolveActivity() {
        _init_();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Final because it runs inside the constructor; only the callback is registered here, and
     * injection follows later.
     */
    public final void _init_() {
        addOnContextAvailableListener(new e.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_PundaQuestionSolveActivity.this.inject();
            }
        });
    }

    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();

    /**
     * Double-checked locking: at most one manager is created even if several threads call this at
     * once.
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
     * Guarded by injected, so a second context callback does not inject again; the cast requires
     * this object to be a PundaQuestionSolveActivity.
     */
    public void inject() {
        if (!injected) {
            injected = true;
            ((PundaQuestionSolveActivityInjector) (generatedComponent())).injectPundaQuestionSolveActivity((PundaQuestionSolveActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * Hands the superclass factory to DefaultViewModelFactories.getActivityFactory and returns the
     * result.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
