/*
 * Injects dependencies into PundaMyOwnTrackListActivity the first time a context becomes
 * available. A listener registered in the constructor calls injectActivity. That method fetches
 * its injector via q0, which is backed by a component manager created lazily with double-checked
 * locking.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.list.ui;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import oh0.b_2;

import pundainjection.PundaMyOwnTrackListActivityInjector;

public abstract class Hilt_PundaMyOwnTrackListActivity extends BaseActivity implements b_2 {
    /**
     * Volatile so the unlocked read in componentManager sees a fully published manager.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_PundaMyOwnTrackListActivity() {
        // Registered in the constructor so the listener exists before a context is delivered.
        initInjection();
    }

    // Injects dependencies as soon as a context is available
    public final void initInjection() {
        addOnContextAvailableListener(new e.b_2() {
            @Override
            public void a(Context context) {
                Hilt_PundaMyOwnTrackListActivity.this.injectActivity();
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
                // Checked again while holding the lock, so only the first thread to get the lock
                // creates the manager.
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
        // The flag is set ahead of injection; an exception from injection therefore leaves it
        // true, and injection is never repeated.
        if (!injected) {
            // A ClassCastException follows if q0 returns anything but a
            // PundaMyOwnTrackListActivityInjector, or oh0.d_2.a anything but a
            // PundaMyOwnTrackListActivity.
            injected = true;
            ((PundaMyOwnTrackListActivityInjector) q0()).injectPundaMyOwnTrackListActivity((PundaMyOwnTrackListActivity) oh0.d_2.a(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands this activity and the inherited factory to mh0.a_2.a and returns its result.
        return mh0.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }
}
