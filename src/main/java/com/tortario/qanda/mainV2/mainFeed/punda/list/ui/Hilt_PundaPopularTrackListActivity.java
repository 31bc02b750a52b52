/*
 * Injects dependencies into PundaPopularTrackListActivity when it first receives a context. A
 * listener added in the constructor calls injectActivity. That method obtains its injector through
 * q0 from a component manager that is created lazily, guarded by componentManagerLock.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.list.ui;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import oh0.b_2;

import pundainjection.PundaPopularTrackListActivityInjector;

public abstract class Hilt_PundaPopularTrackListActivity extends BaseActivity implements b_2 {
    /**
     * Volatile so the first, unlocked null check sees a manager another thread assigned under the
     * lock.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Stops a second injection if the listener is called more than once.
     */
    public boolean injected = false;

    public Hilt_PundaPopularTrackListActivity() {
        initInjection();
    }

    // Injects dependencies as soon as a context is available
    public final void initInjection() {
        addOnContextAvailableListener(new e.b_2() {
            @Override
            public void a(Context context) {
                Hilt_PundaPopularTrackListActivity.this.injectActivity();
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
                // Checked a second time under the lock, because another thread may have filled the
                // field while this one waited.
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
        // The flag is set before injecting, so an exception during injection leaves it true, and
        // injection does not run again.
        if (!injected) {
            // ClassCastException is thrown if q0 does not return a
            // PundaPopularTrackListActivityInjector or oh0.d_2.a does not return a
            // PundaPopularTrackListActivity.
            injected = true;
            ((PundaPopularTrackListActivityInjector) q0()).injectPundaPopularTrackListActivity((PundaPopularTrackListActivity) oh0.d_2.a(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Returns the result of mh0.a_2.a applied to this activity and the inherited factory.
        return mh0.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }
}
