/*
 * Sets up Dagger Hilt injection for an activity subclass. The constructor registers a
 * context-available listener whose callback calls inject(), which casts the component to an
 * injector interface and passes the activity to it once. generatedComponent() and inject() share
 * one ActivityComponentManager, which is built lazily under a lock.
 */
package com.tortario.qanda.presenetation.question.v1.coindetail;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.baseapp.baseV3.BaseActivityV3;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_QuestionCoinInfoWebActivity extends BaseActivityV3 implements GeneratedComponentManager<Object> {
    /**
     * Volatile so that a thread reading a non-null manager outside the lock also sees it fully
     * built. It stays null until componentManager() first runs.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_QuestionCoinInfoWebActivity() {
        // Injection is deferred to the listener because no Context is attached while the activity
        // is being constructed.
        this.setupInjection();
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return cb0.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    public final void setupInjection() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_QuestionCoinInfoWebActivity.this.inject();
            }
        });
    }

    // Lazily creates the component manager with double-checked locking.
    public final ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized(this.componentManagerLock) {
                // Checked again under the lock because another thread may have created the manager
                // while this one waited.
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((questioninjection.QuestionCoinInfoWebActivityInjector)this.generatedComponent()).injectQuestionCoinInfoWebActivity((QuestionCoinInfoWebActivity) eb0.d_2.a(this));
        }

    }
}
