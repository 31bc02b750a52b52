/*
 * Injects dependencies into PundaSolvedQuestionListActivity the first time the activity gets a
 * context. The constructor registers a listener that calls injectActivity. That method reaches the
 * injector through q0, which relies on a component manager created on first use under a dedicated
 * lock object.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.list.ui;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import oh0.b_2;

import pundainjection.PundaSolvedQuestionListActivityInjector;

public abstract class Hilt_PundaSolvedQuestionListActivity extends BaseActivity implements b_2 {
    /**
     * Volatile so a manager set inside the synchronized block is visible to the unlocked fast
     * path.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_PundaSolvedQuestionListActivity() {
        // Calling this from the constructor registers the listener before any context can be
        // delivered.
        initInjection();
    }

    // Injects dependencies as soon as a context is available
    public final void initInjection() {
        addOnContextAvailableListener(new e.b_2() {
            @Override
            public void a(Context context) {
                Hilt_PundaSolvedQuestionListActivity.this.injectActivity();
            }
        });
    }

    @Override
    public final Object q0() {
        return componentManager().q0();
    }

    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // Rechecked under the lock so that concurrent first calls create one manager, not
                // two.
                if (componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public void injectActivity() {
        // The flag flips first, so a failure inside injection leaves it true and injection is not
        // repeated.
        if (!injected) {
            // Both casts throw ClassCastException unless q0 returns a
            // PundaSolvedQuestionListActivityInjector and oh0.d_2.a returns a
            // PundaSolvedQuestionListActivity.
            injected = true;
            ((PundaSolvedQuestionListActivityInjector) q0()).injectPundaSolvedQuestionListActivity((PundaSolvedQuestionListActivity) oh0.d_2.a(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes this activity and the superclass factory to mh0.a_2.a and returns whatever that
        // call gives back.
        return mh0.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }
}
