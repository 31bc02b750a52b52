/*
 * Defers injection of MainActivity until a context is available. The constructor registers a
 * Hilt_MainActivity$1, which calls injectActivity once, guarded by injected. q0() lazily builds
 * generatedComponent under componentLock with double-checked locking and delegates to it. The
 * default view-model factory is routed through jp.a_2.a.
 */
package com.tortario.qanda.mainV2.ui;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import kp.a_2;

import np.b_2;

public abstract class Hilt_MainActivity extends BaseActivity implements b_2 {

    /**
     * Volatile, so the unlocked first check in q0() sees a component written by another thread.
     */
    public volatile a_2 generatedComponent;

    public final Object componentLock;

    public boolean injected;

    public Hilt_MainActivity() {
        this.componentLock = new Object();
        this.injected = false;
        addOnContextAvailableListener(new Hilt_MainActivity$1(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return jp.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object q0() {
        if (this.generatedComponent == null) {
            synchronized (this.componentLock) {
                if (this.generatedComponent == null) {
                    this.generatedComponent = new a_2(this);
                }
            }
        }
        return this.generatedComponent.q0();
    }
}
