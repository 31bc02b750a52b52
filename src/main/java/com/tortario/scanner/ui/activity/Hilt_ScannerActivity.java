/*
 * Injects the scanner activity once, when its context first becomes available. The constructor
 * registers a listener that casts q0's result to ScannerActivity_GeneratedInjector and injects
 * this activity as a ScannerActivity. q0 builds a single kp.a_2 lazily under a lock, and the
 * default ViewModel factory is routed through jp.a_2.a.
 */
package com.tortario.scanner.ui.activity;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import g.b_2;

public abstract class Hilt_ScannerActivity extends BaseActivity implements np.b_2 {
    public volatile kp.a_2 componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Set before the inject call, so any later listener call returns early and injection runs at
     * most once per instance.
     */
    public boolean injected = false;

    public Hilt_ScannerActivity() {
        addOnContextAvailableListener(new b_2() {
            @Override
            public final void a(Context context) {
                if (injected) {
                    return;
                }
                injected = true;
                ((ScannerActivity_GeneratedInjector) q0()).injectScannerActivity((ScannerActivity) Hilt_ScannerActivity.this);
            }
        });
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return jp.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object q0() {
        // This is double-checked locking on the volatile field. The unlocked read skips the lock
        // once the manager exists, and the second read under the lock stops two threads from each
        // building one.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new kp.a_2(this);
                }
            }
        }
        return this.componentManager.q0();
    }
}
