/*
 * Injects dependencies into CustomAlbumActivity the first time the activity gets a context. The
 * constructor registers a listener that calls injectActivity, which fetches an injector through
 * q0. q0 reaches that injector via a component manager created lazily under a lock.
 */
package com.tortario.qanda.history.customalbum;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import historyinjection.CustomAlbumActivityInjector;

import oh0.b_2;

public abstract class Hilt_CustomAlbumActivity extends BaseActivity implements b_2 {
    /**
     * Volatile so a manager assigned under the lock is seen by threads that read it without
     * locking.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_CustomAlbumActivity() {
        // Registering in the constructor puts the listener in place before any context can arrive.
        initInjection();
    }

    // Injects dependencies as soon as a context is available
    public final void initInjection() {
        addOnContextAvailableListener(new e.b_2() {
            @Override
            public void a(Context context) {
                Hilt_CustomAlbumActivity.this.injectActivity();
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
                // Rechecked under the lock so two threads that both saw null end up with one
                // manager between them.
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
        // The flag is set before injecting, so later listener calls skip injection; if the
        // injection call throws, the flag stays true and injection is not retried.
        if (!injected) {
            // Throws ClassCastException if q0 returns something other than a
            // CustomAlbumActivityInjector, or oh0.d_2.a returns something other than a
            // CustomAlbumActivity.
            injected = true;
            ((CustomAlbumActivityInjector) q0()).injectCustomAlbumActivity((CustomAlbumActivity) oh0.d_2.a(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return mh0.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }
}
