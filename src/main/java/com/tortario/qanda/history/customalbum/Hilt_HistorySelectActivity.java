/*
 * Injects dependencies into HistorySelectActivity once the activity first receives a context. A
 * listener added in the constructor calls injectActivity. That method gets its injector from q0,
 * which goes through a component manager that is created on first use under componentManagerLock.
 */
package com.tortario.qanda.history.customalbum;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import historyinjection.HistorySelectActivityInjector;

import oh0.b_2;

public abstract class Hilt_HistorySelectActivity extends BaseActivity implements b_2 {
    /**
     * Read outside the lock on the fast path, so it is volatile to make a manager assigned by
     * another thread visible.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Guards against a second injection if the context listener fires again.
     */
    public boolean injected = false;

    public Hilt_HistorySelectActivity() {
        initInjection();
    }

    // Injects dependencies as soon as a context is available
    public final void initInjection() {
        addOnContextAvailableListener(new e.b_2() {
            @Override
            public void a(Context context) {
                Hilt_HistorySelectActivity.this.injectActivity();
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
                // The second null check, made while holding the lock, stops a thread that waited
                // on the lock from replacing a manager another thread just built.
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
        if (!injected) {
            // The flag is raised before the call, so an exception thrown during injection leaves
            // it true and injection is not attempted again. Both casts throw ClassCastException
            // unless the objects are of the named types.
            injected = true;
            ((HistorySelectActivityInjector) q0()).injectHistorySelectActivity((HistorySelectActivity) oh0.d_2.a(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Returns whatever mh0.a_2.a produces from this activity and the factory inherited from
        // the superclass.
        return mh0.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }
}
