/*
 * Activity base that registers Hilt_ServiceActivity$1 at construction to inject when the context
 * is ready. q0 lazily creates one kp.a_2 and returns its q0 result, and the view model factory is
 * the default one passed through jp.a_2.a.
 */
package com.tortario.service.presentation;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

public abstract class Hilt_ServiceActivity extends BaseActivity implements np.b_2 {
    public volatile kp.a_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_ServiceActivity() {
        addOnContextAvailableListener(new Hilt_ServiceActivity$1(this));
    }

    @Override // androidx.activity.ComponentActivity
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return jp.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object q0() {
        // The volatile field plus the inner null check keep racing first calls from building two
        // managers.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new kp.a_2(this);
                }
            }
        }
        return componentManager.q0();
    }
}
