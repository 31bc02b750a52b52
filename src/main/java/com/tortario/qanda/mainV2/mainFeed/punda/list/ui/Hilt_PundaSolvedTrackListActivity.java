/*
 * Injects dependencies into PundaSolvedTrackListActivity as soon as it first has a context. A
 * listener registered by the constructor calls injectActivity. That method casts the object from
 * q0 to its injector, and q0 gets that object from a component manager created lazily under
 * componentManagerLock.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.list.ui;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import oh0.b_2;

import pundainjection.PundaSolvedTrackListActivityInjector;

public abstract class Hilt_PundaSolvedTrackListActivity extends BaseActivity implements b_2 {
    /**
     * Volatile because it is read without the lock, and a manager assigned under the lock must be
     * visible there.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Keeps injection to the first injectActivity call on this instance.
     */
    public boolean injected = false;

    public Hilt_PundaSolvedTrackListActivity() {
        initInjection();
    }

    // Injects dependencies as soon as a context is available
    public final void initInjection() {
        addOnContextAvailableListener(new e.b_2() {
            @Override
            public void a(Context context) {
                Hilt_PundaSolvedTrackListActivity.this.injectActivity();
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
                // The null check is repeated inside the lock, so a thread that waited on the lock
                // does not overwrite a manager just created.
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
        // Set before injection runs; if injection throws, the flag stays true and no retry
        // follows.
        if (!injected) {
            // Throws ClassCastException if q0 returns something other than a
            // PundaSolvedTrackListActivityInjector, or oh0.d_2.a something other than a
            // PundaSolvedTrackListActivity.
            injected = true;
            ((PundaSolvedTrackListActivityInjector) q0()).injectPundaSolvedTrackListActivity((PundaSolvedTrackListActivity) oh0.d_2.a(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The inherited factory and this activity go to mh0.a_2.a, whose result is returned.
        return mh0.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }
}
