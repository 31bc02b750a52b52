/*
 * Injects dependencies into PundaLikedQuestionListActivity as soon as the activity first has a
 * context. The constructor adds a listener that calls injectActivity. The injector comes from q0,
 * which delegates to a component manager created on demand inside a synchronized block.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.list.ui;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import oh0.b_2;

import pundainjection.PundaLikedQuestionListActivityInjector;

public abstract class Hilt_PundaLikedQuestionListActivity extends BaseActivity implements b_2 {
    /**
     * Volatile because componentManager reads it outside the lock, and the assignment must be
     * visible to those reads.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Makes injectActivity run its injection at most once per instance.
     */
    public boolean injected = false;

    public Hilt_PundaLikedQuestionListActivity() {
        initInjection();
    }

    // Injects dependencies as soon as a context is available
    public final void initInjection() {
        addOnContextAvailableListener(new e.b_2() {
            @Override
            public void a(Context context) {
                Hilt_PundaLikedQuestionListActivity.this.injectActivity();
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
                // A second check under the lock keeps two threads that both found null from
                // creating separate managers.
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
        // Set before the injection call, so a throw during injection leaves the flag true and no
        // retry happens.
        if (!injected) {
            // Throws ClassCastException if q0 does not return a
            // PundaLikedQuestionListActivityInjector or oh0.d_2.a does not return a
            // PundaLikedQuestionListActivity.
            injected = true;
            ((PundaLikedQuestionListActivityInjector) q0()).injectPundaLikedQuestionListActivity((PundaLikedQuestionListActivity) oh0.d_2.a(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Returns what mh0.a_2.a builds from this activity and the factory from the superclass.
        return mh0.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }
}
