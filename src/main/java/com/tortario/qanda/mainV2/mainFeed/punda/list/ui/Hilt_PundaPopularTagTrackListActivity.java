/*
 * Injects dependencies into PundaPopularTagTrackListActivity once the activity is given a context.
 * The constructor registers a context listener that calls injectActivity. injectActivity gets an
 * injector from q0, and q0 gets it from a component manager that is built on first access under a
 * lock.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.list.ui;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import oh0.b_2;

import pundainjection.PundaPopularTagTrackListActivityInjector;

public abstract class Hilt_PundaPopularTagTrackListActivity extends BaseActivity implements b_2 {
    /**
     * Volatile so that threads skipping the lock still see a manager assigned inside it.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Once true, further injectActivity calls return without injecting.
     */
    public boolean injected = false;

    public Hilt_PundaPopularTagTrackListActivity() {
        initInjection();
    }

    // Injects dependencies as soon as a context is available
    public final void initInjection() {
        addOnContextAvailableListener(new e.b_2() {
            @Override
            public void a(Context context) {
                Hilt_PundaPopularTagTrackListActivity.this.injectActivity();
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
                // The recheck inside the lock means two threads that raced past the first check
                // still produce a single manager.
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
        // Raised before the injection call, so if injection throws, the flag remains true and
        // injection is not attempted again.
        if (!injected) {
            // Both casts throw ClassCastException unless q0 yields a
            // PundaPopularTagTrackListActivityInjector and oh0.d_2.a yields a
            // PundaPopularTagTrackListActivity.
            injected = true;
            ((PundaPopularTagTrackListActivityInjector) q0()).injectPundaPopularTagTrackListActivity((PundaPopularTagTrackListActivity) oh0.d_2.a(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The factory from the superclass is passed with this activity to mh0.a_2.a, and that
        // result is returned.
        return mh0.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }
}
