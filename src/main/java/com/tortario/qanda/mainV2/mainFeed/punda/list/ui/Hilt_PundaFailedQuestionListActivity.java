/*
 * Injects dependencies into PundaFailedQuestionListActivity when the activity first gets a
 * context. A listener registered by the constructor calls injectActivity. That method obtains its
 * injector through q0 from a component manager built lazily under componentManagerLock.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.list.ui;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import oh0.b_2;

import pundainjection.PundaFailedQuestionListActivityInjector;

public abstract class Hilt_PundaFailedQuestionListActivity extends BaseActivity implements b_2 {
    /**
     * Volatile so a manager created under the lock is visible to threads reading it without taking
     * the lock.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Flags that injection has begun, so repeated listener calls return at once.
     */
    public boolean injected = false;

    public Hilt_PundaFailedQuestionListActivity() {
        initInjection();
    }

    // Injects dependencies as soon as a context is available
    public final void initInjection() {
        addOnContextAvailableListener(new e.b_2() {
            @Override
            public void a(Context context) {
                Hilt_PundaFailedQuestionListActivity.this.injectActivity();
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
                // Rechecked while holding the lock, since another thread may have created the
                // manager after this one's first check.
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
        // The flag flips before injecting, so if the injection call throws, the flag stays true
        // and injection is never retried.
        if (!injected) {
            // Both casts fail with ClassCastException unless q0 returns a
            // PundaFailedQuestionListActivityInjector and oh0.d_2.a returns a
            // PundaFailedQuestionListActivity.
            injected = true;
            ((PundaFailedQuestionListActivityInjector) q0()).injectPundaFailedQuestionListActivity((PundaFailedQuestionListActivity) oh0.d_2.a(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The inherited factory is handed to mh0.a_2.a with this activity, and that call's result
        // is returned.
        return mh0.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }
}
