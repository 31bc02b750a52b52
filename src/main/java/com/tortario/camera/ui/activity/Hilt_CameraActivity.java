/*
 * A base activity whose constructor registers a Hilt_CameraActivity$1 listener that injects the
 * activity once. Its q0() lazily creates a single kp.a_2 for this activity and returns that
 * object's q0(). getDefaultViewModelProviderFactory passes the activity and the superclass factory
 * to jp.a_2.a and returns the result.
 */
package com.tortario.camera.ui.activity;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

public abstract class Hilt_CameraActivity extends BaseActivity implements np.b_2 {
    public volatile kp.a_2 componentManager;
    public final Object componentLock = new Object();
    /**
     * Hilt_CameraActivity$1 reads and sets this flag so that injection runs once.
     */
    public boolean injected = false;

    public Hilt_CameraActivity() {
        addOnContextAvailableListener(new Hilt_CameraActivity$1(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return jp.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object q0() {
        // This is double-checked locking: the volatile field makes a manager built under
        // componentLock visible to other threads, and the inner check stops two racing threads
        // from each building one.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new kp.a_2(this);
                }
            }
        }
        return this.componentManager.q0();
    }
}
