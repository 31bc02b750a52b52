/*
 * Base for ErrorActivity that injects it once when its context becomes available and lazily
 * creates a single kp.a_2 built from itself. The constructor registers the callback, q0() creates
 * the manager on first use and delegates to it, and the default view-model factory from the
 * superclass is passed through jp.a_2.a.
 */
package com.tortario.qanda.common.ui;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import np.b_2;

public abstract class Hilt_ErrorActivity extends BaseActivity implements b_2 {
    /**
     * Volatile, so the unlocked null check in q0() sees a fully constructed instance.
     */
    public volatile kp.a_2 componentManager;
    public boolean injected = false;
    public final Object componentLock = new Object();

    public Hilt_ErrorActivity() {
        addOnContextAvailableListener(new Hilt_ErrorActivity$1(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return jp.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object q0() {
        if (componentManager == null) {
            // The second check inside the lock stops two threads from each creating a manager.
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new kp.a_2(this);
                }
            }
        }
        return componentManager.q0();
    }
}
